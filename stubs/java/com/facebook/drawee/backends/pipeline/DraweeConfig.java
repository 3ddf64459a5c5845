// Stand-in for Fresco (com.facebook.fresco:drawee-backends 1.x): com.facebook.drawee.backends.pipeline.DraweeConfig.
package com.facebook.drawee.backends.pipeline;

public class DraweeConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public DraweeConfig build() {
            return new DraweeConfig();
        }
    }
}
