// Stand-in for Google Mobile Ads' AdRequest: an empty request; no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
