// Stand-in for the ad service (not served here): the error that every load reports: no ad was served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
