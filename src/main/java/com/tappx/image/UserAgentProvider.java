package com.tappx.image;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CountDownLatch;

/**
 * The resolved user agent lives in one static cache shared by all instances, so whichever context
 * resolves first decides the value.
 */
public class UserAgentProvider {
    private static final StringCache cache = new MemoryStringCache();

    private final Context context;

    public UserAgentProvider(Context context) {
        this.context = context;
    }

    /**
     * Tries to get User Agent. In case the main way fails, falls back to reflection, then to a
     * WebView and finally to the "http.agent" system property
     * @return User Agent
     */
    private String resolveUserAgent() {
        // Each fallback runs only when the previous one throws, except the WebView step, which
        // signals failure by returning null; then the "http.agent" property is used.
        try {
            return queryDefaultUserAgent();
        } catch (Exception e) {
            try {
                return readUserAgentFromReflection();
            } catch (Exception e2) {
                String webViewUserAgent = fetchUserAgentFromWebView();
                if (webViewUserAgent == null) {
                    return System.getProperty("http.agent");
                } else {
                    return webViewUserAgent;
                }
            }
        }
    }

    /**
     * Used when {@link WebSettings#getDefaultUserAgent(Context)} fails. Creates a
     * {@link WebSettings} through its declared constructor and reads the UA from it.
     * @return UserAgent
     */
    private String readUserAgentFromReflection() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
        // The original accessibility is remembered so the finally block can put it back and the
        // constructor is not left open.
        boolean returnAccessibility = constructor.isAccessible();

        if (!returnAccessibility) {
            constructor.setAccessible(true);
        }

        try {
            // The WebView argument is passed as null; any exception here drops to the WebView
            // fallback.
            WebSettings webSettings = constructor.newInstance(context, null);
            return webSettings.getUserAgentString();
        } finally {
            if (!returnAccessibility) {
                constructor.setAccessible(false);
            }
        }
    }

    /**
     * Gets the User Agent checking the cache first.
     * @return User Agent
     */
    public String getUserAgent() {
        // Double-checked: the cache is read without a lock, then again under the lock so only one
        // thread resolves the agent.
        String cachedValue = (String) cache.get();
        if (cachedValue == null) {
            synchronized (cache) {
                cachedValue = (String) cache.get();
                // A null result is stored too, so a failed resolution is retried on every later
                // call.
                if (cachedValue == null) {
                    cachedValue = resolveUserAgent();
                    cache.set(cachedValue);
                }
            }
        }
        return cachedValue;
    }

    /**
     * Gets the User Agent just checking the cache. Can return null stored as cached user agent
     * @return User Agent cached
     */
    public static String getCachedUserAgent() {
        return (String) cache.get();
    }

    /**
     * Tries to get it via {@link WebSettings#getDefaultUserAgent(Context)}
     * @return User Agent
     */
    private String queryDefaultUserAgent() {
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * Tries to get User Agent from a WebView
     * @return User Agent
     */
    private String fetchUserAgentFromWebView() {
        return new WebViewUserAgentFetcher(context).fetchUserAgent();
    }

    /**
     * Prefetches user agent
     */
    public void prefetchUserAgent() {
        getUserAgent();
    }

    /**
     * Builds a throwaway WebView to read its user agent; WebViews must be created on the main
     * thread.
     */
    private static final class WebViewUserAgentFetcher {
        private final Context context;
        private String userAgent;
        private WebViewUserAgentFetcher(Context context) {
            this.context = context;
        }
        private String loadUserAgentFromWebView() {
            try {
                WebView webView = new WebView(context);
                String userAgent = webView.getSettings().getUserAgentString();
                // The WebView is destroyed right after reading, since it is only needed for this
                // one value.
                webView.destroy();
                return userAgent;
            } catch (Exception e) {
                return null;
            }
        }

        public String fetchUserAgent() {
            // Are we on the UI Thread already?
            if (ImageBlurrer.isMainThread()) {
                return loadUserAgentFromWebView();
            }
            // If not, jump to the UI Thread
            final CountDownLatch latch = new CountDownLatch(1);
            ImageBlurrer.runOnMain(new Runnable() {
                @Override
                public void run() {
                    userAgent = loadUserAgentFromWebView();
                    latch.countDown();
                }
            });
            try {
                latch.await();
                return userAgent;
            } catch (InterruptedException e) {
                return null;
            }
        }


    }
}
