// Stand-in for the AWS SDK for Android (aws-android-sdk-s3): com.amazonaws.services.s3.AmazonS3Client.
// No server here: the object <bucket>/<key> is the file <s3.root>/<bucket>/<key> (system property s3.root,
// default stubs/s3 relative to the working directory).
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class AmazonS3Client implements AmazonS3 {

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider) {
        // the credentials are not checked: there is no server
    }

    /**
     * Sets only the content; the SDK also fills in the key, bucket name and metadata.
     */
    @Override
    public S3Object getObject(String bucketName, String key) {
        File file = new File(new File(System.getProperty("s3.root", "stubs/s3"), bucketName), key);
        try {
            S3Object object = new S3Object();
            object.setObjectContent(new S3ObjectInputStream(new FileInputStream(file)));
            return object;
        } catch (FileNotFoundException e) {
            throw new AmazonS3Exception("The specified key does not exist. (Service: Amazon S3; Status Code: 404;"
                    + " Error Code: NoSuchKey; Bucket: " + bucketName + "; Key: " + key + ")");
        }
    }
}
