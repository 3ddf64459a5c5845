// Stand-in for Firebase (com.google.firebase:firebase-common): com.google.firebase.provider.FirebaseInitProvider.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Declared in the manifest like the real one: created at process start, it remembers the application context
 * that the Firebase stand-ins (auth, database, remote config) need.
 */
public class FirebaseInitProvider extends ContentProvider {

    private static Context appContext;

    @Override
    public boolean onCreate() {
        appContext = getContext().getApplicationContext();
        return false;
    }

    /** The application context; falls back to the process's current Application when the provider was not created. */
    public static Context appContext() {
        if (appContext != null) {
            return appContext;
        }
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            // handled below
        }
        throw new IllegalStateException("No application context: declare com.google.firebase.provider.FirebaseInitProvider in the manifest");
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
