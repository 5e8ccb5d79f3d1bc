package org.mellabex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class CLIFactoryTest {
	private static CLIDeviceParam device(int loginModel) {
		CLIDeviceParam device = new CLIDeviceParam();
		device.setLoginModel(loginModel);
		device.setFlowList(Collections.singletonList(new CLIFlowParam("Username:", "admin")));
		return device;
	}

	@Test
	public void flowCarriesDeviceVpnAndJump() {
		CLIDeviceParam device = device(0);
		device.setTelnetVPNparm("vpn1");
		CLIDeviceParam jump = device(1);
		CLIFlowDevice flow = CLIFlowUtil.newTelnetFlow(device, jump);
		assertSame(device.getFlowList(), flow.getFlowList());
		assertEquals("vpn1", flow.getVPNparam());
		assertSame(jump, flow.getJumpFlow().getDevice());
		assertSame(jump.getFlowList(), flow.getJumpFlow().getFlowList());
		assertNull(CLIFlowUtil.newTelnetFlow(device, null).getJumpFlow());
	}

	@Test
	public void jumpDeviceModePicksClient() {
		assertTrue(new CLIFactory(CLIFlowUtil.newTelnetFlow(device(0), device(1))).getCLI() instanceof SSHCLI);
		assertTrue(new CLIFactory(CLIFlowUtil.newTelnetFlow(device(1), device(0))).getCLI() instanceof TelnetCLI);
	}

	@Test
	public void deviceModePicksClientWithoutJump() {
		assertTrue(new CLIFactory(CLIFlowUtil.newTelnetFlow(device(1), null)).getCLI() instanceof SSHCLI);
		assertNull(new CLIFactory(CLIFlowUtil.newTelnetFlow(device(2), null)).getCLI());
	}
}
