package postupload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the timeline upload server: a loopback HTTP server that keeps what it receives and
 * can be told to fail. POST /media?post=ID&video=BOOL (body: the file) answers the new media id; a
 * video over maxVideoBytes gets 413. POST /post?id=ID&media=M1,M2 (body: the text) answers the new
 * post id; a media id it does not hold gets 400.
 */
public final class TimelineUploadServer {
    public final Map<String, byte[]> media = new ConcurrentHashMap<>();
    public final Map<String, Post> posts = new ConcurrentHashMap<>();
    public volatile long maxVideoBytes = Long.MAX_VALUE;
    private volatile int failStatus;
    private volatile String failReason = "";
    private final AtomicInteger ids = new AtomicInteger();
    private final HttpServer server;

    public TimelineUploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** From now on every request answers this status and reason; status 0 serves normally again. */
    public void failWith(int status, String reason) {
        failReason = reason;
        failStatus = status;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        String answer = "";
        String path = exchange.getRequestURI().getPath();
        if (failStatus != 0) {
            status = failStatus;
            answer = failReason;
        } else if (path.equals("/media") && "POST".equals(exchange.getRequestMethod())) {
            if (Boolean.parseBoolean(query.get("video")) && body.length > maxVideoBytes) {
                status = 413;
            } else {
                answer = "m" + ids.incrementAndGet();
                media.put(answer, body);
            }
        } else if (path.equals("/post") && "POST".equals(exchange.getRequestMethod())) {
            String mediaIds = query.getOrDefault("media", "");
            List<String> postMedia = mediaIds.isEmpty() ? List.of() : Arrays.asList(mediaIds.split(","));
            if (media.keySet().containsAll(postMedia)) {
                answer = "p" + ids.incrementAndGet();
                posts.put(answer, new Post(query.get("id"), new String(body, StandardCharsets.UTF_8), postMedia));
            } else {
                status = 400;
                answer = "unknown media";
            }
        } else {
            status = 404;
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    public static final class Post {
        public final String requestId;
        public final String text;
        public final List<String> mediaIds;

        Post(String requestId, String text, List<String> mediaIds) {
            this.requestId = requestId;
            this.text = text;
            this.mediaIds = mediaIds;
        }
    }
}
