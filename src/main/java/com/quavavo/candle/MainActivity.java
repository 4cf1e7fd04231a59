package com.quavavo.candle;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The start Activity. It shows DrawView over the whole screen but for a banner ad along the bottom.
 */
public class MainActivity extends Activity implements MyAdListener {

    AdView adView;
    private boolean isBannerLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new DrawView(this), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        layout.addView(adView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    // DrawView calls this on every draw: the banner is loaded the first time only.
    @Override
    public void showBannerAd() {
        if (!isBannerLoaded) {
            adView.loadAd(new AdRequest.Builder().build());
            isBannerLoaded = true;
        }
    }
}
