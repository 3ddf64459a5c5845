/*
 * Reads the bundled APK assets used for remote thumbnails. getAssetsList returns the names in a
 * folder with their extensions cut off. getAssetStreamFromAssetName opens remotes/<name>.png for
 * such a name and returns the open stream only when it reports bytes available. Both return null
 * when the asset manager throws IOException.
 */
package com.welvazo.generalremotelib.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class LocalRemoteStorageChecker {

    public static ArrayList<String> getAssetsList(Context context, String strPath){

        try {
            AssetManager am = context.getAssets();
            String[] assetNames = am.list(strPath);
            for (int i = 0; i < assetNames.length; i++) {
                assetNames[i] = removeExtensionFromFile(assetNames[i]);
            }

            return new ArrayList<>(Arrays.asList(assetNames));

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String removeExtensionFromFile(String filename){
        // Cuts from the last dot onward, so 'remote1.png' gives 'remote1' and 'a.b.png' gives
        // 'a.b'. Every name must contain a dot.
        return filename.substring(0,filename.lastIndexOf("."));
    }

    public static InputStream getAssetStreamFromAssetName(Activity activity, String assetName) {

        InputStream inputStream = null;
        int available;

        try {
            AssetManager manager = activity.getAssets();
            inputStream = manager.open("remotes/" +assetName + ".png");
            // available() is the number of bytes readable without blocking; a count of zero is
            // treated the same as a missing asset.
            available = inputStream.available();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if(available > 0){

            // The caller owns the returned stream and must close it.
            return inputStream;
        }else{
            return null;
        }


    }
}
