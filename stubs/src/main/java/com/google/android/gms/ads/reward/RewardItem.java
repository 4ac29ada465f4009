// Stand-in for play-services-ads (RewardItem): the reward a watched rewarded video earns.
package com.google.android.gms.ads.reward;

/**
 * An interface in the library, with getType as well.
 */
public class RewardItem {

    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
