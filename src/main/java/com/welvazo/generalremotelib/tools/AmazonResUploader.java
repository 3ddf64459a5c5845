/*
 * Uploads a local file to the primary S3 bucket named in remote config, under the user_uploads/
 * prefix, and reports progress and failure to an UploadCallback. Each call builds its own S3
 * client and TransferUtility. The credential getters read the keys from remote config whenever the
 * client asks for them, so the config must hold the keys by then.
 */
package com.welvazo.generalremotelib.tools;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.welvazo.generalremotelib.MainActivityController;

import java.io.File;

public class AmazonResUploader {

    /**
     * fileName is appended unchanged, so 'log.txt' is stored under the key 'user_uploads/log.txt'.
     */
    private static String USER_UPLOADS_FOLDER_PATH_PREFIX = "user_uploads/";
    private  File fakeFile;

    /**
     * There is no success callback, so a finished upload shows only as a progress of 100.
     */
    public interface UploadCallback {
        void progressUpdate(int progress);
        void uploadFailed();
    }


    public static void uploadFile(final String fileName, File resFile, final UploadCallback uploadCallback, final Context context) {


        AmazonS3Client s3 = new AmazonS3Client(new StaticCredentialsProvider(new AWSCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return MainActivityController.getRemoteConfig().primaryAWSAccessKey();
            }

            @Override
            public String getAWSSecretKey() {
                return MainActivityController.getRemoteConfig().primaryAWSSecretKey();
            }
        }));

        TransferUtility transferUtility = new TransferUtility(s3, context);

        String sendToBucketName = MainActivityController.getRemoteConfig().primaryBucketName();

        OzviLogger.d("bucket: " + sendToBucketName);


        // upload starts the transfer and returns at once; all results arrive through the listener
        // set below.
        TransferObserver observer = transferUtility.upload(sendToBucketName, USER_UPLOADS_FOLDER_PATH_PREFIX + fileName, resFile);


        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {

            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                // Example: 512 of 2048 bytes gives 0.25, which becomes 25. The int cast truncates,
                // so 999 of 1000 bytes reports 99.
                double doneInDec = (double) bytesCurrent / bytesTotal;
                int doneInPct = (int) (doneInDec * 100);

                uploadCallback.progressUpdate(doneInPct);
            }

            @Override
            public void onError(int id, Exception ex) {
                uploadCallback.uploadFailed();
            }
        });


    }
}
