// Stand-in for Google Mobile Ads' InterstitialAd: records the unit id and request; nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdRequest lastRequest;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        this.lastRequest = adRequest;
    }
}
