/*
 * Callbacks for rewarded video ads: reward granted, ad loaded, ad closed.
 */
package com.lanrevex.logoquizusbrands;

public interface VideoEventListener {

     void onRewardedEvent(String type, int amount);
     void onRewardedVideoAdLoadedEvent();
     void onRewardedVideoAdClosedEvent();


}
