// Stand-in for the studio's recommendation service: answers with the recommendation and icon it is given.
package com.norvolio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * POST /recommend answers one line of URL-encoded pairs: icon (the icon page), big (the big page)
 * and image (this server's /icon.png); GET /icon.png serves the icon. Anything else is 404.
 */
public final class RecommendationServer {
	private final HttpServer server;

	/**
	 * Starts on localhost at the port (0 for a free one) with the icon PNG and the two pages to
	 * recommend.
	 */
	public RecommendationServer(int port, final byte[] iconPng, final String iconPage, final String bigPage)
			throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/recommend", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				reply(exchange, 405, "text/plain", new byte[0]);
				return;
			}
			// The icon is offered at the address the caller reached this server by.
			String host = exchange.getRequestHeaders().getFirst("Host");
			String text = "icon=" + encode(iconPage) + "&big=" + encode(bigPage) + "&image="
					+ encode("http://" + (host != null ? host : "localhost:" + getPort()) + "/icon.png") + "\n";
			reply(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/icon.png", exchange -> reply(exchange, 200, "image/png", iconPng));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Arguments: port, icon PNG file, icon page URL, big page URL (may be ""). */
	public static void main(String[] args) throws IOException {
		RecommendationServer server = new RecommendationServer(Integer.parseInt(args[0]),
				Files.readAllBytes(Paths.get(args[1])), args[2], args[3]);
		System.out.println("Recommendation stand-in on http://localhost:" + server.getPort() + "/recommend");
	}
}
