// Stand-in for the AWS SDK for Android (aws-android-sdk-core): com.amazonaws.auth.AWSCredentials.
package com.amazonaws.auth;

public interface AWSCredentials {

    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
