// Stand-in for the ad SDK, which this build cannot have: an ad service with nothing to give, it fetches and shows nothing.
package com.google.ads;

import android.app.Activity;

public class AdView {
    public AdView(Activity activity, AdSize size, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
