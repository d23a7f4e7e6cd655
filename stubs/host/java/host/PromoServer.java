/*
 * Stand-in for the cross-promotion server: a tiny HTTP server on 127.0.0.1 that answers every
 * GET with the JSON file stubs/host/resources/crosspromo.json. Point the app at it with the
 * setting crosspromo.url. Standalone: java -cp target/test-classes host.PromoServer [port]
 */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class PromoServer {

    /** Starts serving on the port (0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        byte[] json;
        try (InputStream in = PromoServer.class.getResourceAsStream("/crosspromo.json")) {
            json = in.readAllBytes();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
        server.start();
        return server;
    }

    /** The base URL to give the app's crosspromo.url setting. */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Cross-promotion stand-in serving " + url(server));
    }
}
