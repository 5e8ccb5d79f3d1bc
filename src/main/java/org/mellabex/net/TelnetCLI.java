/*
 * Opens a telnet connection with Apache Commons Net, offering a window-size option, and hands its
 * streams to AbstractCLI. disconnect logs a close failure instead of throwing it.
 */
package org.mellabex.net;

import java.io.IOException;

import org.apache.commons.net.telnet.TelnetClient;

public class TelnetCLI extends AbstractCLI {
	private TelnetClient telnet = new TelnetClient();

	@Override
	protected void open(CLIDeviceParam device) throws Exception {
		// The handler is registered before connect, so the client can take part in option
		// negotiation from the start of the connection.
		telnet.addOptionHandler(new WindowSizeOptionHandler(true, false, true, false));
		telnet.connect(device.getDeviceIp(), device.getTelnetPort());
		in = telnet.getInputStream();
		out = telnet.getOutputStream();
	}

	@Override
	public void disconnect(String deviceName) {
		try {
			telnet.disconnect();
		} catch (IOException e) {
			logger.error("设备：" + deviceName + "关闭telnet连接失败", e);
		}
	}
}
