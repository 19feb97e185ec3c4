package com.peltatec.appuilib.promotion;

import android.os.AsyncTask;
import android.util.AppUtil;

import com.sun.net.httpserver.HttpServer;
import com.talrilio.util.image.ImageManager;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: serves a copy of stubs/promotion-server on a free local port and points the
 * system property promotion.server at it. The list's image URLs name http://localhost:18888; the
 * copy names the served base instead. One server per JVM: its base, folder and HttpServer are kept
 * in the system properties, so the copies of this class in Robolectric's class loaders share it.
 * Classes read promotion.server once, so serve() must run before any of them loads (the run
 * listener PromotionServerListener does that for a whole test run).
 */
public final class PromotionServer {
    public static final String STUBS = "stubs/promotion-server";
    public static final String LIST = "/common/all_promotion_list.txt";
    private static final String BASE = "promotion.server.stand-in";
    private static final String ROOT = BASE + ".root";
    private static final String SERVER = BASE + ".server";

    private PromotionServer() {
    }

    /** Starts the server once per JVM and sets promotion.server; returns the base URL. */
    public static synchronized String serve() throws IOException {
        String base = System.getProperty(BASE);
        if (base == null) {
            File root = Files.createTempDirectory("promotion-server").toFile();
            HttpServer server = listen(0, root);
            base = "http://localhost:" + server.getAddress().getPort();
            System.getProperties().put(SERVER, server);
            System.setProperty(ROOT, root.getPath());
            System.setProperty(BASE, base);
            reset();
        }
        System.setProperty("promotion.server", base);
        return base;
    }

    /**
     * For a test: serves the folder as committed, up, with an empty request log; fails when the
     * promotion classes already read another address.
     */
    public static String start() throws IOException {
        String base = serve();
        up();
        reset();
        if (!PromotionConstant.BASE_DOMAIN.equals(base) || !AppUtil.URL_RECOMMEND_LIST.equals(base + LIST)) {
            throw new IllegalStateException("promotion.server was read before the stand-in served ("
                    + PromotionConstant.BASE_DOMAIN + "); run with PromotionServerListener");
        }
        return base;
    }

    public static String url(String path) {
        return System.getProperty(BASE) + path;
    }

    /** Replaces the served list until the next start(). */
    public static void serveList(String json) throws IOException {
        Files.write(file(LIST).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** How often the server was asked for the path since the last start(). */
    public static int hits(String path) {
        int n = 0;
        try {
            for (String line : Files.readAllLines(file("/requests.log").toPath())) {
                n += line.equals(path) ? 1 : 0;
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return n;
    }

    /** Stops the server: its port refuses connections until up(). */
    public static void down() {
        HttpServer server = (HttpServer) System.getProperties().remove(SERVER);
        if (server != null) {
            server.stop(0);
        }
    }

    public static void up() throws IOException {
        if (System.getProperties().get(SERVER) == null) {
            int port = Integer.parseInt(System.getProperty(BASE).replaceAll(".*:", ""));
            System.getProperties().put(SERVER, listen(port, new File(System.getProperty(ROOT))));
        }
    }

    /** Points ImageManager's process-wide instance at a new empty folder and returns it. */
    public static File freshImageFolder() throws Exception {
        File dir = Files.createTempDirectory("img").toFile();
        Field instance = ImageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ImageManager.getInstance(dir.getPath());
        return dir;
    }

    /** Runs the main looper until the condition holds (background tasks post to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met within 10 s");
    }

    /** Waits for the AsyncTasks started so far (they run one after another) and runs their results. */
    public static void awaitTasks() throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute().get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static File file(String path) {
        return new File(System.getProperty(ROOT), path);
    }

    private static void reset() throws IOException {
        copy(new File(STUBS), new File(System.getProperty(ROOT)));
        Files.write(file("/requests.log").toPath(), new byte[0]);
    }

    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        for (File f : from.listFiles()) {
            File t = new File(to, f.getName());
            if (f.isDirectory()) {
                copy(f, t);
            } else if (f.getName().endsWith(".txt")) {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                Files.write(t.toPath(), text.replace("http://localhost:18888", System.getProperty(BASE))
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                Files.copy(f.toPath(), t.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static HttpServer listen(int port, final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try (FileWriter log = new FileWriter(new File(root, "requests.log"), true)) {
                log.write(path + "\n");
            }
            File f = new File(root, path);
            if (f.isFile() && !path.contains("..")) {
                byte[] body = Files.readAllBytes(f.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
