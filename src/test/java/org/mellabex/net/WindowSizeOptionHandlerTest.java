package org.mellabex.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WindowSizeOptionHandlerTest {
	@Test
	public void sendsWidth600AndHeight400() {
		WindowSizeOptionHandler handler = new WindowSizeOptionHandler(true, false, true, false);
		int[] sent = handler.startSubnegotiationLocal();
		assertArrayEquals(sent, handler.startSubnegotiationRemote());
		// each int goes out as one byte; after the option code come two 16-bit values
		assertEquals(600, ((byte) sent[1] & 0xFF) << 8 | (byte) sent[2] & 0xFF);
		assertEquals(400, ((byte) sent[3] & 0xFF) << 8 | (byte) sent[4] & 0xFF);
	}
}
