/*
 * Wraps a target device in a flow, copying its VPN string, and can attach one jump device as a
 * single-level jump flow.
 */
package org.mellabex.net;

public class CLIFlowUtil {

	/**
	 * 用于新建一个Telnet 连接所需要的参数
	 * 
	 * @param device
	 *            设备信息
	 * @param jumpDevice
	 *            跳板设备，可为null
	 * @return 设备的连接流程
	 */

	public static CLIFlowDevice newTelnetFlow(CLIDeviceParam device, CLIDeviceParam jumpDevice) {
		CLIFlowDevice cliFlowDevice = new CLIFlowDevice(device);
		cliFlowDevice.setVPNparam(device.getTelnetVPNparm());
		// With a jump device, CLIFactory takes the login mode from the jump device, because it is
		// the last flow in the chain.
		if (jumpDevice != null) {
			CLIFlowDevice jumpcliFlowDevice = new CLIFlowDevice(jumpDevice);
			jumpcliFlowDevice.setDevice(jumpDevice);
			jumpcliFlowDevice.setFlowList(jumpDevice.getFlowList());
			cliFlowDevice.setJumpFlow(jumpcliFlowDevice);
		}
		return cliFlowDevice;
	}
}
