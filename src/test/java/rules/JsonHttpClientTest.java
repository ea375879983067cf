/*
 * Runs a JDK HttpServer on a free loopback port and calls JsonHttpClient.postForm against it. The
 * handler stores the method and body in lastRequest, and answers JSON on /json, HTML elsewhere and
 * a 404 on /missing. The tests expect a URL-encoded POST body and a parsed JSONObject back, and
 * null for a reply that is not JSON, an error status, a refused connection or a malformed URL.
 */
package rules;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.ads.JsonHttpClient;

/** The form POST that the four loaders make, against a server that records what it gets. */
@RunWith(RobolectricTestRunner.class)
public class JsonHttpClientTest {
    static HttpServer server;
    static String url, lastRequest;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // The JSON spans several lines, so it parses only if the client reads the whole body.
            byte[] reply = (path.equals("/json") ? "{\"items\":\n[1, 2],\n\"name\": \"x\"}" : "<html>not json</html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static JSONObject post(String path, Map<String, String> params) {
        // Map.of gives an immutable map, so it is copied into a HashMap before being handed over.
        return new JsonHttpClient().postForm(url + path, new HashMap<>(params));
    }

    @Test
    public void postsTheFormAndParsesTheReply() throws Exception {
        // A single-entry map keeps the sent body independent of HashMap iteration order.
        JSONObject reply = post("/json", Map.of("q", "a b"));
        // Form encoding turns the space into a plus.
        assertEquals("POST q=a+b", lastRequest);
        assertEquals(2, reply.getJSONArray("items").getInt(1));
        assertEquals("x", reply.getString("name"));
        // values are URL-encoded, keys are sent as they are
        post("/json", Map.of("k", "a&b=c/é"));
        // é goes out as its UTF-8 bytes, C3 A9, each percent-encoded.
        assertEquals("POST k=a%26b%3Dc%2F%C3%A9", lastRequest);
    }

    @Test
    public void givesNullWithoutAJsonReply() throws Exception {
        assertNull(post("/text", Map.of("q", "a")));
        assertNull(post("/missing", Map.of("q", "a")));
        // and when no server answers at all
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The socket closes when the try block ends, leaving a port that nothing listens on,
            // so the connect is refused.
            port = closed.getLocalPort();
        }
        assertNull(new JsonHttpClient().postForm("http://127.0.0.1:" + port + "/json", new HashMap<>(Map.of("q", "a"))));
        // nor with a malformed URL
        assertNull(new JsonHttpClient().postForm("127.0.0.1/json", new HashMap<>(Map.of("q", "a"))));
        // a failing call after a good one on the same client gives null, not the earlier reply
        JsonHttpClient client = new JsonHttpClient();
        assertNotNull(client.postForm(url + "/json", new HashMap<>(Map.of("q", "a"))));
        assertNull(client.postForm(url + "/text", new HashMap<>(Map.of("q", "a"))));
    }
}
