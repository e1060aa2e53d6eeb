/* Stand-in for the maker's app-list web service, which cannot be reached here. A small HTTP server on
 * 127.0.0.1 that answers GET <base>/<status>/<app id> with the list kept for that status and app id
 * in a JSON data file (stubs/appservice/apps.json); an unknown list or app id gets a 404. */
package appservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppService implements HttpHandler {
    public static final File DATA = new File("stubs/appservice/apps.json");

    private final JSONObject apps;
    private final HttpServer server;

    /** Serves the data file on 127.0.0.1 at a free port; getBaseUrl tells where. */
    public AppService(File data) throws Exception {
        apps = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dj/service/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/dj/service/", "");
        int slash = path.lastIndexOf('/');
        JSONObject lists = slash < 0 ? null : apps.optJSONObject(path.substring(slash + 1));
        JSONObject list = lists == null ? null : lists.optJSONObject(path.substring(0, slash).replaceAll("/+$", ""));
        byte[] body = (list == null ? "{\"error\":\"not found\"}" : list.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(list == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
