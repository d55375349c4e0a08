package com.prirara.touch.wallpaper;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Leaves that fall across the background's width, sway and turn, and start again from the top once
 * past the bottom. A touch pushes the leaves near it away.
 */
public class ParticlePetals extends Entity {

	static final int LEAVES_PER_QUANTITY = 4;

	private final int mScreenHeight;
	private final float mBackgroundWidth, mStartY, mReach;
	private final Random mRandom = new Random();

	public ParticlePetals(int pScreenWidth, int pScreenHeight, float pBackgroundWidth, float pStartY,
			ITextureRegion pRegion, VertexBufferObjectManager pVertexBufferObjectManager, int pQuantity) {
		mScreenHeight = pScreenHeight;
		mBackgroundWidth = pBackgroundWidth;
		mStartY = pStartY;
		mReach = pScreenWidth / 5f;
		int count = pQuantity * LEAVES_PER_QUANTITY;
		for (int n = 0; n < count; n++) {
			Leaf leaf = new Leaf(pRegion, pVertexBufferObjectManager);
			// Staggered above the top so that the leaves do not arrive together.
			leaf.setPosition(leaf.getX(), mStartY - leaf.getHeight() - n * pScreenHeight / count);
			attachChild(leaf);
		}
	}

	/** Pushes each leaf whose centre is nearer than the reach out to the reach, away from the touch. */
	public void touch(float pX, float pY) {
		for (int n = 0; n < getChildCount(); n++) {
			Sprite leaf = (Sprite) getChildByIndex(n);
			float dx = leaf.getX() + leaf.getWidth() / 2 - pX;
			float dy = leaf.getY() + leaf.getHeight() / 2 - pY;
			if (dx * dx + dy * dy < mReach * mReach) {
				double angle = Math.atan2(dy, dx);
				leaf.setPosition(pX + (float) Math.cos(angle) * mReach - leaf.getWidth() / 2,
						pY + (float) Math.sin(angle) * mReach - leaf.getHeight() / 2);
			}
		}
	}

	private class Leaf extends Sprite {
		private final float mFallSpeed, mSwaySpeed, mTurnSpeed;
		private float mSwayPhase;

		Leaf(ITextureRegion pRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
			super(0, mStartY, pRegion.getWidth(), pRegion.getHeight(), pRegion, pVertexBufferObjectManager);
			mFallSpeed = mScreenHeight * (0.1f + 0.1f * mRandom.nextFloat());
			mSwaySpeed = getWidth() * (0.5f + mRandom.nextFloat());
			mTurnSpeed = 90 * (mRandom.nextFloat() - 0.5f);
			mSwayPhase = (float) (mRandom.nextFloat() * 2 * Math.PI);
			restartX();
		}

		private void restartX() {
			setPosition(mRandom.nextFloat() * (mBackgroundWidth - getWidth()), getY());
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			mSwayPhase += pSecondsElapsed;
			setPosition(getX() + (float) Math.sin(mSwayPhase) * mSwaySpeed * pSecondsElapsed,
					getY() + mFallSpeed * pSecondsElapsed);
			setRotation((getRotation() + mTurnSpeed * pSecondsElapsed) % 360);
			if (getY() > mScreenHeight) {
				setPosition(getX(), mStartY - getHeight());
				restartX();
			}
		}
	}
}
