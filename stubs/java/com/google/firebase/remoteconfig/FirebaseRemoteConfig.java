// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, ≤16 API): com.google.firebase.remoteconfig.FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * No server: the "server" holds only what a test put there with {@link #setServerValueForTest}. fetch() copies
 * it (completing at once, listeners on the main looper), activateFetched() makes it active and keeps it on the
 * device (SharedPreferences "com.google.firebase.remoteconfig"), where a new process reads it back; any other key
 * reads its default from setDefaults(xml), else ""/0/false, with Firebase's conversions.
 */
public class FirebaseRemoteConfig {

    private static final String PREFS = "com.google.firebase.remoteconfig";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Map<String, String> SERVER_VALUES = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            active.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Reads an XML resource of the form {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>}. */
    public synchronized void setDefaults(int resourceId) {
        XmlResourceParser parser = FirebaseInitProvider.appContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad remote config defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (SERVER_VALUES) {
            fetched = new HashMap<>(SERVER_VALUES);
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values the active ones; false when nothing new was fetched. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (Map.Entry<String, String> entry : active.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
        return true;
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    private static SharedPreferences prefs() {
        return FirebaseInitProvider.appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized String value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }

    /** Test hook: a value the "server" hands out from the next fetch() on (active after activateFetched()). */
    public static void setServerValueForTest(String key, String value) {
        synchronized (SERVER_VALUES) {
            SERVER_VALUES.put(key, value);
        }
    }

    /** Test hook: forgets the server values and the instance (defaults, fetched values, settings), not what the device stored. */
    public static void resetForTest() {
        synchronized (SERVER_VALUES) {
            SERVER_VALUES.clear();
        }
        synchronized (FirebaseRemoteConfig.class) {
            instance = null;
        }
    }
}
