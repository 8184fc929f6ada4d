/*
 * Stand-in for the licence server that sk.telnonix.fog.net.PostGeneratedUuid posts to: that
 * server is not at hand here. It is a small HTTP server on this machine (127.0.0.1, a free port)
 * that refuses every uuid with 403. Point the settings' offline app URL (get_offline_app_url,
 * secure switch off) at the address it prints or returns.
 */
package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A licence server that always refuses. */
public class RefusingLicenceServer implements AutoCloseable {
    /** The path of the endpoint. */
    public static final String PATH = "/licence/uuid";
    /** The body of every answer. */
    public static final String REFUSAL = "refused: no licence for this uuid";

    private final HttpServer server;

    /** Starts the server on 127.0.0.1 on a free port. */
    public RefusingLicenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
            }
            byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** @return the URL setting's value without a scheme, e.g. "127.0.0.1:40123/licence/uuid" */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the stand-in until the process ends; prints the address for the settings. */
    public static void main(String[] args) throws IOException {
        System.out.println(new RefusingLicenceServer().getAddress());
    }
}
