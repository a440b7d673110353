// STAND-IN for Google Drive's files endpoints (www.googleapis.com/drive/v3 and /upload/drive/v3), which
// cannot be reached here. A small local HTTP server written from the app's own calls
// (viewmodel.DbBackupViewModel): list files (spaces=appDataFolder), create a file with a resumable
// upload, get a file's content (alt=media) and delete a file. Files are kept on this machine, in a
// folder: <id>.bin (content) and <id>.json (metadata). The app reaches it through the Drive client's
// root URL (R.string.drive_root_url, pref "drive_root_url"). Run alone with
// `java network.DriveServerStub [port] [folder]` (default 8766, as R.string.drive_root_url).
package network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DriveServerStub {
    private final HttpServer server;
    private final File folder;
    private final Gson gson = new Gson();
    /** Upload sessions begun and not yet sent: upload_id → the file's metadata. */
    private final Map<String, JsonObject> uploads = new ConcurrentHashMap<>();
    /** When not 0, every request is answered with this HTTP error (as Drive answers a failure). */
    public volatile int errorCode;

    public DriveServerStub(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public DriveServerStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The root URL to give the Drive client. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The files stored, as (id → name). */
    public Map<String, String> files() throws IOException {
        Map<String, String> names = new ConcurrentHashMap<>();
        for (JsonObject meta : metadata()) names.put(meta.get("id").getAsString(), meta.get("name").getAsString());
        return names;
    }

    private java.util.List<JsonObject> metadata() throws IOException {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        File[] files = folder.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) return list;
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) list.add(gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonObject.class));
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
            }
            // Every request, whatever its path, gets this same error, and no Authorization header
            // is checked, whereas Drive answers a missing or invalid OAuth token with 401.
            if (errorCode != 0) {
                send(ex, errorCode, "application/json", ("{\"error\":{\"code\":" + errorCode + ",\"message\":\"error\"}}").getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/upload/drive/v3/files") && method.equals("POST") && query.contains("uploadType=resumable")) {
                // start of a resumable upload: the body is the file's metadata
                JsonObject meta = body.length == 0 ? new JsonObject() : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                String uploadId = UUID.randomUUID().toString();
                uploads.put(uploadId, meta);
                ex.getResponseHeaders().add("Location", url() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
                send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/upload/drive/v3/files") && method.equals("PUT")) {
                String uploadId = param(query, "upload_id");
                JsonObject meta = uploadId == null ? null : uploads.remove(uploadId);
                if (meta == null) {
                    send(ex, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"no upload\"}}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                meta.addProperty("id", id);
                meta.addProperty("size", String.valueOf(body.length));
                SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
                String now = rfc3339.format(new Date());
                meta.addProperty("createdTime", now);
                meta.addProperty("modifiedTime", now);
                Files.write(new File(folder, id + ".bin").toPath(), body);
                Files.write(new File(folder, id + ".json").toPath(), gson.toJson(meta).getBytes(StandardCharsets.UTF_8));
                send(ex, 200, "application/json", gson.toJson(meta).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/drive/v3/files") && method.equals("GET")) {
                // list: every file is in the app data space
                JsonArray files = new JsonArray();
                // Query parameters such as q, spaces, orderBy, fields and pageToken are ignored:
                // all stored files come back in one page, newest metadata file first, with every
                // stored property, where Drive filters, orders and pages them and returns only the
                // requested fields.
                for (JsonObject meta : metadata()) files.add(meta);
                JsonObject answer = new JsonObject();
                answer.add("files", files);
                send(ex, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("/drive/v3/files/")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                File content = new File(folder, id + ".bin");
                File meta = new File(folder, id + ".json");
                if (!meta.exists()) {
                    send(ex, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"File not found\"}}".getBytes(StandardCharsets.UTF_8));
                } else if (method.equals("DELETE")) {
                    content.delete();
                    meta.delete();
                    ex.sendResponseHeaders(204, -1);
                } else if ("media".equals(param(query, "alt"))) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(content.toPath()));
                } else {
                    send(ex, 200, "application/json", Files.readAllBytes(meta.toPath()));
                }
            } else {
                send(ex, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"not served\"}}".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8766;
        File folder = new File(args.length > 1 ? args[1] : System.getProperty("java.io.tmpdir") + "/drive-stub");
        DriveServerStub stub = new DriveServerStub(port, folder).start();
        System.out.println("Drive stand-in at " + stub.url() + " storing in " + folder);
    }
}
