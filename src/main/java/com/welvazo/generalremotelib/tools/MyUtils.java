/*
 * Static helpers for timers, toasts, visibility, unit conversion, random numbers, wiping app data,
 * version lookup, asset images and opening links. The class holds only a shared Random and can't
 * be instantiated.
 */
package com.welvazo.generalremotelib.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public final class MyUtils {
    private static final Random random = new Random();

    private MyUtils() {
    }

    public interface OnTimerListener {
        void onTimerFinish();

        void onIntervalTick(long millisUntilFinished);
    }

    /**
     * @return a timer, not started yet, that forwards its ticks and its end to the listener
     */
    public static CountDownTimer makeTimer(long millisInFuture, int intervalMillis, final OnTimerListener listener) {
        // The timer isn't started, so call start() on it; each tick passes on the remaining
        // milliseconds.
        return new CountDownTimer(millisInFuture, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onIntervalTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onTimerFinish();
            }
        };
    }

    public static void showToastMSG(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showView(View view, boolean show) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static int dpToPx(int dp, Context context) {
        // Rounded to the nearest pixel: 16 dp at density 2.0 gives 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static float pxToSp(Context context, float px) {
        // 30 px at scaledDensity 1.5 gives 20 sp; the result is not rounded.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** @return a random number from min to max, both included */
    public static int randInt(int min, int max) {
        // nextInt(max - min + 1) gives 0 to max - min, which is then shifted by min: min 3 and max
        // 5 yield 3, 4 or 5. max must not be below min, or nextInt throws.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Deletes the app's preferences, files and cache; the caller restarts the app afterwards.
     */
    public static void clearAppData(Context appContext) {
        // The parent of the files directory is the app's data directory, which holds the three
        // folders wiped below.
        File dataDir = appContext.getFilesDir().getParentFile();
        for (String dir : new String[]{"shared_prefs", "files", "cache"}) {
            deleteContents(new File(dataDir, dir));
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing folder, which is then skipped.
        if (files == null) return;
        for (File file : files) {
            // Contents go first, because File.delete() removes only empty directories.
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }

    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null when the package can't be found.
            return null;
        }
    }

    /** Shows the GIF from the assets (its first frame). */
    public static void setGif(String assetName, GifImageView gifImageView, Activity activity) {
        // try-with-resources closes the asset stream; a missing asset is reported rather than
        // thrown.
        try (InputStream in = activity.getAssets().open(assetName)) {
            gifImageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            CrashReporter.reportFabric("gif not found: " + assetName);
        }
    }

    public static void openWebPage(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void callGooglePlayPage(Activity activity) {
        // The market: scheme opens the app's store page; startActivity throws
        // ActivityNotFoundException if no app handles it.
        openWebPage("market://details?id=" + activity.getPackageName(), activity);
    }
}
