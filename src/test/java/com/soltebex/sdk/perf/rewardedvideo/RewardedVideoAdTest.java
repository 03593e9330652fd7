package com.soltebex.sdk.perf.rewardedvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.soltebex.sdk.perf.request.MNGRequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The ad request of a rewarded video ad.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {

    @Test
    public void theContentUrlIsSentAsTheContentUrlNotAsTheAge() throws Exception {
        RewardedVideoAd ad = new RewardedVideoAd(RuntimeEnvironment.getApplication(), "rv-1");
        ad.setContentUrl("https://news.example/match");
        Method buildRequest = RewardedVideoAd.class.getDeclaredMethod("buildRequest");
        buildRequest.setAccessible(true);

        Uri url = Uri.parse(((MNGRequestBuilder) buildRequest.invoke(ad)).getUrl());
        assertNull(url.getQueryParameter("age"));
        assertEquals("https://news.example/match", url.getQueryParameter("contentUrl"));
    }
}
