// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final int mAction;
	private final float mX, mY;

	public TouchEvent(MotionEvent pMotionEvent) {
		mAction = pMotionEvent.getActionMasked();
		mX = pMotionEvent.getX();
		mY = pMotionEvent.getY();
	}

	public boolean isActionDown() {
		return mAction == MotionEvent.ACTION_DOWN;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
