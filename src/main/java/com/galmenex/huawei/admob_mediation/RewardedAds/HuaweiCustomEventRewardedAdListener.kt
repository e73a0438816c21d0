/*
 * A Huawei reward ad load listener whose failure and loaded callbacks just call the base class,
 * adding no behaviour.
 */
package com.galmenex.huawei.admob_mediation.RewardedAds

import com.huawei.hms.ads.reward.RewardAdLoadListener

class HuaweiCustomEventRewardedAdListener : RewardAdLoadListener() {

    override fun onRewardAdFailedToLoad(errorCode: Int) {
        super.onRewardAdFailedToLoad(errorCode)
    }

    override fun onRewardedLoaded() {
        super.onRewardedLoaded()
    }
}
