/*
 * Offers an alternative camera launcher. takePhoto builds a fixed path, yourPicture.jpg, in the
 * app's folder under external storage, creates its parent directories, passes the path to the
 * camera as a file URI in EXTRA_OUTPUT, and starts the capture with request code 999. Every call
 * targets the same file, so each new photo replaces the last. The method returns null when no
 * camera app can handle the intent.
 */
package com.welvazo.generalremotelib.sendformactivity.remotepicture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class PicTakerBackup {

    public final static int REQUEST_IMAGE_CAPTURE = 999;
    public final static String EXTRA_PHOTO_FILE = "photo path";
    public static final String EXTRA_THUMBNAIL_BITMAP = "thumbnail bitmap";
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;

    private final PicTakerCallback callback;
    String mCurrentPhotoPath;


    public PicTakerBackup(PicTakerCallback callback){
        this.callback = callback;
    }

    public File takePhoto(Activity activity) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File outputFile = null;
        if (takePictureIntent.resolveActivity(callback.getActivity().getPackageManager()) != null) {
            //create a file to write bitmap data
            outputFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + callback.getActivity().getApplicationContext().getPackageName()
                    + "/files/yourPicture.jpg");
            // The camera app writes to this path directly, so the directories must exist before it
            // starts.
            outputFile.getParentFile().mkdirs();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
            callback.getActivity().startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }

        return outputFile;
    }

    public interface PicTakerCallback {
        Activity getActivity();
    }


}
