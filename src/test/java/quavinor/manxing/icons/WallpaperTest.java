/*
 * Tests the wallpaper section and the Muzei art source against a local HTTP server. The server
 * answers at the host and port of the wallpaper_json string with files read from stubs/wallpapers.
 * A custom WallpaperManager shadow records the bitmap that gets set. Loading happens off the main
 * thread, so the tests poll with Screens.waitFor, and @After stops the server each test started.
 */
package quavinor.manxing.icons;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Objects;

import quavinor.manxing.icons.activities.MainActivity;
import quavinor.manxing.icons.services.MuzeiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavinor.manxing.icons.Screens.click;
import static quavinor.manxing.icons.Screens.content;
import static quavinor.manxing.icons.Screens.texts;
import static quavinor.manxing.icons.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.Wallpapers.class)
public class WallpaperTest {
    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class of API 36 and fails to load on
     * SDK 35; this one keeps the bitmap that is set.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static so the test can read what the activity set; the test resets it to null before
         * use.
         */
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            set = bitmap;
            // A nonzero id, which the platform method returns when it succeeds.
            return 1;
        }
    }

    private HttpServer server;

    /**
     * Serves stubs/wallpapers, three wallpapers, where the string wallpaper_json points.
     */
    private void serveStubs() throws Exception {
        URI list = URI.create(RuntimeEnvironment.getApplication().getString(R.string.wallpaper_json));
        // Binds to the host and port named in wallpaper_json; InetSocketAddress throws if the URI
        // has no port, since getPort then gives -1. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(list.getHost(), list.getPort()), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/wallpapers, relative to the working
            // directory.
            byte[] body = Files.readAllBytes(new File("stubs/wallpapers", exchange.getRequestURI().getPath()).toPath());
            // The length is known in advance, so the response is sent with an exact
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServing() {
        // server is null when a test never served; stop(0) stops it without waiting.
        if (server != null) server.stop(0);
    }

    @Test
    public void sectionListsTheWallpapersAndATapSetsOne() throws Exception {
        serveStubs();
        Wallpapers.set = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "wallpapers");
        // The section shows a ListView only once the list has loaded.
        waitFor(() -> content(main) instanceof ListView);
        ListView list = (ListView) content(main);
        assertEquals(3, list.getCount());
        assertEquals("Forest", list.getItemAtPosition(2));
        // Taps the third row, Forest, at position 2 with id 2.
        list.performItemClick(null, 2, 2);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wallpaper set: Forest", ShadowToast.getTextOfLatestToast());
        assertEquals(64, Wallpapers.set.getWidth());
    }

    @Test
    public void sectionSaysWhenTheListFailsToLoad() throws Exception {
        // No server is started, so the list request fails and the first text reports it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "wallpapers");
        waitFor(() -> texts(content(main)).get(0).startsWith("The wallpapers failed to load"));
        assertTrue(texts(content(main)).get(0).startsWith("The wallpapers failed to load"));
    }

    private static String update() throws Exception {
        // Only create() runs; onStartCommand below queues the intent, and the IntentService
        // handles it on its worker thread.
        MuzeiService service = Robolectric.buildService(MuzeiService.class,
                new Intent("com.google.android.apps.muzei.api.MuzeiArtSource")).create().get();
        // Published artwork stays in shared preferences across calls within a test, so the wait
        // compares against the value read before this update.
        String before = service.published().getString("imageUri", null);
        service.onStartCommand(new Intent("com.google.android.apps.muzei.api.MuzeiArtSource"), 0, 1);
        // If the value never changes, the unchanged URI is returned after about five seconds and
        // the caller's assertions fail.
        waitFor(() -> !Objects.equals(before, service.published().getString("imageUri", null)));
        return service.published().getString("imageUri", null);
    }

    @Test
    public void muzeiPublishesOneWallpaperAndAnotherOnTheNextUpdate() throws Exception {
        serveStubs();
        String previous = update();
        // The first update must publish one of the three served images.
        assertTrue(previous, previous.matches("http://localhost:8321/(dawn|sea|forest).png"));
        // The choice is random: ten updates in a row would hardly all differ if it could repeat.
        for (int i = 0; i < 10; i++) {
            String next = update();
            assertNotEquals(previous, next);
            previous = next;
        }
    }
}
