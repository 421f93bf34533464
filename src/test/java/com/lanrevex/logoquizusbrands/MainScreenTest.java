/*
 * Tests the main menu screen's buttons against the shared headless game. Each test clears the
 * prefs, then opens a new MainScreen. Next, it taps the play, rate and reset buttons, checking
 * prefs, the menu state and the screen the game moves to. Fades are awaited by polling, since they
 * play out over render frames.
 */
package com.lanrevex.logoquizusbrands;

import static com.lanrevex.logoquizusbrands.HeadlessGame.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import org.junit.Before;
import org.junit.Test;

public class MainScreenTest {

    MainScreen menu;

    @Before
    public void setUp() throws Exception {
        start();
        menu = open(MainScreen::new);
    }

    @Test
    public void playFadesToWhiteAndOpensTheQuiz() throws Exception {
        tap(menu.playButton);
        // Play first fades the white overlay fully in; only then does the game switch to the quiz.
        waitFor(() -> menu.whiteBackground.getColor().a == 1f);
        waitFor(() -> game.getScreen() instanceof GameScreen);
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        // Gdx.net is replaced before the tap, so the store link is caught instead of opened.
        Gdx.net = mock(Net.class);
        tap(menu.rateButton);
        verify(Gdx.net).openURI(startsWith("https://play.google.com/store/apps/details?id="));
        assertTrue(prefs().getBoolean("appRated"));
    }

    @Test
    public void resetSetsLevelAndHighScoreToOneAndKeepsTheCoins() throws Exception {
        run(() -> {
            prefs().putInteger("level", 5);
            prefs().putInteger("highScore", 7);
            prefs().putInteger("coinAmount", 300);
        });
        // Reset only opens a confirmation popup; prefs change on Yes.
        tap(menu.resetButton);
        assertEquals(MainScreen.resetState, menu.state);
        tap(menu.resetYesButton);
        assertEquals(1, prefs().getInteger("level"));
        assertEquals(1, prefs().getInteger("highScore"));
        assertEquals(300, prefs().getInteger("coinAmount"));
        assertEquals(MainScreen.menuState, menu.state);
        // A popup with no stage has been removed from the screen.
        assertNull(menu.resetPopup.getStage());
    }

    @Test
    public void noClosesTheResetPopupAndChangesNothingAndPlayStillFades() throws Exception {
        run(() -> prefs().putInteger("level", 5));
        tap(menu.resetButton);
        tap(menu.resetNoButton);
        assertEquals(5, prefs().getInteger("level"));
        assertEquals(MainScreen.menuState, menu.state);
        assertNull(menu.resetPopup.getStage());

        // After No, play still runs the full fade into the quiz.
        tap(menu.playButton);
        waitFor(() -> menu.whiteBackground.getColor().a == 1f);
        waitFor(() -> game.getScreen() instanceof GameScreen);
    }
}
