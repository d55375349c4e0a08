package com.prirara.touch.wallpaper;

import org.andengine.entity.Entity;

/** The touch effect: an entity of the scene that answers each touch at a scene point. */
public abstract class Touch extends Entity {

	public abstract void touch(float pX, float pY);
}
