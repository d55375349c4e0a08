// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
// It moves to a new centre at once, with no glide.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class SmoothCamera {
	private float mCenterX, mCenterY, mWidth, mHeight;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private boolean mBoundsEnabled, mResizeOnSurfaceSizeChanged;
	private HUD mHUD;

	/**
	 * The velocity and zoom limits are ignored; in AndEngine they cap how fast the camera glides
	 * toward a new centre.
	 */
	public SmoothCamera(float pX, float pY, float pWidth, float pHeight,
			float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = mBoundsEnabled ? inBounds(pCenterX, mWidth, mBoundsXMin, mBoundsXMax) : pCenterX;
		mCenterY = mBoundsEnabled ? inBounds(pCenterY, mHeight, mBoundsYMin, mBoundsYMax) : pCenterY;
	}

	public void setCenterDirect(float pCenterX, float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}

	/** Keeps the view inside the bounds; bounds narrower than the view hold the centre at their middle. */
	private static float inBounds(float pCenter, float pSize, float pMin, float pMax) {
		if (pMax - pMin <= pSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}

	public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax,
			float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
		setCenter(mCenterX, mCenterY);
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
		setCenter(mCenterX, mCenterY);
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
	}

	public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
		mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth,
			int pSurfaceHeight) {
		if (mResizeOnSurfaceSizeChanged) {
			mWidth = pSurfaceWidth;
			mHeight = pSurfaceHeight;
		}
	}
}
