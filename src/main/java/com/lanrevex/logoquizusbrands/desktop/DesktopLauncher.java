/*
 * Opens a 540 by 960 window and passes one launcher object to QuizGame as all three service
 * interfaces. Purchases, scores, sign-in and videos are therefore answered by the methods below.
 */
package com.lanrevex.logoquizusbrands.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lanrevex.logoquizusbrands.GoogleServices;
import com.lanrevex.logoquizusbrands.PlayServices;
import com.lanrevex.logoquizusbrands.PurchaseServices;
import com.lanrevex.logoquizusbrands.QuizGame;
import com.lanrevex.logoquizusbrands.VideoEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's start on a desktop machine. It stands in for the phone's services itself: there is no
 * store here, so a purchase answers unpaid and credits nothing; sign-in always succeeds and
 * submitted scores are kept in memory; a video loads when asked and rewards when shown.
 */
public class DesktopLauncher implements PurchaseServices, PlayServices, GoogleServices {

    /**
     * False until startSignInIntent, which sets it at once with no result step. GameScreen's
     * scores button therefore starts sign-in on the first tap and shows the leaderboard after
     * that.
     */
    boolean signedIn;
    /**
     * Every submitted score is appended, duplicates included, and showLeaderBoard prints the whole
     * list.
     */
    List<Integer> scores = new ArrayList<Integer>();
    VideoEventListener videoEventListener;
    boolean videoLoaded;

    public static void main(String[] args) {
        DesktopLauncher launcher = new DesktopLauncher();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Logo Quiz");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new QuizGame(launcher, launcher, launcher), config);
    }

    /**
     * Only prints a message. It sets no unlock flag, so no coins follow from it here.
     */
    private void purchase(int coins) {
        System.out.println("No store here: the pack of " + coins + " coins is not bought");
    }

    public void initiatePurchase1() { purchase(200); }

    public void initiatePurchase2() { purchase(800); }

    public void initiatePurchase3() { purchase(4000); }

    public void initiatePurchase4() { purchase(10000); }

    public void initiatePurchase5() { purchase(20000); }

    public void initiatePurchase6() { purchase(50000); }

    public void submitScore(int score) {
        scores.add(score);
    }

    public void showLeaderBoard() {
        System.out.println("Leaderboard: " + scores);
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void startSignInIntent() {
        signedIn = true;
    }

    public boolean hasVideoLoaded() {
        return videoLoaded;
    }

    public void loadRewardedVideoAd() {
        videoLoaded = true;
        // Loading succeeds at once and calls the listener synchronously, so setVideoEventListener
        // must already have run.
        videoEventListener.onRewardedVideoAdLoadedEvent();
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    public void showRewardedVideoAd() {
        // The flag is cleared first. Then a fixed reward of 50 "coins" is sent before the close
        // event.
        videoLoaded = false;
        videoEventListener.onRewardedEvent("coins", 50);
        videoEventListener.onRewardedVideoAdClosedEvent();
    }
}
