// Stand-in for AndEngine's live-wallpaper extension, which no registry serves: only what this
// project calls. It renders nothing; while the wallpaper is visible it runs the engine's frames on
// the main looper.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	private static final long FRAME_MILLIS = 16;

	protected org.andengine.engine.Engine mEngine;
	private final GLState mGLState = new GLState();

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	public void _onTouch(MotionEvent pSceneTouchEvent) {
		mEngine.onTouchEvent(new TouchEvent(pSceneTouchEvent));
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new BaseWallpaperGLEngine();
	}

	protected class BaseWallpaperGLEngine extends WallpaperService.Engine {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private boolean mGameCreated;
		private long mLastFrame;

		private final Runnable mFrame = new Runnable() {
			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				mEngine.onUpdate((now - mLastFrame) / 1000f);
				mLastFrame = now;
				mHandler.postDelayed(this, FRAME_MILLIS);
			}
		};

		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
		}

		/** The first surface creates the game: resources, then the scene, then its population. */
		@Override
		public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (mGameCreated) {
				return;
			}
			mGameCreated = true;
			Scene[] scene = new Scene[1];
			try {
				// Each step runs whether or not the game calls its callback, unlike AndEngine,
				// which waits for that callback before starting the next step; a scene that
				// onCreateScene never hands to its callback stays null here.
				onCreateResources(() -> { });
				onCreateScene(pScene -> scene[0] = pScene);
				mEngine.setScene(scene[0]);
				onPopulateScene(scene[0], () -> { });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth, int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
		}

		@Override
		public void onTouchEvent(MotionEvent pEvent) {
			_onTouch(pEvent);
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			mHandler.removeCallbacks(mFrame);
			if (pVisible) {
				mLastFrame = SystemClock.uptimeMillis();
				mHandler.postDelayed(mFrame, FRAME_MILLIS);
			}
		}

		@Override
		public void onDestroy() {
			mHandler.removeCallbacks(mFrame);
			super.onDestroy();
		}
	}
}
