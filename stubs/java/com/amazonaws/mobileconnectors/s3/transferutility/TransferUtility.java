// Stand-in for the AWS SDK for Android (aws-android-sdk-s3): com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility.
// No server here: upload copies the file to <s3.root>/<bucket>/<key> (system property s3.root, default stubs/s3,
// the same place AmazonS3Client reads from) on a worker thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    public TransferUtility(AmazonS3 s3, Context context) {
        // the client's credentials are not checked: there is no server
    }

    public TransferObserver upload(String bucketName, String key, final File file) {
        final TransferObserver observer = new TransferObserver(nextId.getAndIncrement());
        final File target = new File(new File(System.getProperty("s3.root", "stubs/s3"), bucketName), key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(file, target, observer);
                    observer.state(TransferState.COMPLETED);
                } catch (IOException e) {
                    observer.error(e);
                    observer.state(TransferState.FAILED);
                }
            }
        }).start();
        return observer;
    }

    private static void copy(File file, File target, TransferObserver observer) throws IOException {
        long total = file.length();
        long done = 0;
        File dir = target.getParentFile();
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                observer.progress(done, total);
            }
        }
    }
}
