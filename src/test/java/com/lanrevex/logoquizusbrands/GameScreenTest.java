/*
 * Drives the quiz screen through its taps and checks the prefs, screen state and launcher calls
 * that result. Each test writes a level and coin count to the shared prefs, then opens a new
 * GameScreen on the render thread. Next, it taps tiles and buttons the way a player would. Sounds
 * are swapped for Mockito mocks after the screen opens, so their play calls can be verified.
 */
package com.lanrevex.logoquizusbrands;

import static com.lanrevex.logoquizusbrands.HeadlessGame.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.doCallRealMethod;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest {

    GameScreen quiz;

    @Before
    public void setUp() throws Exception {
        start();
        // The launcher is one spy shared by every test, so this clears its recorded calls and
        // stubbing; each verify then counts only this test's calls, and stubs such as isSignedIn
        // start from the real method.
        reset(launcher);
    }

    void openQuiz(int level, int coins) throws Exception {
        run(() -> {
            prefs().putInteger("level", level);
            prefs().putInteger("coinAmount", coins);
        });
        // The prefs are written first, so the new screen opens at that level with those coins;
        // level 1 yields a nine-letter answer on 15 letter tiles.
        quiz = open(GameScreen::new);
    }

    /** Taps a free letter tile for each letter, as a player does. */
    void spell(String letters) throws Exception {
        for (char letter : letters.toCharArray()) {
            int i = 0;
            // This takes the first unplayed tile carrying the letter. If no free tile has it, i
            // runs past the array and the test fails with an index exception.
            while (quiz.tiles[i].tilePlayed || quiz.tiles[i].tileLetter != letter) {
                i++;
            }
            tap(quiz.tiles[i].tileImage);
        }
    }

    String answered() {
        // Empty answer slots read as '0', so "KC0" means the first two slots are filled and the
        // third is empty.
        String letters = "";
        for (AnswerTile answerTile : quiz.answerTiles) {
            letters += answerTile.tileLetter;
        }
        return letters;
    }

    /** Lets update run for a few frames. */
    void frames() throws Exception {
        // Each run waits for one render-thread pass, so by the second the screen's per-frame code
        // has run at least once after the first.
        run(() -> { });
        run(() -> { });
    }

    @Test
    public void aRightAnswerPaysSavesAndSubmitsAndNextShowsTheNextLevel() throws Exception {
        openQuiz(1, 5);
        assertEquals("MCDONALDS", quiz.answer);
        assertEquals(15, quiz.tiles.length);
        spell("MCDONALDS");
        // A right answer stores the next level as both level and highScore, adds levelCoins and
        // submits that level as the score.
        assertEquals(2, prefs().getInteger("level"));
        assertEquals(2, prefs().getInteger("highScore"));
        assertEquals(5 + GameScreen.levelCoins, prefs().getInteger("coinAmount"));
        verify(launcher).submitScore(2);
        assertEquals(GameScreen.popupState, quiz.state);

        tap(quiz.popupButton);
        assertEquals(GameScreen.playState, quiz.state);
        assertEquals("KFC", quiz.answer);
        // After the popup, the next entry starts with all three slots empty.
        assertEquals("000", answered());
    }

    @Test
    public void aWrongAnswerSoundsWrongAndTheLettersGoBackWhenTapped() throws Exception {
        openQuiz(2, 0);
        // Replaced after opening so the play call can be verified.
        quiz.wronganswer = mock(Sound.class);
        spell("KC");
        assertEquals("KC0", answered());
        // Tapping an empty slot does nothing.
        tap(quiz.answerTiles[2].tileImage);
        assertEquals("KC0", answered());
        // F fills the last free slot, giving a full but wrongly ordered answer: the wrong sound
        // plays and the level stays.
        spell("F");
        verify(quiz.wronganswer).play(anyFloat());
        assertEquals(2, prefs().getInteger("level"));
        assertEquals(GameScreen.playState, quiz.state);

        Tile tile = quiz.tiles[quiz.answerTiles[1].originalPosition];
        // Removing the middle letter leaves K and F in place and returns C to the free tile it
        // came from.
        tap(quiz.answerTiles[1].tileImage);
        assertEquals("K0F", answered());
        // The GL mock hands out texture handles from 1 upward, so a non-zero handle shows the
        // emptied slot still has a generated texture.
        assertNotEquals(0, quiz.answerTiles[1].tileLetterImage.region.getTexture().getTextureObjectHandle());
        assertFalse(tile.tilePlayed);
        assertTrue(tile.tileImage.isVisible());
        tap(quiz.answerTiles[2].tileImage);
        // Letters fill the first empty slot, so K00 plus F then C gives the right answer and
        // advances to level 3.
        spell("FC");
        assertEquals(3, prefs().getInteger("level"));
    }

    @Test
    public void afterTheLastEntryTheGameIsOver() throws Exception {
        // Level 8 is the last entry, since the quiz data has no ninth country.
        openQuiz(8, 0);
        spell("BOSTONPIZZA");
        assertEquals(9, prefs().getInteger("level"));
        quiz.gameover = mock(Sound.class);
        tap(quiz.popupButton);
        verify(quiz.gameover).play(anyFloat());
        // The first popup tap plays the game-over sound and keeps a popup open; only the second
        // leaves for the menu.
        assertEquals(GameScreen.popupState, quiz.state);
        tap(quiz.popupButton);
        assertTrue(game.getScreen() instanceof MainScreen);
    }

    @Test
    public void aHintBuysTheNextRightLetterWhichStays() throws Exception {
        openQuiz(2, 100);
        spell("C");
        // The hint puts the first right letter into slot 0 and sends the wrongly placed C back,
        // charging hintCost.
        tap(quiz.hintButton);
        assertEquals("K00", answered());
        assertTrue(quiz.answerTiles[0].letterBought);
        assertEquals(100 - GameScreen.hintCost, prefs().getInteger("coinAmount"));
        // A bought letter is marked and does not leave on a tap.
        tap(quiz.answerTiles[0].tileImage);
        assertEquals("K00", answered());

        spell("CF");
        tap(quiz.hintButton);
        assertTrue(answered().startsWith("KF"));
        assertTrue(quiz.answerTiles[1].letterBought);
        // The third hint completes the answer, which counts as solving the level.
        tap(quiz.hintButton);
        assertEquals(3, prefs().getInteger("level"));
    }

    @Test
    public void aHintWithTooFewCoinsShowsAMessage() throws Exception {
        // This is one coin short of a hint, so nothing is bought and a popup shows instead.
        openQuiz(2, GameScreen.hintCost - 1);
        tap(quiz.hintButton);
        assertEquals("000", answered());
        assertEquals(GameScreen.hintCost - 1, prefs().getInteger("coinAmount"));
        assertEquals(GameScreen.popupState, quiz.state);
        tap(quiz.popupButton);
        assertEquals(GameScreen.playState, quiz.state);
    }

    @Test
    public void theShopBuysPacksAndEachBoughtPackIsCreditedOnce() throws Exception {
        openQuiz(1, 0);
        tap(quiz.shopButton);
        // While the shop is open, the hint button has no effect.
        tap(quiz.hintButton);
        assertEquals("000000000", answered());
        // Pack buttons are indexed from 0, so index 1 starts purchase 2 and index 5 starts
        // purchase 6.
        tap(quiz.packButtons[1]);
        verify(launcher).initiatePurchase2();
        tap(quiz.packButtons[5]);
        verify(launcher).initiatePurchase6();

        // The purchase callback sets a flag. The screen credits it during a frame and clears the
        // flag, so further frames add nothing.
        run(QuizGame::unlockLevel2Coins);
        frames();
        assertEquals(800, prefs().getInteger("coinAmount"));
        assertFalse(prefs().getBoolean("unlock800"));
        frames();
        assertEquals(800, prefs().getInteger("coinAmount"));
    }

    @Test
    public void aWatchedVideoIsCreditedOnceAndTheNextOneLoads() throws Exception {
        // While no video is loaded, opening the screen asks the launcher to load one; the real
        // method then reports it loaded.
        doReturn(false).when(launcher).hasVideoLoaded();
        openQuiz(1, 0);
        verify(launcher).loadRewardedVideoAd();
        doCallRealMethod().when(launcher).hasVideoLoaded();
        frames();
        assertTrue(quiz.videoButton.isVisible());
        tap(quiz.videoButton);
        verify(launcher).showRewardedVideoAd();
        frames();
        assertEquals(GameScreen.videoCoins, prefs().getInteger("coinAmount"));
        // Crediting the reward also loads the next video, making two loads in all.
        verify(launcher, times(2)).loadRewardedVideoAd();
        frames();
        assertEquals(GameScreen.videoCoins, prefs().getInteger("coinAmount"));
    }

    @Test
    public void theLeaderboardSignsInFirst() throws Exception {
        openQuiz(1, 0);
        // Not signed in, the leaderboard button only starts sign-in.
        doReturn(false).when(launcher).isSignedIn();
        tap(quiz.leaderboardButton);
        verify(launcher).startSignInIntent();
        verify(launcher, never()).showLeaderBoard();
        doReturn(true).when(launcher).isSignedIn();
        tap(quiz.leaderboardButton);
        verify(launcher).showLeaderBoard();
    }

    @Test
    public void soundCanBeTurnedOffAndOn() throws Exception {
        openQuiz(1, 0);
        quiz.tiletap = mock(Sound.class);
        tap(quiz.soundButton);
        assertTrue(prefs().getBoolean("soundOff"));
        spell("M");
        // With soundOff set, a tile tap makes no sound; turning it back on gives exactly one play.
        verify(quiz.tiletap, never()).play(anyFloat());
        tap(quiz.soundButton);
        spell("C");
        verify(quiz.tiletap).play(anyFloat());
    }

    @Test
    public void theQuizKeepsGameModeUntilTheMenuButton() throws Exception {
        openQuiz(1, 0);
        // gameMode is true while the quiz is open and is cleared only by the menu button.
        assertTrue(prefs().getBoolean("gameMode"));
        tap(quiz.menuButton);
        assertFalse(prefs().getBoolean("gameMode"));
        assertTrue(game.getScreen() instanceof MainScreen);
    }
}
