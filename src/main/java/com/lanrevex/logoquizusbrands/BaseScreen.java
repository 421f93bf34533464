/*
 * Shared base for the game's scene2d screens. The constructor loads the preferences, fonts, label
 * styles and sounds, builds a 1080 by 1920 stretched stage and routes input to the screen and then
 * to the stage. After that it calls the subclass's create. Each frame, render advances the stage,
 * calls the subclass update, then clears and draws. Subclasses trigger sounds by passing one of
 * the numeric sound ids to playSound. hide disposes everything, so every screen instance is used
 * once.
 */
package com.lanrevex.logoquizusbrands;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class BaseScreen implements Screen, InputProcessor
{
  boolean appRated;
  boolean hideEnglish;
  boolean hidePinyin;
  public int hskScreen;
  boolean isRegistered;
  BitmapFont levelFont;
  Label.LabelStyle levelWhiteStyle;
  int menuState;
  boolean noSound;
  public boolean traditionalOn;

  Constants constants = new Constants();
  /**
   * Virtual world size. The StretchViewport scales this area to fill the window, so layout
   * coordinates stay fixed on every device, though the picture may be stretched.
   */
  public final int viewWidth = 1080;
  public final int viewHeight = 1920;
  /**
   * Sound ids for playSound. Each value from 1 to 15 selects one Sound field below, and any other
   * number plays nothing.
   */
  public  final int clickSound = 1;
  public  final int startSound = 2;
  public  final int titleLogoSound = 3;
  public  final int titleQuizSound = 4;
  public  final int titleFinaleSound = 5;
  public  final int tileTapSound = 6;
  public  final int tapAnswerTileSound = 7;
  public  final int tapEmptyAnswerTileSound = 8;
  public  final int wrongAnswerSound = 9;
  public  final int successSound = 10;
  public  final int gameOverSound = 11;
  public  final int coinSound = 12;
  public  final int buySuccessSound = 13;
  public  final int blastSound = 14;
  public  final int popSound = 15;

  /**
   * These are field initializers, so every screen instance loads its own copies of all sounds on
   * construction and releases them in dispose.
   */
  Sound buttonclick = Gdx.audio.newSound(Gdx.files.internal("sounds/buttonclick.mp3"));
  Sound startclick = Gdx.audio.newSound(Gdx.files.internal("sounds/cross.mp3"));
  Sound titlelogo = Gdx.audio.newSound(Gdx.files.internal("sounds/titlelogosound.mp3"));
  Sound titlequiz = Gdx.audio.newSound(Gdx.files.internal("sounds/titlequizsound.mp3"));
  Sound titlefinale = Gdx.audio.newSound(Gdx.files.internal("sounds/titlefinale.mp3"));
  Sound tiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tiletap.mp3"));
  Sound answertiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tapanswertile.mp3"));
  Sound emptyanswertiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tapemptyanswertile.mp3"));
  Sound wronganswer = Gdx.audio.newSound(Gdx.files.internal("sounds/wronganswer.mp3"));
  Sound success = Gdx.audio.newSound(Gdx.files.internal("sounds/success.mp3"));
  Sound gameover = Gdx.audio.newSound(Gdx.files.internal("sounds/gameover.mp3"));
  Sound coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
  Sound buysuccess = Gdx.audio.newSound(Gdx.files.internal("sounds/buyitem.mp3"));
  Sound blast = Gdx.audio.newSound(Gdx.files.internal("sounds/finalblast.mp3"));
  Sound pop = Gdx.audio.newSound(Gdx.files.internal("sounds/popsound.mp3"));

  Preferences prefs;

  /**
   * Static, so all screens share one reference, and each new screen overwrites it with the game
   * passed to its constructor.
   */
  public static QuizGame game;		//reference to game from which the screen was created

  StretchViewport viewport;
  protected Stage mainStage;

  BitmapFont buttonFont;
  BitmapFont buttonFontSmall;
  BitmapFont levelOverFont;
  BitmapFont nextButtonFont;
  BitmapFont addCoinsFont;
  BitmapFont levelOverSmallFont;
  BitmapFont coinsFont;
  BitmapFont priceFont;
  BitmapFont messagePopupFont;
  BitmapFont dailyBonusFont;
  BitmapFont skillsFont;
  BitmapFont newLogoFont;

  Label.LabelStyle newLogoStyle;
  Label.LabelStyle buttonBlueStyle;
  Label.LabelStyle buttonWhiteStyle;
  Label.LabelStyle buttonYellowStyle;
  Label.LabelStyle buttonBlackStyle;
  Label.LabelStyle buttonSmallStyle;
  Label.LabelStyle buttonSmallYellowStyle;
  Label.LabelStyle levelOverWhiteStyle;
  Label.LabelStyle nextButtonWhiteStyle;
  Label.LabelStyle addCoinsStyle;
  Label.LabelStyle levelOverSmallWhiteStyle;
  Label.LabelStyle coinsStyle;
  Label.LabelStyle priceStyle;
  Label.LabelStyle messagePopupStyle;
  Label.LabelStyle dailyBonusStyle;
  Label.LabelStyle skillsStyle;

  public BaseScreen(QuizGame g)
  {
    game = g;

    // This is the same store that playSound reads the soundOff flag from.
    prefs = Gdx.app.getPreferences("LogoPrefs");
    buttonFont = new BitmapFont(Gdx.files.internal("fonts/buttonfont.fnt"));
    buttonFontSmall = new BitmapFont(Gdx.files.internal("fonts/buttonfontsmall.fnt"));
    levelOverFont = new BitmapFont(Gdx.files.internal("fonts/leveloverfont.fnt"));
    nextButtonFont = new BitmapFont(Gdx.files.internal("fonts/nextbuttonfont.fnt"));
    addCoinsFont = new BitmapFont(Gdx.files.internal("fonts/addcoinsfont.fnt"));
    levelOverSmallFont = new BitmapFont(Gdx.files.internal("fonts/leveloversmallfont.fnt"));
    coinsFont = new BitmapFont(Gdx.files.internal("fonts/coinsfont.fnt"));
    priceFont = new BitmapFont(Gdx.files.internal("fonts/pricefont.fnt"));
    messagePopupFont = new BitmapFont(Gdx.files.internal("fonts/messagepopupfont.fnt"));
    dailyBonusFont = new BitmapFont(Gdx.files.internal("fonts/dailybonusfont.fnt"));
    skillsFont = new BitmapFont(Gdx.files.internal("fonts/skillsfont.fnt"));
    newLogoFont = new BitmapFont(Gdx.files.internal("fonts/newlogofont.fnt"));

    newLogoStyle = new Label.LabelStyle(newLogoFont, Color.WHITE);
    buttonBlueStyle = new Label.LabelStyle(buttonFont, Color.TAN);
    buttonWhiteStyle = new Label.LabelStyle(buttonFont, Color.WHITE);
    buttonYellowStyle = new Label.LabelStyle(buttonFont, Color.YELLOW);
    buttonBlackStyle = new Label.LabelStyle(buttonFont, Color.BLACK);
    buttonSmallStyle = new Label.LabelStyle(buttonFontSmall, Color.WHITE);
    buttonSmallYellowStyle = new Label.LabelStyle(buttonFontSmall, Color.YELLOW);
    levelOverWhiteStyle = new Label.LabelStyle(levelOverFont, Color.WHITE);
    nextButtonWhiteStyle = new Label.LabelStyle(nextButtonFont, Color.WHITE);
    addCoinsStyle = new Label.LabelStyle(addCoinsFont, Color.WHITE);
    levelOverSmallWhiteStyle = new Label.LabelStyle(levelOverSmallFont, Color.WHITE);
    coinsStyle = new Label.LabelStyle(coinsFont, Color.WHITE);
    priceStyle = new Label.LabelStyle(priceFont, Color.WHITE);
    messagePopupStyle = new Label.LabelStyle(messagePopupFont, Color.WHITE);
    dailyBonusStyle = new Label.LabelStyle(dailyBonusFont, Color.WHITE);
    skillsStyle = new Label.LabelStyle(skillsFont, Color.WHITE);

    viewport = new StretchViewport(viewWidth, viewHeight);
    mainStage = new Stage(viewport);

    // The screen sees each event before the stage. The handlers below return false, so events fall
    // through to the stage unless a subclass override returns true.
    InputMultiplexer im = new InputMultiplexer(this, mainStage);
    // This replaces the previous screen's input processor, so only the most recently constructed
    // screen receives input.
    Gdx.input.setInputProcessor(im);
    // create runs inside this constructor, after the stage and styles exist but before any
    // subclass field initializers. A subclass field with an initializer will overwrite whatever
    // create assigned to it.
    create();
  }

  public abstract void create();

  public void render(float dt)
  {
    // Actors advance first, so update sees the stage's new state; only then is the frame cleared
    // and drawn.
    mainStage.act(dt);
    update(dt);
    // Clears to a light blue background before drawing.
    Gdx.gl.glClearColor(0.5f, 0.8f, 1.0f, 1.0f);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    mainStage.draw();
  }

  public void loadState(){}

  public abstract void update(float dt);

  public void resize(int width, int height)
  {
    // Recomputes the stretch for the new window size, so the stage keeps mapping its 1080 by 1920
    // world to the whole window.
    viewport.update(width, height);
  }

  public void pause(){}

  public void resume(){}

  /**
   * The label styles only reference these fonts, so releasing the fonts is enough.
   */
  public void dispose()
  {
    buttonFont.dispose();
    buttonFontSmall.dispose();
    levelOverFont.dispose();
    nextButtonFont.dispose();
    addCoinsFont.dispose();
    levelOverSmallFont.dispose();
    coinsFont.dispose();
    priceFont.dispose();
    messagePopupFont.dispose();
    dailyBonusFont.dispose();
    skillsFont.dispose();
    newLogoFont.dispose();

    buttonclick.dispose();
    startclick.dispose();
    titlelogo.dispose();
    titlequiz.dispose();
    titlefinale.dispose();
    tiletap.dispose();
    answertiletap.dispose();
    emptyanswertiletap.dispose();
    wronganswer.dispose();
    success.dispose();
    gameover.dispose();
    coin.dispose();
    buysuccess.dispose();
    blast.dispose();
    pop.dispose();

    mainStage.dispose();
  }

  public void show(){}

  public void hide()
  {
    // A screen is disposed as soon as it stops being current, so it cannot be shown again and a
    // new instance must be constructed instead.
    dispose();
  }

  public boolean keyDown(int keycode)
  {
    return false;
  }

  public boolean keyUp(int keycode)
  {
    return false;
  }

  public boolean keyTyped(char c)
  {
    return false;
  }

  public boolean mouseMoved(int screenX, int screenY)
  {
    return false;
  }

  public boolean scrolled(float amountX, float amountY)
  {
    return false;
  }

  public boolean touchDown(int screenX, int screenY, int pointer, int button)
  {
    return false;
  }

  public boolean touchDragged(int screenX, int screenY, int pointer)
  {
    return false;
  }

  public boolean touchUp(int screenX, int screenY, int pointer, int button)
  {
    return false;
  }

  public void playSound(int sound)
  {
    // getBoolean returns false when the key is absent, so sound plays until soundOff is stored as
    // true. The flag is read on every call, so a change takes effect immediately.
    if (!prefs.getBoolean("soundOff"))
    {
      // Every match plays at full volume.
      if (sound == clickSound)
      {
        buttonclick.play(1.0f);
      }
      else if (sound == startSound)
      {
        startclick.play(1.0f);
      }
      else if (sound == titleLogoSound)
      {
        titlelogo.play(1.0f);
      }
      else if (sound == titleQuizSound)
      {
        titlequiz.play(1.0f);
      }
      else if (sound == titleFinaleSound)
      {
        titlefinale.play(1.0f);
      }
      else if (sound == tileTapSound)
      {
        tiletap.play(1.0f);
      }
      else if (sound == tapAnswerTileSound)
      {
        answertiletap.play(1.0f);
      }
      else if (sound == tapEmptyAnswerTileSound)
      {
        emptyanswertiletap.play(1.0f);
      }
      else if (sound == wrongAnswerSound)
      {
        wronganswer.play(1.0f);
      }
      else if (sound == successSound)
      {
        success.play(1.0f);
      }
      else if (sound == gameOverSound)
      {
        gameover.play(1.0f);
      }
      else if (sound == coinSound)
      {
        coin.play(1.0f);
      }
      else if (sound == buySuccessSound)
      {
        buysuccess.play(1.0f);
      }
      else if (sound == blastSound)
      {
        blast.play(1.0f);
      }
      else if (sound == popSound)
      {
        pop.play(1.0f);
      }
    }
  }
}
