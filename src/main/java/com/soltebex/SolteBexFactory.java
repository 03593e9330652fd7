package com.soltebex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.soltebex.config.BlueStackConfig;
import com.soltebex.config.BlueStackConfigParser;
import com.soltebex.global.AdsConfig;
import com.soltebex.initialization.MediationAdaptersInitializer;
import com.soltebex.listener.MAdvertiseRewardedVideoListener;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGClickListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.tasks.AnalyticsFlushTask;
import com.soltebex.tasks.ConfigFetchTask;
import com.soltebex.tasks.PendingEventsTask;
import com.soltebex.trackings.TrackingManager;
import com.soltebex.util.DeviceInfoProvider;
import com.soltebex.util.EventStore;
import com.soltebex.util.HttpClient;
import com.soltebex.util.HttpResponse;
import com.soltebex.util.LocalStorage;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGServer;
import com.soltebex.util.SolteBexType;
import com.soltebex.util.analytics.AnalyticsDispatcher;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the SDK and its mediation. For each load it asks the dispatcher which adapters
 * serve the placement, in order ({"refresh": seconds, "servers": [MNGServer...]}), and tries them
 * one after the other until one loads; the first that loads is reported to the listeners, and
 * when none does, the failure is. Answers for a request that a newer one or releaseMemory
 * replaced are dropped. Listeners are called on the main thread.
 */
public class SolteBexFactory {

    private static final String TAG = "SolteBexFactory";

    /**
     * The adapter names of the dispatcher's answer and the classes that serve them. A class that is
     * not in the build is skipped like an adapter that fails.
     */
    private static final Map<String, String> ADAPTER_CLASSES = new HashMap<>();

    static {
        ADAPTER_CLASSES.put("bluestack", "com.soltebex.mediation.BluestackBiddingAdapter");
        ADAPTER_CLASSES.put("adMob", "com.soltebex.mediation.AdMobAdapter2");
        ADAPTER_CLASSES.put("googleAdManager", "com.soltebex.mediation.GoogleAdManagerAdapter");
        ADAPTER_CLASSES.put("facebook", "com.soltebex.mediation.FacebookAdapter");
        ADAPTER_CLASSES.put("smart", "com.soltebex.mediation.SmartAdsAdapter");
        ADAPTER_CLASSES.put("improveDigital", "com.soltebex.mediation.ImproveDigitalAdapter");
        ADAPTER_CLASSES.put("appsfire", "com.soltebex.mediation.AppsFireAdapter");
    }

    private static Context applicationContext;
    private static String appId;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String placementId;
    private MNGBannerListener bannerListener;
    private MNGInterstitialListener interstitialListener;
    private MNGNativeListener nativeListener;
    private MAdvertiseRewardedVideoListener rewardedVideoListener;
    private MNGClickListener clickListener;
    private boolean refreshEnabled = true;

    private SolteBexAdapter currentAdapter;
    private boolean adapterLoaded;
    private int requestId;
    private Runnable refreshTask;

    /**
     * The app id is kept for the process; loads need it set first. Fetches the app's config from
     * the dispatcher (the stored answer stands in when the fetch fails) and, from the answer,
     * initializes the adapters it lists, starts the trackings it holds and sends the stored events.
     */
    public static synchronized void initialize(Context context, String appId) {
        applicationContext = context.getApplicationContext();
        SolteBexFactory.appId = appId;
        final Context appContext = applicationContext;
        final LocalStorage storage = new LocalStorage(appContext);
        final String cachedBody = storage.getTrackingsJson();
        ConfigFetchTask.create(appContext, appId, storage.getConfigExpires(), cachedBody).execute(new ConfigFetchTask.Callback() {
            @Override
            public void onResponse(HttpResponse response, String key) {
                String body = response.getBody();
                if (response.getStatusCode() == 200) {
                    storage.saveConfig(body, response.getExpires());
                } else if (body == null || body.isEmpty()) {
                    // 304: the stored answer is still current.
                    body = cachedBody;
                }
                startWith(body);
            }

            @Override
            public void onError(Exception e) {
                MNGLogger.d(TAG, "Config not fetched: " + e.getMessage());
                startWith(cachedBody);
            }

            /**
             * Initializes the adapters from the config in body, when there is one, and starts the
             * trackings and the pending event and analytics tasks.
             */
            private void startWith(String body) {
                BlueStackConfig config = body != null ? BlueStackConfigParser.INSTANCE.parse(body) : null;
                if (config != null) {
                    MediationAdaptersInitializer.getInstance().initialize(appContext, config.getAdapterInitConfigs(), null);
                }
                if (storage.getTrackingsJson() != null) {
                    TrackingManager.getInstance().init(appContext);
                }
                new PendingEventsTask(EventStore.getInstance(), new DeviceInfoProvider(), appContext).start();
                new AnalyticsFlushTask(AnalyticsDispatcher.getInstance(), null, appContext).start();
            }
        });
    }

    /**
     * The application context kept by {@link #initialize}, or null before it.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized boolean isInitialized() {
        return appId != null && applicationContext != null;
    }

    public SolteBexFactory(Context context) {
        this.context = context;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public MNGBannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(MNGBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public MNGInterstitialListener getInterstitialListener() {
        return interstitialListener;
    }

    public void setInterstitialListener(MNGInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public MNGNativeListener getNativeListener() {
        return nativeListener;
    }

    public void setNativeListener(MNGNativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    public MNGClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(MNGClickListener clickListener) {
        this.clickListener = clickListener;
    }

    void setRewardedVideoListener(MAdvertiseRewardedVideoListener rewardedVideoListener) {
        this.rewardedVideoListener = rewardedVideoListener;
    }

    /**
     * With refresh on (the default), a loaded banner is loaded again after the dispatcher's
     * "refresh" seconds, when it gives any.
     */
    public void toggleRefresh(boolean enabled) {
        refreshEnabled = enabled;
        if (!enabled) {
            cancelRefresh();
        }
    }

    public void loadBanner(final MNGFrame frame, final MNGPreference preference) {
        request(SolteBexType.SolteBexTypeBanner, new AdapterCall() {
            @Override
            public boolean start(SolteBexAdapter adapter) {
                return adapter.createBanner(frame, preference);
            }
        });
    }

    /**
     * The flag is handed to the adapter as it is.
     */
    public void loadInterstitial(final MNGPreference preference, final boolean flag) {
        request(SolteBexType.SolteBexTypeInterstitial, new AdapterCall() {
            @Override
            public boolean start(SolteBexAdapter adapter) {
                return adapter.createInterstitial(preference, flag);
            }
        });
    }

    public void loadNative(final MNGPreference preference) {
        request(SolteBexType.SolteBexTypeNative, new AdapterCall() {
            @Override
            public boolean start(SolteBexAdapter adapter) {
                return adapter.createNative(preference, false);
            }
        });
    }

    void loadRewardedVideo(final MNGPreference preference) {
        request(SolteBexType.SolteBexTypeVideo, new AdapterCall() {
            @Override
            public boolean start(SolteBexAdapter adapter) {
                return adapter.createRewardedVideo(preference);
            }
        });
    }

    public boolean isInterstitialReady() {
        return adapterLoaded && currentAdapter != null && currentAdapter.isInterstitialReady();
    }

    public boolean displayInterstitial() {
        return isInterstitialReady() && currentAdapter.displayInterstitial();
    }

    boolean isRewardedVideoReady() {
        return adapterLoaded && currentAdapter != null && currentAdapter.isRewardedVideoReady();
    }

    boolean showRewardedVideo() {
        return isRewardedVideoReady() && currentAdapter.showRewardedVideo();
    }

    /**
     * Drops the request in flight, the loaded adapter and the refresh; the listeners hear nothing
     * more of them.
     */
    public void releaseMemory() {
        requestId++;
        cancelRefresh();
        releaseAdapter();
    }

    private interface AdapterCall {
        boolean start(SolteBexAdapter adapter);
    }

    private void request(final SolteBexType type, final AdapterCall call) {
        final int id = ++requestId;
        cancelRefresh();
        releaseAdapter();
        if (!isInitialized()) {
            fail(type, new Exception("SolteBexFactory is not initialized"));
            return;
        }
        if (placementId == null || placementId.isEmpty()) {
            fail(type, new Exception("No placement id"));
            return;
        }
        // "/app/123" asks the dispatcher for ".../adrequest-adn/app/123".
        final String url = AdsConfig.DispatcherUrls.adRequestUrl(placementId.startsWith("/") ? placementId.substring(1) : placementId);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<MNGServer> servers = null;
                int refresh = 0;
                Exception error = null;
                try {
                    HttpResponse response = HttpClient.get(url, null);
                    if (response.getStatusCode() != 200) {
                        throw new Exception("Dispatcher answered " + response.getStatusCode());
                    }
                    JSONObject json = new JSONObject(response.getBody());
                    servers = MNGServer.listFromJson(json.optJSONArray("servers"));
                    refresh = json.optInt("refresh", 0);
                } catch (Exception e) {
                    error = e;
                }
                final List<MNGServer> answer = servers;
                final int refreshSeconds = refresh;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != requestId) {
                            return;
                        }
                        if (failure != null) {
                            MNGLogger.d(TAG, "Dispatcher request failed: " + failure.getMessage());
                            fail(type, failure);
                        } else {
                            tryAdapter(type, call, answer, 0, id, refreshSeconds);
                        }
                    }
                });
            }
        }, "SolteBexDispatcher");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Tries the adapter at the index; when it cannot start or fails, the next one.
     */
    private void tryAdapter(final SolteBexType type, final AdapterCall call, final List<MNGServer> servers,
                            final int index, final int id, final int refreshSeconds) {
        if (index >= servers.size()) {
            fail(type, new Exception("No adapter could load an ad"));
            return;
        }
        final SolteBexAdapter adapter = createAdapter(servers.get(index));
        if (adapter == null) {
            tryAdapter(type, call, servers, index + 1, id, refreshSeconds);
            return;
        }
        currentAdapter = adapter;
        adapterLoaded = false;
        // Runs once per adapter: a failure reported both synchronously and by the start's result
        // moves on one step only.
        final Runnable next = new Runnable() {
            @Override
            public void run() {
                if (id == requestId && currentAdapter == adapter) {
                    releaseAdapter();
                    tryAdapter(type, call, servers, index + 1, id, refreshSeconds);
                }
            }
        };
        adapter.setRequestType(type);
        adapter.setClickListener(new MNGClickListener() {
            @Override
            public void onAdClicked() {
                if (clickListener != null) {
                    clickListener.onAdClicked();
                }
            }
        });
        listenTo(adapter, next, refreshSeconds, call);
        boolean started;
        try {
            started = call.start(adapter);
        } catch (Exception e) {
            MNGLogger.e(TAG, "Adapter " + servers.get(index).getAdapterName() + " failed to start", e);
            started = false;
        }
        if (!started) {
            next.run();
        }
    }

    private void listenTo(final SolteBexAdapter adapter, final Runnable next, final int refreshSeconds, final AdapterCall call) {
        adapter.setBannerListener(new MNGBannerListener() {
            @Override
            public void bannerDidLoad(View view, int preferredHeightDP) {
                if (currentAdapter != adapter) {
                    return;
                }
                adapterLoaded = true;
                scheduleRefresh(refreshSeconds, call);
                if (bannerListener != null) {
                    bannerListener.bannerDidLoad(view, preferredHeightDP);
                }
            }

            @Override
            public void bannerDidFail(Exception exception) {
                next.run();
            }

            @Override
            public void bannerResize(MNGFrame frame) {
                if (bannerListener != null) {
                    bannerListener.bannerResize(frame);
                }
            }
        });
        adapter.setInterstitialListener(new MNGInterstitialListener() {
            @Override
            public void interstitialDidLoad() {
                adapterLoaded = true;
                if (interstitialListener != null) {
                    interstitialListener.interstitialDidLoad();
                }
            }

            @Override
            public void interstitialDidFail(Exception exception) {
                next.run();
            }

            @Override
            public void interstitialDidShown() {
                if (interstitialListener != null) {
                    interstitialListener.interstitialDidShown();
                }
            }

            @Override
            public void interstitialDisappear() {
                if (interstitialListener != null) {
                    interstitialListener.interstitialDisappear();
                }
            }
        });
        adapter.setNativeListener(new MNGNativeListener() {
            @Override
            public void nativeObjectDidLoad(MNGNativeObject nativeObject) {
                adapterLoaded = true;
                if (nativeListener != null) {
                    nativeListener.nativeObjectDidLoad(nativeObject);
                }
            }

            @Override
            public void nativeObjectDidFail(Exception exception) {
                next.run();
            }
        });
        adapter.setRewardedVideoListener(new MAdvertiseRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoaded() {
                adapterLoaded = true;
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoLoaded();
                }
            }

            @Override
            public void onRewardedVideoError(Exception exception) {
                if (adapterLoaded) {
                    if (rewardedVideoListener != null) {
                        rewardedVideoListener.onRewardedVideoError(exception);
                    }
                } else {
                    next.run();
                }
            }

            @Override
            public void onRewardedVideoAppeared() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAppeared();
                }
            }

            @Override
            public void onRewardedVideoClicked() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoClicked();
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoClosed();
                }
            }

            @Override
            public void onUserRewardEarned(MAdvertiseVideoReward reward) {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onUserRewardEarned(reward);
                }
            }
        });
    }

    /**
     * The adapter named by the entry, or null when the name is unknown, its class is not in the
     * build, or it cannot be built (for instance when consent blocks it).
     */
    private SolteBexAdapter createAdapter(MNGServer server) {
        String className = ADAPTER_CLASSES.get(server.getAdapterName());
        if (className == null) {
            MNGLogger.d(TAG, "Unknown adapter " + server.getAdapterName());
            return null;
        }
        int timeoutMs = AdsConfig.defaultTimeout * 1000;
        try {
            Class<?> adapterClass = Class.forName(className);
            try {
                Constructor<?> constructor = adapterClass.getConstructor(HashMap.class, Context.class, Handler.class, int.class);
                return (SolteBexAdapter) constructor.newInstance(server.getParameter(), context, handler, timeoutMs);
            } catch (NoSuchMethodException e) {
                Constructor<?> constructor = adapterClass.getConstructor(MNGServer.class, Context.class, Handler.class, int.class);
                return (SolteBexAdapter) constructor.newInstance(server, context, handler, timeoutMs);
            }
        } catch (Exception e) {
            MNGLogger.d(TAG, "Adapter " + server.getAdapterName() + " not available: " + e);
            return null;
        }
    }

    private void scheduleRefresh(int refreshSeconds, final AdapterCall call) {
        cancelRefresh();
        if (!refreshEnabled || refreshSeconds <= 0) {
            return;
        }
        refreshTask = new Runnable() {
            @Override
            public void run() {
                refreshTask = null;
                request(SolteBexType.SolteBexTypeBanner, call);
            }
        };
        handler.postDelayed(refreshTask, refreshSeconds * 1000L);
    }

    private void cancelRefresh() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    private void releaseAdapter() {
        if (currentAdapter != null) {
            currentAdapter.releaseMemory();
            currentAdapter = null;
        }
        adapterLoaded = false;
    }

    private void fail(SolteBexType type, Exception exception) {
        switch (type) {
            case SolteBexTypeBanner:
                if (bannerListener != null) {
                    bannerListener.bannerDidFail(exception);
                }
                break;
            case SolteBexTypeInterstitial:
                if (interstitialListener != null) {
                    interstitialListener.interstitialDidFail(exception);
                }
                break;
            case SolteBexTypeNative:
                if (nativeListener != null) {
                    nativeListener.nativeObjectDidFail(exception);
                }
                break;
            case SolteBexTypeVideo:
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoError(exception);
                }
                break;
            default:
                break;
        }
    }
}
