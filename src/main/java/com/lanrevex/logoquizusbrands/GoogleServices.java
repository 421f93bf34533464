/*
 * Platform-neutral hooks to check, load, listen for and show rewarded video ads.
 */
package com.lanrevex.logoquizusbrands;

public interface GoogleServices {
    boolean hasVideoLoaded();

    void loadRewardedVideoAd();

    void setVideoEventListener(VideoEventListener videoEventListener);

    void showRewardedVideoAd();
}
