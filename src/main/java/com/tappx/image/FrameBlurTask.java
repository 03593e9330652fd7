/*
 * Runs as an AsyncTask: doInBackground reads one frame through the retriever and blurs it off the
 * main thread, and onPostExecute sets the result on the ImageView on the main thread. blur scales
 * the frame down first and then runs boxPass twice, once along rows and once along columns, so the
 * cost depends on the small copy rather than the full frame. The URL comes from execute's first
 * argument.
 */
package com.tappx.image;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Reads the frame at the video's end from its URL, blurs it off the main thread and shows it in
 * the image view; nothing is shown when the frame can't be read.
 */
public class FrameBlurTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * The averaging window is at most 2*RADIUS+1 = 17 pixels along each axis.
     */
    private static final int RADIUS = 8;
    /**
     * Caps the working size; for example, a 1920x1080 frame becomes 200x113.
     */
    private static final int MAX_SIDE = 200;

    private final MediaMetadataRetriever retriever;
    private final ImageView imageView;
    private final int durationMillis;

    public FrameBlurTask(MediaMetadataRetriever retriever, ImageView imageView, int durationMillis) {
        this.retriever = retriever;
        this.imageView = imageView;
        this.durationMillis = durationMillis;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            // Empty header map; urls[0] must be present, so execute needs at least one argument.
            retriever.setDataSource(urls[0], new HashMap<String, String>());
            // getFrameAtTime takes microseconds, hence the multiplication; the long literal avoids
            // int overflow, since 3,000,000 ms is 3e9 microseconds, which is beyond int range;
            // OPTION_CLOSEST asks for the frame nearest that time rather than a key frame.
            Bitmap frame = retriever.getFrameAtTime(durationMillis * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
            return frame == null ? null : blur(frame);
        } catch (Exception e) {
            Logger.debug("Last frame not read: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && !isCancelled()) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * A box blur, horizontal then vertical, on a copy scaled down so its longer side is at most
     * MAX_SIDE pixels.
     */
    static Bitmap blur(Bitmap source) {
        // Never scales up: the min with 1 keeps frames already within MAX_SIDE at their own size.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(source.getWidth(), source.getHeight()));
        // The max with 1 keeps a side from rounding to zero; for example, a 10000x4 frame scales
        // by 0.02, its height of 0.08 rounds to 0 and becomes 1.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is ARGB_8888 and mutable, so setPixels is allowed and every channel is 8 bits,
        // as boxPass expects.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        // Row pass: lines of length w with neighbours 1 apart and line starts w apart, written
        // into pass.
        boxPass(pixels, pass, w, h, 1, w);
        // Column pass: lines of length h with neighbours w apart and line starts 1 apart, written
        // back into pixels.
        boxPass(pass, pixels, h, w, w, 1);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /**
     * Averages each pixel with its RADIUS neighbours on both sides along lines of length len;
     * step is the distance between pixels on a line, lineStep between the lines' starts.
     */
    private static void boxPass(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends of the line, so edge pixels average fewer
                // values; for example, i=0 averages 9 pixels, while an interior pixel averages 17.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = in[start + k * step];
                    // The unsigned shift keeps alpha positive; a signed shift would sign-extend an
                    // alpha of 128 or more.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is averaged with truncating integer division; each average stays
                // within 0..255, so no masking is needed when packing.
                out[start + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
