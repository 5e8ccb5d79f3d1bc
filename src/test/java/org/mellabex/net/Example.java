/*
 * Logs into one device from command-line arguments and prints each command's output. For login
 * mode 0 it supplies the Username and Password prompt steps, and it closes the connection even
 * when a command fails.
 */
package org.mellabex.net;

import java.util.Arrays;

/**
 * Example HOST PORT LOGIN_MODEL USER PASSWORD COMMAND...
 */
public class Example {
	public static void main(String[] args) throws Exception {
		CLIDeviceParam device = new CLIDeviceParam();
		device.setRoutName(args[0]);
		// The host argument serves both as the device name and as its address, so destroy later
		// receives the same name.
		device.setiPAddress(args[0]);
		device.setTelnetPort(Integer.parseInt(args[1]));
		device.setLoginModel(Integer.parseInt(args[2]));
		device.setLoginUser(args[3]);
		device.setLoginPsw(args[4]);
		if (device.getLoginModel() == 0) {
			device.setFlowList(Arrays.asList(new CLIFlowParam("Username:", args[3]), new CLIFlowParam("Password:", args[4])));
		}
		CLIFlowDevice flow = CLIFlowUtil.newTelnetFlow(device, null);
		CLIFactory factory = new CLIFactory(flow);
		factory.getCLI().connect(flow);
		try {
			// Every argument from the sixth on is sent as one command.
			for (int i = 5; i < args.length; i++) {
				System.out.println(factory.getCLI().sendCommand(args[i]));
			}
		} finally {
			factory.destroy(args[0]);
		}
	}
}
