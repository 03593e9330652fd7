package com.soltebex.sdk.appsfire.util;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.soltebex.sdk.perf.util.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Paths;

import dispatcherserver.DispatcherServer;

/**
 * The AppsFire ad's images, downloaded from the stand-in into the app's cache and found there again.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DispatcherServer server;

    @Before
    public void setUp() throws Exception {
        server = new DispatcherServer(Paths.get(getClass().getResource("/com/soltebex/mediation/af_image.png").toURI()));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String load(String url) {
        String[] result = new String[1];
        ResourceManager.getInstance().loadImage(app, url, new ResourceManager.ImageLoadCallback() {
            @Override public void onSuccess(String path) { result[0] = path; }

            @Override public void onFailure(Exception exception) { result[0] = "failed"; }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * A download recorded earlier whose file the system has since cleared from the cache is
     * downloaded again.
     */
    @Test
    public void anImageWhoseCachedFileWasClearedIsDownloadedAgain() {
        String url = server.getUrl() + "images/icon.png";
        new LocalStorage(app).put(ResourceManager.toCacheFileName(url), new File(app.getCacheDir(), "cleared").getPath(), false, false);

        assertTrue(new File(load(url)).exists());
    }

    /**
     * A long URL with query parameters is cached too, and URLs that differ only in punctuation each
     * get their own file.
     */
    @Test
    public void longUrlsAndUrlsDifferingInPunctuationGetTheirOwnFiles() {
        assertTrue(new File(load(server.getUrl() + "images/shot.png?size=" + "9".repeat(300))).exists());
        assertNotEquals(load(server.getUrl() + "images/a-b.png"), load(server.getUrl() + "images/ab.png"));
    }
}
