// Stand-in for the ad service's AdRequest: a request that asks for nothing, since no ad is loaded here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
