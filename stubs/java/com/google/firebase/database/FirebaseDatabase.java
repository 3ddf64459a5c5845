// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database): com.google.firebase.database.FirebaseDatabase.
package com.google.firebase.database;

import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Map;

/**
 * No server: the database is one JSON tree kept in files/firebase-database.json of the app, written through at
 * each setValue, so a run (or a test) can read what was sent.
 */
public class FirebaseDatabase {

    public static final String FILE_NAME = "firebase-database.json";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Sets (or, for null, removes) the value at a slash-separated path; returns null or the error. */
    synchronized DatabaseError write(String path, Object value) {
        // Each write rereads and rewrites the whole JSON file on the calling thread, whereas the
        // real client queues the write locally and syncs it with the server.
        File file = new File(FirebaseInitProvider.appContext().getFilesDir(), FILE_NAME);
        try {
            JSONObject root = file.exists()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject();
            Object json = value == null ? null : toJson(value);
            if (path.isEmpty()) {
                root = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
            } else {
                String[] keys = path.split("/");
                JSONObject node = root;
                for (int i = 0; i < keys.length - 1; i++) {
                    JSONObject next = node.optJSONObject(keys[i]);
                    if (next == null) {
                        next = new JSONObject();
                        node.put(keys[i], next);
                    }
                    node = next;
                }
                if (json == null) {
                    node.remove(keys[keys.length - 1]);
                } else {
                    node.put(keys[keys.length - 1], json);
                }
            }
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(root.toString(2).getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return null;
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            return new DatabaseError(e.toString());
        }
    }

    /** Maps a value the way Firebase does: scalars as they are, maps and lists by entry, objects by their public getters and fields. */
    private static Object toJson(Object value) throws JSONException, ReflectiveOperationException {
        if (value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            // Keys that are not strings are turned into text with String.valueOf here, whereas the
            // real mapper rejects maps whose keys are not strings.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(item == null ? JSONObject.NULL : toJson(item));
            }
            return array;
        }
        // Any other type, arrays included, falls through to getter and field mapping, so an array
        // becomes an empty object here, whereas the real mapper throws for arrays.
        JSONObject object = new JSONObject();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String property;
            if (name.startsWith("get") && name.length() > 3 && method.getReturnType() != void.class) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
                property = name.substring(2);
            } else {
                continue;
            }
            Object propertyValue = method.invoke(value);
            if (propertyValue != null) {
                object.put(Character.toLowerCase(property.charAt(0)) + property.substring(1), toJson(propertyValue));
            }
        }
        for (Field field : value.getClass().getFields()) {
            Object fieldValue = field.get(value);
            if (!Modifier.isStatic(field.getModifiers()) && fieldValue != null) {
                object.put(field.getName(), toJson(fieldValue));
            }
        }
        return object;
    }
}
