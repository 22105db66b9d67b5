/*
 * Stand-in for the app maker's font server (fonts.example, fontserver.example), which cannot be
 * had: a small HTTP server on a folder of .ttf files and its catalogue.tsv (one font a line,
 * tab-separated: id, name, family, file, src, uploader, desc, createAt in ms). Every answer is
 * computed from that folder and the request. The app reaches it as its HTTP proxy, so requests
 * come in proxy form (absolute URLs); plain paths work too. Paths: /fm/home/font,
 * /fm/font/list/by/{week|month|year}, /fm/font/search/?q=K, /fm/font/<id>/down/{ttf|pre}.
 */
package fontserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves a font catalogue over HTTP on a loopback port that start picks and returns, rereading
 * catalogue.tsv from the folder on every request, while addFont copies a .ttf in and appends its
 * tab-separated line. The list paths answer a JSON object whose data array holds one entry per
 * font, gzipped when the client accepts gzip: the home list newest first; the week, month or year
 * lists keep only fonts created in the last 7, 30 or 365 days, ranked by download count then
 * newest; search keeps fonts whose lower-cased name or family contains the decoded q value, so an
 * empty or absent q keeps all. A ttf download sends a zip of assets/config and the font file,
 * built once per id and cached in packages, and each entry's size.ttf is that zip's length; pre
 * sends the raw .ttf. Both honour Range: bytes=N- with 206, or 416 when N is past the end, and
 * only package requests with no range or a range from 0 raise the id's download count.
 */
public final class FontServer {

    public static final String CATALOGUE = "catalogue.tsv";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Pattern DOWN = Pattern.compile("/fm/font/([^/]+)/down/(ttf|pre)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final File folder;
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> downloads = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    static final class Font {
        String id, name, family, file, src, uploader, desc;
        long createAt;
    }

    public FontServer(File folder) {
        this.folder = folder;
    }

    /** Binds 127.0.0.1 on a free port and returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    send(ex, 500, "text/plain", new byte[0]);
                } catch (IOException ignored) {
                    // headers already sent
                }
            } finally {
                ex.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** Copies ttf into folder and appends its line to the folder's catalogue. */
    public static void addFont(File folder, String id, String name, String family, File ttf,
            String src, String uploader, String desc, long createAt) throws IOException {
        folder.mkdirs();
        Files.copy(ttf.toPath(), new File(folder, ttf.getName()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        String[] f = { id, name, family, ttf.getName(), src, uploader, desc, String.valueOf(createAt) };
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < f.length; i++) {
            line.append(i == 0 ? "" : "\t").append(String.valueOf(f[i]).replaceAll("[\t\r\n]", " "));
        }
        try (Writer w = new FileWriter(new File(folder, CATALOGUE), StandardCharsets.UTF_8, true)) {
            w.write(line.append('\n').toString());
        }
    }

    /** The number of package downloads (requests from offset 0) counted for id. */
    public int downloadCount(String id) {
        AtomicInteger n = downloads.get(id);
        return n == null ? 0 : n.get();
    }

    List<Font> catalogue() throws IOException {
        List<Font> fonts = new ArrayList<>();
        File cat = new File(folder, CATALOGUE);
        if (!cat.exists()) return fonts;
        for (String line : Files.readAllLines(cat.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f.length < 8) continue;
            Font font = new Font();
            font.id = f[0]; font.name = f[1]; font.family = f[2]; font.file = f[3];
            font.src = f[4]; font.uploader = f[5]; font.desc = f[6];
            font.createAt = Long.parseLong(f[7].trim());
            fonts.add(font);
        }
        return fonts;
    }

    /** The package, built once per font: assets/config then assets/fonts/<file>, fixed times. */
    byte[] packageOf(Font font) {
        return packages.computeIfAbsent(font.id, id -> {
            try {
                JsonObject config = new JsonObject();
                config.addProperty("name", font.name);
                config.addProperty("family", font.family);
                config.addProperty("file", font.file);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    ZipEntry e = new ZipEntry("assets/config");
                    e.setTime(font.createAt);
                    zip.putNextEntry(e);
                    zip.write(config.toString().getBytes(StandardCharsets.UTF_8));
                    e = new ZipEntry("assets/fonts/" + font.file);
                    e.setTime(font.createAt);
                    zip.putNextEntry(e);
                    zip.write(Files.readAllBytes(new File(folder, font.file).toPath()));
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    JsonObject toJson(Font font) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", font.id);
        o.addProperty("name", font.name);
        o.addProperty("family", font.family);
        JsonObject size = new JsonObject();
        size.addProperty("ttf", packageOf(font).length);
        o.add("size", size);
        o.addProperty("src", font.src);
        o.addProperty("uploader", font.uploader);
        o.addProperty("desc", font.desc);
        o.addProperty("createAt", font.createAt);
        return o;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        List<Font> fonts = catalogue();
        if (!"GET".equals(ex.getRequestMethod()) || path == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        if (path.equals("/fm/home/font")) {
            fonts.sort(Comparator.comparingLong((Font f) -> f.createAt).reversed());
            sendJson(ex, fonts);
        } else if (path.matches("/fm/font/list/by/(week|month|year)")) {
            String period = path.substring(path.lastIndexOf('/') + 1);
            long days = period.equals("week") ? 7 : period.equals("month") ? 30 : 365;
            long since = System.currentTimeMillis() - days * DAY;
            fonts.removeIf(f -> f.createAt < since);
            fonts.sort(Comparator.comparingInt((Font f) -> downloadCount(f.id)).reversed()
                    .thenComparing(Comparator.comparingLong((Font f) -> f.createAt).reversed()));
            sendJson(ex, fonts);
        } else if (path.equals("/fm/font/search/") || path.equals("/fm/font/search")) {
            String k = "";
            for (String p : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                if (p.startsWith("q=")) {
                    // a raw non-ASCII query arrives as ISO-8859-1 characters: take back its bytes
                    String raw = new String(p.substring(2).getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8);
                    k = URLDecoder.decode(raw, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                }
            }
            final String key = k;
            fonts.removeIf(f -> !f.name.toLowerCase(Locale.ROOT).contains(key)
                    && !f.family.toLowerCase(Locale.ROOT).contains(key));
            sendJson(ex, fonts);
        } else {
            Matcher m = DOWN.matcher(path);
            Font font = null;
            if (m.matches()) {
                for (Font f : fonts) if (f.id.equals(m.group(1))) font = f;
            }
            if (font == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if (m.group(2).equals("ttf")) {
                sendRange(ex, packageOf(font), "application/zip", font.id);
            } else {
                sendRange(ex, Files.readAllBytes(new File(folder, font.file).toPath()),
                        "font/ttf", null);
            }
        }
    }

    void sendJson(HttpExchange ex, List<Font> fonts) throws IOException {
        JsonArray data = new JsonArray();
        for (Font f : fonts) data.add(toJson(f));
        JsonObject body = new JsonObject();
        body.add("data", data);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.toLowerCase(Locale.ROOT).contains("gzip")) {
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
                out.write(bytes);
            }
            bytes = gz.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(ex, 200, "application/json; charset=utf-8", bytes);
    }

    /** Whole body, or from N on for "Range: bytes=N-" (206); counts package downloads from 0. */
    void sendRange(HttpExchange ex, byte[] body, String type, String countId) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        long from = m != null && m.matches() ? Long.parseLong(m.group(1)) : -1;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from >= body.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        if (countId != null && from <= 0) {
            downloads.computeIfAbsent(countId, id -> new AtomicInteger()).incrementAndGet();
        }
        if (from < 0) {
            send(ex, 200, type, body);
            return;
        }
        ex.getResponseHeaders().set("Content-Range",
                "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        byte[] part = new byte[body.length - (int) from];
        System.arraycopy(body, (int) from, part, 0, part.length);
        send(ex, 206, type, part);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
