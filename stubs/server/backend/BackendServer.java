/*
 * Stand-in for the app's backend web service (which can't be had here): the JDK's HTTP server on
 * 127.0.0.1. Each action is POSTed as JSON to /<action>, with the caller's number in the "mobile"
 * header, and answered as {"status": "1"|"0", "message": ..., "data": ...} from records kept in
 * memory, seeded from the JSON files in stubs/server/seed (each maps table names to record lists).
 * Any other path is the S3 object store that the app's TransferUtility talks to (path-style).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One action: answers the request, usually through ok() or fail(). */
    public interface Action {
        JsonObject handle(Request request);
    }

    /** What one action was sent. */
    public static class Request {
        public final String action;
        public final String mobile;
        public final JsonObject body;

        Request(String action, String mobile, JsonObject body) {
            this.action = action;
            this.mobile = mobile;
            this.body = body;
        }

        public String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        public int num(String key) {
            String value = str(key);
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        }
    }

    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    /** Every action received, in order, as {"action", "mobile", "body"}. */
    public final List<JsonObject> received = new ArrayList<>();
    private HttpServer http;

    public BackendServer(File seedDir) throws IOException {
        File[] files = seedDir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(".json")) {
                JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                    table(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                }
            }
        }
        CoreActions.register(this);
        SocialActions.register(this);
        DocumentActions.register(this);
        PaymentActions.register(this);
        ConsentActions.register(this);
        StaffActions.register(this);
        AppointmentActions.register(this);
        TabActions.register(this);
        PostActions.register(this);
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    public synchronized JsonArray table(String name) {
        JsonArray table = tables.get(name);
        if (table == null) {
            table = new JsonArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The first record of the table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement record : table(table)) {
            JsonElement recordValue = record.getAsJsonObject().get(field);
            if (recordValue != null && !recordValue.isJsonNull() && recordValue.getAsString().equals(value)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the record under the next free "id" and returns that id. */
    public int insert(String table, JsonObject record) {
        int id = 0;
        for (JsonElement existing : table(table)) {
            id = Math.max(id, existing.getAsJsonObject().get("id").getAsInt());
        }
        record.addProperty("id", id + 1);
        table(table).add(record);
        return id + 1;
    }

    public byte[] object(String bucketAndKey) {
        synchronized (objects) {
            return objects.get(bucketAndKey);
        }
    }

    public void putObject(String bucketAndKey, byte[] bytes) {
        synchronized (objects) {
            objects.put(bucketAndKey, bytes);
        }
    }

    public static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.addProperty("message", message);
        return reply;
    }

    /** {name: list} as a data object. */
    public static JsonObject listData(String name, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add(name, list);
        return data;
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    /** The address the service answers on, which the files it names are fetched from. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath().substring(1);
            String method = exchange.getRequestMethod();
            if (method.equals("POST") && !path.contains("/")) {
                answerAction(exchange, path, new String(body, StandardCharsets.UTF_8));
            } else {
                answerObject(exchange, method, path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void answerAction(HttpExchange exchange, String action, String body) throws IOException {
        String mobile = exchange.getRequestHeaders().getFirst("mobile");
        JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject reply;
        synchronized (this) {
            JsonObject record = new JsonObject();
            record.addProperty("action", action);
            record.addProperty("mobile", mobile);
            record.add("body", json);
            received.add(record);
            Action handler = actions.get(action);
            reply = handler == null ? fail("Unknown action " + action) : handler.handle(new Request(action, mobile == null ? "" : mobile, json));
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Object requests here are served without S3's request-signature check, so a request that S3
     * would refuse with 403 still succeeds. Any method other than PUT and HEAD is answered as a
     * GET, so a DELETE returns the object and keeps it, where S3 removes it.
     */
    private void answerObject(HttpExchange exchange, String method, String key, byte[] body) throws IOException {
        if (method.equals("PUT")) {
            String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
            if (sha != null && sha.startsWith("STREAMING")) {
                // The chunk signatures are dropped without being verified, while S3 checks each
                // chunk's signature against the request's.
                body = unchunk(body);
            }
            // The object is stored under any bucket name given, where S3 answers 404 NoSuchBucket
            // for a bucket that does not exist.
            putObject(key, body);
            exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = object(key);
        if (bytes == null) {
            // The error body holds only the Code element, without the Message, Key and RequestId
            // that S3 includes.
            send(exchange, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().add("ETag", "\"" + md5(bytes) + "\"");
        // Every object gets the same fixed Last-Modified, where S3 gives the time the object was
        // last written.
        exchange.getResponseHeaders().add("Last-Modified", "Thu, 01 Jan 2026 00:00:00 GMT");
        if (method.equals("HEAD")) {
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        // A Range header is ignored and the whole object always comes back with 200, where S3
        // answers a range request with 206 and only the bytes asked for.
        send(exchange, 200, "application/octet-stream", bytes);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The payload of an "aws-chunked" body: chunks of "<hex size>;chunk-signature=...\r\n<data>\r\n". */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') {
                lineEnd++;
            }
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.substring(0, header.indexOf(';')), 16);
            if (size == 0) {
                break;
            }
            out.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the service on the port given (default 8080) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(new File(args.length > 1 ? args[1] : "stubs/server/seed"));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port);
    }
}
