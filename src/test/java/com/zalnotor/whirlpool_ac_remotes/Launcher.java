/*
 * Starts the app under Robolectric with native graphics and waits until FragmentPopa.appReady
 * turns true. It then prints the window's visible texts under a heading that says whether the app
 * got ready, and draws the window into a PNG at target/screen.png.
 */
package com.zalnotor.whirlpool_ac_remotes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welvazo.generalremotelib.frags.FragmentPopa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app's start command (see README): runs the app until its first screen is up, prints it, saves a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        AppRunner.chatServer();
        MainActivity activity = AppRunner.start().get();
        // The result only picks the heading printed below; the run carries on even if the app
        // never became ready.
        boolean up = AppRunner.runUntil(() -> FragmentPopa.appReady);
        // Lets the app run on for a while longer so the first screen can settle before it is read
        // and drawn.
        AppRunner.run(1000);

        View root = activity.getWindow().getDecorView();
        System.out.println(up ? "First screen:" : "The app is still loading:");
        for (String text : AppRunner.visibleTexts(root)) System.out.println("  " + text);

        // The bitmap takes the size of the laid-out decor view, and ARGB_8888 keeps colour and
        // alpha for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 is ignored. The path is relative to the working
        // directory, and try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
