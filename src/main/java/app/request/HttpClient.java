/*
 * Sends one POST per call over HttpURLConnection with UTF-8 bodies. It returns the body as text,
 * or null for any status outside 200–299.
 */
package app.request;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP POST，非2xx返回null
 */
public abstract class HttpClient {
    public static String post(String url, String body) throws Exception {
        return send(url, body, "text/plain; charset=utf-8");
    }

    public static String postJson(String url, JSONObject body) throws Exception {
        return send(url, body.toString(), "application/json; charset=utf-8");
    }

    private static String send(String url, String body, String contentType) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting and reading each time out after 15 seconds, which surfaces as an
            // exception to the caller.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("utf-8"));
            }
            // Integer division groups statuses: 204 gives 2 and is read, while 302 or 404 gives 3
            // or 4 and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Reads in 4 KB chunks until read signals end of stream with -1.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("utf-8");
            }
        } finally {
            // Runs on every path, including the early null return and exceptions.
            connection.disconnect();
        }
    }
}
