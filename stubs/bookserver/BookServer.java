/*
 * Stand-in for the book server that the chapter downloads name (http://books.example/hadithdata/<book>/<file>.bok),
 * which can't be had here. It serves the .bok files of a folder, <root>/<book>/<file>.bok, under that path.
 * Runs reach it through http.proxyHost=127.0.0.1 and http.proxyPort=<port>; the URL in the code stays.
 */
package bookserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class BookServer {

	private final HttpServer server;

	public BookServer(int port, final File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/hadithdata/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String[] parts = exchange.getRequestURI().getPath().split("/");
				// "", "hadithdata", book, file
				File file = parts.length == 4 && parts[3].endsWith(".bok") ? new File(new File(root, parts[2]), parts[3]) : null;
				if (file == null || !file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					byte[] data = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, data.length);
					OutputStream out = exchange.getResponseBody();
					out.write(data);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Usage: BookServer <port> <folder holding <book>/<file>.bok> */
	public static void main(String[] args) throws IOException {
		BookServer bookServer = new BookServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " at http://127.0.0.1:" + bookServer.getPort() + "/hadithdata/");
	}
}
