/*
 * Pairs one device's settings with the login steps to replay and an optional jump flow, forming a
 * chain that CLIFactory walks to its end. The VPN string is held here separately from the device's
 * own.
 */
package org.mellabex.net;

import java.util.List;

public class CLIFlowDevice {
	private CLIDeviceParam device;
	private String vpnParam;
	private CLIFlowDevice jumpFlow;//跳板流程
	private List<CLIFlowParam> flowList;

	public CLIFlowDevice(CLIDeviceParam device, List<CLIFlowParam> flowList) {
		this.device = device;
		this.flowList = flowList;

	}

	/**
	 * The device must be non-null, because its flow list is read here and shared by reference.
	 */
	public CLIFlowDevice(CLIDeviceParam device) {
		this.device = device;
		this.flowList = device.getFlowList();
	}

	public CLIDeviceParam getDevice() {
		return device;
	}

	public void setDevice(CLIDeviceParam device) {
		this.device = device;
	}

	public List<CLIFlowParam> getFlowList() {
		return flowList;
	}

	public void setFlowList(List<CLIFlowParam> flowList) {
		this.flowList = flowList;
	}

	public CLIFlowDevice getJumpFlow() {
		return jumpFlow;
	}

	public void setJumpFlow(CLIFlowDevice jumpFlow) {
		this.jumpFlow = jumpFlow;
	}

	public String getVPNparam() {
		return vpnParam;
	}

	public void setVPNparam(String vpnParam) {
		this.vpnParam = vpnParam;
	}

}
