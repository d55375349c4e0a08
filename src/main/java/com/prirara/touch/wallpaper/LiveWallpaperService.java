/*
 * Runs an AndEngine live wallpaper: a wide background image the camera pans across, a touch
 * effect, two falling-leaf particle layers and a spinning settings icon on the HUD. The engine
 * calls onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in that order.
 * onCreateResources reads the preferences, then AtlasesLoad fills the textures that LoadResources
 * turns into entities on mScene and mhud. Later preference edits reach onSharedPreferenceChanged,
 * which stores the new values and raises flags. An update handler registered in onCreateScene
 * checks those flags every frame and rebuilds only the affected entities, while swipes pan the
 * camera in quarter-screen steps.
 */
package com.prirara.touch.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * Registers itself as the preference listener in onCreateResources, so any change to the
 * SHARED_PREFS_NAME preferences calls onSharedPreferenceChanged.
 */
public class LiveWallpaperService  extends BaseLiveWallpaperService
implements SharedPreferences.OnSharedPreferenceChangeListener {

	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	/**
	 * Mirrors the "weedpref" boolean; when false, neither LoadResources nor the update handler
	 * creates leaf layers. Static, so it is shared by every instance of the service.
	 */
	public static boolean petalsOnOff = true;
	public static final String SHARED_PREFS_NAME = "Touch Magic Live Wallpaper";
	public static boolean mpetalsChanged = false;
	private static SharedPreferences mPrefs = null;
	Touch touchEffect;
	
	Sprite spriteMoon, sprite_sett, spriteBkg_back, spriteSky;

	ParticlePetals particlepetals1,particlepetals2;
	
	private Scene mScene;
	HUD mhud =new HUD();	
	// ===========================================================
	// Fields
	// ===========================================================
	int screenWidth, screenHeight;
	/**
	 * Finger position at the last down or move event; each ACTION_MOVE measures its horizontal
	 * step from mTouchX and then overwrites it.
	 */
	float mTouchX = 0,mTouchY = 0;
	int i = 1;

	ITextureRegion regionStar, regionfire, regionBkg_back, regionMoon, region_leaf1, region_leaf2;
	
	ITextureRegion regionTouchFlow, regionTouchShine, regionSky, regionTree, regionWater, 
			regionSplash, regionSunRay, region_sett;ITextureRegion[] regionClouds = new ITextureRegion[3];

	private SmoothCamera mCamera;
	
	private BitmapTextureAtlas atlas14,atlas_sett,atlasTouchFlow,atlasTouchShine,atlas5, atlasBkg_back, atlas10, atlas6,atlas7,atlas11,
			atlas15,atlas16,atlas17,atlas_leaf1,atlas_leaf2;
	

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// The screen size must be known before the camera is built, because the camera is sized to
		// cover the whole display.
		getScreenWidthHeight();
			// The camera moves at most 70 units per second on each axis, so a later setCenter
			// eases toward its target instead of jumping.
			mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 70, 70,5);	
			// Unlike setCenter, this jumps at once, so the first frame shows the region from 0,0
			// to the screen size, the left edge of the background.
			mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), mCamera);
	}

	/**
	 * mfore picks the background image, mtouch the touch effect's mode, and petals_quantity is
	 * passed to both leaf layers.
	 */
	int  mback = 0, mfore = 0, mtouch = 0, petals_quantity =1;
	
	@Override
	public void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		
		mPrefs = this.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
        
		// Integer.parseInt throws NumberFormatException if a stored value is not a whole number;
		// the defaults apply only when a key is absent.
		mback = Integer.parseInt(mPrefs.getString("backPref", "0"));
		mfore = Integer.parseInt(mPrefs.getString("forePref", "0"));
		mtouch = Integer.parseInt(mPrefs.getString("touchPref", "0"));
		petalsOnOff = mPrefs.getBoolean("weedpref", true);	
		petals_quantity = Integer.parseInt(mPrefs.getString("weedquantity", "1"));		
		
		
		// The fields were just set from the same preferences, so every comparison in the listener
		// is equal and no flag is raised; atlasBkg_back, still null here, is not touched.
		onSharedPreferenceChanged(mPrefs, "");
		
		// Preferences must be read before loading, because mfore picks which background image goes
		// into atlasBkg_back.
		AtlasesLoad(false);
		// Lets the engine go on to onCreateScene, which needs the regions loaded above.
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}
	
	@Override
	public void _onTouch(MotionEvent pSceneTouchEvent) {
		if (pSceneTouchEvent == null) {
			return;
		}
		
		// Touch coordinates are screen-relative, so the camera's horizontal offset turns them into
		// scene x. With screenWidth 480 and the camera centred at 600, cam_corr is 360 and a touch
		// at x 100 lands at scene x 460; y needs no change because the camera bounds fix its
		// vertical centre.
		float cam_corr = mCamera.getCenterX() - screenWidth/2;
		if( touchEffect != null)
			touchEffect.touch(cam_corr + pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if( particlepetals1 != null)
			particlepetals1.touch(cam_corr + pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if( particlepetals2 != null)
			particlepetals2.touch(cam_corr + pSceneTouchEvent.getX(), pSceneTouchEvent.getY());

		// Recording the down position makes the first move measure its step from where the finger
		// landed.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchX  = pSceneTouchEvent.getX();
			mTouchY  = pSceneTouchEvent.getY();
		}

		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			 float mX =  pSceneTouchEvent.getX();
			 float mY =  pSceneTouchEvent.getY();
			// Speed is the step as a fraction of screen width, times 5: with screenWidth 480, dx
			// of -20 gives 0.208 and pans right, while dx of -9 gives about 0.09 and is dropped by
			// smoothMoveCamera.
			float dx = mX - mTouchX;
			mTouchX = mX;
			mTouchY = mY;
			// A finger moving left (negative dx) moves the camera right, so the background follows
			// the finger.
			if (dx < 0) {
				smoothMoveCamera(true, -1 * dx /screenWidth*5);
			}
			else {

				smoothMoveCamera(false, dx /screenWidth*5);
			}
		}
	
		
		// The base service gets the event after the effects and camera have handled it.
		super._onTouch(pSceneTouchEvent);
	}
	

	// Shifts the camera by a quarter screen when the swipe is fast enough
	void smoothMoveCamera(boolean moveRight, float speed) {

		// Only steps of at least a fiftieth of the screen width pass, for example 9.6 pixels on a
		// 480-pixel screen; every move event that passes adds another shift.
		if (speed < .1f) {
			return;
		}
		float cam_x, cam_y;
		cam_x = mCamera.getCenterX();
		cam_y = mCamera.getCenterY();
		if (moveRight) {
			// Integer division: with screenWidth 480 each shift is 120 units, and with 1081 it is
			// 270.
			cam_x += screenWidth / 4 ;
		} else {

			cam_x -= screenWidth / 4 ;
		}
			// The camera bounds set in LoadResources keep the target inside the background's
			// width, and the smooth camera then eases toward it.
			mCamera.setCenter(cam_x, cam_y);
	}
	
	void getScreenWidthHeight() {
		// Reads the default display's size in pixels into screenWidth and screenHeight, which
		// sizes the camera, background and leaf layers.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	
		
	void AtlasesLoad(boolean unload) {	
		
		// Asset names below are looked up under "gfx/" in the app's assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");	
		
		// Sprites are detached before their atlases are unloaded, so none is left in the scene
		// drawing a texture that no longer exists.
		if (unload) {
			if (spriteBkg_back != null) {

				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			if (spriteSky != null) {

				spriteSky.detachSelf();
				spriteSky = null;
			}
			if (spriteMoon != null) {

				spriteMoon.detachSelf();
				spriteMoon = null;
			}

			if (touchEffect != null){
				touchEffect.detachSelf();
			touchEffect=null;
			}

			if (atlas5 != null) {
				atlas5.unload();
				atlas5.clearTextureAtlasSources();
				atlas5 = null;
			}	
			
			if (atlas5 != null) {
				atlas5.unload();
				atlas5.clearTextureAtlasSources();
				atlas5 = null;
			}						
			if (atlasBkg_back != null) {
				atlasBkg_back.unload();
				atlasBkg_back.clearTextureAtlasSources();
				atlasBkg_back = null;
			}						
			if (atlas10 != null) {
				atlas10.unload();
				atlas10.clearTextureAtlasSources();
				atlas10 = null;
			}			
			if (atlas6 != null) {
				atlas6.unload();
				atlas6.clearTextureAtlasSources();
				atlas6 = null;
			}		
			if (atlas7 != null) {
				atlas7.unload();
				atlas7.clearTextureAtlasSources();
				atlas7 = null;
			}	
			if (atlas11 != null) {
				atlas11.unload();
				atlas11.clearTextureAtlasSources();
				atlas11 = null;
			}
            
			if (atlasTouchFlow != null) {
				atlasTouchFlow.unload();
				atlasTouchFlow.clearTextureAtlasSources();
				atlasTouchFlow = null;
			}
			if (atlasTouchShine != null) {
				atlasTouchShine.unload();
				atlasTouchShine.clearTextureAtlasSources();
				atlasTouchShine = null;
			}					
			
			
			if (atlas15 != null) {
				atlas15.unload();
				atlas15.clearTextureAtlasSources();
				atlas15 = null;
			}
			
			if (atlas16 != null) {
				atlas16.unload();
				atlas16.clearTextureAtlasSources();
				atlas16 = null;
			}
			
			if (atlas17 != null) {
				atlas17.unload();
				atlas17.clearTextureAtlasSources();
				atlas17 = null;
			}
			
			if (atlas14 != null) {
				atlas14.unload();
				atlas14.clearTextureAtlasSources();
				atlas14 = null;
			}
			

		} else {

			// One 1500 by 1024 atlas holds whichever background image is chosen; every candidate
			// image is placed at 0,0 and has to fit inside it.
			atlasBkg_back = new BitmapTextureAtlas(getTextureManager(), 1500,
					1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			// mfore values 0 to 6 each pick their own image; any other value, negative ones
			// included, falls through to pic_58.jpg.
			if(mfore == 0){
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_10.jpg",
								0, 0);	
			}
			else if(mfore == 1){
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_12.jpg",
								0, 0);	
			}
			else if(mfore == 2){
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_18.jpg",
								0, 0);	
			}
			else if(mfore == 3){
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_19.jpg",
								0, 0);	
			}
			else if(mfore == 4){
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_2.jpg",
								0, 0);	
			}
			else if(mfore == 5){
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_23.jpg",
								0, 0);	
			}
			else if(mfore == 6){
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_28.jpg",
								0, 0);	
			}
			else{
				regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_58.jpg",
								0, 0);
				}
										
			// Loading here makes regionBkg_back usable when LoadResources builds the background
			// sprite.
			atlasBkg_back.load();
			
			
				
												
			// The two small touch textures: heart.png is loaded into regionTouchFlow, and
			// particle.png into regionTouchShine, which every TouchShine below is given.
			atlasTouchFlow = new BitmapTextureAtlas(getTextureManager(), 64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchFlow = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasTouchFlow, this, "heart.png", 0, 0);
			atlasTouchFlow.load();	
			
			atlasTouchShine = new BitmapTextureAtlas(getTextureManager(), 32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionTouchShine = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlasTouchShine, this, "particle.png",0, 0);
			atlasTouchShine.load();	
			
			atlas_sett = new BitmapTextureAtlas(getTextureManager(), 64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_sett = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlas_sett, this, "widget_icon_settings.png",0, 0);
			atlas_sett.load();			
			
			// Each leaf image gets its own atlas; region_leaf1 and region_leaf2 feed
			// particlepetals1 and particlepetals2.
			atlas_leaf1 = new BitmapTextureAtlas(getTextureManager(), 100, 100,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			region_leaf1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlas_leaf1, this, "autmn_leaf_1.png",0, 0);
			atlas_leaf1.load();	

			atlas_leaf2 = new BitmapTextureAtlas(getTextureManager(), 100, 100,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			region_leaf2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlas_leaf2, this, "autmn_leaf_2.png",0, 0);
			atlas_leaf2.load();	
			
		}
	}

	
	
	void LoadResources(boolean unload) {	
		
		
		
		if (unload) {
			if (spriteBkg_back != null) {

				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			if (spriteSky != null) {

				spriteSky.detachSelf();
				spriteSky = null;
			}
			if (spriteMoon != null) {

				spriteMoon.detachSelf();
				spriteMoon = null;
			}

			if (touchEffect != null){
				touchEffect.detachSelf();
			touchEffect=null;
			}

			if (sprite_sett != null){
				// Unregistering first stops the HUD from routing touches to an icon that is about
				// to be removed.
				mhud.unregisterTouchArea(sprite_sett);
				sprite_sett.detachSelf();
			sprite_sett=null;
			}
			
			if (particlepetals1 != null){
				particlepetals1.detachSelf();
			particlepetals1=null;
			}	
			if (particlepetals2 != null){
				particlepetals2.detachSelf();
			particlepetals2=null;
			}	

		} else {
			// The background is 1.3 screen heights wide and one high: on a 480 by 720 screen it is
			// 936 by 720, wider than the view, which is what gives the camera room to pan.
			spriteBkg_back = new Sprite(0, 0, 1.3f*screenHeight,screenHeight, regionBkg_back, this.getVertexBufferObjectManager());
			spriteBkg_back.setZIndex(50);
			mCamera.setBoundsEnabled(true);	
			// Horizontal bounds span the background's width while the vertical minimum and maximum
			// are both screenHeight/2, so the camera can move only sideways.
			mCamera.setBounds(0,screenHeight/2,spriteBkg_back.getWidth(),screenHeight/2);
			mScene.attachChild(spriteBkg_back);		

			// mtouch 0 passes mode 2 to TouchShine, 1 passes 0, and any other value passes 1; the
			// update handler repeats this mapping when mtouch changes.
			if(mtouch == 0)
			{
				touchEffect = new TouchShine(screenWidth,regionTouchShine, this.getVertexBufferObjectManager(),2);
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			}
			else if(mtouch == 1)
			{
				touchEffect = new TouchShine(screenWidth,regionTouchShine, this.getVertexBufferObjectManager(),0);
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			}
			else
			{
				touchEffect = new TouchShine(screenWidth,regionTouchShine, this.getVertexBufferObjectManager(),1);
				touchEffect.setZIndex(55);
				mScene.attachChild(touchEffect);
			}			
						
			// The icon sits a fraction of the screen height in from the corner: on a 720-high
			// screen it is at 9, 28.
			sprite_sett = new Sprite(screenHeight /80,   screenHeight /25,region_sett.getWidth(),region_sett.getHeight(), region_sett,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
				
					if (pSceneTouchEvent.isActionDown()) {
						
						Intent i = new Intent("android.intent.action.MAIN");
						i.setClass(getApplicationContext(), WallpaperPreference.class);
						// The activity is started from the service's application context rather
						// than an activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(i);		
					}					
					// Returning true for every action keeps touches on the icon from passing to
					// whatever lies beneath it.
					return true;
				}

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// One degree per frame, so the spin speed follows the frame rate; the modulo
					// keeps the angle between 0 and 359.
					this.setRotation((this.getRotation() + 1)%360);
				}
			};		
			// The icon lives on the HUD rather than the scene, so it stays fixed on screen while
			// the camera pans.
			mhud.attachChild(sprite_sett);
			mhud.registerTouchArea(sprite_sett);
			mCamera.setHUD(mhud);	
			
			
			if(petalsOnOff){
				
				// Both layers get the screen size, the background width and -10, so their leaves
				// cover the whole pannable width; spriteBkg_back must already exist.
				particlepetals1 = new ParticlePetals(
						screenWidth,
						screenHeight,
						spriteBkg_back.getWidth(),
						-10,
						region_leaf1,
						this.getVertexBufferObjectManager(),
						petals_quantity);
				particlepetals1.setZIndex(70);
				mScene.attachChild(particlepetals1);
				
				particlepetals2 = new ParticlePetals(
						screenWidth,
						screenHeight,
						spriteBkg_back.getWidth(),
						-10,
						region_leaf2,
						this.getVertexBufferObjectManager(),
						petals_quantity);
				particlepetals2.setZIndex(70);
				mScene.attachChild(particlepetals2);
			}	
		}
	}

	  
	@Override
	public void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		// The handler runs on the engine's update thread, so preference changes made elsewhere
		// touch the scene graph only here, between frames.
		mEngine.registerUpdateHandler(new FPSLogger() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				
				// A new background needs a sprite on its new region; the others are rebuilt above it.
				if(mforeChanged){
					mforeChanged = false;
					LoadResources(true);
					LoadResources(false);
				}
				// The touch effect is replaced only while mtouchChanged is set. The flag is cleared
				// first, so that a change made meanwhile is applied on the next pass.
				if(mtouchChanged){
					mtouchChanged = false;
					if(touchEffect != null){
						touchEffect.detachSelf();
						touchEffect = null;
					}
					if(mtouch == 0)
					{
						touchEffect = new TouchShine(screenWidth,regionTouchShine, getVertexBufferObjectManager(),2);
						touchEffect.setZIndex(55);
						mScene.attachChild(touchEffect);						
					}
					else if(mtouch == 1)
					{
						touchEffect = new TouchShine(screenWidth,regionTouchShine, getVertexBufferObjectManager(),0);
						touchEffect.setZIndex(55);
						mScene.attachChild(touchEffect);
					}					
					else
					{
						touchEffect = new TouchShine(screenWidth,regionTouchShine, getVertexBufferObjectManager(),1);
						touchEffect.setZIndex(55);
						mScene.attachChild(touchEffect);
					}	
				}
				
				if (mpetalsChanged) {
					mpetalsChanged = false;

					if(particlepetals1 != null){
						particlepetals1.detachSelf();
						particlepetals1 = null;
					}
					if(particlepetals2 != null){
						particlepetals2.detachSelf();
						particlepetals2 = null;
					}
					
					if(petalsOnOff){
						
						particlepetals1 = new ParticlePetals(
								screenWidth,
								screenHeight,
								spriteBkg_back.getWidth(),
								-10,
								region_leaf1,
								getVertexBufferObjectManager(),
								petals_quantity);	
						particlepetals1.setZIndex(70);
						mScene.attachChild(particlepetals1);
						
						particlepetals2 = new ParticlePetals(
								screenWidth,
								screenHeight,
								spriteBkg_back.getWidth(),
								-10,
								region_leaf2,
								getVertexBufferObjectManager(),
								petals_quantity);	
						particlepetals2.setZIndex(70);
						mScene.attachChild(particlepetals2);
					}
				}
			}
			public void reset(){}
		});
		

		
		// The scene must exist before LoadResources(false), which attaches every entity to mScene.
		mScene = new Scene();
		LoadResources(false);

		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}
	
	@Override
	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
		// Sprites and camera bounds were sized from the old dimensions, so a new surface size, for
		// example 720 by 1280 becoming 1280 by 720, rebuilds them all.
		if(screenWidth != pWidth || screenHeight != pHeight){
			screenWidth = pWidth;
			screenHeight = pHeight;
			LoadResources(true);
			LoadResources(false);
		}		
		// Recentring at half the surface size returns the view to the background's left edge.
		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);	
		mCamera.setCenter(screenWidth / 2, screenHeight / 2);
		mhud.setPosition(0, 0);
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * Set by the preference listener and cleared by the update handler as it replaces the touch
	 * effect.
	 */
	boolean mtouchChanged = false;
	/** Set by the preference listener when the background image changes. */
	boolean mforeChanged = false;
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			// The key argument is ignored: every call rereads all five preferences and compares
			// each with the stored value, so calls that change nothing raise no flags.
			int m_pref_back = Integer.parseInt(sharedPreferences.getString("backPref", "0"));
			int m_pref_fore = Integer.parseInt(sharedPreferences.getString("forePref", "0"));
			int m_pref_touch = Integer.parseInt(sharedPreferences.getString("touchPref", "0"));	
			boolean m_pref_petalsOnOff = sharedPreferences.getBoolean("weedpref", true);
			int m_pref_petals_quantity = Integer.parseInt(sharedPreferences.getString("weedquantity", "1"));
			
			// The background texture is swapped here on the listener's thread; the sprite that
			// uses it is rebuilt later by the update handler.
			if(mfore != m_pref_fore)
			{
				mfore = m_pref_fore;
				
				
				// The atlas is unloaded and its old sources cleared before the new image is added at
				// 0,0, so load() uploads only the new background.
				if (atlasBkg_back != null) {
					atlasBkg_back.unload();
					atlasBkg_back.clearTextureAtlasSources();
				}
				
				if(mfore == 0){
					regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_10.jpg",
									0, 0);	
				}
				else if(mfore == 1){
					regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_12.jpg",
									0, 0);	
				}
				else if(mfore == 2){
					regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_18.jpg",
									0, 0);	
				}
				else if(mfore == 3){
					regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_19.jpg",
									0, 0);	
				}
				else if(mfore == 4){
					regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_2.jpg",
									0, 0);	
				}
				else if(mfore == 5){
					regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_23.jpg",
									0, 0);	
				}
				else if(mfore == 6){
					regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_28.jpg",
									0, 0);	
				}
				else{
					regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBkg_back, this, "pic_58.jpg",
									0, 0);
					}			
				// Uploads the new image into the same atlas object, so regionBkg_back now points
				// at the new picture.
				atlasBkg_back.load();
				// Rebuilding through LoadResources gives the background sprite the new region and
				// also recreates the touch effect, icon and leaf layers.
				mforeChanged = true;
			}
			// Only the mode is stored here; the update handler builds the new TouchShine when it
			// sees mtouchChanged.
			if(mtouch != m_pref_touch)
			{	
				mtouch = m_pref_touch;						
				mtouchChanged = true;	
				Log.e("touch shine:::::::::::::", String.valueOf(mtouch));
				
			}
			// Turning the leaves on or off and changing their quantity both set mpetalsChanged,
			// since either needs both leaf layers recreated.
			if(petalsOnOff != m_pref_petalsOnOff)
			{
				petalsOnOff = m_pref_petalsOnOff;							
				mpetalsChanged = true;	
				
			}
			if(petals_quantity != m_pref_petals_quantity){
				petals_quantity = m_pref_petals_quantity;					
				mpetalsChanged = true;	
			}	
			
		
		
	}
	
	boolean res = false;

}
