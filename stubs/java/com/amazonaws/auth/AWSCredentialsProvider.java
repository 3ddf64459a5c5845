// Stand-in for the AWS SDK for Android (aws-android-sdk-core): com.amazonaws.auth.AWSCredentialsProvider.
package com.amazonaws.auth;

public interface AWSCredentialsProvider {

    AWSCredentials getCredentials();
}
