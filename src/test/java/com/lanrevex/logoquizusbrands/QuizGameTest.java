/*
 * Tests QuizGame startup by calling create again on the render thread: it reads the logo entries,
 * shows the splash, asks for sign-in and then opens the menu or the quiz.
 */
package com.lanrevex.logoquizusbrands;

import static com.lanrevex.logoquizusbrands.HeadlessGame.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

public class QuizGameTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @Test
    public void createReadsTheLogosAndTheSplashAsksForSignInThenOpensTheMenu() throws Exception {
        // Only the recorded calls are cleared, not the stubbing, so the one sign-in call below
        // belongs to this create.
        clearInvocations(launcher);
        run(game::create);
        assertTrue(game.getScreen() instanceof SplashScreen);
        assertEquals("McDonalds", QuizGame.quizEntry[0].country);
        assertEquals("kfc_a.png", QuizGame.quizEntry[1].filename);
        assertEquals("Boston Pizza", QuizGame.quizEntry[7].country);
        // The entries hold eight logos, so index 8 stays empty.
        assertNull(QuizGame.quizEntry[8].country);

        // After one second, sign-in has been requested while the splash is still shown.
        Thread.sleep(1000);
        verify(launcher).startSignInIntent();
        assertTrue(game.getScreen() instanceof SplashScreen);
        waitFor(() -> game.getScreen() instanceof MainScreen);
    }

    @Test
    public void theSplashOpensTheQuizInGameMode() throws Exception {
        run(() -> prefs().putBoolean("gameMode", true));
        run(game::create);
        waitFor(() -> game.getScreen() instanceof GameScreen);
        // setUp does not clear calls here, so atLeastOnce also allows a sign-in from an earlier
        // test.
        verify(launcher, atLeastOnce()).startSignInIntent();
    }

    @Test
    public void unlockRegisters() throws Exception {
        // With prefs cleared by start, the game starts unregistered; unlock registers it and sets
        // justPurchased.
        run(() -> assertFalse(QuizGame.isRegistered()));
        run(QuizGame::unlock);
        run(() -> {
            assertTrue(QuizGame.isRegistered());
            assertTrue(prefs().getBoolean("justPurchased"));
        });
    }
}
