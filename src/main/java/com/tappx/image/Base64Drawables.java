/*
 * Turns Base64 PNG text into Drawables, so the SDK's icons ship as string constants. decode does
 * the byte decoding and bitmap creation, and PrimaryIcons passes its one constant through it on
 * every call.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * Icons the SDK carries as Base64 PNG text instead of resources. The original art is missing; the
 * icons are a plain placeholder (a white square) that callers tint.
 */
public final class Base64Drawables {
    private static final String PLACEHOLDER_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAIklEQVR42mP4T2PAMGrBqAWjFoxaMGrBqAWjFoxaMDQsAACAo/d5Hxf/mgAAAABJRU5ErkJggg==";

    private Base64Drawables() {
    }

    /**
     * Each call decodes afresh and builds a BitmapDrawable on the context's resources, so its
     * density matches that context's display.
     */
    static Drawable decode(Context context, String base64Png) {
        byte[] bytes = Base64.decode(base64Png, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static final class PrimaryIcons {
        private PrimaryIcons() {
        }

        public static Drawable loadPrimaryIcon(Context context) {
            return decode(context, PLACEHOLDER_PNG);
        }
    }
}
