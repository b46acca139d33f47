/*
 * Stand-in for the outside music, track, location and suggestion servers that the app calls: they
 * can't be had here, so this one small local server (plain JDK) answers all their paths from
 * catalogue.tsv, by the query it is sent, and serves the track files and cover that it names.
 * The location path answers the country it was started with.
 *
 * Run from the project root: java stubs/stubserver/MusicApiServer.java --port 8765 --country US
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicApiServer {
    /** path, query parameter, list key, then the title, artist, image, id and url fields (null: none). */
    private static final String[][] SEARCHES = {
            {"/xia/search", "q", "songs", "song_name", "artist_name", "album_logo", null, "listen_file"},
            {"/kuw/search", "q", "list", "name", "artist", null, "rid", null},
            {"/nhac/search", "q", "data", "title", "singer", "thumb", "song_id", null},
            {"/chia/search", "q", "music", "music_title", "music_artist", "music_cover", "music_id", null},
            {"/mgui/search", "keyword", "musics", "songName", "singerName", "cover", null, "mp3"},
    };
    /** path of a track-url lookup by id, and the field that carries the url. */
    private static final String[][] TRACKS = {
            {"/kuw/track", "url"},
            {"/nhac/track", "link"},
            {"/chia/track", "file_url"},
    };

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<String[]> catalogue = new ArrayList<>();
    private final Path dir;
    private final String country;

    private MusicApiServer(int port, String country, Path dir) throws IOException {
        this.country = country;
        this.dir = dir;
        for (String line : Files.readAllLines(dir.resolve("catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                catalogue.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static MusicApiServer start(int port, String country, Path dir) throws IOException {
        MusicApiServer stub = new MusicApiServer(port, country, dir);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
            if (path.equals("/location")) {
                send(exchange, 200, "application/json", "{\"country\":" + quote(country) + "}");
                return;
            }
            if (path.equals("/suggest")) {
                send(exchange, 200, "application/json", suggestions(params.getOrDefault("q", "")));
                return;
            }
            if (path.startsWith("/files/")) {
                Path file = dir.resolve("files").resolve(path.substring("/files/".length())).normalize();
                if (file.startsWith(dir.resolve("files")) && Files.isRegularFile(file)) {
                    send(exchange, 200, Files.probeContentType(file), Files.readAllBytes(file));
                    return;
                }
            }
            for (String[] search : SEARCHES) {
                if (path.equals(search[0])) {
                    send(exchange, 200, "application/json", search(search, params.getOrDefault(search[1], ""), base));
                    return;
                }
            }
            String[] entry = find(params.get("id"));
            for (String[] track : TRACKS) {
                if (path.equals(track[0]) && entry != null) {
                    send(exchange, 200, "application/json",
                            "{" + quote(track[1]) + ":" + quote(trackUrl(entry, base)) + "}");
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found");
        } finally {
            exchange.close();
        }
    }

    /** The entries whose title or artist holds the query, case aside, in the service's own shape. */
    private String search(String[] fields, String query, String base) {
        StringBuilder json = new StringBuilder("{").append(quote(fields[2])).append(":[");
        String separator = "";
        for (String[] entry : matches(query)) {
            String[] values = {entry[1], entry[2], base + "cover.png", entry[0], trackUrl(entry, base)};
            json.append(separator).append("{");
            String fieldSeparator = "";
            for (int i = 0; i < values.length; i++) {
                if (fields[3 + i] != null) {
                    json.append(fieldSeparator).append(quote(fields[3 + i])).append(":").append(quote(values[i]));
                    fieldSeparator = ",";
                }
            }
            json.append("}");
            separator = ",";
        }
        return json.append("]}").toString();
    }

    /** [text, [titles and artists that hold the text]] */
    private String suggestions(String text) {
        Set<String> words = new LinkedHashSet<>();
        String lower = text.toLowerCase(Locale.ROOT);
        for (String[] entry : catalogue) {
            for (int i = 1; i <= 2; i++) {
                if (entry[i].toLowerCase(Locale.ROOT).contains(lower)) {
                    words.add(entry[i]);
                }
            }
        }
        StringBuilder json = new StringBuilder("[").append(quote(text)).append(",[");
        String separator = "";
        for (String word : words) {
            json.append(separator).append(quote(word));
            separator = ",";
        }
        return json.append("]]").toString();
    }

    private List<String[]> matches(String query) {
        String lower = query.toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        for (String[] entry : catalogue) {
            if (entry[1].toLowerCase(Locale.ROOT).contains(lower) || entry[2].toLowerCase(Locale.ROOT).contains(lower)) {
                found.add(entry);
            }
        }
        return found;
    }

    private String[] find(String id) {
        for (String[] entry : catalogue) {
            if (entry[0].equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** A track file of files/ is served here; a url stays as the catalogue gives it. */
    private static String trackUrl(String[] entry, String base) {
        return entry[3].contains("://") ? entry[3] : base + entry[3];
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String quote(String value) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8765;
        String country = "US";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--country")) {
                country = args[i + 1];
            }
        }
        start(port, country, Paths.get("stubs", "stubserver"));
        System.out.println("Stub music server on http://localhost:" + port + "/ (location " + country + ")");
    }
}
