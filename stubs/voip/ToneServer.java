/*
 * Stand-in for the tone server: answers the app's tone checks over HTTP on loopback (JDK
 * com.sun.net.httpserver), from the tracks it holds per user. An unknown user or path gets 404.
 */
package voip;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes by path segment, with each success wrapped under a "result" key: v2/{same
 * user}/verifyTracks echoes each id= query value the user holds unexpired, while
 * v3/{track}/isAvailable/{tone type} requires an unexpired track listing that type and
 * v3/{track}/{any}/expiredTrack reports expiry. The landing URL and popup type are blanked on
 * success, and tracks added through put are visible to later requests.
 */
public final class ToneServer implements AutoCloseable {
    /** A track that a user holds: the tone types it may be set as, and whether it has expired. */
    public static final class Track {
        final Set<String> toneTypes;
        final boolean expired;
        final String popupType;
        final String landingUrl;

        public Track(Set<String> toneTypes, boolean expired, String popupType, String landingUrl) {
            this.toneTypes = toneTypes;
            this.expired = expired;
            this.popupType = popupType;
            this.landingUrl = landingUrl;
        }
    }

    private final Map<String, Map<String, Track>> tracks = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ToneServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that the app's tone server setting takes. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/tone/";
    }

    public void put(String userId, String trackId, Track track) {
        tracks.computeIfAbsent(userId, u -> new ConcurrentHashMap<>()).put(trackId, track);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String query = exchange.getRequestURI().getRawQuery();
        String answer;
        try {
            JSONObject result = path.length > 3 && path[1].equals("tone") ? answer(path, query) : null;
            answer = result != null ? new JSONObject().put("result", result).toString() : null;
        } catch (JSONException e) {
            answer = null;
        }
        byte[] body = (answer != null ? answer : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String[] path, String query) throws JSONException {
        Map<String, Track> held = tracks.get(path[2]);
        if (held == null) {
            return null;
        }
        if (path.length == 6 && path[3].equals("v2") && path[4].equals(path[2]) && path[5].equals("verifyTracks")) {
            JSONArray verified = new JSONArray();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String id = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
                if (pair.startsWith("id=") && held.containsKey(id) && !held.get(id).expired) {
                    verified.put(id);
                }
            }
            return new JSONObject().put("trackIds", verified);
        }
        Track track = path.length == 7 && path[3].equals("v3") ? held.get(path[4]) : null;
        if (track == null) {
            return null;
        }
        if (path[5].equals("isAvailable")) {
            boolean available = !track.expired && track.toneTypes.contains(path[6]);
            return new JSONObject().put("available", available)
                    .put("popupType", available ? "" : track.popupType).put("landingUrl", available ? "" : track.landingUrl);
        }
        if (path[6].equals("expiredTrack")) {
            return new JSONObject().put("expired", track.expired).put("landingUrl", track.expired ? track.landingUrl : "");
        }
        return null;
    }
}
