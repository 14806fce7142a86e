// A stand-in for the indoor-positioning server's web service, which can't be had here.
// Start: java stubs/LocServer.java PORT TAGSFILE, where TAGSFILE holds one tag a line: MAC MAPID X Y.
// GET /ServiceApi.asmx/GetTagStatus?tagmac=MAC answers that tag's GetTagStatusResult, ErrorCode 1 for an unknown tag.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class LocServer {
	public static void main(String[] args) throws Exception {
		Map<String, String[]> tags = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(args[1]))) {
			String[] tag = line.trim().split("\\s+");
			if (tag.length == 4) tags.put(tag[0], tag);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/ServiceApi.asmx/GetTagStatus", ex -> {
			String[] tag = null;
			String query = ex.getRequestURI().getQuery();
			for (String param : query == null ? new String[0] : query.split("&")) {
				if (param.startsWith("tagmac=")) tag = tags.get(param.substring(7));
			}
			String result = tag == null ? "<ErrorCode>1</ErrorCode>" : "<ErrorCode>0</ErrorCode><MapId>" + tag[1]
					+ "</MapId><X>" + tag[2] + "</X><Y>" + tag[3] + "</Y>";
			byte[] body = ("<GetTagStatusResult>" + result + "</GetTagStatusResult>").getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.out.println("LocServer: " + tags.size() + " tags, port " + args[0]);
	}
}
