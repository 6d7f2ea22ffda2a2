// Stand-in for the wallpaper feed server (m1.wallpaper-feed.example): catalogues and media for host runs and tests.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the wallpaper feed server (https://m1.wallpaper-feed.example): a small HTTP server on
 * 127.0.0.1 that serves the catalogues and their media from the data files beside it
 * (stubs/feed/data, or the folder the system property {@code feed.data.dir} names).
 * <ul>
 * <li>{@code /V2/NewWallPaper/<catalogue>} (the request's RSA-encrypted {@code data} is read and
 * ignored, there is no private key): the list in data/&lt;file&gt;.json inside the RemoteResponse
 * envelope {status, msg, server_time (now, ms), data}; see {@link #CATALOGUES}.</li>
 * <li>{@code /media/<name>}: a file of data/media, or a zip listed in data/zips.txt (built once at
 * start); {@code Range: bytes=a-b} gets 206 with Content-Range.</li>
 * </ul>
 * {@code ${BASE}} in the data files becomes this server's own address, e.g. http://127.0.0.1:8080.
 * The app reaches it when the system property {@code wallpaper.feed.url} holds {@link #baseUrl()}
 * (see app.wallpaper.misc.HttpClient). Run alone: {@code java feed.FeedServer [port]}.
 */
public class FeedServer {
    /** Path under /V2/NewWallPaper/ and the data file that answers it. */
    public static final String[][] CATALOGUES = {
            {"getGroupWallPapers", "4k.json"},
            {"get4dGroupWallPapers", "4d.json"},
            {"getLiveGroupWallPapers", "live.json"},
            {"getClockWallPapers", "clock.json"},
            {"getDailyGifts", "gift.json"},
    };

    public final HttpServer server;
    public final File dataDir;
    public final String baseUrl;
    public final Map<String, byte[]> zips = new ConcurrentHashMap<>();
    public final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    /** While true the catalogue paths answer 500, as a feed that is down. */
    public volatile boolean failing;
    /** While set, catalogues answer 200 with a body that is not JSON. */
    public volatile boolean malformed;

    public FeedServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        buildZips();
        for (String[] catalogue : CATALOGUES) {
            server.createContext("/V2/NewWallPaper/" + catalogue[0], exchange -> serveCatalogue(exchange, catalogue[1]));
        }
        server.createContext("/media/", this::serveMedia);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "feed-server");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the default data folder. */
    public static FeedServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("feed.data.dir", "stubs/feed/data")));
    }

    public static FeedServer start(int port, File dataDir) throws IOException {
        FeedServer feed = new FeedServer(port, dataDir);
        feed.server.start();
        return feed;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests reached the path, e.g. "/V2/NewWallPaper/getDailyGifts". */
    public int requestCount(String path) {
        AtomicInteger count = requests.get(path);
        return count == null ? 0 : count.get();
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void serveCatalogue(HttpExchange exchange, String file) throws IOException {
        requests.computeIfAbsent(exchange.getRequestURI().getPath(), path -> new AtomicInteger()).incrementAndGet();
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        if (failing) {
            send(exchange, 500, "text/plain", "feed down".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (malformed) {
            send(exchange, 200, "application/json; charset=utf-8", "<html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String data = new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8);
        String envelope = "{\"status\":200,\"msg\":\"success\",\"server_time\":" + System.currentTimeMillis()
                + ",\"data\":" + data.replace("${BASE}", baseUrl).trim() + "}";
        send(exchange, 200, "application/json; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    public void serveMedia(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        requests.computeIfAbsent("/media/" + name, path -> new AtomicInteger()).incrementAndGet();
        byte[] content = zips.get(name);
        File file = new File(dataDir, "media/" + name);
        if (content == null && !name.contains("/") && !name.startsWith(".") && file.isFile()) {
            content = Files.readAllBytes(file.toPath());
        }
        if (content == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = contentType(name);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            send(exchange, 200, type, content);
            return;
        }
        long total = content.length;
        String[] bounds = range.substring("bytes=".length()).trim().split("-", -1);
        long start;
        long end;
        try {
            if (bounds[0].isEmpty()) {
                start = Math.max(0, total - Long.parseLong(bounds[1]));
                end = total - 1;
            } else {
                start = Long.parseLong(bounds[0]);
                end = bounds[1].isEmpty() ? total - 1 : Math.min(Long.parseLong(bounds[1]), total - 1);
            }
        } catch (NumberFormatException e) {
            send(exchange, 200, type, content);
            return;
        }
        if (start >= total || start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + total);
            send(exchange, 416, type, new byte[0]);
            return;
        }
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(content, (int) start, part, 0, part.length);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + total);
        send(exchange, 206, type, part);
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    public static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".zip")) return "application/zip";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** Builds each zip of data/zips.txt ("name entry=source ..." per line), with fixed entry times. */
    public void buildZips() throws IOException {
        for (String line : Files.readAllLines(new File(dataDir, "zips.txt").toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (int i = 1; i < parts.length; i++) {
                    String[] entry = parts[i].split("=", 2);
                    ZipEntry zipEntry = new ZipEntry(entry[0]);
                    zipEntry.setTime(1704067200000L);
                    zip.putNextEntry(zipEntry);
                    zip.write(Files.readAllBytes(new File(dataDir, entry[1]).toPath()));
                    zip.closeEntry();
                }
            }
            zips.put(parts[0], bytes.toByteArray());
        }
    }

    public static void main(String[] args) throws IOException {
        FeedServer feed = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Feed stand-in at " + feed.baseUrl() + " (run the app with -Dwallpaper.feed.url="
                + feed.baseUrl() + ")");
    }
}
