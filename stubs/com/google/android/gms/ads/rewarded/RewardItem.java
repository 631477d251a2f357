// Stand-in for the ad service (not served here): a reward and its amount.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
