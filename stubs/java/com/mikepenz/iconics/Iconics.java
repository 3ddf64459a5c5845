// Stand-in for Android-Iconics (com.mikepenz:iconics-core 3.0): com.mikepenz.iconics.Iconics (only its log tag is used).
package com.mikepenz.iconics;

public final class Iconics {

    public static final String TAG = Iconics.class.getSimpleName();

    private Iconics() {
    }
}
