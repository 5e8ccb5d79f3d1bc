/*
 * Opens an SSH shell with JSch, logging in with the device's user and password and skipping
 * host-key checks, and hands the shell channel's streams to AbstractCLI. disconnect closes the
 * channel and then the session.
 */
package org.mellabex.net;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

public class SSHCLI extends AbstractCLI {
	private Session session;
	private Channel channel;

	@Override
	protected void open(CLIDeviceParam device) throws Exception {
		// The port comes from getTelnetPort, so for SSH logins that field holds the SSH port.
		session = new JSch().getSession(device.getLoginUser(), device.getDeviceIp(), device.getTelnetPort());
		session.setPassword(device.getLoginPsw());
		session.setConfig("StrictHostKeyChecking", "no");
		session.connect();
		channel = session.openChannel("shell");
		in = channel.getInputStream();
		out = channel.getOutputStream();
		channel.connect();
	}

	@Override
	public void disconnect(String deviceName) {
		channel.disconnect();
		session.disconnect();
	}
}
