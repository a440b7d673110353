// STAND-IN for the vendor's report server (report.php, log2.php, fblogin.php, save_purchase.php,
// install_ref.php, and the update check at R.string.update_url), which cannot be reached here.
// A small local HTTP server written from the app's own calls (network.ServerClient): it stores each
// form-encoded POST it receives and answers "OK", or for check_update.php the version in `version`.
// Used by the tests; run alone with `java network.ReportServerStub [port]` (default 8765, as R.string.server_url).
package network;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportServerStub {

    /** One POST received: the endpoint's file name and its form fields. */
    public static final class Request {
        public final String endpoint;
        public final Map<String, String> params;

        Request(String endpoint, Map<String, String> params) {
            this.endpoint = endpoint;
            this.params = params;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** What check_update.php answers: the version on sale. */
    public volatile String version = "1.0";

    private final HttpServer server;

    public ReportServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String endpoint = exchange.getRequestURI().getPath().substring(1);
            requests.add(new Request(endpoint, parse(read(exchange.getRequestBody()))));
            byte[] answer = ("check_update.php".equals(endpoint) ? version : "OK").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    public ReportServerStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to put in pref "server_url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        return body.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        ReportServerStub stub = new ReportServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
        System.out.println("report server stand-in at " + stub.url());
    }
}
