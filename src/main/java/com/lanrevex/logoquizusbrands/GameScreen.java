/*
 * Plays one level at a time from the saved "level" preference. buildLevel turns a quiz entry into
 * a logo, a clue, a row of empty answer tiles and fifteen or more shuffled letter tiles, and taps
 * move letters between the two until checkAnswer finds the row full. Coins, level, high score and
 * the sound setting live in prefs, and addCoins flushes each coin change at once. Popups are built
 * on demand in a group of their own and switch state to popupState, so play buttons and tiles stop
 * responding until closePopup. Bought packs and watched videos reach this screen as prefs flags,
 * which update polls every frame and turns into coins.
 */
package com.lanrevex.logoquizusbrands;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

/**
 * The quiz: the current level's logo and clue, letter tiles that spell the answer into answer
 * tiles, and the buttons for hints, coins, the leaderboard, sound and the menu. The state field
 * keeps the play area still while a popup is open.
 */
public class GameScreen extends BaseScreen {

    /**
     * The two values state can take. Buttons act only in the state they were made in.
     */
    static int playState = 1;
    static int popupState = 2;

    /**
     * levelCoins is paid per solved level, hintCost is charged per bought letter, and videoCoins
     * is paid per watched video.
     */
    static int levelCoins = 10;
    static int hintCost = 30;
    static int videoCoins = 50;
    /**
     * packCoins[n] is the pack that initiatePurchase(n+1) sells. It also names the prefs flag
     * "unlock" plus its coins and pairs with the price key "price" plus (n+1).
     */
    static int[] packCoins = {200, 800, 4000, 10000, 20000, 50000};

    BaseActor skyBackground, menuButton, soundButton, hintButton, shopButton, videoButton, leaderboardButton, popupButton;
    BaseActor[] packButtons = new BaseActor[6];

    Label levelLabel, coinsLabel, soundLabel, videoLabel;

    Group levelGroup, popupGroup;
    /**
     * tiles holds the letter tiles by shuffled position, and answerTiles holds one tile per answer
     * letter. An answer tile whose tileLetter is '0' is empty.
     */
    Tile[] tiles;
    AnswerTile[] answerTiles;
    String answer;
    int level;
    /**
     * Holds playState or popupState. Buttons compare it with the value they captured when they
     * were made.
     */
    int state;

    public GameScreen(QuizGame g) {
        super(g);
    }

    /**
     * Every actor loads its own Texture, so each one on the stage is disposed here. super.dispose
     * must run last.
     */
    @Override
    public void dispose() {
        disposeTextures(mainStage.getRoot());
        super.dispose();
    }

    /**
     * Walks groups recursively and disposes the texture each BaseActor's region holds at that
     * moment. Labels are neither BaseActors nor Groups, so they are skipped.
     */
    private void disposeTextures(Group group) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof BaseActor) {
                ((BaseActor) actor).region.getTexture().dispose();
            } else if (actor instanceof Group) {
                disposeTextures((Group) actor);
            }
        }
    }

    @Override
    public void create() {
        state = playState;
        // Set true while this screen is open and set false in goToMenu. The flush writes it to
        // storage now.
        prefs.putBoolean("gameMode", true);
        prefs.flush();

        // sky
        skyBackground = new BaseActor();
        skyBackground.setTexture(new Texture(Gdx.files.internal("misc/backgroundsky.png")));
        // Centred across the world's width, with its top edge on the top of the world.
        skyBackground.setPosition(viewport.getWorldWidth() / 2 - skyBackground.getWidth() / 2, viewport.getWorldHeight() - skyBackground.getHeight());
        skyBackground.setColor(1f, 1f, 1f, 0.6f);
        skyBackground.setTouchable(Touchable.disabled);
        mainStage.addActor(skyBackground);

        Group root = mainStage.getRoot();
        // addButton records state as it is now, playState, so these buttons ignore touches while
        // any popup is open.
        menuButton = addButton(root, "buttons/green_button_rect.png", new Label("MENU", buttonWhiteStyle), 0.14f, 0.93f, this::goToMenu);
        soundLabel = new Label(soundText(), buttonWhiteStyle);
        soundButton = addButton(root, "buttons/pink_button_rect.png", soundLabel, 0.86f, 0.93f, this::toggleSound);
        hintButton = addButton(root, "buttons/orange_button_large.png", new Label("HINT " + hintCost, buttonWhiteStyle), 0.16f, 0.02f, this::buyLetter);
        shopButton = addButton(root, "buttons/green_button_large.png", new Label("SHOP", buttonWhiteStyle), 0.5f, 0.02f, this::showShop);
        leaderboardButton = addButton(root, "buttons/green_button_large.png", new Label("SCORES", buttonWhiteStyle), 0.84f, 0.02f, this::showLeaderBoard);
        videoLabel = new Label("FREE " + videoCoins, buttonWhiteStyle);
        videoButton = addButton(root, "buttons/pink_button_rect.png", videoLabel, 0.86f, 0.85f, this::showVideo);

        levelLabel = new Label("", buttonWhiteStyle);
        levelLabel.setPosition(viewport.getWorldWidth() * 0.4f, viewport.getWorldHeight() * 0.95f);
        mainStage.addActor(levelLabel);
        coinsLabel = new Label("Coins: " + prefs.getInteger("coinAmount"), coinsStyle);
        coinsLabel.setPosition(viewport.getWorldWidth() * 0.4f, viewport.getWorldHeight() * 0.92f);
        mainStage.addActor(coinsLabel);

        levelGroup = new Group();
        mainStage.addActor(levelGroup);
        // Added before any popup group, so a popup added later draws over the level.
        buildLevel();

        // Asks for a video only when none is loaded, so coming back to this screen does not
        // request a second one.
        if (!game.googleServices.hasVideoLoaded()) {
            game.googleServices.loadRewardedVideoAd();
        }
    }

    /**
     * A button image with its label centred on it, at x as a part of the world's width and y as a
     * part of its height. It acts only in the state it was made in.
     */
    private BaseActor addButton(Group group, String file, Label label, float x, float y, final Runnable action) {
        // Captured once. A popup's buttons must be made after showPopup has set popupState, or
        // they would respond only during play.
        final int buttonState = state;
        BaseActor button = new BaseActor();
        button.setTexture(new Texture(Gdx.files.internal(file)));
        // x is the button's centre and y its bottom edge, so with x at 0.5 the button sits in the
        // middle of the world's width.
        button.setPosition(viewport.getWorldWidth() * x - button.getWidth() / 2f, viewport.getWorldHeight() * y);
        group.addActor(button);
        label.setPosition(button.getX() + button.getWidth() / 2f - label.getWidth() / 2f, button.getY() + button.getHeight() / 2f - label.getHeight() / 2f);
        label.setTouchable(Touchable.disabled);
        group.addActor(label);
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A button made for a popup stops responding once play resumes, and a play button
                // does nothing while a popup is open.
                if (state == buttonState) {
                    playSound(clickSound);
                    action.run();
                }
                // Returning false means the listener takes no further events from that touch, so
                // the action runs on press, not on release.
                return false;
            }
        });
        return button;
    }

    /**
     * Shows the level that prefs level names, or the end of the game after the last entry.
     */
    private void buildLevel() {
        // Levels count from 1 and quizEntry counts from 0. An entry with no country marks the end
        // of the game.
        level = prefs.getInteger("level", 1);
        levelLabel.setText("Level " + level);
        QuizEntry entry = QuizGame.quizEntry[level - 1];
        if (entry.country == null) {
            playSound(gameOverSound);
            showPopup("GAME OVER", "You have named every logo");
            popupButton = addButton(popupGroup, "buttons/green_button_rect.png", new Label("MENU", buttonWhiteStyle), 0.5f, 0.35f, this::goToMenu);
            return;
        }
        // Upper case with every non-letter removed, so "Blue Sky 7" has to be spelt BLUESKY. Tiles
        // and hints all compare against this form.
        answer = entry.country.toUpperCase().replaceAll("[^A-Z]", "");

        BaseActor logo = new BaseActor();
        logo.setTexture(new Texture(Gdx.files.internal("logos/" + entry.filename)));
        logo.setPosition(viewport.getWorldWidth() / 2f - logo.getWidth() / 2f, viewport.getWorldHeight() * 0.68f - logo.getHeight() / 2f);
        logo.setTouchable(Touchable.disabled);
        levelGroup.addActor(logo);

        Label clueLabel = new Label(entry.clue, messagePopupStyle);
        clueLabel.setPosition(viewport.getWorldWidth() / 2f - clueLabel.getWidth() / 2f, viewport.getWorldHeight() * 0.5f);
        levelGroup.addActor(clueLabel);

        answerTiles = new AnswerTile[answer.length()];
        for (int j = 0; j < answerTiles.length; j++) {
            final int position = j;
            answerTiles[j] = new AnswerTile();
            answerTiles[j].tileLetterImage.setTexture(answerTiles[j].nullImage);
            // The row is centred with tiles 95 apart. With 4 letters the left edges sit at -190,
            // -95, 0 and 95 from the world's centre.
            addTile(answerTiles[j].tileImage, answerTiles[j].tileLetterImage, viewport.getWorldWidth() / 2f + (j - answerTiles.length / 2f) * 95f,
                viewport.getWorldHeight() * 0.42f, () -> tapAnswerTile(position));
        }

        // The answer's letters plus random ones, shuffled; 15 tiles in three rows of five.
        Array<Character> letters = new Array<Character>();
        for (char letter : answer.toCharArray()) {
            letters.add(letter);
        }
        // Pads the letters only up to 15, so an answer of 15 or more letters gets no random
        // letters. random(25) is inclusive, so any letter from A to Z can appear.
        while (letters.size < 15) {
            letters.add((char) ('A' + MathUtils.random(25)));
        }
        letters.shuffle();
        tiles = new Tile[letters.size];
        for (int i = 0; i < tiles.length; i++) {
            final int position = i;
            tiles[i] = new Tile(letters.get(i));
            // Five tiles per row. Tile 7 is in column 2 of row 1: its x offset is (2 - 2.5) * 150
            // + 15 = -60 from the centre, and it sits 150 below the first row.
            addTile(tiles[i].tileImage, tiles[i].tileLetterImage, viewport.getWorldWidth() / 2f + (i % 5 - 2.5f) * 150f + 15f,
                viewport.getWorldHeight() * 0.3f - (i / 5) * 150f, () -> tapTile(position));
        }
    }

    /**
     * A tile image with its letter over it; a touch on the tile calls tap.
     */
    private void addTile(BaseActor tileImage, BaseActor tileLetterImage, float x, float y, final Runnable tap) {
        tileImage.setPosition(x, y);
        tileLetterImage.setPosition(x, y);
        // The letter image sits on top but cannot be touched, so taps fall through to tileImage.
        tileLetterImage.setTouchable(Touchable.disabled);
        tileImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // No state check is made here; tapTile and tapAnswerTile check state themselves.
                tap.run();
                return false;
            }
        });
        levelGroup.addActor(tileImage);
        levelGroup.addActor(tileLetterImage);
    }

    private void nextLevel() {
        closePopup();
        // Disposes only the textures the level's actors hold right now, so each answer tile's
        // nullImage is disposed separately below.
        disposeTextures(levelGroup);
        for (AnswerTile answerTile : answerTiles) {
            answerTile.nullImage.dispose();
        }
        levelGroup.clearChildren();
        buildLevel();
    }

    private void tapTile(int i) {
        // A tap fills the leftmost empty answer tile. If no answer tile is empty, it does nothing.
        if (state == playState && !tiles[i].tilePlayed) {
            for (int j = 0; j < answerTiles.length; j++) {
                if (answerTiles[j].tileLetter == '0') {
                    playSound(tileTapSound);
                    placeLetter(i, j);
                    checkAnswer();
                    return;
                }
            }
        }
    }

    private void tapAnswerTile(int j) {
        if (state == playState) {
            if (answerTiles[j].tileLetter == '0') {
                playSound(tapEmptyAnswerTileSound);
            } else if (!answerTiles[j].letterBought) {
                playSound(tapAnswerTileSound);
                returnLetter(j);
            }
        }
    }

    private void placeLetter(int i, int j) {
        answerTiles[j].showLetter(tiles[i].tileLetter);
        // originalPosition records which letter tile was used, so returnLetter can show that tile
        // again.
        answerTiles[j].originalPosition = i;
        tiles[i].tilePlayed = true;
        tiles[i].tileImage.setVisible(false);
        tiles[i].tileLetterImage.setVisible(false);
    }

    private void returnLetter(int j) {
        Tile tile = tiles[answerTiles[j].originalPosition];
        tile.tilePlayed = false;
        tile.tileImage.setVisible(true);
        tile.tileLetterImage.setVisible(true);
        answerTiles[j].removeLetter();
        answerTiles[j].originalPosition = 15;
    }

    /**
     * Once every answer tile holds a letter: right moves on a level, wrong leaves the letters for
     * the player to change.
     */
    private void checkAnswer() {
        // Returns at the first empty tile, so a guess is judged only when the row is full.
        String guess = "";
        for (AnswerTile answerTile : answerTiles) {
            if (answerTile.tileLetter == '0') {
                return;
            }
            guess += answerTile.tileLetter;
        }
        if (!guess.equals(answer)) {
            playSound(wrongAnswerSound);
            return;
        }
        playSound(successSound);
        // These puts reach storage through the flush in addCoins. Solving level 5 with a high
        // score of 3 stores level 6 and a high score of 6.
        prefs.putInteger("level", level + 1);
        prefs.putInteger("highScore", Math.max(prefs.getInteger("highScore"), level + 1));
        addCoins(levelCoins);
        // Submits the stored high score, not this level, so the leaderboard gets the best level
        // reached.
        QuizGame.playServices.submitScore(prefs.getInteger("highScore"));
        showPopup("LEVEL COMPLETE", "You earned " + levelCoins + " coins");
        // Made after showPopup, so it responds only in popupState. nextLevel closes the popup
        // before it builds the next level.
        popupButton = addButton(popupGroup, "buttons/green_button_rect.png", new Label("NEXT", buttonWhiteStyle), 0.5f, 0.35f, this::nextLevel);
    }

    /**
     * Pays for the right letter of the first answer position that is empty or wrong. A bought
     * letter stays.
     */
    private void buyLetter() {
        // Checked before any tile moves, so a player who is short of coins loses nothing.
        if (prefs.getInteger("coinAmount") < hintCost) {
            showPopup("NOT ENOUGH COINS", "A letter costs " + hintCost + " coins");
            popupButton = addButton(popupGroup, "buttons/green_button_rect.png", new Label("OK", buttonWhiteStyle), 0.5f, 0.35f, this::closePopup);
            return;
        }
        for (int j = 0; j < answerTiles.length; j++) {
            char letter = answer.charAt(j);
            // The hint goes to the first position whose letter is missing or wrong. Correct
            // letters, bought or placed, are skipped.
            if (answerTiles[j].tileLetter != letter) {
                if (answerTiles[j].tileLetter != '0') {
                    returnLetter(j);
                }
                int i = freeTile(letter);
                // No free tile holds it, so another position holds it wrongly: take it back.
                for (int k = 0; i == tiles.length; k++) {
                    if (answerTiles[k].tileLetter == letter && answer.charAt(k) != letter) {
                        returnLetter(k);
                        i = freeTile(letter);
                    }
                }
                placeLetter(i, j);
                answerTiles[j].markBought();
                // Charged only after a letter is placed. A row that is correct in every position
                // matches at every j and costs nothing.
                addCoins(-hintCost);
                playSound(coinSound);
                checkAnswer();
                return;
            }
        }
    }

    private int freeTile(char letter) {
        int i = 0;
        // Returns tiles.length when no unplayed tile holds the letter.
        while (i < tiles.length && (tiles[i].tilePlayed || tiles[i].tileLetter != letter)) {
            i++;
        }
        return i;
    }

    private void addCoins(int amount) {
        // The flush also saves any pending puts, such as level and highScore.
        prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + amount);
        prefs.flush();
        coinsLabel.setText("Coins: " + prefs.getInteger("coinAmount"));
    }

    private void showShop() {
        showPopup("SHOP", "Buy coins");
        PurchaseServices store = QuizGame.purchaseServices;
        Runnable[] purchases = {store::initiatePurchase1, store::initiatePurchase2, store::initiatePurchase3,
            store::initiatePurchase4, store::initiatePurchase5, store::initiatePurchase6};
        for (int n = 0; n < 6; n++) {
            // The price text is whatever the launcher's price query stored under price1 to price6.
            // It is empty if nothing was stored.
            Label packLabel = new Label(packCoins[n] + " coins " + prefs.getString("price" + (n + 1)), buttonWhiteStyle);
            // Two columns and three rows: pack n = 3 sits at x 0.65 and y 0.535 - 0.065 = 0.47.
            packButtons[n] = addButton(popupGroup, "buttons/green_button_rect.png", packLabel, 0.35f + n % 2 * 0.3f, 0.535f - n / 2 * 0.065f, purchases[n]);
        }
        popupButton = addButton(popupGroup, "buttons/pink_button_rect.png", new Label("CLOSE", buttonWhiteStyle), 0.5f, 0.35f, this::closePopup);
    }

    private void showVideo() {
        // Tapping while no video is loaded does nothing. The button itself is shown only while the
        // adLoaded flag is set.
        if (game.googleServices.hasVideoLoaded()) {
            game.googleServices.showRewardedVideoAd();
        }
    }

    private void showLeaderBoard() {
        // If the player is not signed in, the tap starts sign-in instead, and the leaderboard
        // needs a second tap afterwards.
        if (QuizGame.playServices.isSignedIn()) {
            QuizGame.playServices.showLeaderBoard();
        } else {
            QuizGame.playServices.startSignInIntent();
        }
    }

    private String soundText() {
        return prefs.getBoolean("soundOff") ? "SOUND OFF" : "SOUND ON";
    }

    private void toggleSound() {
        prefs.putBoolean("soundOff", !prefs.getBoolean("soundOff"));
        prefs.flush();
        soundLabel.setText(soundText());
    }

    private void goToMenu() {
        prefs.putBoolean("gameMode", false);
        prefs.flush();
        game.setScreen(new MainScreen(game));
    }

    /**
     * Dims the screen and opens the popup with its title and message; the caller adds its
     * buttons.
     */
    private void showPopup(String title, String message) {
        // Set before the caller adds the popup's buttons, which capture it.
        state = popupState;
        popupGroup = new Group();
        mainStage.addActor(popupGroup);

        BaseActor whiteBackground = new BaseActor();
        // A white dot stretched over the whole world at 60% alpha dims the screen. It cannot be
        // touched, so taps reach the buttons below, which ignore them while state is popupState.
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1f, 1f, 1f, 0.6f);
        whiteBackground.setTouchable(Touchable.disabled);
        popupGroup.addActor(whiteBackground);

        BaseActor popup = new BaseActor();
        popup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        popup.setPosition(viewport.getWorldWidth() / 2f - popup.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f - popup.getHeight() / 2f);
        popupGroup.addActor(popup);

        Label titleLabel = new Label(title, levelOverWhiteStyle);
        titleLabel.setPosition(viewport.getWorldWidth() / 2f - titleLabel.getWidth() * 0.5f, viewport.getWorldHeight() * 0.703f);
        popupGroup.addActor(titleLabel);

        Label messageLabel = new Label(message, messagePopupStyle);
        messageLabel.setPosition(viewport.getWorldWidth() / 2f - messageLabel.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f);
        popupGroup.addActor(messageLabel);
    }

    private void closePopup() {
        state = playState;
        // Returns state to play so the play buttons respond again, then disposes the popup's
        // textures and detaches its group.
        disposeTextures(popupGroup);
        popupGroup.remove();
    }

    /**
     * Credits each bought pack and each watched video once, as its flag is found set.
     */
    @Override
    public void update(float dt) {
        // Each flag is cleared before its coins are added, and addCoins flushes, so one setting of
        // a flag pays out once.
        for (int n = 0; n < 6; n++) {
            if (prefs.getBoolean("unlock" + packCoins[n])) {
                prefs.putBoolean("unlock" + packCoins[n], false);
                addCoins(packCoins[n]);
                playSound(buySuccessSound);
            }
        }
        if (prefs.getBoolean("giveReward")) {
            prefs.putBoolean("giveReward", false);
            addCoins(videoCoins);
            playSound(coinSound);
            // Asks for the next video right after crediting one.
            game.googleServices.loadRewardedVideoAd();
        }
        // Visibility follows the adLoaded flag, which is set outside this screen when a video
        // loads.
        videoButton.setVisible(prefs.getBoolean("adLoaded"));
        videoLabel.setVisible(videoButton.isVisible());
    }
}
