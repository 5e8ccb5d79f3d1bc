/*
 * Stand-in for a network device (router or switch), for the tests and the README example: telnet
 * and SSH logins onto a small command line. It is not a real device.
 */
package org.mellabex.stub;

import static org.apache.commons.net.telnet.TelnetCommand.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.AbstractCommandSupport;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public class Device {
	private volatile String name;
	private final String user;
	private final String password;
	private final ServerSocket telnet;
	private final SshServer ssh = SshServer.setUpDefaultServer();

	private interface Job {
		void run() throws IOException;
	}

	/** Starts the device; port 0 takes a free port. */
	public Device(String name, String user, String password, int telnetPort, int sshPort) throws IOException {
		this.name = name;
		this.user = user;
		this.password = password;
		telnet = new ServerSocket(telnetPort);
		start(() -> {
			while (true) {
				Socket socket = telnet.accept();
				start(() -> telnetSession(socket));
			}
		});
		ssh.setPort(sshPort);
		ssh.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		ssh.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
		ssh.setShellFactory(channel -> new AbstractCommandSupport("shell", null) {
			@Override
			public void run() {
				quietly(() -> commandLine(getInputStream(), getOutputStream()));
				onExit(0);
			}
		});
		ssh.start();
	}

	public int getTelnetPort() {
		return telnet.getLocalPort();
	}

	public int getSshPort() {
		return ssh.getPort();
	}

	private void telnetSession(Socket socket) throws IOException {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			print(out, "Username:");
			String u = readLine(in);
			print(out, "\r\nPassword:");
			if (user.equals(u) && password.equals(readLine(in))) {
				commandLine(in, out);
			} else {
				print(out, "\r\nError: Wrong username or password.\r\n");
			}
		}
	}

	private void commandLine(InputStream in, OutputStream out) throws IOException {
		while (true) {
			print(out, "\r\n<" + name + ">");
			String line = readLine(in);
			if (line == null || line.equals("quit")) {
				return;
			}
			String[] words = line.split("\\s+");
			if (words.length == 2 && words[0].equals("sysname")) {
				name = words[1];
			} else if (line.equals("save")) {
				print(out, "Are you sure to continue?[Y/N]");
				print(out, "\r\nThe configuration is " + ("Y".equals(readLine(in)) ? "saved." : "not saved."));
			} else if (words.length == 3 && words[0].equals("telnet")) {
				try (Socket target = new Socket(words[1], Integer.parseInt(words[2]))) {
					start(() -> copy(target.getInputStream(), out));
					copy(in, target.getOutputStream());
				}
			} else if (!line.isEmpty()) {
				print(out, "\r\nError: Unrecognized command " + line);
			}
		}
	}

	private static void start(Job job) {
		Thread thread = new Thread(() -> quietly(job));
		thread.setDaemon(true);
		thread.start();
	}

	private static void quietly(Job job) {
		try {
			job.run();
		} catch (IOException e) {
			// the connection ended
		}
	}

	/** Reads one line, skipping telnet commands (IAC ...); null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) != '\n';) {
			if (c == -1) {
				return null;
			} else if (c == IAC && (c = in.read()) == SB) {
				while ((c = in.read()) != SE && c != -1) {
				}
			} else if (c > SB) {
				in.read();
			} else if (c >= ' ' && c < SE) {
				line.append((char) c);
			}
		}
		return line.toString().trim();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1; out.flush()) {
			out.write(buffer, 0, n);
		}
	}

	private static void print(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		Device device = new Device(args[0], args[1], args[2], Integer.parseInt(args[3]), Integer.parseInt(args[4]));
		System.out.println(args[0] + ": telnet port " + device.getTelnetPort() + ", SSH port " + device.getSshPort());
		Thread.currentThread().join();
	}
}
