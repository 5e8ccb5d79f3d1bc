/*
 * Runs complete sessions against local Device instances started on free ports. It covers a direct
 * telnet login with a confirmation question, an SSH jump that telnets on to a target, and both
 * ways connect can fail: an error reply and a missing prompt.
 */
package org.mellabex.net;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.mellabex.stub.Device;

public class SessionTest {
	/** flow: prompt and fill pairs */
	private static CLIDeviceParam device(int port, int loginModel, String... flow) {
		CLIDeviceParam device = new CLIDeviceParam();
		device.setRoutName("R" + port);
		device.setiPAddress("127.0.0.1");
		device.setTelnetPort(port);
		device.setLoginModel(loginModel);
		device.setLoginUser("admin");
		device.setLoginPsw("secret");
		List<CLIFlowParam> flowList = new ArrayList<CLIFlowParam>();
		// The varargs are read in pairs of prompt and fill, so "Username:", "admin" becomes one
		// step. An odd count would index past the end.
		for (int i = 0; i < flow.length; i += 2) {
			flowList.add(new CLIFlowParam(flow[i], flow[i + 1]));
		}
		device.setFlowList(flowList);
		return device;
	}

	private static CLIFactory connect(CLIDeviceParam device, CLIDeviceParam jump) throws Exception {
		CLIFlowDevice flow = CLIFlowUtil.newTelnetFlow(device, jump);
		CLIFactory factory = new CLIFactory(flow);
		factory.getCLI().connect(flow);
		return factory;
	}

	@Test
	public void telnetSessionAnswersConfirmationAndRenames() throws Exception {
		// Ports 0 and 0 make the device listen on free ports, read back through getTelnetPort and
		// getSshPort.
		Device r1 = new Device("R1", "admin", "secret", 0, 0);
		CLIFactory factory = connect(device(r1.getTelnetPort(), 0, "Username:", "admin", "Password:", "secret"), null);
		AbstractCLI cli = factory.getCLI();
		// The question is answered Y, so the reply reports a save, and the output ends at the next
		// prompt, where waitFor stopped.
		String saved = cli.sendCommand(PromptCommandsTest.SAVE);
		assertTrue(saved, saved.contains("The configuration is saved.") && saved.endsWith("<R1>"));
		// sysname changes the name the device prints in its prompt, and the new "<R9>" still ends
		// in '>', so the command completes.
		assertTrue(cli.sendCommand("sysname R9").endsWith("<R9>"));
		factory.destroy("R1");
		// Once the connection is destroyed, sendCommand must throw rather than return.
		try {
			cli.sendCommand("sysname R1");
			fail("the connection is still open");
		} catch (Exception expected) {
		}
	}

	@Test
	public void sshJumpHopsToTelnetTarget() throws Exception {
		Device jump = new Device("JUMP", "admin", "secret", 0, 0);
		Device r2 = new Device("R2", "admin", "secret", 0, 0);
		int port = r2.getTelnetPort();
		// The target's first step waits for the jump's ">" prompt and sends the telnet command,
		// which the jump relays to R2. R2's own username and password steps follow. The jump in
		// mode 1 has no steps, so it logs in over SSH.
		CLIFactory factory = connect(device(port, 0, ">", "telnet 127.0.0.1 " + port, "Username:", "admin", "Password:", "secret"),
				device(jump.getSshPort(), 1));
		String saved = factory.getCLI().sendCommand(PromptCommandsTest.SAVE);
		assertTrue(saved, saved.contains("The configuration is saved.") && saved.endsWith("<R2>"));
		factory.destroy("R2");
	}

	@Test
	public void wrongPasswordOrMissingPromptMakesConnectThrow() throws Exception {
		int port = new Device("R3", "admin", "secret", 0, 0).getTelnetPort();
		try {
			// After the wrong password the device prints an error and closes. The final prompt
			// wait then sees the connection closed, and its IOException message carries the
			// output, error text included.
			connect(device(port, 0, "Username:", "admin", "Password:", "wrong"), null);
			fail("logged in with a wrong password");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Wrong username or password"));
		}
		long start = System.currentTimeMillis();
		try {
			// The device never prints "Login:", so the first step can end only through the 10000
			// ms timeout. The message names the missing prompt.
			connect(device(port, 0, "Login:", "admin"), null);
			fail("connected without its prompt");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("超时") && e.getMessage().contains("Login:"));
		}
		long waited = System.currentTimeMillis() - start;
		// The elapsed time checks the timeout: at least 10000 ms, with up to 5000 ms allowed for
		// overhead.
		assertTrue("waited " + waited + " ms", waited >= 10000 && waited < 15000);
	}
}
