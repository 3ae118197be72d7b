// Stand-in for the start-up provider that AppLovin's SDK merges into an app's manifest (not served): it creates the
// SDK at process start, so the SDK follows the app's activities from the first one on (showMediationDebugger needs
// the activity in front). Declared in the app's manifest as the SDK's own manifest would declare it.
package com.applovin.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class AppLovinInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        AppLovinSdk.getInstance(getContext());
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
