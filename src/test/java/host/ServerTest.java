/*
 * Gives each test class one server, started before its first test and stopped without delay after
 * its last; all of its tests share the static field.
 */
package host;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class that runs against the content server stand-in, started on a free port for the class. */
public abstract class ServerTest {
    protected static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }
}
