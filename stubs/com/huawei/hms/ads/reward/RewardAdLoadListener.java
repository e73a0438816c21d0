/** Stand-in for Huawei Mobile Services (com.huawei.hms:ads-lite, not on Maven Central): callbacks of a
 * rewarded ad load. */
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {

    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
