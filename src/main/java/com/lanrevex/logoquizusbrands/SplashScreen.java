/*
 * Plays an animated splash: the sky and two cloud layers fade in, a character fades in, squashes,
 * stretches and shoots off the top, and a text banner fades out. Alongside the animation, one
 * background thread starts sign-in through playServices after about 250 ms. Another, after about 3
 * s, posts a switch to the game or main screen based on the stored "gameMode" flag. The five
 * actors are kept in fields so dispose can free their textures.
 */
package com.lanrevex.logoquizusbrands;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;

public class SplashScreen extends BaseScreen
{
    BaseActor skyBackground, cloudsBig, cloudsSmall, hero, funQuizzes;

    public SplashScreen(QuizGame g)
    {
        super(g);
    }

    /**
     * Frees each texture made in create; the fields are null until create has run.
     */
    public void dispose()
    {
        cloudsBig.region.getTexture().dispose();
        cloudsSmall.region.getTexture().dispose();
        skyBackground.region.getTexture().dispose();
        hero.region.getTexture().dispose();
        funQuizzes.region.getTexture().dispose();
    }

    public void create()
    {
        // background of the sky
        skyBackground = new BaseActor();
        skyBackground.setTexture(new Texture(Gdx.files.internal("misc/backgroundsky.png")));
        // Centered horizontally, with the image's top edge on the world's top edge.
        skyBackground.setPosition(viewport.getWorldWidth()/2 - skyBackground.getWidth()/2, viewport.getWorldHeight() - skyBackground.getHeight());
        skyBackground.setColor(1,1,1, 0.0f);
        // fadeOut(0) forces alpha to 0 at once, then the color tweens to alpha 0.6 over 3 s, the
        // same 3 s after which t2 switches screens.
        skyBackground.addAction(Actions.sequence( Actions.fadeOut(0.0f), Actions.color(new Color(1, 1, 1, 0.6f), 3.0f) ));
        mainStage.addActor(skyBackground);
        skyBackground.setTouchable(Touchable.disabled);

        cloudsBig = new BaseActor();
        cloudsBig.setTexture(new Texture(Gdx.files.internal("misc/clouds_big.png")));
        // Uses skyBackground's size, not its own, so both cloud layers share the sky's lower-left
        // corner.
        cloudsBig.setPosition(viewport.getWorldWidth()/2 - skyBackground.getWidth()/2, viewport.getWorldHeight() - skyBackground.getHeight());
        cloudsBig.setColor(1,1,1, 0.0f);
        cloudsBig.addAction(Actions.sequence( Actions.fadeOut(0.0f), Actions.color(new Color(1, 1, 1, 0.6f), 3.0f) ));
        mainStage.addActor(cloudsBig);
        cloudsBig.setTouchable(Touchable.disabled);


        cloudsSmall = new BaseActor();
        cloudsSmall.setTexture(new Texture(Gdx.files.internal("misc/clouds_small.png")));
        cloudsSmall.setPosition(viewport.getWorldWidth()/2 - skyBackground.getWidth()/2,viewport.getWorldHeight() - skyBackground.getHeight());
        cloudsSmall.setColor(1,1,1, 0.0f);
        cloudsSmall.addAction(Actions.sequence( Actions.fadeOut(0.0f), Actions.color(new Color(1, 1, 1, 0.6f), 3.0f) ));
        mainStage.addActor(cloudsSmall);
        cloudsSmall.setTouchable(Touchable.disabled);


        hero = new BaseActor();
        hero.setTexture(new Texture(Gdx.files.internal("misc/cool_dude.png")));
        hero.setPosition(viewport.getWorldWidth()*0.5f - hero.getWidth()/2,viewport.getWorldHeight()*0.5f - hero.getHeight()/2);
        mainStage.addActor(hero);

        hero.setColor(1,1,1, 0.0f);
        // The fade to full opacity ends at 1.5 s, before the jump begins at 1.65 s.
        hero.addAction(Actions.color(new Color(1, 1, 1, 1.0f), 1.5f));
        // Only origin X is centered; scene2d's default origin Y of 0 makes Y scaling pivot on the
        // bottom edge, so the character squashes toward its feet.
        hero.setOriginX(hero.getWidth()/2);

        // Scale trace from 1: Y drops to 0.7 over 0.1 s, then in 0.05 s Y rises to 1.1 while X
        // falls to 0.3, a crouch followed by a thin stretch.
        ScaleByAction scaleDown = new ScaleByAction();
        scaleDown.setAmountY(-0.3f);
        scaleDown.setDuration(0.1f);

        ScaleByAction scaleUp = new ScaleByAction();
        scaleUp.setAmountY(0.4f);
        scaleUp.setAmountX(-0.7f);
        scaleUp.setDuration(0.05f);

        MoveToAction moveTo = new MoveToAction();
        moveTo.setX(viewport.getWorldWidth()*0.5f - hero.getWidth()/2);
        // Y equal to the world height puts the bottom edge at the top edge, so the character
        // leaves the view completely.
        moveTo.setY(viewport.getWorldHeight());
        moveTo.setDuration(0.2f);

        // Timeline: 1.65 + 0.1 + 0.05 + 0.2 = 2.0 s until it is gone.
        hero.addAction( Actions.sequence(Actions.delay(1.65f), scaleDown, scaleUp, moveTo)  );


        // Fun quizzes text
        funQuizzes = new BaseActor();
        funQuizzes.setTexture(new Texture(Gdx.files.internal("misc/funquizzes.png")));
        // Centered horizontally, 17% of the world height up from the bottom.
        funQuizzes.setPosition(viewport.getWorldWidth()*0.5f - funQuizzes.getWidth()/2,viewport.getWorldHeight()*0.17f - funQuizzes.getHeight()/2);
        mainStage.addActor(funQuizzes);

        // 1.75 + 0.25 = 2.0 s, so the banner vanishes just as the character leaves.
        funQuizzes.addAction( Actions.sequence(Actions.delay(1.75f), Actions.fadeOut(0.25f))  );




        // The 250 ms spin runs on this worker, so the render thread keeps drawing while sign-in
        // waits.
        Thread t = new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                while (System.currentTimeMillis() < time + 250) {
                    // busy!
                }
                QuizGame.playServices.startSignInIntent();
            }
        });

        t.start();

        Thread t2 = new Thread(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                while (System.currentTimeMillis() < time + 3000) {
                    // busy!
                }
                // postRunnable runs the switch on the libGDX render thread, where screens and
                // their GL resources are created.
                Gdx.app.postRunnable(new Runnable() {
                    public void run() {
                        // True goes straight to GameScreen; false or an unset key goes to
                        // MainScreen.
                        if (prefs.getBoolean("gameMode")) {
                            game.setScreen(new GameScreen(game));
                        } else {
                            game.setScreen(new MainScreen(game));
                        }
                    }
                });
            }

        });

        t2.start();


    }

    /**
     * Empty because the splash is driven only by actor actions and the timer threads.
     */
    public void update(float dt)
    {

    }
}
