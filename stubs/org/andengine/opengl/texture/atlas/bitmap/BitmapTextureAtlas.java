// AndEngine stand-in (no registry serves AndEngine): only what this project calls; renders nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final List<String> mSources = new ArrayList<String>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
			TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	void addTextureAtlasSource(String pAssetPath, int pX, int pY, int pWidth,
			int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > mWidth || pY + pHeight > mHeight) {
			throw new IllegalArgumentException(pAssetPath + " does not fit the atlas");
		}
		mSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
	}

	/**
	 * Does nothing here; in AndEngine load hands the atlas to the texture manager.
	 */
	public void load() {
	}

	public void unload() {
	}
}
