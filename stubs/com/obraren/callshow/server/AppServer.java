// Stand-in for the app's server: api/update, api/config and the APK download, on 127.0.0.1.
package com.obraren.callshow.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves GET /api/update?version=X (CheckUpdateData JSON; updateFlag when the latest version is
 * newer than X), GET /api/config (the config JSON it was given) and GET /&lt;apk name&gt;; else 404.
 * Run: AppServer PORT VERSION DESCRIPTION FORCE_UPDATE APK_PATH [CONFIG_JSON_PATH]
 */
public final class AppServer {
    private final HttpServer server;
    private final String latestVersion;
    private final String description;
    private final int forceUpdate;
    private final File apk;
    private final String configJson;

    private AppServer(int port, String latestVersion, String description, int forceUpdate, File apk,
                      String configJson) throws IOException {
        this.latestVersion = latestVersion;
        this.description = description;
        this.forceUpdate = forceUpdate;
        this.apk = apk;
        this.configJson = configJson == null ? "{}" : configJson;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static AppServer start(int port, String latestVersion, String description, int forceUpdate,
                                  File apk, String configJson) throws IOException {
        AppServer appServer = new AppServer(port, latestVersion, description, forceUpdate, apk, configJson);
        appServer.server.start();
        return appServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String config = args.length > 5 ? Files.readString(new File(args[5]).toPath()) : null;
        start(Integer.parseInt(args[0]), args[1], args[2], Integer.parseInt(args[3]), new File(args[4]), config);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.equals("/api/update") && query != null && query.startsWith("version=")) {
            send(exchange, "application/json", updateJson(exchange, query.substring("version=".length())));
        } else if (path.equals("/api/config")) {
            send(exchange, "application/json", configJson.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/" + apk.getName()) && apk.isFile()) {
            send(exchange, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private byte[] updateJson(HttpExchange exchange, String version) {
        JsonObject config = new JsonObject();
        config.addProperty("versionName", latestVersion);
        config.addProperty("description", description);
        config.addProperty("downUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + apk.getName());
        config.addProperty("forceUpdate", forceUpdate);
        JsonObject data = new JsonObject();
        data.addProperty("updateFlag", compareVersions(latestVersion, version) > 0);
        data.add("config", config);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Dotted numeric compare: 1.0.10 is newer than 1.0.9, and 1.0 equals 1.0.0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
