/*
 * Sends form posts to the configured report server. getInstance lazily creates one shared client
 * that holds the application context. getResponse and sendRequest both go through post, which
 * encodes the parameters, rewrites the address with serverUrl, and throws IOException on any
 * failure or non-200 status. getResponse turns that failure into null, while sendRequest logs it
 * (when asked) and carries on. Every request blocks its calling thread until the server answers or
 * a timeout hits.
 */
package network;

import android.content.Context;
import android.net.Uri;

import com.zalneren.smsautoreplytextmessagepro.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger2;
import unnamed.SettingsHandler;

/**
 * HTTP client of the report server: form-encoded POSTs over HttpURLConnection. Every request goes to
 * the report server set in pref "server_url" (default R.string.server_url), keeping the file name of
 * the endpoint the caller names (report.php, log2.php, check_update.php, ...).
 */
public class ServerClient {
    private static final String TAG = "ServerClient";
    /**
     * Applied to both the connect and each read, so a stalled server can hold the caller for 15
     * seconds per phase.
     */
    private static final int TIMEOUT_MS = 15000;
    private static ServerClient instance;

    private final Context context;

    private ServerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so two threads calling at once cannot create two clients. The context of
     * whichever caller comes first is the one kept.
     */
    public static synchronized ServerClient getInstance(Context context) {
        if (instance == null) {
            instance = new ServerClient(context);
        }
        return instance;
    }

    /** Posts action=<action> and returns the trimmed answer, or null when the request fails. */
    public String getResponse(String url, String action) {
        Map<String, String> params = new HashMap<>(1);
        params.put("action", action);
        try {
            // Trimming drops the whitespace around the answer, so a body of "ok" followed by a
            // newline comes back as "ok".
            return post(url, params).trim();
        } catch (IOException e) {
            Logger2.error(TAG, "getResponse " + action + " failed: " + e);
            return null;
        }
    }

    /** Posts params; the answer is not read. logRequest is false for log uploads, which must not log themselves. */
    public void sendRequest(String url, Map<String, String> params, boolean logRequest) {
        try {
            post(url, params);
            if (logRequest) {
                Logger2.debug(TAG, "sendRequest " + url + " done");
            }
        } catch (IOException e) {
            if (logRequest) {
                Logger2.error(TAG, "sendRequest " + url + " failed: " + e);
            }
        }
    }

    private String serverUrl(String url) {
        String base = SettingsHandler.getInstance(context).prefs
                .getString("server_url", context.getString(R.string.server_url));
        // Only the last path segment of the caller's url is kept and glued straight onto the
        // stored base, with no separator added. For a url ending in /check_update.php the request
        // goes to the base followed by check_update.php.
        return base + Uri.parse(url).getLastPathSegment();
    }

    private String post(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // '&' goes only between pairs, so a single action becomes action=<value> with no
            // leading separator.
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as an empty one, e.g. key= with nothing after the equals sign.
            String value = param.getValue() == null ? "" : param.getValue();
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            // Without doOutput the connection refuses getOutputStream, so the form body could not
            // be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is turned into an IOException
            // carrying the code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return answer.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the thrown IOExceptions, so the connection is
            // released.
            connection.disconnect();
        }
    }
}
