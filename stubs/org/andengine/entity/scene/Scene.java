// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();

	public void registerTouchArea(Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(Sprite pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	/** Offers the touch to the areas under it, front (last registered) to back, until one takes it. */
	public boolean onSceneTouchEvent(TouchEvent pTouchEvent) {
		float x = pTouchEvent.getX() - getX();
		float y = pTouchEvent.getY() - getY();
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			Sprite area = mTouchAreas.get(i);
			if (area.contains(x, y) && area.onAreaTouched(pTouchEvent, x - area.getX(), y - area.getY())) {
				return true;
			}
		}
		return false;
	}
}
