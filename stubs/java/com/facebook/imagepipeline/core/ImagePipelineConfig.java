// Stand-in for Fresco (com.facebook.fresco:imagepipeline 1.x): com.facebook.imagepipeline.core.ImagePipelineConfig.
package com.facebook.imagepipeline.core;

import android.content.Context;

import okhttp3.OkHttpClient;

/** How images are fetched: over the given OkHttp client. */
public class ImagePipelineConfig {
    public final Context context;
    public final OkHttpClient client;

    ImagePipelineConfig(Builder builder) {
        context = builder.context;
        client = builder.client;
    }

    public static class Builder {
        private final Context context;
        private final OkHttpClient client;

        /**
         * Public here and given the client directly, whereas in Fresco a builder comes from
         * ImagePipelineConfig.newBuilder(context).
         */
        public Builder(Context context, OkHttpClient client) {
            this.context = context;
            this.client = client;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
