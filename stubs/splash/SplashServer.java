/*
 * Stand-in for the custom splash server: serves the published splash's config (/config) and image
 * (/<name>.png: splash.png here) over loopback HTTP, else 404.
 */
package splash;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SplashServer {
    private final Map<String, byte[]> published = new ConcurrentHashMap<>();
    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    public SplashServer() throws IOException {
        server.createContext("/", exchange -> {
            byte[] body = published.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void publish(String name, long startTime, long endTime) throws IOException {
        published.put("/" + name + ".png", Files.readAllBytes(Path.of("stubs/splash/splash.png")));
        published.put("/config", String.format("{\"splashName\":\"%s\",\"imageUrl\":\"%s.png\",\"startTime\":%d,\"endTime\":%d}",
                name, name, startTime, endTime).getBytes());
    }

    public void close() {
        server.stop(0);
    }
}
