/*
 * Stand-in for the app's data server (the web service behind StaticVariables' URLs), which is not
 * reachable from here: a small HTTP server on this machine's loopback address.
 * - /public_html/DBRequest/serviceRequest.php?table=places answers {"places": [...],
 *   "places_categories": [...]}, table=event_details {"event_details", "event_schedule",
 *   "event_categories"} and table=add_slider {"add_slider"}: each key holds the rows of the file
 *   KEY.json in the data folder, with ${server} replaced by this server's address.
 * - /wp-content/uploads/PATH serves the file uploads/PATH of the data folder.
 */
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class DataServer {
    public static final String SERVICE_PATH = "/public_html/DBRequest/serviceRequest.php";
    public static final String UPLOADS_PATH = "/wp-content/uploads";

    private static final Map<String, String[]> TABLES = new HashMap<>();

    static {
        TABLES.put("places", new String[]{"places", "places_categories"});
        TABLES.put("event_details", new String[]{"event_details", "event_schedule", "event_categories"});
        TABLES.put("add_slider", new String[]{"add_slider"});
    }

    private final File dataDir;
    private HttpServer server;

    public DataServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts on a free port and returns the server's address, such as http://127.0.0.1:41234.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(SERVICE_PATH, this::serveTable);
        server.createContext(UPLOADS_PATH + "/", this::serveUpload);
        server.start();
        return getAddress();
    }

    public String getAddress() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serveTable(HttpExchange exchange) throws IOException {
        String table = null;
        String query = exchange.getRequestURI().getQuery();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.startsWith("table=")) {
                table = parameter.substring("table=".length());
            }
        }
        String[] keys = TABLES.get(table);
        if (keys == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        StringBuilder json = new StringBuilder("{");
        for (String key : keys) {
            if (json.length() > 1) {
                json.append(",");
            }
            byte[] rows = Files.readAllBytes(new File(dataDir, key + ".json").toPath());
            json.append('"').append(key).append("\": ").append(new String(rows, StandardCharsets.UTF_8));
        }
        json.append("}");
        send(exchange, 200, json.toString().replace("${server}", getAddress()).getBytes(StandardCharsets.UTF_8));
    }

    private void serveUpload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(UPLOADS_PATH.length());
        File file = new File(new File(dataDir, "uploads"), path);
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
