/*
 * One login step: the prompt to wait for and the text to send once it appears.
 */
package org.mellabex.net;

public class CLIFlowParam {
	private String prompt;
	private String fillParam;

	public CLIFlowParam(String prompt, String fillParam) {
		this.prompt = prompt;
		this.fillParam = fillParam;
	}

	public String getFillParam() {
		return fillParam;
	}

	public String getPrompt() {
		return prompt;
	}

}
