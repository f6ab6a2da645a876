/*
 * Stand-in for the game platform's server, which is not served: it answers the app's version
 * check, GET /h5/xyydataapi/getAndroidVersion?gameid=..., with that game's record from
 * versions.properties beside this file. JDK only; run it as: java stubs/server/PlatformServer.java [port]
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class PlatformServer {
    private static final String[] FIELDS = {"version", "down_url", "status", "name", "date"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(System.getProperty("versions", "stubs/server/versions.properties"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/h5/xyydataapi/getAndroidVersion", exchange -> {
            Properties versions = new Properties();
            try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
                versions.load(reader);
            }
            byte[] body = answer(versions, query(exchange.getRequestURI().getRawQuery(), "gameid"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("platform stand-in on http://127.0.0.1:" + port + " serving " + data);
    }

    static String query(String rawQuery, String name) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /**
     * The platform's envelope around the game's record; a game with no record gets an empty one.
     */
    static String answer(Properties versions, String gameId) {
        StringBuilder res = new StringBuilder("{\"gameid\":\"").append(json(gameId)).append('"');
        for (String field : FIELDS) {
            String value = versions.getProperty(gameId + "." + field);
            if (value != null) {
                res.append(",\"").append(field).append("\":\"").append(json(value)).append('"');
            }
        }
        return "{\"errno\":\"success\",\"msg\":\"\",\"result\":{\"res\":" + res + "}}}";
    }

    static String json(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
