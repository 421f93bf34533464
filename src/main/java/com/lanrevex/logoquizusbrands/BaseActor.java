/*
 * Screens build their images, buttons and tiles from this actor, each with its own TextureRegion;
 * whoever sets the texture disposes it.
 */
package com.lanrevex.logoquizusbrands;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one texture at its position, origin, scale, rotation, colour and alpha.
 */
public class BaseActor extends Actor
{
  public TextureRegion region = new TextureRegion();

  public void setTexture(Texture t)
  {
    region.setRegion(t);
    // Because the size is set from the texture, a later setSize, as the popup backdrop uses,
    // stretches the image.
    setSize(t.getWidth(), t.getHeight());
  }

  public void draw(Batch batch, float parentAlpha)
  {
    Color c = getColor();
    // Alpha is multiplied by the parent's, so fading a group fades its children.
    batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
    if (isVisible())
    {
      batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
  }
}
