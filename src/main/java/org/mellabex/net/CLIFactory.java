/*
 * Chooses a Telnet or SSH client for a connection flow by following the jump chain to its last
 * device and switching on that device's login mode. destroy disconnects that client and clears the
 * reference.
 */
package org.mellabex.net;

import org.apache.log4j.Logger;

public class CLIFactory {
	Logger logger = Logger.getLogger(CLIFactory.class.getName());
	private AbstractCLI cli;

	public CLIFactory(CLIFlowDevice cliFlowDevice) {
		CLIDeviceParam device = getLastJumpFlow(cliFlowDevice).getDevice();
		switch (device.getLoginModel()) {
		case 0:// Telnet => Telnet
			cli = new TelnetCLI();
			break;
		case 1:// SSH => ssh
			cli = new SSHCLI();
			break;
		default:
			// An unknown login mode leaves cli null, so getCLI returns null to the caller.
			cli = null;
			break;
		}
	}

	public AbstractCLI getCLI() {
		return cli;
	}

	public void destroy(String deviceName) {
		logger.info("设备："+deviceName + "开始销毁telnet连接");
		cli.disconnect(deviceName);
		// After this, getCLI returns null, so a new factory is needed to reconnect.
		cli = null;
		logger.info("设备："+deviceName + "结束销毁telnet连接");
	}

	/**
	 * Walks the jumpFlow links to the end, so a chain A->B->C returns C; with no jump flow the
	 * argument itself is returned.
	 */
	private CLIFlowDevice getLastJumpFlow(CLIFlowDevice cliFlowDevice) {//获取跳板最终
		CLIFlowDevice jumpTelnetFlowTmp = cliFlowDevice.getJumpFlow();
		CLIFlowDevice jumpTelnetFlow = null;
		while (jumpTelnetFlowTmp != null) {
			jumpTelnetFlow = jumpTelnetFlowTmp;
			jumpTelnetFlowTmp = jumpTelnetFlow.getJumpFlow();
		}
		if (jumpTelnetFlow != null) {
			return jumpTelnetFlow;
		}
		return cliFlowDevice;
	}

}
