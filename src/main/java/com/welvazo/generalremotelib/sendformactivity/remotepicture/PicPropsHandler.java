/*
 * Shrinks a captured photo file in place: it reads the image's bounds, decodes a subsampled
 * bitmap, recompresses that bitmap as JPEG at quality 25, and writes the bytes back over the same
 * path. generateScaledPic runs the two steps in order, toScaledBitmap then backToFile. It keeps
 * the decoded bitmap in the thumbnail field, so getThumbnail returns null until generateScaledPic
 * has run.
 */
package com.welvazo.generalremotelib.sendformactivity.remotepicture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicPropsHandler {
    /**
     * These are divisors for choosing the sample size, not the exact output dimensions; the
     * decoded bitmap can still be larger than 500 by 800.
     */
    private final static int PIC_WIDTH = 500;
    private final static int PIC_HEIGHT = 800;
    private final static int PIC_QUALITY = 25;
    private Bitmap thumbnail;
    private File picFile;


    public PicPropsHandler(File picFile){
        this.picFile = picFile;
    }

    /**
     * converts from internal picture taken file to resized bitmap by fixed size and quality
     * @return ready to upload thumbnail pic file from taken bitmap
     */
    public File generateScaledPic(Activity activity){
        this.thumbnail = toScaledBitmap();
        return backToFile(activity, thumbnail);
    }

    private Bitmap toScaledBitmap(){

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode decodeFile allocates no pixels and returns null; only outWidth and
        // outHeight are filled, so the bitmap assigned on the next line is null.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath(), options);

        // Calculate inSampleSize
        int inWidth = options.outWidth;
        int inHeight = options.outHeight;
        // Integer division on each axis, taking the smaller ratio. A 3000x4000 image gives min(6,
        // 5) = 5. An image narrower than 500 or shorter than 800 gives 0, and any value of 1 or
        // less decodes at full size.
        int inSampleSize = Math.min((inWidth / PIC_WIDTH), (inHeight / PIC_HEIGHT));

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        // This second decode must run with inJustDecodeBounds reset to false, otherwise it would
        // again return null.
        bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath(), options);

        return bitmap;
    }



    /*
        CONVERTING BITMAP TO FILE AND SAVING IT
     */
    private File backToFile (Context context, Bitmap bitmap){

        CrashReporter.reportFabric("is path exist?  " + picFile.getAbsolutePath());
        // This is the same path as the source photo, so the original capture is overwritten by the
        // smaller JPEG.
        File image = new File(picFile.getAbsolutePath());

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        CrashReporter.reportFabric("gonna start camera bitmap compression. Scaled bitmap exist? " +(bitmap ==null));
        // JPEG quality 25 of 100 trades detail for a small upload; the whole result is buffered in
        // memory before any file I/O.
        bitmap.compress(Bitmap.CompressFormat.JPEG, PIC_QUALITY, bos);

        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = null;
        try {
            // If the file cannot be opened, nothing is written and the method still returns the
            // path, which then holds the unscaled original.
            fos = new FileOutputStream(image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos != null) {
            try {
                fos.write(bitmapdata);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The returned File points at the input path whether or not the write succeeded.
        return image;
    }

    public Bitmap getThumbnail(){
        return thumbnail;
    }


}
