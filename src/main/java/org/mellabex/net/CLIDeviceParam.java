/*
 * Carries the connection settings for one network device: name, IP address, login credentials,
 * login mode, port, vendor code, a VPN rule string and the ordered prompt/response login steps.
 * CLIFlowUtil copies its VPN string and flow list into a CLIFlowDevice, and CLIFactory picks the
 * client type from its login mode. Some getters differ from their field names, such as getDeviceIp
 * returning the IP address.
 */
package org.mellabex.net;

import java.util.List;

public class CLIDeviceParam {
	private String routName;
	private String iPAddress;
	private String loginUser;
	private String loginPsw;
	private int loginModel; // 登录模式 0 telnet;1 ssh
	private String privilegePsw; // 特权模式
	private int telnetPort; // 连接port
	private int factory; // 厂商code
	private String telnetVPNparm; //VPN 规则 参数
	/**
	 * Each step pairs an expected prompt with the text to send; the single-argument CLIFlowDevice
	 * constructor takes this same list reference.
	 */
	private List<CLIFlowParam> flowList;

	public List<CLIFlowParam> getFlowList() {
		return flowList;
	}

	public String getLoginUser() {
		return loginUser;
	}

	public String getLoginPsw() {
		return loginPsw;
	}
	
	
	public int getTelnetPort(){
		return telnetPort;
	}
	
	public int getFactory(){
		return factory;
	}
	
	public String getDeviceIp(){
		return iPAddress;
	}
	
	public String getDeviceName(){
		return routName;
	}
	
	public String getPriviledge(){
		return privilegePsw;
	}

	public int getLoginModel() {
		return loginModel;
	}
	
	public String getTelnetVPNparm(){
		return telnetVPNparm;
	}

	public void setRoutName(String routName) {
		this.routName = routName;
	}

	public void setiPAddress(String iPAddress) {
		this.iPAddress = iPAddress;
	}
	

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public void setLoginPsw(String loginPsw) {
		this.loginPsw = loginPsw;
	}

	/**
	 * CLIFactory creates TelnetCLI for 0 and SSHCLI for 1; any other value leaves it with no
	 * client.
	 */
	public void setLoginModel(int loginModel) {
		this.loginModel = loginModel;
	}
	
	

	public void setPrivilegePsw(String privilegePsw) {
		this.privilegePsw = privilegePsw;
	}

	public void setTelnetPort(int telnetPort) {
		this.telnetPort = telnetPort;
	}

	public void setFactory(int factory) {
		this.factory = factory;
	}

	public void setTelnetVPNparm(String telnetVPNparm) {
		this.telnetVPNparm = telnetVPNparm;
	}

	public void setFlowList(List<CLIFlowParam> flowList) {
		this.flowList = flowList;
	}
}
