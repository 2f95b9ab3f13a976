// Stand-in for the app's backend (JDK only, com.sun.net.httpserver, on 127.0.0.1): answers /a/b with the file <data>/a/b, else <data>/a/b.json, else 404; logs every request (method, path and query, body) and keeps its headers. No business logic: the data folder is the input.
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Run: {@code java stubs/server/stubserver/StubServer.java <port> <dataDir>}.
 * In a test: {@code StubServer s = StubServer.start(0, dataDir); s.port(); s.requests(); s.stop();}
 */
public class StubServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path data;
    private final List<String> requests = new ArrayList<>();
    private final List<Headers> headers = new ArrayList<>();

    private StubServer(HttpServer server, ExecutorService executor, Path data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/stubserver/StubServer.java <port> <dataDir>");
            System.exit(2);
        }
        StubServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("StubServer on http://127.0.0.1:" + s.port() + " serving " + s.data);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port), answering from dataDir. */
    public static StubServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        StubServer stub = new StubServer(server, executor, dataDir.toAbsolutePath().normalize());
        server.createContext("/", stub::handle);
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    public static StubServer start(int port, String dataDir) throws IOException {
        return start(port, Paths.get(dataDir));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every request so far, in order: "METHOD /path?query" and, when there was one, a line break and the body. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The headers of every request so far, at the same index as in {@link #requests()}. */
    public List<Headers> requestHeaders() {
        synchronized (requests) {
            return new ArrayList<>(headers);
        }
    }

    /** The last request as in {@link #requests()}, or null. */
    public String lastRequest() {
        synchronized (requests) {
            return requests.isEmpty() ? null : requests.get(requests.size() - 1);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String entry = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : "\n" + body);
            synchronized (requests) {
                requests.add(entry);
                headers.add(exchange.getRequestHeaders());
            }
            System.out.println(entry);

            Path file = find(path);
            if (file == null) {
                byte[] notFound = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(404, notFound.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(notFound);
                }
                return;
            }
            byte[] content = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", contentType(file));
            exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        } finally {
            exchange.close();
        }
    }

    /** data/a/b if it is a file, else data/a/b.json if it is one, else null (also for paths leaving data). */
    private Path find(String path) {
        Path file = data.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(data) || file.equals(data)) {
            return null;
        }
        if (Files.isRegularFile(file)) {
            return file;
        }
        Path json = file.resolveSibling(file.getFileName() + ".json");
        return Files.isRegularFile(json) ? json : null;
    }

    private static String contentType(Path file) throws IOException {
        String name = file.getFileName().toString();
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        String type = Files.probeContentType(file);
        return type == null ? "application/octet-stream" : type;
    }
}
