/*
 * Stub server: stand-in for the app's servers (written from the app's calls), for tests and the start command.
 * Reached through the JVM proxy properties, it answers by Host header and path from the data files
 * under stubdata/ on the classpath (stubs/server/data), which put() can override per instance:
 *   GET  /test.php               "ok" when the host is a line of hosts.txt, else "no"
 *   GET  ai-face.<host>/index.php config.json encrypted with the cipher of stubs/native/native-security.c
 *                                 (a put() "index.php" is served as is instead)
 *   POST ai-face.<host>/face.php  multipart "face" + "template" images -> PNG (face in an oval over the
 *                                 template's middle); 400 without both
 *   GET  any other path           the data file of that name, 404 if none
 * Before these, a line "<host> <path> <status> [<Header>: <value>]" of answers.txt answers that request
 * with that status (and header) and an empty body. headers() keeps each request's headers.
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class StubServer {

    private static final byte[] KEY = "calvatix-aiface".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<Headers> headers = new ArrayList<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and points the JVM's http proxy at it. */
    public static StubServer start() {
        try {
            System.setProperty("java.awt.headless", "true");
            StubServer stub = new StubServer();
            stub.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public void put(String file, byte[] data) {
        files.put(file, data);
    }

    public void put(String file, String text) {
        put(file, text.getBytes(StandardCharsets.UTF_8));
    }

    /** "METHOD host path" of each request, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The request headers of each request, in the order of requests(). */
    public List<Headers> headers() {
        synchronized (requests) {
            return new ArrayList<>(headers);
        }
    }

    /** The shared cipher: Base64 of ("AF1:" + text) in UTF-8 XOR the key repeated. */
    public static String encrypt(String text) {
        byte[] b = ("AF1:" + text).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) b[i] ^= KEY[i % KEY.length];
        return Base64.getEncoder().encodeToString(b);
    }

    private byte[] file(String name) throws IOException {
        byte[] data = files.get(name);
        if (data != null) return data;
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = uri.getHost() == null ? "" : uri.getHost();
            host = host.replaceFirst(":\\d+$", "");
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String method = ex.getRequestMethod();
            synchronized (requests) {
                requests.add(method + " " + host + " " + path);
                headers.add(ex.getRequestHeaders());
            }
            byte[] answers = file("answers.txt");
            for (String line : answers == null ? new String[0] : new String(answers, StandardCharsets.UTF_8).split("\n")) {
                String[] a = line.trim().split(" ", 4);
                if (a.length < 3 || !a[0].equals(host) || !a[1].equals(path)) continue;
                if (a.length > 3) ex.getResponseHeaders().add(a[3].split(":", 2)[0], a[3].split(":", 2)[1].trim());
                send(ex, Integer.parseInt(a[2]), "text/plain", new byte[0]);
                return;
            }
            String name = path.substring(1);
            boolean aiFace = host.startsWith("ai-face.");
            if (name.equals("test.php")) {
                boolean listed = new String(file("hosts.txt"), StandardCharsets.UTF_8).lines()
                        .map(String::trim).anyMatch(host::equals);
                send(ex, 200, "text/plain", (listed ? "ok" : "no").getBytes(StandardCharsets.UTF_8));
            } else if (aiFace && name.equals("index.php") && !files.containsKey("index.php")) {
                String config = new String(file("config.json"), StandardCharsets.UTF_8);
                send(ex, 200, "text/plain", encrypt(config).getBytes(StandardCharsets.UTF_8));
            } else if (aiFace && name.equals("face.php") && method.equals("POST")) {
                byte[] png = face(ex);
                if (png == null) send(ex, 400, "text/plain", "face and template required".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", png);
            } else {
                byte[] data = name.isEmpty() ? null : file(name);
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(name), data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "json": return "application/json; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    /** The PNG made from the uploaded "face" and "template" images, or null without both. */
    private static byte[] face(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        Map<String, byte[]> parts = multipart(ex.getRequestBody().readAllBytes(),
                type.substring(at + 9).split(";")[0].replace("\"", "").trim());
        BufferedImage template = image(parts.get("template")), face = image(parts.get("face"));
        if (template == null || face == null) return null;
        int w = template.getWidth(), h = template.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(template, 0, 0, null);
        g.setClip(new Ellipse2D.Float(w / 4f, h / 4f, w / 2f, h / 2f));
        g.drawImage(face, w / 4, h / 4, w / 2, h / 2, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        return bytes.toByteArray();
    }

    private static BufferedImage image(byte[] data) throws IOException {
        return data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
    }

    /** Parts of a multipart/form-data body by their form name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int start = s.indexOf(delim);
        while (start >= 0) {
            int headStart = start + delim.length();
            if (s.startsWith("--", headStart)) break;
            int headEnd = s.indexOf("\r\n\r\n", headStart);
            int next = s.indexOf("\r\n" + delim, headStart);
            if (headEnd < 0 || next < 0 || headEnd > next) break;
            String head = s.substring(headStart, headEnd);
            int n = head.indexOf(" name=\"");
            if (n >= 0) {
                String name = head.substring(n + 7, head.indexOf('"', n + 7));
                parts.put(name, s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
            }
            start = next + 2;
        }
        return parts;
    }
}
