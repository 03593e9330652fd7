package com.soltebex.sdk.nativead;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltebex.MNGNativeObject;
import com.soltebex.R;
import com.soltebex.SolteBexFactory;
import com.soltebex.sdk.listener.MNGNativeAdListener;
import com.soltebex.sdk.perf.request.AdRequest;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.Gender;

/**
 * A native ad of the ad server: its assets (title, description, category, call to action, icon,
 * screenshots, rating, price) for the app to lay out. Registering the app's view counts the
 * impression and makes a tap on it the ad's click. Loads and clicks reach the listener on the
 * main thread.
 */
public class MNGNativeAd implements Parcelable {

    protected Context mContext;
    protected String mPublisherId;
    protected String mKeyWord;
    protected Location mLocation;
    protected Gender mGender;
    protected String mAge;

    private MNGNativeAdListener listener;
    private AdRequest request;
    private MNGRequestAdResponse adResponse;
    private boolean adLoaded;
    private int nativeAdType;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MNGNativeAd(Context context, String publisherId) {
        mContext = context;
        mPublisherId = publisherId;
    }

    /**
     * Restores the targeting of a native ad written to a parcel; its ad is loaded again, with the
     * application context that the SDK's start kept (a parcel holds no context).
     */
    public MNGNativeAd(Parcel in) {
        mContext = SolteBexFactory.getApplicationContext();
        mPublisherId = in.readString();
        mKeyWord = in.readString();
        mAge = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPublisherId);
        dest.writeString(mKeyWord);
        dest.writeString(mAge);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MNGNativeAd> CREATOR = new Creator<MNGNativeAd>() {
        @Override
        public MNGNativeAd createFromParcel(Parcel in) {
            return new MNGNativeAd(in);
        }

        @Override
        public MNGNativeAd[] newArray(int size) {
            return new MNGNativeAd[size];
        }
    };

    public void setNativeAdListener(MNGNativeAdListener listener) {
        this.listener = listener;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setGender(Gender gender) {
        mGender = gender;
    }

    public void setAge(String age) {
        mAge = age;
    }

    /**
     * The request of a native ad with the targeting set.
     */
    protected MNGRequestBuilder getNativeAdRequest() {
        MNGRequestBuilder request = new MNGRequestBuilder(mContext, mPublisherId, null);
        if (mKeyWord != null) {
            request.setKeyword(mKeyWord);
        }
        if (mGender != null) {
            request.setGender(mGender);
        }
        if (mAge != null) {
            request.setAge(mAge);
        }
        return request;
    }

    /**
     * How the ad is shown, as the AppsFire views set it (1 interstitial, 2 banner view, 5 banner
     * controller); kept with the ad.
     */
    public void setNativeAdType(int nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    /**
     * The main-thread handler that the ad's callbacks run on.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Requests an ad; a request still running is dropped. An answer without native assets (and
     * without a won bid) is an error; an answer with them goes to {@link #onMetadataLoaded()}.
     */
    public void loadAd() {
        if (request != null) {
            request.cancel();
        }
        adResponse = null;
        adLoaded = false;
        request = new AdRequest(getNativeAdRequest(), new AdRequest.AdRequestCallback() {
            @Override
            public void onTaskSucceed(final MNGRequestAdResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getNativeData() == null && response.getHbResponse() == null) {
                            notifyLoadAdFailed(new Exception("No native ad"));
                            return;
                        }
                        adResponse = response;
                        onMetadataLoaded();
                    }
                });
            }

            @Override
            public void onTaskFailed(final Exception exception) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadAdFailed(exception);
                    }
                });
            }
        });
        request.start();
    }

    /**
     * The answer's assets are in: the ad is loaded. A subclass that needs more before it is ready
     * (its images) calls {@link #notifyAdLoaded()} itself.
     */
    protected void onMetadataLoaded() {
        notifyAdLoaded();
    }

    protected void notifyAdLoaded() {
        adLoaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    protected void notifyLoadAdFailed(Exception exception) {
        if (listener != null) {
            listener.onError(this, exception);
        }
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * The ad was shown to its end: it can't be shown again.
     */
    public void consumeAd() {
        adLoaded = false;
    }

    public MNGRequestAdResponse getAdResponse() {
        return adResponse;
    }

    private MNGRequestAdResponse.NativeData data() {
        return adResponse == null ? null : adResponse.getNativeData();
    }

    public String getTitle() {
        return data() == null ? null : data().title;
    }

    public String getDescription() {
        return data() == null ? null : data().description;
    }

    public String getCategory() {
        return data() == null ? null : data().category;
    }

    public String getCallToActionButtonText() {
        return data() == null ? null : data().callToAction;
    }

    public String getIconURL() {
        return data() == null ? null : data().iconUrl;
    }

    public String[] getScreenshotURLs() {
        return data() == null ? null : data().screenshotUrls;
    }

    public float getAverageUserRating() {
        return data() == null ? 0 : data().rating;
    }

    public String getPrice() {
        return data() == null ? null : data().price;
    }

    public boolean isFree() {
        return getPrice() == null || getPrice().isEmpty();
    }

    /**
     * The AdChoices badge of the ad, or null when it has none.
     */
    public MNGAdChoiceView getAdChoiceView(Context context) {
        if (adResponse == null || adResponse.getAdChoiceClickUrl() == null) {
            return null;
        }
        return new MNGAdChoiceView(context, adResponse.getAdChoiceIconUrl(), adResponse.getAdChoiceClickUrl());
    }

    /**
     * Counts the impression and makes a tap on the view open the ad's click URL.
     */
    public void registerViewForInteraction(View view) {
        if (adResponse == null) {
            return;
        }
        adResponse.notifyImpression();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClickAction(true);
            }
        });
    }

    /**
     * The ad's click: tracked, its landing page opened and, if notifyListener, the listener told
     * (views that report their clicks themselves pass false).
     */
    public void doClickAction(boolean notifyListener) {
        MNGRequestAdResponse response = adResponse;
        if (response == null) {
            return;
        }
        response.trackClick();
        if (response.getClickUrl() != null) {
            AdUtils.openClickUrl(response.getClickUrl(), response.getClickBehavior(), mContext);
        }
        if (notifyListener && listener != null) {
            listener.onAdClicked(this);
        }
    }

    /**
     * Shows the first screenshot in the container: a placeholder until it is downloaded.
     */
    public void setMediaContainer(ViewGroup container) {
        ImageView media = new ImageView(container.getContext());
        media.setScaleType(ImageView.ScaleType.CENTER_CROP);
        media.setImageResource(R.drawable.default_screenshot);
        container.removeAllViews();
        container.addView(media, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String[] screenshots = getScreenshotURLs();
        if (screenshots == null || screenshots.length == 0) {
            return;
        }
        MNGNativeObject.loadImage(media, screenshots[0]);
    }

    public void destroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        listener = null;
        adResponse = null;
        adLoaded = false;
    }
}
