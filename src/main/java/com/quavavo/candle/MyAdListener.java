package com.quavavo.candle;

/**
 * Implemented by the Activity that hosts DrawView; DrawView calls it on every draw.
 */
public interface MyAdListener {

    // Shows the banner along the bottom of the screen.
    void showBannerAd();
}
