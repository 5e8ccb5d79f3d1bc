/*
 * Tests the command spec format, "command $begin$ $prompt$ regex $input$ answer $end$". The spec
 * gives the command to send and the answer for an output line that matches the regex.
 */
package org.mellabex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PromptCommandsTest {
	/**
	 * The command is "save", the prompt regex is .*continue\?\[Y/N\]\s* once Java unescapes it,
	 * and the answer is Y.
	 */
	static final String SAVE = "save $begin$ $prompt$ .*continue\\?\\[Y/N\\]\\s* $input$ Y $end$";
	private static final String QUESTION = "Are you sure to continue?[Y/N]";

	@Test
	public void mainPrintsParsedCommandAndAnswer() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer so that what main prints can be compared. It is
		// put back right after main returns.
		System.setOut(new PrintStream(printed, true));
		PromptCommands.main(null);
		System.setOut(stdout);
		String n = System.lineSeparator();
		// main prints one line naming the command, the prompt regex and the answer, then the
		// answer chosen for a matching question.
		assertEquals("命令：save 选择提示：.*continue\\?\\[Y/N\\]\\s* 选择输入：Y" + n + "Y" + n, printed.toString());
	}

	@Test
	public void specAnswersOnlyMatchingLine() throws Exception {
		PromptCommands save = PromptCommands.parseCommand(SAVE);
		assertEquals("save", save.getFirstCommand());
		assertEquals("Y", save.getChooseCommand(QUESTION));
		// A device prompt does not match the regex, so no answer is given and sendCommand stops
		// there.
		assertNull(save.getChooseCommand("<R1>"));
		// Leading spaces before the spec change neither the command nor the answer.
		PromptCommands indented = PromptCommands.parseCommand("   " + SAVE);
		assertEquals("save", indented.getFirstCommand());
		assertEquals("Y", indented.getChooseCommand(QUESTION));
	}

	@Test
	public void specWithoutBeginOrInputAnswersNothing() throws Exception {
		PromptCommands plain = PromptCommands.parseCommand("display version");
		assertEquals("display version", plain.getFirstCommand());
		assertNull(plain.getChooseCommand(QUESTION));
		// A spec with a prompt but no $input$ gives no answer, even for a line its regex matches.
		assertNull(PromptCommands.parseCommand("save $begin$ $prompt$ .*continue.* $end$").getChooseCommand(QUESTION));
	}
}
