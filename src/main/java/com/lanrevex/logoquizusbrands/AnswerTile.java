/*
 * Models one slot of the answer row as two BaseActors: a tile background and a letter image drawn
 * on top of it. showLetter fills the slot, removeLetter empties it, and markBought swaps the
 * background for the red full tile. Each swap disposes the texture the actor showed before loading
 * the next one.
 */
package com.lanrevex.logoquizusbrands;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class AnswerTile
{
  Texture nullImage;
  BaseActor tileImage;
  BaseActor tileLetterImage;
  boolean hasLetter;
  int originalPosition;
  char tileLetter;
  boolean letterBought;

  public AnswerTile()
  {
    hasLetter = false;
    originalPosition = 15;
    // '0' is the value that means the tile holds no letter, and removeLetter restores it.
    tileLetter = '0';
    letterBought = false;
    tileImage = new BaseActor();
    tileLetterImage = new BaseActor();
    tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));
    nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));
  }

  public void showLetter(char letter)
  {
    tileLetter = letter;
    hasLetter = true;
    tileImage.region.getTexture().dispose();
    tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_full_tile.png")));
    // The '@' character is drawn with the A tile image instead of an image named after the
    // character itself.
    if (tileLetter == '@')
    {
      tileLetterImage.setTexture(new Texture(Gdx.files.internal("smalltileletters/A_small.png")));
    }
    else
    {
      tileLetterImage.setTexture(new Texture(Gdx.files.internal("smalltileletters/" + letter + "_small.png")));
    }
    tileLetterImage.setTouchable(Touchable.disabled);
  }

  public void removeLetter()
  {
    tileLetter = '0';
    tileImage.region.getTexture().dispose();
    tileLetterImage.region.getTexture().dispose();
    tileLetterImage.setTexture(nullImage);
    tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));
  }

  public void markBought()
  {
    letterBought = true;
    tileImage.region.getTexture().dispose();
    tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_full_tile_red.png")));
  }
}
