/*
 * Telnet option handler for terminal window size that, whichever side starts negotiation,
 * announces a fixed size of 600 wide by 400 high.
 */
package org.mellabex.net;

import org.apache.commons.net.telnet.TelnetOption;
import org.apache.commons.net.telnet.TelnetOptionHandler;

public class WindowSizeOptionHandler extends TelnetOptionHandler {

	public WindowSizeOptionHandler(boolean initlocal, boolean initremote, boolean acceptlocal, boolean acceptremote) {
		super(TelnetOption.WINDOW_SIZE, initlocal, initremote, acceptlocal, acceptremote);
	}

	@Override
	public int[] answerSubnegotiation(int[] suboptionData, int suboptionLength) {
		// Returning null sends no reply to a size subnegotiation from the peer.
		return null;
	}

	@Override
	public int[] startSubnegotiationLocal() {
		// Layout is option code, width high and low byte, then height high and low byte: 600 gives
		// 2 and 88, 400 gives 1 and 144.
		int[] subData = new int[5];
		subData[0] = TelnetOption.WINDOW_SIZE;
		subData[1] = 600 >> 8;
		subData[2] = 600 & 0xFF;
		subData[3] = 400 >> 8;
		subData[4] = 400 & 0xFF;
		return subData;
	}

	@Override
	public int[] startSubnegotiationRemote() {
		int[] subData = new int[5];
		subData[0] = TelnetOption.WINDOW_SIZE;
		subData[1] = 600 >> 8;
		subData[2] = 600 & 0xFF;
		subData[3] = 400 >> 8;
		subData[4] = 400 & 0xFF;
		return subData;
	}

}
