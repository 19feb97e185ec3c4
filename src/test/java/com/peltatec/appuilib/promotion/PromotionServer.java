/*
 * Runs one local HTTP server per JVM that serves a temporary copy of stubs/promotion-server, with
 * the fixed base in every text file rewritten to the real port, and logs each requested path. All
 * state is held in system properties rather than static fields, so the copies of this class in
 * separate class loaders share one server, root and base. Tests call start to restore the files
 * and clear the log, down and up to stop and rebind the same port, and the await helpers to run
 * main-looper work until background results have arrived.
 */
package com.peltatec.appuilib.promotion;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AppUtil;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.talrilio.util.image.ImageManager;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: serves a copy of stubs/promotion-server on a free local port and sets the system
 * property promotion.server to it (the copy's list names that base instead of
 * http://localhost:18888). One server per JVM, kept in the system properties so that the copies of
 * this class in Robolectric's class loaders share it. Classes read promotion.server once, so
 * serve() must run before any of them loads: PromotionServerListener does that for a test run.
 */
public final class PromotionServer {
    /**
     * start checks that the library's list URL is this path under the base.
     */
    public static final String LIST = "/common/all_promotion_list.txt";
    /**
     * Property key for the base URL; when it is set, the server was already started in this JVM.
     */
    private static final String BASE = "promotion.server.stand-in";
    private static final String ROOT = BASE + ".root";
    /**
     * Key for the HttpServer object itself, which is not a string, so it is read and written with
     * get, put and remove.
     */
    private static final String SERVER = BASE + ".server";

    /** Starts the server once per JVM and sets promotion.server; returns the base URL. */
    public static synchronized String serve() throws IOException {
        // Only the first call makes the folder and binds; later calls from any class loader reuse
        // the stored base.
        if (System.getProperty(BASE) == null) {
            File root = Files.createTempDirectory("promotion-server").toFile();
            // Port 0 lets the system choose a free port, which is read back from the address just
            // below.
            HttpServer server = listen(0, root);
            System.getProperties().put(SERVER, server);
            System.setProperty(ROOT, root.getPath());
            System.setProperty(BASE, "http://localhost:" + server.getAddress().getPort());
            // Copied after the base is set, because copy writes that base into the .txt files.
            copy(new File("stubs/promotion-server"), root);
        }
        // Set on every call, so promotion.server holds the base even when an earlier call created
        // the server.
        System.setProperty("promotion.server", System.getProperty(BASE));
        return System.getProperty(BASE);
    }

    /** For a test: the committed folder served, up, request log empty. */
    public static void start() throws IOException {
        String base = serve();
        // Rebinds if an earlier test left the server down.
        up();
        // Overwrites every served file, which undoes serveList; files that were added later stay.
        copy(new File("stubs/promotion-server"), file(""));
        // Truncates the request log so that hits counts only this test's requests.
        Files.write(file("/requests.log").toPath(), new byte[0]);
        // Fails when either constant holds another base, such as one read before serve ran, since
        // the library would then ask a different address.
        if (!PromotionConstant.BASE_DOMAIN.equals(base) || !AppUtil.URL_RECOMMEND_LIST.equals(base + LIST)) {
            throw new IllegalStateException("promotion.server was read before the stand-in served at " + base + " ("
                    + PromotionConstant.BASE_DOMAIN + ", " + AppUtil.URL_RECOMMEND_LIST + "); run with PromotionServerListener");
        }
    }

    public static String url(String path) {
        // Gives an absolute URL for a path that starts with a slash.
        return System.getProperty(BASE) + path;
    }

    /** Replaces the served list until the next start(). */
    public static void serveList(String json) throws IOException {
        // Writes into the served root, so the very next request gets it; an empty string serves an
        // empty body.
        Files.write(file(LIST).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Requests for the path since start(). */
    public static int hits(String path) {
        try {
            // Counts the log lines that equal the path exactly; the handler logs only getPath, so
            // query strings never appear.
            return (int) Files.readAllLines(file("/requests.log").toPath()).stream().filter(path::equals).count();
        } catch (IOException e) {
            // Rethrown unchecked so that hits can be called inside await's lambdas.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Stops the server: its port refuses connections until up(). */
    public static void down() {
        // Removing the property is what marks the server as down for up.
        HttpServer server = (HttpServer) System.getProperties().remove(SERVER);
        if (server != null) {
            // A delay of 0 closes at once, so the port refuses connections straight away.
            server.stop(0);
        }
    }

    public static void up() throws IOException {
        // Does nothing while a server is stored, so a second call doesn't bind again.
        if (System.getProperties().get(SERVER) == null) {
            int port = Integer.parseInt(System.getProperty(BASE).replaceAll(".*:", ""));
            // The new server uses the same root, so the served files and the request log are kept.
            System.getProperties().put(SERVER, listen(port, file("")));
        }
    }

    /** Points ImageManager's process-wide instance at a new empty folder and returns it. */
    public static File freshImageFolder() throws Exception {
        File dir = Files.createTempDirectory("img").toFile();
        // The private static field instance is set to null by reflection before getInstance is
        // called with the new folder.
        Field instance = ImageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ImageManager.getInstance(dir.getPath());
        return dir;
    }

    /** Runs the main looper until the condition holds (background work posts to it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep plus one main-looper idle, about 10 seconds;
        // background threads keep working during each sleep.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more, so a condition that became true in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within 10 s");
        }
    }

    public static void awaitImage(final ImageView view, final int colour) throws InterruptedException {
        // Compares the pixel at (8, 8) of the bitmap with the expected colour, so the bitmap must
        // be at least 9 by 9 pixels.
        await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(8, 8) == colour);
    }

    /** Waits until the path was asked for and ImageManager's downloads are done, then runs their results. */
    public static void awaitDownload(String path) throws InterruptedException {
        // The cast needs ImageManager.executorService to be a ThreadPoolExecutor.
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) ImageManager.executorService;
        // All three must hold in the same round: the path was requested, no download is running
        // and none is queued.
        await(() -> hits(path) > 0 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Runs the results that the last downloads posted after await's final idle.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the AsyncTasks started so far (they run one after another) and runs their results. */
    public static void awaitTasks() throws Exception {
        // An empty task queued behind the earlier ones; because they run one after another, its
        // get returns only after their background work is done.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute().get(10, TimeUnit.SECONDS);
        // Their results are posted to the main looper, so idling it runs them.
        ShadowLooper.idleMainLooper();
    }

    private static File file(String path) {
        // A path starting with a slash is joined under the root, and "" gives the root itself.
        return new File(System.getProperty(ROOT), path);
    }

    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        // listFiles gives null when from is not a directory, so stubs/promotion-server must exist
        // under the working directory.
        for (File f : from.listFiles()) {
            File t = new File(to, f.getName());
            if (f.isDirectory()) {
                copy(f, t);
            } else if (f.getName().endsWith(".txt")) {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                Files.write(t.toPath(), text.replace("http://localhost:18888", System.getProperty(BASE))
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static HttpServer listen(int port, final File root) throws IOException {
        // Binds to the loopback address only; a backlog of 0 leaves the queue length to the
        // system.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Logged before the file is looked up, so requests that get a 404 are counted too.
            Files.write(new File(root, "requests.log").toPath(), (path + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            File f = new File(root, path);
            // Only regular files are served, and any path containing ".." gets a 404.
            if (f.isFile() && !path.contains("..")) {
                byte[] body = Files.readAllBytes(f.toPath());
                // The body is read fully first, so the response goes out with its exact length.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
