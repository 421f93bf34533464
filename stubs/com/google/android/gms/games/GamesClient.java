/*
 * Stand-in for the Play Games sign-in and leaderboard client, which can't be had here: sign-in
 * succeeds when its activity's result comes back OK; submitted scores are kept in scores.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GamesClient {

    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    public final List<String> scores = new ArrayList<>();
    private boolean mSignedIn;

    public Intent getSignInIntent()
    {
        return new Intent("com.google.android.gms.games.SIGN_IN");
    }

    public void onSignInResult(int resultCode)
    {
        mSignedIn = resultCode == Activity.RESULT_OK;
    }

    public boolean isSignedIn()
    {
        return mSignedIn;
    }

    public void submitScore(String leaderboardId, long score)
    {
        scores.add(leaderboardId + "=" + score);
    }

    public Intent getLeaderboardIntent(String leaderboardId)
    {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
