// Stand-in for the app's content server: answers the config, category and item requests and serves
// the images by filtering a catalog in DATA_DIR for each request. The catalog: config.properties
// (the config values, `package` the app it serves), categories.tsv (id, name, type), items.tsv
// (newest first) and images/<catName>/<image>. Run: java stubs/server/ContentServer.java PORT DATA_DIR
// (PORT 0 = a free port; the first line printed is "port N"). Listens on 127.0.0.1 only.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;

public class ContentServer {
    /** Config keys whose values are JSON literals (boolean, number), not strings. */
    private static final Set<String> RAW = Set.of("todayEnabled", "greetingMode", "bannerMode");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("port " + server.getAddress().getPort());
        System.out.flush();
    }

    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex, dataDir);
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, Path dir) throws IOException {
        Properties config = new Properties();
        try (Reader reader = Files.newBufferedReader(dir.resolve("config.properties"))) {
            config.load(reader);
        }
        List<String[]> cats = rows(dir.resolve("categories.tsv"));
        // items.tsv: catName, image, thumb, vip, bgColor (ARGB hex), today (1 = in today's list), message, meaning, author
        List<String[]> items = rows(dir.resolve("items.tsv"));
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = ex.getRequestURI().getPath();
        String type = q.getOrDefault("ctype", "");
        boolean vip = q.containsKey("vip");
        List<String[]> found = new ArrayList<>();

        if (path.startsWith(config.getProperty("imagePath"))) {
            Path images = dir.resolve("images");
            Path file = images.resolve(path.substring(config.getProperty("imagePath").length())).normalize();
            if (file.startsWith(images) && Files.isRegularFile(file)) {
                send(ex, 200, "image/png", Files.readAllBytes(file));
                return;
            }
        } else if (path.equals("/config") && config.getProperty("package").equals(q.get("package"))) {
            StringBuilder json = new StringBuilder("{");
            for (String key : new TreeSet<>(config.stringPropertyNames())) {
                if (!key.equals("package")) {
                    String value = config.getProperty(key);
                    json.append(str(key)).append(':').append(RAW.contains(key) ? value : str(value)).append(',');
                }
            }
            for (String[] item : items) {
                if (item[5].equals("1")) {
                    found.add(item);
                }
            }
            sendJson(ex, json.append("\"today\":").append(items(found)).append('}').toString());
            return;
        } else if (path.equals(config.getProperty("apiPath"))
                && q.entrySet().containsAll(params(config.getProperty("apiQuery").substring(1)).entrySet())) {
            if (q.containsKey("cpage")) {
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (String[] cat : cats) {
                    if (type.isEmpty() || type.equals(cat[2])) {
                        list.add("{\"id\":" + str(cat[0]) + ",\"name\":" + str(cat[1]) + ",\"type\":" + str(cat[2]) + "}");
                    }
                }
                sendJson(ex, "{\"items\":" + list + "}");
                return;
            }
            String catId = q.get("cat_id");
            boolean known = catId == null;
            Set<String> names = new HashSet<>();
            for (String[] cat : cats) {
                known |= cat[0].equals(catId);
                if ((catId == null || cat[0].equals(catId)) && (type.isEmpty() || type.equals(cat[2]))) {
                    names.add(cat[1]);
                }
            }
            for (String[] item : items) {
                if (names.contains(item[0]) && (vip || item[3].equals("0"))) {
                    found.add(item);
                }
            }
            if (q.containsKey("latest")) {
                found = found.subList(0, Math.min(found.size(), Integer.parseInt(q.get("latest"))));
            }
            if ((q.containsKey("latest") || catId != null) && known) {
                sendJson(ex, "{\"items\":" + items(found) + "}");
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The lines of a tab-separated file, without the lines starting with '#'. */
    private static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    /** a=1&b&c= as a map; a bare name maps to "". */
    private static Map<String, String> params(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String items(List<String[]> rows) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] r : rows) {
            list.add("{\"catName\":" + str(r[0]) + ",\"image\":" + str(r[1]) + ",\"thumb\":" + str(r[2])
                    + ",\"message\":" + str(r[6]) + ",\"meaning\":" + str(r[7]) + ",\"author\":" + str(r[8])
                    + ",\"vip\":" + Integer.parseInt(r[3]) + ",\"bgColor\":" + (int) Long.parseLong(r[4], 16) + "}");
        }
        return list.toString();
    }

    private static String str(String s) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            json.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return json.append('"').toString();
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
