// Stand-in for the AWS SDK for Android (aws-android-sdk-s3): com.amazonaws.services.s3.model.S3Object.
package com.amazonaws.services.s3.model;

public class S3Object {

    private S3ObjectInputStream objectContent;

    public S3ObjectInputStream getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(S3ObjectInputStream objectContent) {
        this.objectContent = objectContent;
    }
}
