/*
 * Stand-in for the rewarded video ad, which can't be had here: loading succeeds at once; showing
 * rewards, then closes.
 */
package com.google.android.gms.ads;

public class RewardedVideoAd {

    public interface Listener {
        void onRewarded(String type, int amount);

        void onRewardedVideoAdLoaded();

        void onRewardedVideoAdClosed();
    }

    private final Listener mListener;

    public RewardedVideoAd(Listener listener)
    {
        mListener = listener;
    }

    public void loadAd(String adUnitId)
    {
        mListener.onRewardedVideoAdLoaded();
    }

    public void show()
    {
        mListener.onRewarded("coins", 10);
        mListener.onRewardedVideoAdClosed();
    }
}
