// Stand-in for Fresco (com.facebook.fresco:imagepipeline-okhttp3 1.x): OkHttpImagePipelineConfigFactory.
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class OkHttpImagePipelineConfigFactory {

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return new ImagePipelineConfig.Builder(context, okHttpClient);
    }
}
