// Stand-in for Fresco (com.facebook.fresco:drawee-backends 1.x): com.facebook.drawee.backends.pipeline.Fresco.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static ImagePipelineConfig imagePipelineConfig;
    private static DraweeConfig draweeConfig;

    /** Keeps the configs the image views use. */
    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig, DraweeConfig draweeConfig) {
        Fresco.imagePipelineConfig = imagePipelineConfig;
        Fresco.draweeConfig = draweeConfig;
    }
}
