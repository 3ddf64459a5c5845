/*
 * Fetches objects from one S3 bucket as input streams. Each fetch starts its own thread, which
 * requests the object by key. The promise is resolved with the object's content stream, or
 * rejected with whatever exception the request or stream access threw.
 */
package com.welvazo.generalremotelib.tvremote.aws;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.valderen.android.fetcher.ResourceFetcher;
import com.valderen.core.Logger;
import com.valderen.core.Promise;

import java.io.InputStream;

public class AWSS3ResourceFetcher implements ResourceFetcher<InputStream> {

  private AmazonS3 s3;
  private String bucket;

  public AWSS3ResourceFetcher(AWSCredentialsProvider awsCredentialsProvider, String bucket) {
    this.bucket = bucket;
    s3 = new AmazonS3Client(awsCredentialsProvider);
  }

  @Override
  public Promise<InputStream> fetch(final String key) {
    final Promise.Defer<InputStream> defer = Promise.defer();

    // The blocking S3 request runs on a new thread, so fetch returns the pending promise at once.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Logger.d("Downloading: " + key + " in bucket " + bucket);
        try {
          S3Object s3obj = s3.getObject(bucket, key);
          S3ObjectInputStream s3is = s3obj.getObjectContent();
          // The content stream is handed over unread; whoever receives it reads and closes it.
          defer.resolveWithResult(s3is);
        } catch (Exception e) {
          defer.rejectWithException(e);
        }
      }
    }).start();

    return defer.promise;
  }

}
