/*
 * Runs a device's command line over a connection that a subclass's open sets up through in and
 * out. A daemon reader thread appends everything received to output and wakes waiters, so output's
 * monitor guards the buffer, mark and closed. send records where the reply will start and writes
 * one line. waitFor blocks until the reply shows a prompt, and throws if the connection closes or
 * the 10000 ms deadline passes. connect must run before sendCommand, because it opens the streams
 * and starts the reader.
 */
package org.mellabex.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import org.apache.log4j.Logger;

public abstract class AbstractCLI {
	private static final long TIMEOUT = 10000;// 等待提示的超时，毫秒
	protected Logger logger = Logger.getLogger(getClass().getName());
	protected InputStream in;
	protected OutputStream out;
	private final StringBuilder output = new StringBuilder();// 读线程收到的输出
	/**
	 * waitFor looks only at output from this offset on, so text already received before a send,
	 * such as an earlier prompt, cannot end the wait for its reply.
	 */
	private int mark;// 上次发送时输出的长度
	/**
	 * Only the reader thread sets this, at end of stream or on a read error. It is read and
	 * written under output's lock.
	 */
	private boolean closed;
	private String deviceName;

	protected abstract void open(CLIDeviceParam device) throws Exception;

	public abstract void disconnect(String deviceName);

	/**
	 * Opens the last device of the jump chain and runs the flow lists from it back to the given one.
	 */
	public void connect(CLIFlowDevice cliFlowDevice) throws Exception {
		// Walking getJumpFlow and adding each hop at the front puts the outermost jump first. For
		// a target T reached through J the chain is [J, T], so J is opened and J's steps run
		// before T's login steps.
		LinkedList<CLIFlowDevice> chain = new LinkedList<CLIFlowDevice>();
		for (CLIFlowDevice flow = cliFlowDevice; flow != null; flow = flow.getJumpFlow()) {
			chain.addFirst(flow);
		}
		deviceName = cliFlowDevice.getDevice().getDeviceName();
		logger.info("设备：" + deviceName + "开始登录");
		open(chain.getFirst().getDevice());
		Thread reader = new Thread(this::read, "cli-" + deviceName);
		reader.setDaemon(true);
		reader.start();
		for (CLIFlowDevice flow : chain) {
			if (flow.getFlowList() != null) {
				for (CLIFlowParam step : flow.getFlowList()) {
					// A step's prompt may appear anywhere in the text after the previous send, not
					// only on the last line. Each fill is sent as its own line.
					waitFor(step.getPrompt(), null);
					send(step.getFillParam());
				}
			}
		}
		// Login counts as done only once the last line looks like a device prompt, so a failed
		// login ends here with an IOException.
		waitFor(null, null);
		logger.info("设备：" + deviceName + "登录成功");
	}

	public String sendCommand(String command) throws Exception {
		PromptCommands commands = PromptCommands.parseCommand(command);
		synchronized (output) {
			// Clearing the buffer lets the returned text hold only this command's exchange. The
			// send right after this resets mark against the emptied buffer.
			output.setLength(0);
		}
		send(commands.getFirstCommand());
		// waitFor stops either at a device prompt or at a question line that the spec answers.
		// getChooseCommand then gives the answer for that line, or null for a prompt such as
		// "<R1>", which ends the command.
		String answer = commands.getChooseCommand(waitFor(null, commands));
		if (answer != null) {
			send(answer);
			waitFor(null, null);
		}
		synchronized (output) {
			// The result holds the echo, the whole reply and the final prompt line, since
			// everything after the clear is kept.
			return output.toString();
		}
	}

	private void read() {
		Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
		char[] buffer = new char[4096];
		try {
			// Bytes are decoded as UTF-8 and appended in chunks of up to 4096 chars. notifyAll
			// wakes any waitFor to re-check the new text.
			for (int n; (n = reader.read(buffer)) != -1;) {
				synchronized (output) {
					output.append(buffer, 0, n);
					output.notifyAll();
				}
			}
		} catch (IOException e) {
			// 连接已断开
		}
		// Setting closed and notifying makes a blocked waitFor fail at once instead of sleeping
		// until the timeout.
		synchronized (output) {
			closed = true;
			output.notifyAll();
		}
	}

	private void send(String text) throws IOException {
		synchronized (output) {
			// mark is taken before the write, so a reply that arrives while the write is still
			// under way is still covered.
			mark = output.length();
		}
		out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/**
	 * Waits until the output since the last send contains prompt or, for a null prompt, until its
	 * last line is a device prompt or one that commands answers. Returns that last line.
	 */
	private String waitFor(String prompt, PromptCommands commands) throws Exception {
		long deadline = System.currentTimeMillis() + TIMEOUT;
		synchronized (output) {
			while (true) {
				String text = output.substring(mark);
				// The last line is the text after the final '\n', trimmed. For example, "\r\n<R1>"
				// gives "<R1>", which matches ".*[>#\]]" because it ends in '>'.
				String lastLine = text.substring(text.lastIndexOf('\n') + 1).trim();
				if (prompt != null ? text.contains(prompt)
						: lastLine.matches(".*[>#\\]]") || commands != null && commands.getChooseCommand(lastLine) != null) {
					return lastLine;
				}
				// The time left is computed again on every pass, so wake-ups that bring no prompt
				// never push the deadline past 10000 ms from the call.
				long left = deadline - System.currentTimeMillis();
				if (closed || left <= 0) {
					throw new IOException("设备：" + deviceName + (closed ? "连接已关闭" : "超时") + "，未等到"
							+ (prompt != null ? prompt : "设备提示符") + "，输出：" + text);
				}
				// wait releases the lock, so the reader thread can append while this thread sleeps
				// for at most the time left.
				output.wait(left);
			}
		}
	}
}
