// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
