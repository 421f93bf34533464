/*
 * Runs the animated title menu: create loads saved state, then stacks background, cloud, car,
 * button, title-tile and logo actors on mainStage, giving each scene2d actions for its timed intro
 * and endless motion, and queues matching sounds on the libGDX Timer. The state field gates every
 * button: Play, Rate and Reset act only while it equals menuState. Reset switches to resetState
 * and builds a confirmation popup, whose Yes and No listeners restore menuState, write prefs on
 * Yes, and tear the popup down. Play fades a white overlay in, then, half a second later, posts a
 * switch to GameScreen onto the render thread. dispose clears pending Timer tasks and frees each
 * texture built in create before handing off to super.dispose.
 */
package com.lanrevex.logoquizusbrands;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * Every actor is kept in a field so dispose, the listeners and the popup teardown can reach it
 * after create returns.
 */
public class MainScreen extends BaseScreen {

    /**
     * The two values state can take until Play is tapped, which leaves it at neither. Listeners
     * compare against these.
     */
    static int menuState = 1;
    static int resetState = 2;

    /**
     * Most of these are built in create and its helpers, but whiteDot, resetPopup, resetYesButton
     * and resetNoButton stay null until showResetPopup runs, and are rebuilt on each popup.
     */
    BaseActor playButton, skyBackground, buildingsBackground, madeInUSA, cloudsBig_1, cloudsBig_2, cloudsSmall_1, cloudsSmall_2, rateButton, resetButton,
            car1, car2, car3, car4, car5, whiteDot, whiteBackground,
            logo_l, logo_pepsi, logo_g, logo_bmw, logo_q, logo_u, logo_i, logo_z,
            mcdonalds, kfc, dunkin, airbus, redlobster, lacoste, lululemon, logitech,
            resetPopup, resetYesButton, resetNoButton, okButton;

    Label rateLabel, appLabel, resetLabel, resetPopupLabel, resetYesLabel, resetNoLabel, okLabel;
    /**
     * Holds the four message lines of the open reset popup; a new array is made per popup, and
     * closeResetPopup removes indices 0 to 3.
     */
    Label[] resetMessageLabel;

    /**
     * Holds 0 after Play is tapped, menuState while the menu is live, and resetState while the
     * popup is up.
     */
    int state;

    /**
     * Builds no actors; create does that, so no field here is set until it has run.
     */
    public MainScreen(QuizGame g) {
        super(g);
    }

    /**
     * Eight logos pop in 0.2 s apart from 6.0 s (one gap is 0.4 s), each with popSound shortly
     * before. madeInUSA fades in from 4.25 s.
     */
    private void showLogos() {
        // mcdonalds
        mcdonalds = new BaseActor();
        // Each logo owns a Texture of its own, which dispose frees.
        mcdonalds.setTexture(new Texture(Gdx.files.internal("logos/mcdonalds_b.png")));
        // The x offset subtracts half the scaled width, so the logo is centred on 16% of the world
        // width: with a 1000-wide world and a 500-wide texture, x = 160 - 50 = 110, and the
        // 0.2-scaled logo spans 110 to 210.
        mcdonalds.setPosition(viewport.getWorldWidth() * 0.16f - mcdonalds.getWidth() / 2f * 0.2f, viewport.getWorldHeight() * 0.34f - mcdonalds.getHeight() / 2f);
        mainStage.addActor(mcdonalds);
        mcdonalds.setScale(0.2f);
        // fadeOut(0) hides the logo on its first frame, while the parallel delay sequence keeps it
        // hidden until 6 s, when fadeIn(0) makes it appear at once.
        mcdonalds.addAction(Actions.fadeOut(0f));
        mcdonalds.addAction(Actions.sequence(Actions.delay(6f), Actions.fadeIn(0f)));
        // The pop sound fires 0.25 s before the logo shows, at 5.75 s against 6.0 s, the same lead
        // every logo below uses.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() { playSound(popSound); }
        }, 5.75f);

        // kfc
        kfc = new BaseActor();
        kfc.setTexture(new Texture(Gdx.files.internal("logos/kfc_a.png")));
        kfc.setPosition(viewport.getWorldWidth() * 0.7f - kfc.getWidth() / 2f * 0.2f, viewport.getWorldHeight() * 0.34f - kfc.getHeight() / 2f);
        mainStage.addActor(kfc);
        kfc.setScale(0.2f);
        kfc.addAction(Actions.fadeOut(0f));
        kfc.addAction(Actions.sequence(Actions.delay(6.2f), Actions.fadeIn(0f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() { playSound(popSound); }
        }, 5.95f);

        // toys r us
        dunkin = new BaseActor();
        dunkin.setTexture(new Texture(Gdx.files.internal("logos/toysrus_b.png")));
        // This logo and redlobster use scale 0.35, and the x offset uses the same factor so
        // centring still holds.
        dunkin.setPosition(viewport.getWorldWidth() * 0.3f - dunkin.getWidth() / 2f * 0.35f, viewport.getWorldHeight() * 0.27f - dunkin.getHeight() / 2f);
        mainStage.addActor(dunkin);
        dunkin.setScale(0.35f);
        dunkin.addAction(Actions.fadeOut(0f));
        dunkin.addAction(Actions.sequence(Actions.delay(6.4f), Actions.fadeIn(0f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() { playSound(popSound); }
        }, 6.15f);

        // boeing
        airbus = new BaseActor();
        airbus.setTexture(new Texture(Gdx.files.internal("logos/boeing_b.png")));
        airbus.setPosition(viewport.getWorldWidth() * 0.25f - airbus.getWidth() / 2f * 0.2f, viewport.getWorldHeight() * 0.54f - airbus.getHeight() / 2f);
        mainStage.addActor(airbus);
        airbus.setScale(0.2f);
        airbus.addAction(Actions.fadeOut(0f));
        airbus.addAction(Actions.sequence(Actions.delay(6.6f), Actions.fadeIn(0f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() { playSound(popSound); }
        }, 6.35f);

        // red lobster
        redlobster = new BaseActor();
        redlobster.setTexture(new Texture(Gdx.files.internal("logos/redlobster_b.png")));
        redlobster.setPosition(viewport.getWorldWidth() * 0.5f - redlobster.getWidth() / 2f * 0.35f, viewport.getWorldHeight() * 0.3f - redlobster.getHeight() / 2f);
        mainStage.addActor(redlobster);
        redlobster.setScale(0.35f);
        redlobster.addAction(Actions.fadeOut(0f));
        redlobster.addAction(Actions.sequence(Actions.delay(7f), Actions.fadeIn(0f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() { playSound(popSound); }
        }, 6.75f);

        // burger king
        lacoste = new BaseActor();
        lacoste.setTexture(new Texture(Gdx.files.internal("logos/burgerking_b.png")));
        // Scale 0.25 here, again matched in the x offset.
        lacoste.setPosition(viewport.getWorldWidth() * 0.85f - lacoste.getWidth() / 2f * 0.25f, viewport.getWorldHeight() * 0.33f - lacoste.getHeight() / 2f);
        mainStage.addActor(lacoste);
        lacoste.setScale(0.25f);
        lacoste.addAction(Actions.fadeOut(0f));
        lacoste.addAction(Actions.sequence(Actions.delay(7.2f), Actions.fadeIn(0f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() { playSound(popSound); }
        }, 6.95f);

        // best western
        lululemon = new BaseActor();
        lululemon.setTexture(new Texture(Gdx.files.internal("logos/bestwestern_b.png")));
        lululemon.setPosition(viewport.getWorldWidth() * 0.7f - lululemon.getWidth() / 2f * 0.2f, viewport.getWorldHeight() * 0.46f - lululemon.getHeight() / 2f);
        mainStage.addActor(lululemon);
        lululemon.setScale(0.2f);
        lululemon.addAction(Actions.fadeOut(0f));
        lululemon.addAction(Actions.sequence(Actions.delay(7.4f), Actions.fadeIn(0f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() { playSound(popSound); }
        }, 7.15f);

        // boston pizza
        logitech = new BaseActor();
        logitech.setTexture(new Texture(Gdx.files.internal("logos/bostonpizza_a.png")));
        logitech.setPosition(viewport.getWorldWidth() * 0.52f - logitech.getWidth() / 2f * 0.2f, viewport.getWorldHeight() * 0.46f - logitech.getHeight() / 2f);
        mainStage.addActor(logitech);
        logitech.setScale(0.2f);
        logitech.addAction(Actions.fadeOut(0f));
        logitech.addAction(Actions.sequence(Actions.delay(7.6f), Actions.fadeIn(0f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() { playSound(popSound); }
        }, 7.35f);

        // made in the USA
        madeInUSA = new BaseActor();
        madeInUSA.setTexture(new Texture(Gdx.files.internal("misc/madeintheusa.png")));
        madeInUSA.setPosition(viewport.getWorldWidth() * 0.5f - madeInUSA.getWidth() / 2f, viewport.getWorldHeight() * 0.61f - madeInUSA.getHeight() / 2f);
        mainStage.addActor(madeInUSA);
        madeInUSA.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(4.25f), Actions.fadeIn(0.5f)));
        // A centred origin makes any later scale or rotation pivot around the middle of the image.
        madeInUSA.setOrigin(Align.center);
    }

    @Override
    public void dispose() {
        // The intro's timed sounds end with the screen. Only this screen schedules on the Timer.
        Timer.instance().clear();
        // Don't forget to call dispose on each asset to remove it from memory.
        playButton.region.getTexture().dispose(); skyBackground.region.getTexture().dispose(); buildingsBackground.region.getTexture().dispose(); 
        resetButton.region.getTexture().dispose(); rateButton.region.getTexture().dispose(); whiteBackground.region.getTexture().dispose();
        madeInUSA.region.getTexture().dispose();

        // Title tiles from initTitleBlocks.
        logo_l.region.getTexture().dispose(); logo_pepsi.region.getTexture().dispose(); logo_g.region.getTexture().dispose();
        logo_bmw.region.getTexture().dispose(); logo_q.region.getTexture().dispose(); logo_u.region.getTexture().dispose();
        logo_i.region.getTexture().dispose(); logo_z.region.getTexture().dispose(); 

        // The eight logos from showLogos.
        mcdonalds.region.getTexture().dispose(); kfc.region.getTexture().dispose(); dunkin.region.getTexture().dispose();
        airbus.region.getTexture().dispose(); redlobster.region.getTexture().dispose(); lacoste.region.getTexture().dispose();
        lululemon.region.getTexture().dispose(); logitech.region.getTexture().dispose();

        // The two big and two small cloud actors each loaded their own Texture from a shared file,
        // so each needs its own dispose.
        cloudsBig_1.region.getTexture().dispose(); cloudsBig_2.region.getTexture().dispose(); cloudsSmall_1.region.getTexture().dispose();
        cloudsSmall_2.region.getTexture().dispose();

        // car5 also loaded its own copy of car1.png, so it is disposed apart from car1.
        car1.region.getTexture().dispose(); car2.region.getTexture().dispose(); car3.region.getTexture().dispose(); 
        car4.region.getTexture().dispose(); car5.region.getTexture().dispose();

        super.dispose(); // this must be called at end of the dispose method
    }

    @Override
    public void create() {
        // Saved state is loaded before the first actor is built.
        loadState();

        // The listeners attached in touches compare against this, so the buttons respond from the
        // moment touches runs.
        state = menuState;

        // sky
        skyBackground = new BaseActor();
        skyBackground.setTexture(new Texture(Gdx.files.internal("misc/backgroundsky.png")));
        // The sky's top edge starts at the top of the world and the image hangs below it.
        skyBackground.setPosition(viewport.getWorldWidth() / 2 - skyBackground.getWidth() / 2, viewport.getWorldHeight() - skyBackground.getHeight());
        skyBackground.setColor(1f, 1f, 1f, 0.6f);
        mainStage.addActor(skyBackground);
        // Scenery is made untouchable so it never catches a tap meant for a button.
        skyBackground.setTouchable(Touchable.disabled);
        // Rises by height minus world height, leaving the bottom edge on the world's bottom: with
        // a world 800 high and a sky 2000 high, y goes from -1200 to 0 over 3.5 s.
        skyBackground.addAction(Actions.moveBy(0f, skyBackground.getHeight() - viewport.getWorldHeight(), 3.5f, Interpolation.exp5));

        // clouds big 1
        cloudsBig_1 = new BaseActor();
        cloudsBig_1.setTexture(new Texture(Gdx.files.internal("misc/clouds_big.png")));
        // Placed with the sky's width and height so the clouds start lined up with the sky.
        cloudsBig_1.setPosition(viewport.getWorldWidth() / 2 - skyBackground.getWidth() / 2, viewport.getWorldHeight() - skyBackground.getHeight());
        cloudsBig_1.setColor(1f, 1f, 1f, 0f);
        // The clouds fade from clear to 60% alpha over 3 s.
        cloudsBig_1.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.color(new Color(1f, 1f, 1f, 0.6f),3f)));
        mainStage.addActor(cloudsBig_1);
        cloudsBig_1.setTouchable(Touchable.disabled);
        // The same rise as the sky keeps the clouds on it. MoveBy is relative, so this vertical
        // move and the endless horizontal loop below add together without fighting.
        cloudsBig_1.addAction(Actions.moveBy(0f, skyBackground.getHeight() - viewport.getWorldHeight(), 3.5f, Interpolation.exp5));
        // Moves left one width in 40 s, jumps right two widths, then moves left one width in 40 s,
        // a net zero per 80 s cycle: from x = 0 it goes to -W, jumps to +W, and returns to 0.
        cloudsBig_1.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-cloudsBig_1.getWidth(), 0f, 40f), Actions.moveBy(cloudsBig_1.getWidth() * 2, 0f, 0f), 
            Actions.moveBy(-cloudsBig_1.getWidth(), 0f, 40f))));

        // clouds big 2
        cloudsBig_2 = new BaseActor();
        cloudsBig_2.setTexture(new Texture(Gdx.files.internal("misc/clouds_big.png")));
        // The second copy starts one width to the right of the first.
        cloudsBig_2.setPosition(viewport.getWorldWidth() / 2 - skyBackground.getWidth() / 2 + cloudsBig_2.getWidth(), viewport.getWorldHeight() - skyBackground.getHeight());
        cloudsBig_2.setColor(1f, 1f, 1f, 0f);
        cloudsBig_2.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.color(new Color(1f, 1f, 1f, 0.6f),3f)));
        mainStage.addActor(cloudsBig_2);
        cloudsBig_2.setTouchable(Touchable.disabled);
        cloudsBig_2.addAction(Actions.moveBy(0f, skyBackground.getHeight() - viewport.getWorldHeight(), 3.5f, Interpolation.exp5));
        // Moves two widths left in 80 s, then jumps back two widths. At the same W/40 speed as
        // cloudsBig_1, it stays exactly one width from it (at t = 0, 0 and W; at t = 40, W and 0),
        // so the pair tiles the sky with no gap.
        cloudsBig_2.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-cloudsBig_1.getWidth()*2f, 0f, 80f), Actions.moveBy(cloudsBig_2.getWidth() * 2, 0f, 0f))));

        // clouds small 1
        cloudsSmall_1 = new BaseActor();
        cloudsSmall_1.setTexture(new Texture(Gdx.files.internal("misc/clouds_small.png")));
        cloudsSmall_1.setPosition(viewport.getWorldWidth() / 2 - skyBackground.getWidth() / 2, viewport.getWorldHeight() - skyBackground.getHeight());
        cloudsSmall_1.setColor(1f, 1f, 1f, 0f);
        cloudsSmall_1.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.color(new Color(1f, 1f, 1f, 0.6f),3f)));
        mainStage.addActor(cloudsSmall_1);
        cloudsSmall_1.setTouchable(Touchable.disabled);
        cloudsSmall_1.addAction(Actions.moveBy(0f, skyBackground.getHeight() - viewport.getWorldHeight(), 3.5f, Interpolation.exp5));
        // The same tiling loop as the big clouds, slower: 60 s per width.
        cloudsSmall_1.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-cloudsSmall_1.getWidth(), 0f, 60f), Actions.moveBy(cloudsSmall_1.getWidth() * 2, 0f, 0f),
            Actions.moveBy(-cloudsSmall_1.getWidth(), 0f, 60f))));

        // clouds small 2
        cloudsSmall_2 = new BaseActor();
        cloudsSmall_2.setTexture(new Texture(Gdx.files.internal("misc/clouds_small.png")));
        cloudsSmall_2.setPosition(viewport.getWorldWidth() / 2 - skyBackground.getWidth() / 2 + cloudsSmall_2.getWidth(), viewport.getWorldHeight() - skyBackground.getHeight());
        cloudsSmall_2.setColor(1f, 1f, 1f, 0f);
        cloudsSmall_2.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.color(new Color(1f, 1f, 1f, 0.6f),3f)));
        mainStage.addActor(cloudsSmall_2);
        cloudsSmall_2.setTouchable(Touchable.disabled);
        cloudsSmall_2.addAction(Actions.moveBy(0f, skyBackground.getHeight() - viewport.getWorldHeight(), 3.5f, Interpolation.exp5));
        // Pairs with cloudsSmall_1, two widths in 120 s, the same W/60 speed, so the copies stay
        // one width apart.
        cloudsSmall_2.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-cloudsSmall_2.getWidth()*2f, 0f, 120f), Actions.moveBy(cloudsSmall_2.getWidth() * 2, 0f, 0f))));

        // buildings background
        buildingsBackground = new BaseActor();
        buildingsBackground.setTexture(new Texture(Gdx.files.internal("misc/backgroundbuildings.png")));
        // The buildings start fully below the screen, at y = -height.
        buildingsBackground.setPosition(viewport.getWorldWidth() / 2 - buildingsBackground.getWidth() / 2, -buildingsBackground.getHeight());
        buildingsBackground.setColor(1f, 1f, 1f, 0.6f);
        mainStage.addActor(buildingsBackground);
        buildingsBackground.setTouchable(Touchable.disabled);
        // After 1.8 s, rises 1.5 heights over 1.7 s, ending at y = 0.5 × height: with height 400,
        // from -400 to 200.
        buildingsBackground.addAction(Actions.sequence(Actions.delay(1.8f), Actions.moveBy(0f, buildingsBackground.getHeight() * 1.5f, 1.7f, Interpolation.exp5Out)));

        // car 1
        car1 = new BaseActor();
        car1.setTexture(new Texture(Gdx.files.internal("misc/car1.png")));
        // Cars use the buildings' delay and rise, so they ride up with them: at 0.83 of the
        // height, with a height of 400, y goes from -332 to 268, while car2 and car3 at 0.93 end
        // lower, at 228.
        car1.setPosition(viewport.getWorldWidth() * 0.8f, -buildingsBackground.getHeight() * 0.83f);
        car1.setColor(1f, 1f, 1f, 1f);
        mainStage.addActor(car1);
        car1.setTouchable(Touchable.disabled);
        car1.addAction(Actions.sequence(Actions.delay(1.8f), Actions.moveBy(0f, buildingsBackground.getHeight() * 1.5f, 1.7f, Interpolation.exp5Out)));
        // Same pattern as the clouds: left one building width in 15 s, jump right two widths, left
        // one width in 15 s, a 30 s cycle at W/15 per second.
        car1.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-buildingsBackground.getWidth(), 0f, 15f), Actions.moveBy(buildingsBackground.getWidth() * 2f, 0f, 0f),
            Actions.moveBy(-buildingsBackground.getWidth(), 0f, 15f))));
        // A bump of 5% of car height up and down in 0.1 s, a 1.5 s pause, a second bump, then 0.75
        // s, so the cycle repeats every 2.45 s. Every car bounces by car1's height.
        car1.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f),
            Actions.delay(1.5f), Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f), Actions.delay(0.75f))));

        // car 5
        car5 = new BaseActor();
        car5.setTexture(new Texture(Gdx.files.internal("misc/car1.png")));
        // Starts 2.3 world widths to the right, off screen, and drives in along car1's lane.
        car5.setPosition(viewport.getWorldWidth() * 2.30f, -buildingsBackground.getHeight() * 0.83f);
        car5 .setColor(1f, 1f, 1f, 1f);
        mainStage.addActor(car5);
        car5.setTouchable(Touchable.disabled);
        car5.addAction(Actions.sequence(Actions.delay(1.8f), Actions.moveBy(0f, buildingsBackground.getHeight() * 1.5f, 1.7f, Interpolation.exp5Out)));
        // Two building widths in 30 s, the same W/15 speed as car1, then jumps back.
        car5.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-buildingsBackground.getWidth() * 2f, 0f, 30f), Actions.moveBy(buildingsBackground.getWidth() * 2f, 0f, 0f))));
        // The extra 0.25 s delay sits inside the loop, so this car bounces every 2.7 s and drifts
        // out of step with car1.
        car5.addAction(Actions.forever(Actions.sequence(Actions.delay(0.25f), Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f),
            Actions.delay(1.5f), Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f), Actions.delay(0.75f))));

        // car 4
        car4 = new BaseActor();
        car4.setTexture(new Texture(Gdx.files.internal("misc/car4.png")));
        car4.setPosition(viewport.getWorldWidth() * 1.9f, -buildingsBackground.getHeight() * 0.83f);
        car4.setColor(1f, 1f, 1f, 1f);
        mainStage.addActor(car4);
        car4.setTouchable(Touchable.disabled);
        car4.addAction(Actions.sequence(Actions.delay(1.8f), Actions.moveBy(0f, buildingsBackground.getHeight() * 1.5f, 1.7f, Interpolation.exp5Out)));
        car4.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-buildingsBackground.getWidth() * 2f, 0f, 30f), Actions.moveBy(buildingsBackground.getWidth() * 2f, 0f, 0f))));
        car4.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f),
            Actions.delay(1.5f), Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f), Actions.delay(0.75f))));

        // car 2
        car2 = new BaseActor();
        car2.setTexture(new Texture(Gdx.files.internal("misc/car2.png")));
        // car2 and car3 share a lower lane at 0.93 of the building height and drive right.
        car2.setPosition(viewport.getWorldWidth() * 0.2f, -buildingsBackground.getHeight() * 0.93f);
        car2.setColor(1f, 1f, 1f, 1f);
        mainStage.addActor(car2);
        car2.setTouchable(Touchable.disabled);
        car2.addAction(Actions.sequence(Actions.delay(1.8f), Actions.moveBy(0f, buildingsBackground.getHeight() * 1.5f, 1.7f, Interpolation.exp5Out)));
        // Mirrors car1: right one width, jump left two widths, right one width, every 30 s.
        car2.addAction(Actions.forever(Actions.sequence(Actions.moveBy(buildingsBackground.getWidth(), 0f, 15f), Actions.moveBy(-buildingsBackground.getWidth() * 2f, 0f, 0f),
            Actions.moveBy(buildingsBackground.getWidth(), 0f, 15f))));
        // The 0.5 s delay gives a 2.95 s bounce cycle.
        car2.addAction(Actions.forever(Actions.sequence(Actions.delay(0.5f), Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f),
            Actions.delay(1.5f), Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f), Actions.delay(0.75f))));

        // car 3
        car3 = new BaseActor();
        car3.setTexture(new Texture(Gdx.files.internal("misc/car3.png")));
        // Starts 0.7 world widths off the left edge.
        car3.setPosition(viewport.getWorldWidth() * -0.7f, -buildingsBackground.getHeight() * 0.93f);
        car3.setColor(1f, 1f, 1f, 1f);
        mainStage.addActor(car3);
        car3.setTouchable(Touchable.disabled);
        car3.addAction(Actions.sequence(Actions.delay(1.8f), Actions.moveBy(0f, buildingsBackground.getHeight() * 1.5f, 1.7f, Interpolation.exp5Out)));
        car3.addAction(Actions.forever(Actions.sequence(Actions.moveBy(buildingsBackground.getWidth() * 2f, 0f, 30f), Actions.moveBy(-buildingsBackground.getWidth() * 2f, 0f, 0f))));
        car3.addAction(Actions.forever(Actions.sequence(Actions.delay(0.5f), Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f),
            Actions.delay(1.5f), Actions.moveBy(0f, car1.getHeight() * 0.05f, 0.05f), Actions.moveBy(0f, car1.getHeight() * -0.05f, 0.05f), Actions.delay(0.75f))));
        

        // play button
        playButton = new BaseActor();
        playButton.setTexture(new Texture(Gdx.files.internal("buttons/big_play_button.png")));
        playButton.setPosition(viewport.getWorldWidth() * 0.5f - playButton.getWidth() / 2, viewport.getWorldHeight() * 0.5f - playButton.getHeight() / 2);
        mainStage.addActor(playButton);
        // Hidden, then fades in from 2.5 s to 3.0 s, along with the two side buttons and their
        // labels.
        playButton.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(2.5f), Actions.fadeIn(0.5f)));
        playButton.setOrigin(Align.center);
        // Scale goes from 1.0 to 1.1 and back, every 0.8 s, about the centre origin set above.
        ScaleByAction scaleUp = new ScaleByAction();
        scaleUp.setAmount(0.1f);
        scaleUp.setDuration(0.4f);
        ScaleByAction scaleDown = new ScaleByAction();
        scaleDown.setAmount(-0.1f);
        scaleDown.setDuration(0.4f);
        playButton.addAction(Actions.forever(Actions.sequence(scaleUp, scaleDown)));

        // reset button
        resetButton = new BaseActor();
        resetButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_large.png")));
        // Sits centred on 35% of the width, with its bottom edge at 80% of the height.
        resetButton.setPosition(viewport.getWorldWidth() * 0.35f - resetButton.getWidth()/2, viewport.getWorldHeight() * 0.8f);
        mainStage.addActor(resetButton);
        resetButton.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(2.5f), Actions.fadeIn(0.5f)));
        // Sways left 10% of the world width over 2 s and back over 2 s; resetLabel gets the
        // identical sway, so the text stays on the button.
        resetButton.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() * 0.1f, 0f, 2f), Actions.moveBy(viewport.getWorldWidth() * 0.1f, 0f, 2f))));
        // The blink is added at 2.7 s, and its first tint starts 1.6 s later, at 4.3 s, after the
        // fade-in ends at 3.0 s. Each 2.0 s cycle then dims to 70% grey over 0.2 s and back over
        // 0.2 s.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                resetButton.addAction(Actions.forever(
                    Actions.sequence(Actions.delay(1.6f), Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0.2f), Actions.color(new Color(1f, 1f, 1f, 1f), 0.2f))
                ));
            }
        }, 2.7f);

        // reset label
        resetLabel = new Label("Reset", buttonWhiteStyle);
        // x starts at the button's left edge plus 43% of the spare width: with a 300-wide button
        // and a 100-wide label, that is 86 rather than the centred 100. y is 35% up the button.
        resetLabel.setPosition(viewport.getWorldWidth() * 0.35f - resetButton.getWidth()/2 + (resetButton.getWidth() - resetLabel.getWidth()) * 0.43f, viewport.getWorldHeight() * 0.8f + resetButton.getHeight() * 0.35f);
        resetLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetLabel);
        resetLabel.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(2.5f), Actions.fadeIn(0.5f)));
        resetLabel.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() * 0.1f, 0f, 2f), Actions.moveBy(viewport.getWorldWidth() * 0.1f, 0f, 2f))));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                resetLabel.addAction(Actions.forever(
                    Actions.sequence(Actions.delay(1.6f), Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0.2f), Actions.color(new Color(1f, 1f, 1f, 1f), 0.2f))
                ));
            }
        }, 2.7f);

        // rate button
        rateButton = new BaseActor();
        rateButton.setTexture(new Texture(Gdx.files.internal("buttons/orange_button_large.png")));
        // Mirrors the reset button at 65% of the width.
        rateButton.setPosition(viewport.getWorldWidth() * 0.65f - rateButton.getWidth()/2, viewport.getWorldHeight() * 0.8f);
        mainStage.addActor(rateButton);
        rateButton.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(2.5f), Actions.fadeIn(0.5f)));
        // Sways right first, opposite to the reset button, over the same 4 s period.
        rateButton.addAction(Actions.forever(Actions.sequence(Actions.moveBy(viewport.getWorldWidth() * 0.1f, 0f, 2f), Actions.moveBy(-viewport.getWorldWidth() * 0.1f, 0f, 2f))));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                rateButton.addAction(Actions.forever(
                    Actions.sequence(Actions.delay(1.6f), Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0.2f), Actions.color(new Color(1f, 1f, 1f, 1f), 0.2f))
                ));
            }
        }, 2.7f);

        // rate label
        rateLabel = new Label("Rate", buttonWhiteStyle);
        // rateLabel sits at 48% of the button height and appLabel at 22%, so the two words stack
        // on the one button.
        rateLabel.setPosition(viewport.getWorldWidth() * 0.65f - rateButton.getWidth()/2 + (rateButton.getWidth() - rateLabel.getWidth()) * 0.46f, viewport.getWorldHeight() * 0.8f + rateButton.getHeight() * 0.48f);
        rateLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(rateLabel);
        rateLabel.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(2.5f), Actions.fadeIn(0.5f)));
        rateLabel.addAction(Actions.forever(Actions.sequence(Actions.moveBy(viewport.getWorldWidth() * 0.1f, 0f, 2f), Actions.moveBy(-viewport.getWorldWidth() * 0.1f, 0f, 2f))));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                rateLabel.addAction(Actions.forever(
                    Actions.sequence(Actions.delay(1.6f), Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0.2f), Actions.color(new Color(1f, 1f, 1f, 1f), 0.2f))
                ));
            }
        }, 2.7f);

        // app label
        appLabel = new Label("App", buttonWhiteStyle);
        appLabel.setPosition(viewport.getWorldWidth() * 0.65f - rateButton.getWidth()/2 + (rateButton.getWidth() - appLabel.getWidth()) * 0.46f, viewport.getWorldHeight() * 0.8f + rateButton.getHeight() * 0.22f);
        appLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(appLabel);
        appLabel.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.delay(2.5f), Actions.fadeIn(0.5f)));
        // Matches rateButton's sway so both lines of text stay on it.
        appLabel.addAction(Actions.forever(Actions.sequence(Actions.moveBy(viewport.getWorldWidth() * 0.1f, 0f, 2f), Actions.moveBy(-viewport.getWorldWidth() * 0.1f, 0f, 2f))));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                appLabel.addAction(Actions.forever(
                    Actions.sequence(Actions.delay(1.6f), Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0.2f), Actions.color(new Color(1f, 1f, 1f, 1f), 0.2f))
                ));
            }
        }, 2.7f);
        
        // Order of addActor sets draw order: the tiles and logos draw over the scenery and buttons
        // added earlier.
        initTitleBlocks();
        showLogos();

        // Added after everything else, so when faded in it covers the whole scene.
        whiteBackground = new BaseActor(); // fade to game
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        // Starts fully clear; the Play listener fades it to opaque.
        whiteBackground.setColor(1f, 1f, 1f, 0f);
        mainStage.addActor(whiteBackground);
        // As the topmost full-screen actor it must not be touchable, or it would swallow every tap
        // on the buttons beneath.
        whiteBackground.setTouchable(Touchable.disabled);

        // Must run after the buttons exist, since it adds listeners to them.
        touches();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // titleFinaleSound plays at 1.2 s, before the buildings start rising at 1.8 s.
                playSound(titleFinaleSound);
            }
        }, 1.2f);
    }

    /**
     * Lays out the eight title tiles in one row and reveals them one by one from 3.5 s to 5.8 s,
     * each with tileTapSound shortly before.
     */
    private void initTitleBlocks() {
        // logo_l
        logo_l = new BaseActor();
        logo_l.setTexture(new Texture(Gdx.files.internal("logoname/logoquiz_l.png")));
        // Tiles step one tile width apart at offsets -4.25, -3.25, -2.25 and -1.25, then +0.25
        // through +3.25, leaving a half-width gap at the centre between two groups of four: with
        // width 100 and centre 500, x = 75, 175, 275, 375 and 525, 625, 725, 825.
        logo_l.setPosition(viewport.getWorldWidth() * 0.5f - logo_l.getWidth() * 4.25f, viewport.getWorldHeight() * 0.69f - logo_l.getHeight() / 2f);
        mainStage.addActor(logo_l);
        logo_l.addAction(Actions.fadeOut(0f));
        // The first tile appears at once; the rest fade in over 0.25 s.
        logo_l.addAction(Actions.sequence(Actions.delay(3.5f), Actions.fadeIn(0f)));
        // The sound leads the tile by 0.25 s, at 3.25 s against 3.5 s.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound(tileTapSound);
            }
        }, 3.25f);
        
        // logo_pepsi
        logo_pepsi = new BaseActor();
        logo_pepsi.setTexture(new Texture(Gdx.files.internal("logoname/logoquiz_pepsi.png")));
        logo_pepsi.setPosition(viewport.getWorldWidth() * 0.5f - logo_pepsi.getWidth() * 3.25f, viewport.getWorldHeight() * 0.69f - logo_pepsi.getHeight() / 2f);
        mainStage.addActor(logo_pepsi);
        logo_pepsi.addAction(Actions.fadeOut(0f));
        logo_pepsi.addAction(Actions.sequence(Actions.delay(3.9f), Actions.fadeIn(0.25f)));
        // This lead is 0.35 s, at 3.55 s against 3.9 s; every later tile goes back to 0.25 s.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound(tileTapSound);
            }
        }, 3.55f);

        // logo_g
        logo_g = new BaseActor();
        logo_g.setTexture(new Texture(Gdx.files.internal("logoname/logoquiz_g.png")));
        logo_g.setPosition(viewport.getWorldWidth() * 0.5f - logo_g.getWidth() * 2.25f, viewport.getWorldHeight() * 0.69f - logo_g.getHeight() / 2f);
        mainStage.addActor(logo_g);
        logo_g.addAction(Actions.fadeOut(0f));
        logo_g.addAction(Actions.sequence(Actions.delay(4.1f), Actions.fadeIn(0.25f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound(tileTapSound);
            }
        }, 3.85f);

        // logo_bmw
        logo_bmw = new BaseActor();
        logo_bmw.setTexture(new Texture(Gdx.files.internal("logoname/logoquiz_bmw.png")));
        logo_bmw.setPosition(viewport.getWorldWidth() * 0.5f - logo_bmw.getWidth() * 1.25f, viewport.getWorldHeight() * 0.69f - logo_bmw.getHeight() / 2f);
        mainStage.addActor(logo_bmw);
        logo_bmw.addAction(Actions.fadeOut(0f));
        logo_bmw.addAction(Actions.sequence(Actions.delay(4.5f), Actions.fadeIn(0.25f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound(tileTapSound);
            }
        }, 4.25f);

        // logo_q
        logo_q = new BaseActor();
        logo_q.setTexture(new Texture(Gdx.files.internal("logoname/logoquiz_q.png")));
        logo_q.setPosition(viewport.getWorldWidth() * 0.5f + logo_q.getWidth() * 0.25f, viewport.getWorldHeight() * 0.69f - logo_q.getHeight() / 2f);
        mainStage.addActor(logo_q);
        logo_q.addAction(Actions.fadeOut(0f));
        logo_q.addAction(Actions.sequence(Actions.delay(4.8f), Actions.fadeIn(0.25f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound(tileTapSound);
            }
        }, 4.55f);

        // logo_u
        logo_u = new BaseActor();
        logo_u.setTexture(new Texture(Gdx.files.internal("logoname/logoquiz_u.png")));
        logo_u.setPosition(viewport.getWorldWidth() * 0.5f + logo_u.getWidth() * 1.25f, viewport.getWorldHeight() * 0.69f - logo_u.getHeight() / 2f);
        mainStage.addActor(logo_u);
        logo_u.addAction(Actions.fadeOut(0f));
        logo_u.addAction(Actions.sequence(Actions.delay(5.3f), Actions.fadeIn(0.25f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound(tileTapSound);
            }
        }, 5.05f);

        // logo_i
        logo_i = new BaseActor();
        logo_i.setTexture(new Texture(Gdx.files.internal("logoname/logoquiz_i.png")));
        logo_i.setPosition(viewport.getWorldWidth() * 0.5f + logo_i.getWidth() * 2.25f, viewport.getWorldHeight() * 0.69f - logo_i.getHeight() / 2f);
        mainStage.addActor(logo_i);
        logo_i.addAction(Actions.fadeOut(0f));
        logo_i.addAction(Actions.sequence(Actions.delay(5.6f), Actions.fadeIn(0.25f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound(tileTapSound);
            }
        }, 5.35f);

        // logo_z
        logo_z = new BaseActor();
        logo_z.setTexture(new Texture(Gdx.files.internal("logoname/logoquiz_z.png")));
        logo_z.setPosition(viewport.getWorldWidth() * 0.5f + logo_z.getWidth() * 3.25f, viewport.getWorldHeight() * 0.69f - logo_z.getHeight() / 2f);
        mainStage.addActor(logo_z);
        logo_z.addAction(Actions.fadeOut(0f));
        logo_z.addAction(Actions.sequence(Actions.delay(5.8f), Actions.fadeIn(0.25f)));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                playSound(tileTapSound);
            }
        }, 5.55f);
    }

    /**
     * Attaches the three menu listeners, all of which act on touchDown, so they fire on press
     * rather than on release.
     */
    private void touches() {
        System.out.println("Activating Touches");
        playButton.addListener(new ClickListener() { // start game
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The state check ignores taps while the popup is up or after Play has already
                // fired.
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Leaves menuState at once, so a second tap opens no second quiz and no popup.
                    state = 0;
                    playSound(startSound);
                    // The overlay fades to opaque white over 0.2 s, hiding the menu before the
                    // switch at 0.5 s.
                    whiteBackground.addAction(Actions.fadeIn(0.2f));
                    // The 500 ms wait runs on a worker thread so the render thread keeps drawing
                    // the fade meanwhile.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            // wait half a second before switching screens
                            while (System.currentTimeMillis() < time + 500) {
                            }

                            // postRunnable hands the screen change back to the render thread,
                            // where libGDX runs it before the next frame and where GL work is
                            // allowed.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                // Returning false means the listener does not track the rest of this touch.
                return false;
            }
        });

        rateButton.addListener(new ClickListener() { // rate app
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The click sound plays on every press, even when the state check below fails.
                playSound(clickSound);

                // Rating only happens from the menu, so presses while the popup is up do nothing
                // beyond the click.
                if (state == menuState) {
                    appRated = true;
                    prefs.putBoolean("appRated", true);
                    // Opens the app's store page through the platform's URI handler.
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.logoquizusbrands");
                }
                
                return false;
            }
        });

        resetButton.addListener(new ClickListener() { // show reset popup
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound(clickSound);

                if (state == menuState) {
                    // Switching to resetState before building the popup blocks Play, Rate and a
                    // second popup until Yes or No restores menuState.
                    state = resetState;

                    showResetPopup();
                }
                return false;
            }
        });
    }

    private void showResetPopup() {
        System.out.println("entering reset popup");

        // Added after the whole menu, it dims everything beneath it; the popup parts are added
        // after it, so they draw on top.
        whiteDot = new BaseActor(); // dim the screen behind the popup
        whiteDot.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteDot.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteDot.setColor(1f, 1f, 1f, 0f);
        mainStage.addActor(whiteDot);
        // It lets taps through, so the menu buttons still get presses, but their listeners ignore
        // them while state is resetState.
        whiteDot.setTouchable(Touchable.disabled);
        whiteDot.addAction(Actions.fadeOut(0f));
        // Alpha ramps from 0 to 0.6 over 0.4 s.
        whiteDot.addAction(Actions.color(new Color(1f, 1f, 1f, 0.6f), 0.4f));

        resetPopup = new BaseActor();
        // A fresh texture is loaded each time the popup opens; closeResetPopup disposes it.
        resetPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        resetPopup.setPosition(viewport.getWorldWidth() / 2f - resetPopup.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f - resetPopup.getHeight() / 2f);
        mainStage.addActor(resetPopup);

        resetPopupLabel = new Label("RESET", levelOverWhiteStyle);
        resetPopupLabel.setPosition(viewport.getWorldWidth() / 2f - resetPopupLabel.getWidth() * 0.5f, viewport.getWorldHeight() * 0.703f);
        resetPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetPopupLabel);

        resetNoButton = new BaseActor();
        resetNoButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        resetNoButton.setPosition(viewport.getWorldWidth() * 0.3f - resetNoButton.getWidth() / 2f, viewport.getWorldHeight() * 0.35f);
        mainStage.addActor(resetNoButton);

        resetNoLabel = new Label("NO", buttonWhiteStyle);
        // Centred on the button: with bx = 100, bw = 200 and a 60-wide label, x = 100 + 100 - 30 =
        // 170, with y centred the same way.
        resetNoLabel.setPosition(resetNoButton.getX() + resetNoButton.getWidth() / 2f - resetNoLabel.getWidth() / 2f, resetNoButton.getY() + resetNoButton.getHeight() / 2f - resetNoLabel.getHeight() / 2f);
        resetNoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetNoLabel);

        resetYesButton = new BaseActor();
        resetYesButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
        resetYesButton.setPosition(viewport.getWorldWidth() * 0.7f - resetYesButton.getWidth() / 2f, viewport.getWorldHeight() * 0.35f);
        mainStage.addActor(resetYesButton);

        resetYesLabel = new Label("YES", buttonWhiteStyle);
        resetYesLabel.setPosition(resetYesButton.getX() + resetYesButton.getWidth() / 2f - resetYesLabel.getWidth() / 2f, resetYesButton.getY() + resetYesButton.getHeight() / 2f - resetYesLabel.getHeight() / 2f);
        resetYesLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetYesLabel);

        resetMessageLabel = new Label[4];

        resetMessageLabel[0] = new Label("Confirm: Do you wish to", messagePopupStyle);
        resetMessageLabel[0].setPosition(viewport.getWorldWidth() * 0.5f - resetMessageLabel[0].getWidth() / 2f, viewport.getWorldHeight() * 0.62f);
        resetMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[0]);

        resetMessageLabel[1] = new Label("reset the game to Level 1?", messagePopupStyle);
        resetMessageLabel[1].setPosition(viewport.getWorldWidth() * 0.5f - resetMessageLabel[1].getWidth() / 2f, viewport.getWorldHeight() * 0.58f);
        resetMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[1]);

        // The coin count is read from prefs when the popup opens, so it shows the current value;
        // libGDX's getInteger gives 0 for a key that was never stored.
        resetMessageLabel[2] = new Label("Your coin count of " + prefs.getInteger("coinAmount"), messagePopupStyle);
        resetMessageLabel[2].setPosition(viewport.getWorldWidth() * 0.5f - resetMessageLabel[2].getWidth() / 2f, viewport.getWorldHeight() * 0.54f);
        resetMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[2]);

        resetMessageLabel[3] = new Label("will not be reset", messagePopupStyle);
        resetMessageLabel[3].setPosition(viewport.getWorldWidth() * 0.5f - resetMessageLabel[3].getWidth() / 2f, viewport.getWorldHeight() * 0.50f);
        resetMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[3]);

        // Each popup has new button actors, so the listeners are attached afresh and never stack
        // on one actor.
        resetTouches();
    }

    private void resetTouches() {
        System.out.println("Activating Reset Touches");
        resetYesButton.addListener(new ClickListener() { // confirm reset
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // State returns to menuState first, so the menu buttons work again once the popup
                // is gone.
                state = menuState;
    
                prefs.putInteger("level", 1);
                prefs.putInteger("highScore", 1);
                // flush writes the two put calls to storage; put alone only changes the values in
                // memory.
                prefs.flush();

                closeResetPopup();
                playSound(clickSound);

                return false;
            }
        });

        resetNoButton.addListener(new ClickListener() { // cancel reset
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                state = menuState;
    
                closeResetPopup();
                playSound(clickSound);

                return false;
            }
        });
    }

    private void closeResetPopup() {
        // The bound of 4 matches the size of the array built in showResetPopup.
        for (int i = 0; i < 4; i++) {
            resetMessageLabel[i].remove();
        }

        // Each actor leaves the stage before its texture is freed, so nothing is drawn with a
        // disposed texture.
        resetPopup.remove(); resetPopup.region.getTexture().dispose();
        resetNoButton.remove(); resetNoButton.region.getTexture().dispose();
        resetYesButton.remove(); resetYesButton.region.getTexture().dispose();

        // Labels are only removed; their styles are shared with the menu labels.
        resetPopupLabel.remove(); resetNoLabel.remove(); resetYesLabel.remove();

        // whiteDot loaded its own Texture of the white image, so freeing it leaves
        // whiteBackground's texture intact for the Play fade.
        whiteDot.remove(); whiteDot.region.getTexture().dispose();
    }

    /**
     * Nothing per frame is needed: all motion comes from stage actions and Timer tasks.
     */
    @Override
    public void update(float dt) {

    }
}
