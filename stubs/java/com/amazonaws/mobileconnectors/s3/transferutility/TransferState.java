// Stand-in for the AWS SDK for Android (aws-android-sdk-s3): com.amazonaws.mobileconnectors.s3.transferutility.TransferState.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    COMPLETED,
    FAILED
}
