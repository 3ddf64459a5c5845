// Stand-in for the AWS SDK for Android (aws-android-sdk-s3): com.amazonaws.services.s3.model.S3ObjectInputStream.
package com.amazonaws.services.s3.model;

import java.io.FilterInputStream;
import java.io.InputStream;

public class S3ObjectInputStream extends FilterInputStream {

    public S3ObjectInputStream(InputStream in) {
        super(in);
    }
}
