/*
 * Platform-neutral hooks for leaderboard score submission, display and player sign-in.
 */
package com.lanrevex.logoquizusbrands;

public interface PlayServices {
    void submitScore(int score);

    void showLeaderBoard();

    boolean isSignedIn();

    void startSignInIntent();
}
