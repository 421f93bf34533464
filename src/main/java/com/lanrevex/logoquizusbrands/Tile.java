/*
 * Builds one letter tile from a background image and a letter image, each loaded as a new texture
 * per tile, and tracks whether the tile has been played.
 */
package com.lanrevex.logoquizusbrands;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Tile {

    boolean tilePlayed = false;
    BaseActor tileImage = new BaseActor();
    BaseActor tileLetterImage;
    char tileLetter;

    public Tile(char letter) {
        // '@' tiles are shown with the 'F' letter image
        if (letter == '@')
        {
            System.out.println("creating tile @");
            tileLetter = 'F';
        }
        else
        {
            tileLetter = letter;
        }
        System.out.println("Creating tile with letter "+tileLetter);
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/tile.png")));
        tileLetterImage = new BaseActor();
        // The letter is the file name, so 'A' loads tileletters/A.png.
        tileLetterImage.setTexture(new Texture(Gdx.files.internal("tileletters/"+tileLetter+".png")));
        tileLetterImage.setTouchable(Touchable.disabled);
    }
}
