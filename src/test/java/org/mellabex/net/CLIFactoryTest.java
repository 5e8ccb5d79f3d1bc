/*
 * Checks which client CLIFactory picks from the login mode of the device it opens first, and that
 * an unknown mode gives no client.
 */
package org.mellabex.net;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CLIFactoryTest {
	private static CLIDeviceParam device(int loginModel) {
		CLIDeviceParam device = new CLIDeviceParam();
		device.setLoginModel(loginModel);
		return device;
	}

	@Test
	public void jumpDeviceModePicksClient() {
		// With a jump device, the jump's mode decides: a jump in mode 1 gives SSHCLI and one in
		// mode 0 gives TelnetCLI, whatever mode the target has.
		assertTrue(new CLIFactory(CLIFlowUtil.newTelnetFlow(device(0), device(1))).getCLI() instanceof SSHCLI);
		assertTrue(new CLIFactory(CLIFlowUtil.newTelnetFlow(device(1), device(0))).getCLI() instanceof TelnetCLI);
	}

	@Test
	public void deviceModePicksClientWithoutJump() {
		// Without a jump, the device's own mode decides; mode 1 gives SSH, while mode 2 gives
		// null.
		assertTrue(new CLIFactory(CLIFlowUtil.newTelnetFlow(device(1), null)).getCLI() instanceof SSHCLI);
		assertNull(new CLIFactory(CLIFlowUtil.newTelnetFlow(device(2), null)).getCLI());
	}
}
