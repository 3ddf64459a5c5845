// Stand-in for the AWS SDK for Android (aws-android-sdk-s3): com.amazonaws.services.s3.AmazonS3.
package com.amazonaws.services.s3;

import com.amazonaws.services.s3.model.S3Object;

public interface AmazonS3 {

    S3Object getObject(String bucketName, String key);
}
