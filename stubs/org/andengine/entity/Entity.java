// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.entity;

import java.util.ArrayList;

public class Entity {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private Entity mParent;
	private float mX, mY, mRotation;

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void attachChild(Entity pEntity) {
		// A child that already has a parent is moved here; AndEngine throws instead.
		pEntity.detachSelf();
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public void detachSelf() {
		if (mParent != null) {
			mParent.mChildren.remove(this);
			mParent = null;
		}
	}

	public Entity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	/**
	 * Stores nothing here; in AndEngine it sets the order children are sorted into.
	 */
	public void setZIndex(int pZIndex) {
	}

	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Updates the children, last first, so that a child may detach itself meanwhile. */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (int i = mChildren.size() - 1; i >= 0; i--) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
