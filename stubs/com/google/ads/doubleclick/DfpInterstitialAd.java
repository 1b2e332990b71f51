// Stand-in for the ad SDK, which this build cannot have: an ad service with nothing to give, it fetches and shows nothing.
package com.google.ads.doubleclick;

import android.app.Activity;

import com.google.ads.InterstitialAd;

public class DfpInterstitialAd extends InterstitialAd {
    public DfpInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }
}
