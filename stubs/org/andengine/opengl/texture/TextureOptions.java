// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
