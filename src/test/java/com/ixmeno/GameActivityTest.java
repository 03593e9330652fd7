/*
 * Robolectric tests drive GameActivity through its lifecycle and check what reaches the game
 * engine, read back from the EngineLog rule as call text such as "callOnPause()". Before each
 * test, serveAdRules opens the ad library with rules served locally. It also clears the static
 * placements and the interstitial SDK's set of loaded ads, because these outlive one application
 * instance within the same JVM. After each test the rules server is closed and PlayStore emptied.
 * Tests call start() first, then drive the store, sign-in, image picker and intents through
 * GameActivityCommon's static entry points, idling the main looper so posted work runs before they
 * assert.
 */
package com.ixmeno;

import static android.os.Looper.getMainLooper;
import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.superawesome.sdk.publisher.SAInterstitialAd;

/**
 * The app as Robolectric runs it: the manifest's application and launcher activity, with the
 * engine, the store and sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    /**
     * The content uri that the photo and crop intents must carry; it points at the same
     * PickedImage.jpg in getFilesDir() that the tests write and measure, so camera output, crop
     * input and picker copy are one file.
     */
    private static final Uri SHARED_PICKED_IMAGE = Uri.parse("content://com.ixmeno.sharedfiles/files/PickedImage.jpg");

    @Rule
    public final EngineLog engine = new EngineLog();

    /**
     * Kept so a test can pause, resume, destroy or send intents after start(); each start()
     * replaces it with a new controller.
     */
    private ActivityController<GameActivity> controller;
    private TestAATKit rules;

    /** Creates and resumes the activity and lets the engine start its session. */
    private GameActivity start()
    {
        // setup() runs create, start, postCreate and resume; idling then runs what those steps
        // posted, so the engine's session has begun before the test asserts.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The ad library is a process-wide singleton and each test starts a new application: start it
     * anew, with its rules served on loopback.
     */
    @Before
    public void serveAdRules() throws Exception
    {
        // The rules file is read from this class's resources; the server stays open until
        // stopServerAndEmptyStore closes it.
        rules = new TestAATKit(TestAATKit.rules(getClass(), "rules.json"), false);
        // A new process starts without the application's placements.
        GameApplicationAd.bannerPlacement = null;
        GameApplicationAd.fullscreenPlacement = null;
        // The ad network's stand-in keeps a loaded interstitial for the process, as its SDK would.
        Field loaded = SAInterstitialAd.class.getDeclaredField("availableAds");
        loaded.setAccessible(true);
        ((Set<?>) loaded.get(null)).clear();
    }

    @After
    public void stopServerAndEmptyStore() throws Exception
    {
        // Closing the server and resetting PlayStore keeps one test's offers, purchases and rules
        // out of the next.
        rules.close();
        PlayStore.reset();
    }

    @Test
    public void firstResumeCreatesThePlacementsAndLoadsAds() throws Exception
    {
        GameActivity a = start();

        StickyBannerPlacement banner = GameApplicationAd.bannerPlacement;
        assertEquals("hearts_android_banner_320", banner.getName());
        assertEquals("hearts_android_fullscreen", GameApplicationAd.fullscreenPlacement.getName());
        // The banner's view must hang directly under the activity's content frame, not under some
        // inner layout.
        assertSame(a.findViewById(android.R.id.content), banner.getPlacementView().getParent());
        // waitFor polls until both placements report an ad, since loading runs asynchronously.
        waitFor(() -> banner.hasAd() && GameApplicationAd.fullscreenPlacement.hasAd());
    }

    @Test
    public void fullscreenIsShownAndItsCloseToldToTheEngine() throws Exception
    {
        start();
        waitFor(GameApplicationAd.fullscreenPlacement::hasAd);

        GameActivity.showFullscreenAd();
        // showFullscreenAd is static and posts its work; idling lets the ad actually appear before
        // the close check.
        shadowOf(getMainLooper()).idle();
        assertFalse(engine.called("callFullscreenAdClosed()"));
        // The ad covers the activity, then closes.
        controller.pause().resume();

        // Exactly one close report: pausing and resuming stands for the ad covering and then
        // leaving the activity, and a second report would fail here.
        assertEquals(1, engine.count("callFullscreenAdClosed()"));
    }

    @Test
    public void activityLaunchedAgainInTheSameProcessGetsTheAds() throws Exception
    {
        start();
        waitFor(GameApplicationAd.fullscreenPlacement::hasAd);
        // The placements are static fields, so they survive the first activity's destruction and
        // must be reattached by the next one.
        controller.pause().stop().destroy();

        GameActivity again = start();

        StickyBannerPlacement banner = GameApplicationAd.bannerPlacement;
        // The same banner view now hangs under the new activity's content frame, so it was moved
        // rather than left on the destroyed one.
        assertSame(again.findViewById(android.R.id.content), banner.getPlacementView().getParent());
        waitFor(() -> banner.hasAd() && GameApplicationAd.fullscreenPlacement.hasAd());
        // The ad loaded over the first activity is shown over the new one.
        GameActivity.showFullscreenAd();
        shadowOf(getMainLooper()).idle();
        // The dialog's context wraps the second activity, so showing uses the current activity and
        // not the one the ad was loaded over.
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertFalse(engine.called("callFullscreenAdClosed()"));
        controller.pause().resume();
        assertEquals(1, engine.count("callFullscreenAdClosed()"));
        // After the close a fresh fullscreen ad loads, ready for the next show.
        waitFor(GameApplicationAd.fullscreenPlacement::hasAd);
    }

    @Test
    public void consentFailureIsRelayedToTheEngine()
    {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the consent step cannot complete, and start() must report that to
        // the engine as callHandleCMPError().
        shadowOf(connectivity).setActiveNetworkInfo(null);

        start();

        assertTrue(engine.called("callHandleCMPError()"));
    }

    @Test
    public void deviceIdIsTheHashOfAndroidIdKeptInPrefs()
    {
        GameActivity a = start();
        // Written after start(), since DeviceId reads ANDROID_ID when it is called rather than at
        // creation.
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "1f2e3d4c5b6a7988");
        // "0" stands for no id, also when read back from storage rather than given as the default.
        a.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("DeviceID", new String("0")).commit();

        // Seeing "0" stored, DeviceId derives the id from ANDROID_ID and writes it back under
        // "DeviceID", as the next three asserts check (value, 40 characters, stored copy).
        String id = GameActivityCommon.DeviceId();

        assertEquals(GameActivityCommon.getHash("1f2e3d4c5b6a7988"), id);
        assertEquals(40, id.length());
        assertEquals(id, a.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("DeviceID", null));
    }

    @Test
    public void pickedImageAndPhotoAreCroppedIntoPickedImage() throws Exception
    {
        GameActivity a = start();
        ShadowActivity shadow = shadowOf(a);
        File picked = new File(a.getFilesDir(), "PickedImage.jpg");

        File gallery = new File(a.getCacheDir(), "gallery.png");
        // An 8 by 8 PNG in the cache directory serves as the gallery's picked image.
        try (OutputStream out = new FileOutputStream(gallery)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GameActivityCommon.pickImage();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker returns the gallery file's uri; the activity copies it into PickedImage.jpg
        // before asking for a crop.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        assertTrue(picked.length() > 0);
        cropAndExpectPickedImage(a);

        // Removing the picker's copy means the photo path starts without a PickedImage.jpg from
        // the first half.
        picked.delete();
        GameActivityCommon.takePhoto();
        ShadowActivity.IntentForResult photo = shadow.getNextStartedActivityForResult();
        assertEquals(SHARED_PICKED_IMAGE, photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera writes the photo where the shared uri points.
        try (OutputStream camera = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, camera);
        }
        // The camera answers RESULT_OK with no data intent, so the activity must take the photo
        // from the EXTRA_OUTPUT file alone.
        shadow.receiveResult(photo.intent, Activity.RESULT_OK, null);
        assertTrue(picked.length() > 0);
        cropAndExpectPickedImage(a);
    }

    /**
     * Expects the crop intent on the shared uri and one more callHandlePickedImage() after its
     * result; counting from the current value lets it run twice in one test, 0 to 1 after the
     * picker and 1 to 2 after the photo.
     */
    private void cropAndExpectPickedImage(GameActivity a)
    {
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(SHARED_PICKED_IMAGE, crop.intent.getData());
        int before = engine.count("callHandlePickedImage()");
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(before + 1, engine.count("callHandlePickedImage()"));
    }

    @Test
    public void deepLinkGoesToTheEngine()
    {
        start();

        // newIntent delivers the link to the running activity; the engine gets the path "/table/7"
        // and the query "seat=2" as separate arguments, without scheme or host.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ixmeno://game/table/7?seat=2")));

        assertTrue(engine.called("callHandleDeepLink(\"/table/7\", \"seat=2\")"));
    }

    @Test
    public void pauseAndResumeGoToTheEngine()
    {
        start();

        controller.pause();
        assertTrue(engine.called("callOnPause()"));
        controller.resume();
        assertTrue(engine.called("callOnResume()"));
    }

    @Test
    public void unpaidStoreHasNoProductAndNoPurchase()
    {
        start();

        // With nothing offered in PlayStore, the query reports callProductInfoUnavailable(), and
        // neither purchase nor restore produces any callHandleTransaction.
        GameActivityCommon.queryProductInformation("hearts_premium");
        GameActivityCommon.purchaseProduct("hearts_premium");
        GameActivityCommon.restoringPurchases();
        shadowOf(getMainLooper()).idle();

        assertTrue(engine.called("callProductInfoUnavailable()"));
        assertFalse(engine.text().contains("callHandleTransaction"));
    }

    @Test
    public void purchaseIsReportedRestoredAndConsumed()
    {
        // Offering the product and letting the user buy must come before start(), so the store
        // connection made at start sees them.
        PlayStore.offer(new SkuDetails("hearts_premium", "Premium", "No ads", "1,99 €"));
        PlayStore.setUserBuys(true);
        start();

        GameActivityCommon.queryProductInformation("hearts_premium");
        shadowOf(getMainLooper()).idle();
        // The four SkuDetails fields reach the engine in the order they were given.
        assertTrue(engine.called("callMarkProductAvailable(\"hearts_premium\", \"Premium\", \"No ads\", \"1,99 €\")"));

        GameActivityCommon.purchaseProduct("hearts_premium");
        shadowOf(getMainLooper()).idle();
        // Captures the third quoted argument, the purchase token, which consumeProduct needs
        // below; the final \d+ only has to be a number.
        Matcher bought = Pattern.compile("callHandleTransaction\\(\"purchased\", \"[^\"]+\", \"([^\"]+)\", \"hearts_premium\", \\d+\\)")
                .matcher(engine.text());
        // The whole engine log is the failure message, so a mismatch shows what was called
        // instead.
        assertTrue(engine.text(), bought.find());
        String token = bought.group(1);

        GameActivityCommon.restoringPurchases();
        shadowOf(getMainLooper()).idle();
        // Restoring reports the still-owned purchase again: two "purchased" calls, one from the
        // buy and one from the restore.
        assertEquals(2, engine.count("callHandleTransaction(\"purchased\""));

        GameActivityCommon.consumeProduct(token);
        GameActivityCommon.restoringPurchases();
        shadowOf(getMainLooper()).idle();
        // Once consumed, the purchase is no longer owned, so the second restore adds nothing and
        // the count stays 2.
        assertEquals(2, engine.count("callHandleTransaction(\"purchased\""));
    }

    @Test
    public void signInAndOutChangeTheEnginesAccessToken()
    {
        GameActivity a = start();
        // No account yet: the silent sign-in at the session's start reports signed out.
        assertTrue(engine.called("callGoogleAccessTokenChanged(\"\", \"\")"));

        GameActivityCommon.loginWithGoogle();
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        // The sign-in activity must be started with request code 9002, which the activity matches
        // when the result comes back.
        assertEquals(9002, signIn.requestCode);
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignIn.resultIntent(a, new GoogleSignInAccount("1077", "id-token-1077")));
        assertTrue(engine.called("callGoogleAccessTokenChanged(\"1077\", \"id-token-1077\")"));

        GameActivityCommon.logoutGoogle();
        // Logging out reports the empty pair again, two in all with the one from the silent
        // sign-in at start.
        assertEquals(2, engine.count("callGoogleAccessTokenChanged(\"\", \"\")"));
    }
}
