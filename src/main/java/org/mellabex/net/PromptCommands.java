/*
 * Splits a command string into the command to send, an optional regular expression for an
 * interactive prompt, and the reply to that prompt, using $begin$, $prompt$, $input$ and $end$
 * markers. getChooseCommand then tests a line of device output against that expression and returns
 * the reply when it matches.
 */
package org.mellabex.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class PromptCommands {
	private static final Logger logger = Logger.getLogger(PromptCommands.class.getName());
	private static final String BEGIN = "$begin$";// 命令前处理的开始
	private static final String END = "$end$";// 命令前处理的结束
	private static final String PROMPT = "$prompt$";// 命令执行过程中的提示，如"continue? [Y/N]"，只支持正则
	private static final String INPUT = "$input$";// 命令提示出现后，输入内容

	private String firstCommand;
	private String prompt;
	private Pattern promptPattern;
	private String input;

	public PromptCommands(String firstCommand) {
		this.firstCommand = firstCommand;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
		// Matching ignores case, and a malformed expression throws PatternSyntaxException here.
		promptPattern = Pattern.compile(prompt, Pattern.CASE_INSENSITIVE);
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	@Override
	public String toString() {
		return "命令：" + firstCommand + " 选择提示：" + prompt + " 选择输入：" + input;
	}

	/**
	 * Tracing the string in main: "save" becomes the command, ".*continue\?\[Y/N\]\s*" the prompt
	 * and "Y" the input.
	 */
	public static PromptCommands parseCommand(String command) throws Exception {
		int index = command.indexOf(BEGIN);
		// Without $begin$ the whole string is the command and no prompt is set.
		if (index == -1) {
			return new PromptCommands(command);
		} else {
			int endindex = command.indexOf(END);
			String tempString = null;
			if (endindex != -1) {
				// Text after $end$ is dropped; if $end$ is absent everything up to the end is
				// kept.
				tempString = command.substring(0, endindex);
			} else {
				tempString = command;
			}
			PromptCommands commands = new PromptCommands(tempString.substring(0, index).trim());
			tempString = tempString.substring(index + BEGIN.length()).trim();
			index = tempString.indexOf(PROMPT);
			// If $prompt$ or $input$ is missing, the command keeps no prompt, so getChooseCommand
			// always returns null for it.
			if (index == -1) {
				return commands;
			}
			tempString = tempString.substring(index + PROMPT.length()).trim();
			index = tempString.indexOf(INPUT);
			if (index == -1) {
				return commands;
			}
			commands.setPrompt(tempString.substring(0, index).trim());
			commands.input = tempString.substring(index + INPUT.length()).trim();
			return commands;
		}

	}

	/**
	 * Parses a sample save command and checks it against a matching line, which prints "Y".
	 */
	public static void main(String[] args) {
		String command = "save $begin$ $prompt$ .*continue\\?\\[Y/N\\]\\s* $input$ Y $end$";
		try {
			PromptCommands cmd = parseCommand(command);

			System.out.println(cmd);
			System.out.println(cmd.getChooseCommand("Are you sure to continue?[Y/N]"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getFirstCommand() {
		return firstCommand;
	}

	public void setFirstCommand(String firstCommand) {
		this.firstCommand = firstCommand;
	}

	/**
	 * Uses find, so the prompt may match anywhere in the line; returns null when no prompt is set
	 * or the line does not match.
	 */
	public String getChooseCommand(String lastLine) {
		if (promptPattern == null) {
			return null;
		}
		Matcher matcher = promptPattern.matcher(lastLine);
		if (matcher.find()) {
			return input;
		}

		return null;
	}

}
