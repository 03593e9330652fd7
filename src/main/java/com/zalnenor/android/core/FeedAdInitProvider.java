/*
 * Uses the content-provider hook, which Android runs as the process starts, to register the
 * lifecycle manager with the provider's context as early as possible. Every data operation is a
 * no-op that returns null or 0.
 */
package com.zalnenor.android.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Created with the application process, before any activity: registers the FeedAd lifecycle
 * manager, which FeedAd.init requires. It serves no content.
 */
public final class FeedAdInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        FeedAdLifecycleManager.getInstance().register(getContext());
        // Returning true reports a successful start. Query, insert, delete and update never touch
        // any data, so no caller gets results from them.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
