package org.mellabex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PromptCommandsTest {
	private static final String SAVE = "save $begin$ $prompt$ .*continue\\?\\[Y/N\\]\\s* $input$ Y $end$";

	@Test
	public void mainPrintsParsedCommandAndAnswer() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			PromptCommands.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String n = System.lineSeparator();
		assertEquals("命令：save 选择提示：.*continue\\?\\[Y/N\\]\\s* 选择输入：Y" + n + "Y" + n, printed.toString());
	}

	@Test
	public void specAnswersOnlyMatchingLine() throws Exception {
		PromptCommands save = PromptCommands.parseCommand(SAVE);
		assertEquals("save", save.getFirstCommand());
		assertEquals("Y", save.getChooseCommand("Are you sure to continue?[Y/N]"));
		assertNull(save.getChooseCommand("<R1>"));
	}

	@Test
	public void specWithoutBeginOrInputAnswersNothing() throws Exception {
		PromptCommands plain = PromptCommands.parseCommand("display version");
		assertEquals("display version", plain.getFirstCommand());
		assertNull(plain.getChooseCommand("Are you sure to continue?[Y/N]"));
		PromptCommands noInput = PromptCommands.parseCommand("save $begin$ $prompt$ .*continue.* $end$");
		assertEquals("save", noInput.getFirstCommand());
		assertNull(noInput.getChooseCommand("Are you sure to continue?[Y/N]"));
	}
}
