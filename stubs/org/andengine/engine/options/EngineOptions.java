// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.engine.options;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	private final SmoothCamera mCamera;

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			FillResolutionPolicy pResolutionPolicy, SmoothCamera pCamera) {
		mCamera = pCamera;
	}

	public SmoothCamera getCamera() {
		return mCamera;
	}
}
