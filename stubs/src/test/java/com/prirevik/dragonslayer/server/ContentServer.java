// Stand-in for the content server: the content index and one archive per download category, over HTTP.
package com.prirevik.dragonslayer.server;

import com.prirevik.dragonslayer.BuildChannel;
import com.prirevik.dragonslayer.MediaFormat;
import com.prirevik.dragonslayer.ResourceGroup;
import com.prirevik.dragonslayer.ScreenDensity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves {@code /contenthandler/index.txt} and the archives it names, built at start from the
 * placeholder assets as src/content/README.md lays them out: UI_DYNAMIC from src/content,
 * WORLD_ADDITIONAL and SOUND from src/main/assets. Each archive holds its files at the paths they
 * take under the device's downloaded assets.
 */
public class ContentServer {
    public static final int PORT = 10070;
    static final String PATH = "/contenthandler/";

    private final File root;
    private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private HttpServer http;

    /** @param root the project's root folder, which holds src/content and src/main/assets */
    public ContentServer(File root) {
        this.root = root;
    }

    public synchronized void start(int port) throws IOException {
        if (http != null) return;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int actualPort = http.getAddress().getPort();
        files.clear();
        List<String> rows = new ArrayList<String>();
        rows.add("Category\tURL\tSize\tEnvironment\tDensity\tCompression\tRevision");
        addArchive(rows, actualPort, ResourceGroup.UI_DYNAMIC, new File(root, "src/content/UI_DYNAMIC"), "", ScreenDensity.HDPI, MediaFormat.ETC);
        addArchive(rows, actualPort, ResourceGroup.WORLD_ADDITIONAL, new File(root, "src/main/assets/ETC/HDPI/world"), "ETC/HDPI/world/", ScreenDensity.HDPI,
                MediaFormat.ETC);
        addArchive(rows, actualPort, ResourceGroup.SOUND, new File(root, "src/main/assets/sound"), "sound/", ScreenDensity.XHDPI, MediaFormat.OGG);
        files.put("index.txt", (String.join("\n", rows) + "\n").getBytes(StandardCharsets.UTF_8));
        http.createContext(PATH, this::serve);
        http.start();
        Logger.getLogger(ContentServer.class.getName()).info("content server on http://localhost:" + actualPort + PATH + "index.txt");
    }

    public synchronized int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Zips a folder's files under the given prefix and adds the archive's row, once per environment. */
    private void addArchive(List<String> rows, int port, ResourceGroup category, File folder, String prefix, ScreenDensity density, MediaFormat format)
            throws IOException {
        if (!folder.isDirectory()) throw new IOException("no " + folder + " for the " + category + " archive");
        String name = category.name() + ".zip";
        byte[] zip = zip(folder.toPath(), prefix);
        files.put(name, zip);
        String url = "http://localhost:" + port + PATH + name;
        for (BuildChannel environment : new BuildChannel[] { BuildChannel.BETA, BuildChannel.LIVE }) {
            rows.add(category.name() + "\t" + url + "\t" + zip.length + "\t" + environment.name() + "\t" + density.name() + "\t" + format.name() + "\t1");
        }
    }

    private static byte[] zip(Path folder, String prefix) throws IOException {
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(folder)) {
            paths = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Path path : paths) {
                out.putNextEntry(new ZipEntry(prefix + folder.relativize(path).toString().replace(File.separatorChar, '/')));
                Files.copy(path, out);
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        byte[] body = files.get(name);
        try {
            if (body == null || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/zip");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
