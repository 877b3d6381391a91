package vod;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's content server (http://vod.example), which cannot be had here. It serves
 * a data folder: index.json names the areas, each area's contents (a file of the folder each, with
 * name, resType, duration, showText and updateTime) and, optionally, a newer version and its apk
 * file; copyright.html is the copyright page. Every answer is computed from that folder when asked.
 */
public class ContentServer {

    private final File dataDir;
    private HttpServer server;

    public ContentServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            JsonObject index = JsonParser.parseString(read("index.json")).getAsJsonObject();
            if (path.equals("/api/v1/area")) {
                send(ex, 200, "application/json", index.get("areas").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/v1/content")) {
                send(ex, 200, "application/json", contents(index, query(ex, "areaCode"), base));
            } else if (path.equals("/index.php/Index/checkNewVersion")) {
                send(ex, 200, "application/json", version(index, query(ex, "currentVersion"), base));
            } else if (path.equals("/api/v1/copyright")) {
                send(ex, 200, "text/html; charset=utf-8", read("copyright.html").getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(dataDir, path);
                if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The area's contents with Content's field names; size and md5 come from the served file. */
    private byte[] contents(JsonObject index, String areaCode, String base) throws Exception {
        JsonArray result = new JsonArray();
        JsonObject byArea = index.getAsJsonObject("contents");
        if (areaCode != null && byArea.has(areaCode)) {
            for (JsonElement e : byArea.getAsJsonArray(areaCode)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String file = item.remove("file").getAsString();
                byte[] bytes = Files.readAllBytes(new File(dataDir, file).toPath());
                item.addProperty("resDownUrl", base + file);
                item.addProperty("fileSize", bytes.length);
                item.addProperty("md5", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes)));
                result.add(item);
            }
        }
        return result.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The newer version's name and apk address when the data names a higher versionCode, else {}. */
    private byte[] version(JsonObject index, String currentVersion, String base) {
        JsonObject result = new JsonObject();
        JsonObject version = index.getAsJsonObject("version");
        if (version != null && currentVersion != null
                && version.get("versionCode").getAsInt() > Integer.parseInt(currentVersion)) {
            result.addProperty("versionName", version.get("versionName").getAsString());
            result.addProperty("androidApkUrl", base + version.get("file").getAsString());
        }
        return result.toString().getBytes(StandardCharsets.UTF_8);
    }

    private String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
