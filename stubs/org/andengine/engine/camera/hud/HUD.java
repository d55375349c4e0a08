// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
