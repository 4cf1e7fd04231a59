// Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: only the members this app calls.
package com.google.android.gms.ads;

public final class AdSize {

    // A 320 x 50 dp banner; the stand-in's banner takes the full width and this height.
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
