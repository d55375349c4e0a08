package com.prirara.touch.wallpaper;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shine sparkles under the finger. Mode 0 leaves them where the finger was (a trail), mode 1 lets
 * them fall and mode 2 bursts them outward. Speeds scale with the screen width.
 */
public class TouchShine extends Touch {

	static final int SPARKLES_PER_TOUCH = 3;
	static final float LIFE_SECONDS = 1f;
	private static final float SPEED_PER_1000_PX = 300;

	private final ITextureRegion mRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final int mMode;
	private final float mSpeed;
	private final Random mRandom = new Random();

	public TouchShine(int pScreenWidth, ITextureRegion pRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pMode) {
		mRegion = pRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mMode = pMode;
		mSpeed = SPEED_PER_1000_PX * pScreenWidth / 1000;
	}

	@Override
	public void touch(float pX, float pY) {
		for (int n = 0; n < SPARKLES_PER_TOUCH; n++) {
			float velocityX = 0, velocityY = 0;
			if (mMode == 1) {
				velocityX = (mRandom.nextFloat() - 0.5f) * mSpeed / 4;
				velocityY = mSpeed * (0.5f + mRandom.nextFloat() / 2);
			} else if (mMode == 2) {
				double angle = mRandom.nextDouble() * 2 * Math.PI;
				velocityX = (float) Math.cos(angle) * mSpeed;
				velocityY = (float) Math.sin(angle) * mSpeed;
			}
			attachChild(new Sparkle(pX - mRegion.getWidth() / 2, pY - mRegion.getHeight() / 2, velocityX, velocityY));
		}
	}

	/** One sparkle: it moves at its own velocity and is detached when its life is over. */
	private class Sparkle extends Sprite {
		private final float mVelocityX, mVelocityY;
		private float mAge = 0;

		Sparkle(float pX, float pY, float pVelocityX, float pVelocityY) {
			super(pX, pY, mRegion.getWidth(), mRegion.getHeight(), mRegion, mVertexBufferObjectManager);
			mVelocityX = pVelocityX;
			mVelocityY = pVelocityY;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			mAge += pSecondsElapsed;
			if (mAge >= LIFE_SECONDS) {
				detachSelf();
				return;
			}
			setPosition(getX() + mVelocityX * pSecondsElapsed, getY() + mVelocityY * pSecondsElapsed);
		}
	}
}
