/*
 * Builds a tone-server URL from a base, then path segments, then query pairs, and performs one
 * GET. The outcome is always a Response: Success with the body read as UTF-8 text for status 200,
 * Failure otherwise; I/O errors are not thrown.
 */
package toneserver;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import jp.naver.line.androij.R;
import jp.naver.line.androij.db.bravodor.dao.BravoDorDao;
import jp.naver.line.androij.db.bravodor.dao.BravoDorKey;
import kotlin.Pair;

/**
 * The app's HTTP client for the tone server: a GET on the base URL that the VOIP_TONE_SERVER_URL
 * setting holds (the app's default points at this machine), with path segments and query pairs.
 */
public final class HttpRequester {
    public interface Request {
        final class Query implements Request {
            public final List<Pair<String, String>> params;
            public final List<String> path;

            public Query(List<Pair<String, String>> params, List<String> path) {
                this.params = params;
                this.path = path;
            }
        }
    }

    public abstract static class Response {
        public static final class Success extends Response {
            public final String body;

            public Success(String body) {
                this.body = body;
            }
        }

        /** An HTTP status other than 200, or -1 when no answer came. */
        public static final class Failure extends Response {
            public final int status;

            public Failure(int status) {
                this.status = status;
            }
        }
    }

    private final Context context;

    public HttpRequester(Context context) {
        this.context = context;
    }

    public Response execute(Request.Query query) {
        // The setting is read on every request, so a changed value takes effect on the next call;
        // a null setting falls back to the string resource.
        String base = BravoDorDao.getString(BravoDorKey.VOIP_TONE_SERVER_URL);
        Uri.Builder uri = Uri.parse(base != null ? base : context.getString(R.string.voip_tone_server_url)).buildUpon();
        // Uri.Builder encodes each segment and each key and value, so a slash or ampersand inside
        // one stays part of it. For path [a, b] and params [(k, v)] the URL is the base followed
        // by /a/b?k=v.
        for (String segment : query.path) {
            uri.appendPath(segment);
        }
        for (Pair<String, String> param : query.params) {
            uri.appendQueryParameter(param.getFirst(), param.getSecond());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            // Only 200 counts as success; any other status, other 2xx codes included, returns
            // Failure without reading the body.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new Response.Failure(status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new Response.Success(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // An IOException from opening, connecting or reading, getResponseCode included,
            // becomes status -1.
            return new Response.Failure(-1);
        } finally {
            // Runs on every path, early returns included, so each request releases its connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
