/*
 * Gathers Android helpers that build and localize ad views. Remote images reach callers through
 * loadImage. It looks up a stored path under a UUID key made from the URL and, if that file still
 * exists, posts the path to the listener on the main thread. Otherwise an ImageDownloadTask on a
 * new thread fetches the URL into the app cache directory with downloadFile, stores the path under
 * the same key, and posts success or failure through the shared main-thread Handler. loadLanguages
 * parses a bundled JSON asset once into the static languageStrings map. The other static methods
 * are stateless helpers for density, orientation, bitmap sampling, button backgrounds and video
 * views, and the instance methods run on the shared object from getInstance.
 */
package com.soltebex.sdk.appsfire.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.soltebex.sdk.appsfire.global.DialogConstants;
import com.soltebex.sdk.appsfire.model.LanguageStrings;
import com.soltebex.sdk.perf.util.CustomSSLSocketFactory;
import com.soltebex.sdk.perf.util.LocalStorage;
import com.soltebex.sdk.perf.video.util.BlurVideoView;
import com.soltebex.sdk.perf.video.util.MNGVideoSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceManager {
    /**
     * Shared by all callers. It stays null until loadLanguages runs, and after that it maps each
     * top-level name in the language JSON to that entry's texts.
     */
    public static HashMap<String, LanguageStrings> languageStrings;
    private static ResourceManager instance;
    private HashMap<String, Typeface> typefaceCache = new HashMap<>();
    private HashMap<String, BitmapDrawable> drawableCache = new HashMap<>();
    /**
     * Bound to the main looper, so download results reach listeners on the UI thread whichever
     * thread finished the work.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The constructor is package-private, so code outside this package must obtain an instance
     * through getInstance.
     */
    ResourceManager() { }


    /**
     * Scales by densityDpi / 160, the dp baseline density, and truncates toward zero. For example,
     * 10 dp at 480 dpi gives 10 × 3 = 30 px, and 5 dp at 240 dpi gives 7 px instead of 7.5. A null
     * context returns 0 instead of throwing.
     */
    public static int dpToPixels(int dp, Context context) {
        if (context == null) {
            return 0;
        }
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }
    /**
     * Maps the current display rotation to an ActivityInfo screen-orientation constant. To do so,
     * it first infers the device's natural orientation by checking whether the current width and
     * height agree with the rotation.
     */
    public static int getOrientation(Context context) {

        // The cast is unconditional, so an Application or Service context throws
        // ClassCastException.
        Activity acitivity = (Activity) context;
        int rotation = acitivity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        acitivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            // This branch covers devices that are naturally portrait. Each rotation maps directly:
            // 0 is portrait, 90 landscape, 180 reverse portrait, 270 reverse landscape. For
            // example, a 1080×1920 display at ROTATION_0 ends up here and returns PORTRAIT.
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else{
            // Here the mapping is shifted a quarter turn: ROTATION_90 gives portrait and
            // ROTATION_270 gives reverse portrait. A square display (width equal to height) fails
            // both tests above, so it always comes here and gets LANDSCAPE at rotation 0.
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        return orientation;
    }

    /**
     * Reads outWidth and outHeight left in options by a bounds-only decode. If the image already
     * fits within the request, the factor stays 1. Example with a 4000×3000 image requested at
     * 1000×750: the halves are 2000 and 1500. Factors 1 and 2 still leave at least 1000 and 750,
     * so the factor doubles to 4. At factor 4 the halves give 500 and 375, which is too small, so
     * 4 is returned and the decode yields a 1000×750 bitmap.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes the file twice. The first pass reads only the bounds, so no pixel memory is
     * allocated. The second pass decodes pixels with the power-of-two factor. A reqWidth of -1 is
     * replaced by the screen width, which is 0 for a null context. BitmapFactory returns null when
     * the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(Context context, String imagePath, int reqWidth, int reqHeight)
    {
        // First decode with inJustDecodeBounds=true to check dimensions

        if (reqWidth == -1)
        {
            reqWidth = getScreenWidth(context);
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second read works only because inJustDecodeBounds was reset just above; while it is
        // true, decodeFile fills in bounds and returns no bitmap.
        return BitmapFactory.decodeFile(imagePath, options);
    }



    /**
     * Builds a new two-state background on each call: white fill with a 2 px black stroke, and
     * light gray when pressed. Because each call creates a new drawable, views never share one
     * instance.
     */
    public static StateListDrawable createRoundedButtonBackground(int cornerRadius) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Normal state
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.WHITE);  // Fill color
        normalDrawable.setCornerRadius(cornerRadius); // Rounded corners
        normalDrawable.setStroke(2, Color.BLACK); // Black outline with 2px width

        // Pressed state
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.LTGRAY); // Highlight when pressed
        pressedDrawable.setCornerRadius(cornerRadius);
        pressedDrawable.setStroke(2, Color.BLACK);

        // Apply the states to the StateListDrawable
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // StateListDrawable uses the first entry whose state set matches, and the empty set
        // matches every state, so the pressed entry has to be added before this catch-all.
        stateListDrawable.addState(new int[]{}, normalDrawable);

        return stateListDrawable;
    }




    /**
     * Uses the same two-state layout as createRoundedButtonBackground but with no stroke. The
     * pressed state reuses the same color at alpha 80 out of 255.
     */
    public static StateListDrawable createColoredButtonBackground(int color, int cornerRadius) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Normal state
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(color);
        normalDrawable.setCornerRadius(cornerRadius);

        // Pressed state: translucent
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(color);
        pressedDrawable.setCornerRadius(cornerRadius);
        pressedDrawable.setAlpha(80); // ~30% opacity

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // Follows the same ordering rule as the rounded variant: the pressed state first, the
        // catch-all last.
        stateListDrawable.addState(new int[]{}, normalDrawable);

        return stateListDrawable;
    }

    /**
     * Builds a BlurVideoView with default MNGVideoSettings and Color.BLACK, then points it at
     * videoPath. The returned View starts playback by itself once the media is prepared.
     */
    public static View createVideoView(Context context, String videoPath, int size, Bitmap thumbnailBitmap)
    {

        final BlurVideoView videoView = new BlurVideoView(
                context,
                new MNGVideoSettings(),
                Color.BLACK
        );


        // Only videoPrepared acts: it calls play, so playback starts as soon as preparation
        // finishes. The other events get empty handlers.
        videoView.setVideoListener(new BlurVideoView.VideoListener() {
            @Override
            public void videoPrepared() {

                videoView.play();
            }

            @Override
            public void videoPlay(boolean b) {

            }

            @Override
            public void videoPaused() {

            }

            @Override
            public void videoResumed() {

            }

            @Override
            public void videoCompleted() {

            }

            @Override
            public void videoError() {

            }

            @Override
            public void videoProgress(int i) {

            }

            @Override
            public void videoClicked() {

            }
        });

        // An IOException from setMediaData is swallowed, so a bad path still returns the view.
        try {
            videoView.setMediaData(videoPath);
        } catch (IOException e) {
        }

        return videoView;
    }




    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static ResourceManager getInstance()
    {
        if (instance == null)
        {
            instance = new ResourceManager();
        }
        return instance;
    }

    /**
     * Returns the display width in pixels from the context's resources, or 0 for a null context.
     */
    private static int getScreenWidth(Context context)
    {
        if (context == null) {return 0;}
        return context.getResources().getDisplayMetrics().widthPixels;
    }



    /**
     * Returns the absolute cache file path, or null on any failure; only a 200 response is
     * accepted. The file name is derived from the URL after the scheme fix, so "//host/a.png" is
     * stored under the name of "http://host/a.png".
     */
    private String downloadFile(Context context, String url) {
        // sometime we create url without schme, the native android parser is not handling it
        // (ex creatives in widget: "<img src="//maps.googleapis.com/maps/api/staticmap?...".
        if (url.startsWith("//")) {
            // Only protocol-relative URLs are changed, and they always get http, never https.
            url = "http:" + url;
        }

        HttpURLConnection connection = null;
        FileOutputStream output = null;
        InputStream input = null;
        String localPath = null;

        try {
            // A malformed URL throws here; the catch below swallows it, and the method returns
            // null.
            URL imageUrl = new URL(url);


            // A non-HTTP scheme such as file: returns a connection that fails this cast. The catch
            // below swallows the ClassCastException, and the method returns null.
            connection = (HttpURLConnection) imageUrl.openConnection();

            // HTTPS connections use CustomSSLSocketFactory instead of the default socket factory.
            // Plain HTTP, including URLs patched with http: above, skips this step.
            if (connection instanceof HttpsURLConnection) {
                CustomSSLSocketFactory sslSocketFactory = new CustomSSLSocketFactory();
                ((HttpsURLConnection)connection).setSSLSocketFactory(sslSocketFactory);
            }

            connection.connect();

            // Response code sanity gate (must be 200 OK)

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any other status, such as 204 or 404, reaches the generic catch below and gives
                // null.
                throw new Exception("Server Error, http response code: " + connection.getResponseCode());
            }

            connection.getInputStream();

            input = connection.getInputStream();
            byte[] buffer = new byte[8192];


            // Write file to cache dir
            String fileName = toCacheFileName(url);
            // The file name is the UUID of the URL, so downloading the same URL again writes over
            // the same cache file.
            File localFile = new File(context.getCacheDir(), fileName);
            output = new FileOutputStream(localFile);


            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

            // The path is set only after the whole body has been written, so a failure at any
            // earlier step leaves localPath null.
            localPath = localFile.getAbsolutePath();

        } catch (Error er)
        {

        }
        catch (Exception e) {

        } finally {
            // Runs whether the download worked or failed. Close errors are ignored, and disconnect
            // still runs afterwards.
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            if (connection != null) connection.disconnect();
        }

        return localPath;
    }


    /**
     * Deterministic: the same URL string always gives the same 36-character name, built as an
     * MD5-based version 3 UUID. loadImage and ImageDownloadTask use this same name as the
     * LocalStorage key.
     */
    public static String toCacheFileName(String url) {
        // a name-based UUID of the whole URL: short, and distinct URLs get distinct names
        return UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
    }



    /**
     * Reads the asset json/af_language.json into one buffer and decodes it as UTF-8. If the asset
     * can't be opened or read, it prints the stack trace and returns null.
     */
    private String readLanguageJson(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("json/af_language.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Removes every ASCII '?', inverted '¿' and Arabic '؟' from the string, wherever they occur.
     * For example, "Download now?" becomes "Download now". Each pattern escapes a non-letter
     * character, which Java regex accepts. A null input throws NullPointerException.
     */
    public String removeQuestionMarks (String inpuString)
    {
        String result = "";
        String temp;

        temp  = inpuString.replaceAll("\\?", "");
        temp = temp.replaceAll("\\¿", "");
        temp = temp.replaceAll("\\؟", "");


        result = temp;

        return result;
    }


    /**
     * Starts a fresh download in two cases: no path is stored under this URL's key, or the stored
     * file has been deleted from the cache. A cache hit is also delivered through the main
     * handler, so onSuccess never runs inside this call.
     */
    public void loadImage(Context context, String url, ImageLoadCallback listener) {
        LocalStorage localStorage = new LocalStorage(context);


        final String path = localStorage.get(toCacheFileName(url), false, false);

        if (path == null || !new File(path).exists()) {
            // execute attaches the listener and starts the worker thread.
            new ImageDownloadTask(context, url).execute(listener);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(path);
                }
            });
        }
    }


    /**
     * Samples every 16th pixel in row-major order and sorts them into 36 hue buckets of 10 degrees
     * each. It returns the averaged H, S and V of the most populated bucket as a float[3], in the
     * ranges of Color.colorToHSV: hue 0 to 360, saturation and value 0 to 1. A pixel counts only
     * if it is at least half opaque and both its saturation and value are above 0.35.
     */
    public float[] extractDominantColor(Bitmap bitmap)
    {
        float hue, saturation, value;
        // Skip pixels if saturation OR value is less than or equal to:
        float threshold = 0.35f;
        int[] hueColorCount = new int[36]; // For each 10 deg on color wheel.
        float[] hueSums = new float[36];
        float[] saturationSums = new float[36];
        float[] valueSums = new float[36];
        int rgb;
        int hueIndex;
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        int size = imageWidth * imageHeight;
        int pixels[] = new int[size];

        bitmap.getPixels( pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        float[] hsvValues = new float[3];
        int maxHueColors = -1;
        int bestHue = -1;
        for (int i = 0; i < size; i += 16) {
            rgb = pixels[i];

            if (Color.alpha(rgb) >= 128) {
                Color.colorToHSV(rgb, hsvValues);
                hue = hsvValues[0];
                saturation = hsvValues[1];
                if (saturation > threshold) {
                    value = hsvValues[2];
                    if (value > threshold) {
                        // Hue lies in [0, 360), so the index runs from 0 to 35; for example, a hue
                        // of 215 goes to bucket 21.
                        hueIndex = (int) Math.floor( hue / 10f );


                        hueSums[hueIndex] +=  hue;
                        saturationSums[hueIndex] +=  saturation;
                        valueSums[hueIndex] += value;


                        hueColorCount[hueIndex]++;
                        // maxHueColors holds the index of the leading bucket, not a count. A
                        // bucket takes the lead only with a strictly greater count, so on a tie
                        // the earlier leader stays.
                        if (maxHueColors < 0 || hueColorCount[hueIndex] > hueColorCount[maxHueColors]) {
                            bestHue = hueIndex;
                            maxHueColors = bestHue;
                        }
                    }
                }
            }
        }

        float[] dominantHSV = new float[3];

        // For example, an all-gray or fully transparent bitmap leaves bestHue at -1. The fallback
        // is then H=1, S=1, V=1, a bright, fully saturated red.
        if (bestHue < 0) {
            // No suitable color above average brightness and saturation.
            dominantHSV[0] = 1f;
            dominantHSV[1] = 1f;
            dominantHSV[2] = 1f;

        } else {

            // Averages each channel within the winning bucket only; for example, two samples with
            // hues 212 and 218 give h = 215.
            float h = hueSums[bestHue] / hueColorCount[bestHue];
            float s = saturationSums[bestHue] / hueColorCount[bestHue];
            float v = valueSums[bestHue] / hueColorCount[bestHue];

            dominantHSV[0] = h;
            dominantHSV[1] = s;
            dominantHSV[2] = v;

        }



        return dominantHSV;
    }


    /**
     * Computes the physical diagonal by Pythagoras from pixel sizes divided by xdpi and ydpi; 6.5
     * inches or more counts as a tablet. Example: 1600×2560 at 320 dpi on both axes is 5 by 8
     * inches, a diagonal of about 9.4, so the result is true. Any exception or error during the
     * lookup returns false.
     */
    public boolean isTablet(Context context) {

        try {


            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                final Display display = wm.getDefaultDisplay();
                if (display != null) {
                    final DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    final double diagonalInches =
                            Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) +
                                    Math.pow(metrics.heightPixels / metrics.ydpi, 2));


                    if (diagonalInches >= 6.5) {

                        return true;
                    }
                }
            }

        } catch (Exception ex)
        {}
        catch (Error er) {}
        return false;


    }

    /**
     * The asset is re-read on every call, but the map is built only while languageStrings is null,
     * so only the first call parses it. Each top-level name maps to an object whose downLoadNow,
     * Yes and NO keys become one LanguageStrings. A JSONException, for instance from a missing
     * key, stops the loop. The map is already non-null at that point, so it keeps only the entries
     * parsed before the error and is never rebuilt.
     */
    public void loadLanguages(Context context)
    {
        try {
            String response = readLanguageJson(context);
            if (languageStrings == null) {
                languageStrings = new HashMap<>();
                JSONObject allLangsJson = new JSONObject(response);

                JSONArray languagesNames = allLangsJson.names();
                JSONObject tmpJsonObj = null;
                for (int i = 0; i < languagesNames.length(); i++)
                {
                    tmpJsonObj  = allLangsJson.getJSONObject(languagesNames.getString(i));

                    String downLoadnowStr = tmpJsonObj.getString(DialogConstants.downloadNowKey);

                    String yesStr = tmpJsonObj.getString(DialogConstants.yesKey);
                    String noStr = tmpJsonObj.getString(DialogConstants.noKey);

                    LanguageStrings languageStrings = new LanguageStrings(yesStr, noStr, downLoadnowStr);
                    // The local variable above has the same name as the static field and hides it,
                    // so the put must name the field through the class.
                    ResourceManager.languageStrings.put(languagesNames.getString(i), languageStrings);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles one download per instance: execute stores the listener and runs the task on a new
     * plain Thread. Results go back through the outer class's mainHandler, so callbacks land on
     * the main thread.
     */
    private class ImageDownloadTask implements Runnable
    {
        private final Context context;
        private final String url;
        /**
         * Set by execute just before the thread starts, so the worker sees the listener.
         */
        private ImageLoadCallback listener;

        ImageDownloadTask(Context context, String url)
        {
            this.context = context;
            this.url = url;

        }

        @Override
        public void run()
        {
            LocalStorage localStorage = new LocalStorage(context);
            try
            {
                String path = ResourceManager.this.downloadFile(context, this.url);
                if (path != null)
                {
                    // The storage key comes from the unmodified URL, while downloadFile names the
                    // file after patching "//" URLs. loadImage looks up this same key, so a cache
                    // hit still works for protocol-relative URLs.
                    String fileKey = ResourceManager.toCacheFileName(this.url);
                    // Records the path so that loadImage skips the network for this URL next time,
                    // as long as the file still exists.
                    localStorage.put(fileKey, path, false, false);
                    notifySuccess(path);
                    return;
                }

                // Reached when downloadFile returns null, for example after a non-200 response.
                notifyFailure(new Exception("failed to download image: " + this.url));
            }
            catch (Exception e)
            {
                // Exceptions thrown by the calls above, for instance by LocalStorage.put, are
                // reported with the same message as a failed download.
                if (this.listener != null) {
                    notifyFailure(new Exception("failed to download image: " + this.url));
                }
            }
        }

        /**
         * Posts instead of calling the listener directly, so onFailure runs on the main thread.
         * The null check happens at delivery time.
         */
        private void notifyFailure(final Exception exception) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(exception);
                    }
                }
            });
        }

        /**
         * Each call starts a new thread for this task, so calling it twice downloads the same URL
         * twice.
         */
        public void execute(ImageLoadCallback listener)
        {
            this.listener = listener;
            new Thread(this).start();
        }

        /**
         * Works like notifyFailure, but passes the saved file path to onSuccess.
         */
        private void notifySuccess(final String path) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSuccess(path);
                    }
                }
            });
        }
    }


    /**
     * loadImage and ImageDownloadTask call both methods on the main thread. onSuccess receives the
     * stored file path of the downloaded image.
     */
    public interface ImageLoadCallback
    {
        void onSuccess(String path);
        void onFailure(Exception exception);
    }


}
