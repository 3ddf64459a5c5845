/*
 * Launches the device camera app to capture a full-size photo into a file owned by the app.
 * takePhoto first checks that some activity handles ACTION_IMAGE_CAPTURE, then creates a uniquely
 * named empty JPEG in the app's external pictures directory. It exposes that file to the camera
 * through a FileProvider content URI, records its path in SharedPrefs, and starts the camera for a
 * result, which arrives in the host activity's onActivityResult. The host activity is fetched from
 * PicTakerCallback on each use. bitmapToFile is a separate static helper that writes a bitmap as
 * PNG into the cache directory.
 */
package com.welvazo.generalremotelib.sendformactivity.remotepicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PicTaker {

    /**
     * PicTakerBackup uses the same value 999, so a result handler cannot tell the two launchers
     * apart by request code.
     */
    public final static int REQUEST_IMAGE_CAPTURE_CODE = 999;

    private final PicTakerCallback callback;
    /**
     * Set by createImageFile to the path of the most recently created file.
     */
    String mCurrentPhotoPath;

    public interface PicTakerCallback {
        Activity getActivity();
    }

    public PicTaker(PicTakerCallback callback){
        this.callback = callback;
    }

    public static File bitmapToFile(Bitmap bitmap, Context context){

        // The name is fixed, so every call writes to and returns the same cache file, replacing
        // the previous bitmap.
        File f = new File(context.getCacheDir(), "someFileName");
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
        byte[] bitmapdata = bos.toByteArray();

    //write the bytes in file
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }


    /**
     * Returns null when no camera app resolves the intent or the file could not be created; in
     * both cases no activity is started. A non-null result is still an empty file until the camera
     * app writes into it.
     */
    public File takePhoto () {
        File photoFile = null;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(callback.getActivity().getPackageManager()) != null) {

            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                System.out.println("fail1");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority, package name plus ".fileprovider", must match a FileProvider
                // declared for the app; otherwise getUriForFile throws instead of returning.
                Uri photoURI = FileProvider.getUriForFile(callback.getActivity(),
                       callback.getActivity().getPackageName() + ".fileprovider",

                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The path is stored before the camera starts, so it can be read back from
                // SharedPrefs when the result arrives, even in a recreated activity.
                SharedPrefs.getInstance().addFilePath(photoFile.getAbsolutePath());
                callback.getActivity().startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE_CODE);
            }
        }

        return photoFile;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir may return null when external storage is unavailable, and
        // createTempFile then falls back to the default temporary directory.
        File storageDir = callback.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between prefix and suffix, so two photos
        // taken in the same second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

}
