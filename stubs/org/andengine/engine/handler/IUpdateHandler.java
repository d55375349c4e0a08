// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
