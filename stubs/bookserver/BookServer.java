/*
 * Stand-in for the book server that the chapter downloads name (https://books.example/hadithdata/<book>/<file>.bok),
 * which can't be had here. It serves the .bok files of a folder, <root>/<book>/<file>.bok, under that path.
 * Runs reach it as their HTTPS proxy (https.proxyHost=127.0.0.1, https.proxyPort=<port>): it takes the tunnel
 * that the client asks for and answers inside it over TLS itself, with a certificate for books.example that
 * keytool makes when it starts; a run trusts that certificate through sslContext(). The URL in the code stays.
 */
package bookserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class BookServer {

	private static final char[] PASSWORD = "bookserver".toCharArray();
	private static File keystore;
	private static SSLContext sslContext;

	private final ServerSocket serverSocket;
	private final File root;

	public BookServer(int port, File root) throws IOException {
		this.root = root;
		sslContext();
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(new Runnable() {
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket socket = serverSocket.accept();
						new Thread(new Runnable() {
							public void run() {
								serve(socket);
							}
						}).start();
					} catch (IOException e) {
						// stop() closed the socket
					}
				}
			}
		}).start();
	}

	/** Keys for this server and trust in its certificate for a client, from one keystore that keytool makes. */
	public static synchronized SSLContext sslContext() throws IOException {
		if (sslContext == null) {
			try {
				keystore = File.createTempFile("bookserver", ".p12");
				keystore.delete();
				keystore.deleteOnExit();
				Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
						"-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
						"-alias", "books.example", "-keyalg", "RSA", "-dname", "CN=books.example",
						"-ext", "SAN=dns:books.example", "-validity", "7").inheritIO().start();
				if (keytool.waitFor() != 0)
					throw new IOException("keytool failed");
				KeyStore keyStore = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(keystore)) {
					keyStore.load(in, PASSWORD);
				}
				KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keys.init(keyStore, PASSWORD);
				TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trust.init(keyStore);
				sslContext = SSLContext.getInstance("TLS");
				sslContext.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			} catch (GeneralSecurityException | InterruptedException e) {
				throw new IOException(e);
			}
		}
		return sslContext;
	}

	private void serve(Socket socket) {
		try {
			// the client's CONNECT to books.example:443; the tunnel ends here
			readHead(socket.getInputStream());
			socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, "books.example", 443, true);
			tls.setUseClientMode(false);
			String[] request = readHead(tls.getInputStream()).split(" ");
			String[] parts = request.length == 3 ? request[1].split("/") : new String[0];
			// "", "hadithdata", book, file
			File file = parts.length == 4 && parts[1].equals("hadithdata") && parts[3].endsWith(".bok")
					? new File(new File(root, parts[2]), parts[3]) : null;
			OutputStream out = tls.getOutputStream();
			if (file == null || !file.isFile()) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			} else {
				byte[] data = Files.readAllBytes(file.toPath());
				out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + data.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				out.write(data);
			}
			out.flush();
			tls.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** Reads a request's head up to its blank line and gives its first line. */
	private static String readHead(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		int c;
		while (head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1)
			head.append((char) c);
		int end = head.indexOf("\r\n");
		return end < 0 ? head.toString() : head.substring(0, end);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	/** Usage: BookServer <port> <folder holding <book>/<file>.bok> */
	public static void main(String[] args) throws IOException {
		BookServer bookServer = new BookServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " to clients with https.proxyHost=127.0.0.1 https.proxyPort=" + bookServer.getPort()
				+ " javax.net.ssl.trustStore=" + keystore + " javax.net.ssl.trustStorePassword=" + new String(PASSWORD));
	}
}
