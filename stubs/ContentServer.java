/*
 * Stand-in for the app's content server: answers any path with the rows of a tab-separated data file
 * (first row: the column names) whose columns equal every query parameter, as a JSON array of objects.
 * Run: java stubs/ContentServer.java <port> <data file>
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class ContentServer {

	public static void main(String[] args) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(args[1]));
		List<String> names = Arrays.asList(lines.get(0).split("\t"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			StringBuilder json = new StringBuilder("[");
			for (String line : lines.subList(1, lines.size())) {
				String[] cells = line.split("\t", -1);
				if (matches(names, cells, query)) {
					json.append(json.length() == 1 ? "{" : ",{");
					for (int i = 0; i < cells.length; i++) {
						json.append(i == 0 ? "\"" : ",\"").append(names.get(i)).append("\":\"")
								.append(cells[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
					}
					json.append('}');
				}
			}
			byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	private static boolean matches(List<String> names, String[] cells, String query) {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] nameValue = URLDecoder.decode(pair, StandardCharsets.UTF_8).split("=", 2);
			int column = names.indexOf(nameValue[0]);
			if (column < 0 || nameValue.length < 2 || !cells[column].equals(nameValue[1])) {
				return false;
			}
		}
		return true;
	}
}
