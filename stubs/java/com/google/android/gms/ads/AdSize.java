// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, ≤17 API): com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

/** An ad's size in dp. */
public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** The XML form of ads:adSize: "BANNER" or "WIDTHxHEIGHT". */
    static AdSize parse(String value) {
        if ("BANNER".equals(value)) {
            return BANNER;
        }
        String[] parts = value.split("x");
        if (parts.length == 2) {
            return new AdSize(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        }
        throw new IllegalArgumentException("Unsupported adSize " + value);
    }
}
