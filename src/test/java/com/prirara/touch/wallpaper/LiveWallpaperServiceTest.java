/*
 * Runs LiveWallpaperService under Robolectric as a wallpaper host would. start() creates the
 * service and its engine, gives it a 480 x 800 surface and makes it visible, which starts the stub
 * engine's 16 ms frame runnable on the main looper. frames() advances that looper, so each count
 * is one frame told 0.016 s have passed. touch() sends motion events through the engine. Tests
 * read the service's fields directly and its private camera by reflection. prefs is the file the
 * settings screen writes, so a commit here is what the running wallpaper reads.
 */
package com.prirara.touch.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallpaper as its host runs it: a 480 x 800 screen, a surface, frames and touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class LiveWallpaperServiceTest {
	private LiveWallpaperService service;
	private WallpaperService.Engine engine;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// The flag is static and outlives a service, so it is cleared to keep one test's setting
		// change out of the next.
		LiveWallpaperService.mpetalsChanged = false;
		prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	private void start() {
		service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		engine = service.onCreateEngine();
		// The order follows a host: the first surface creates resources and scene, the size comes
		// next, and only visibility starts the frames, so no frame runs before the scene exists.
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
	}

	private void frames(int count) {
		// The frame runnable posts itself again every 16 ms, so idling 16 ms per frame runs
		// exactly count frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	private void touch(int action, float x, float y) {
		// Down time, event time and meta state are zero; the stub TouchEvent reads only the masked
		// action and x, y.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private SmoothCamera camera() throws Exception {
		// The stub camera moves at once, so its centre is final as soon as the touch returns.
		Field field = LiveWallpaperService.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		return (SmoothCamera) field.get(service);
	}

	private static float centreX(Entity entity) {
		// The entity must be a Sprite; the leaves, sparkles and background measured here are.
		return entity.getX() + ((Sprite) entity).getWidth() / 2;
	}

	private static float centreY(Entity entity) {
		return entity.getY() + ((Sprite) entity).getHeight() / 2;
	}

	@Test
	public void startBuildsTheSceneFromTheSettingsAndRunsFrames() throws Exception {
		prefs.edit().putString("forePref", "2").commit();
		start();
		// The background is 1.3 times the screen height wide; the later 600 x 1000 surface gives
		// 1300 x 1000, the same ratio.
		assertEquals(1040f, service.spriteBkg_back.getWidth(), 0.01f);
		assertEquals(800f, service.spriteBkg_back.getHeight(), 0.01f);
		assertEquals(264f, service.regionBkg_back.getWidth(), 0.01f); // pic_18.jpg
		Entity scene = service.spriteBkg_back.getParent();
		assertSame(scene, service.touchEffect.getParent());
		assertSame(scene, service.particlepetals1.getParent());
		assertSame(scene, service.particlepetals2.getParent());
		assertSame(service.mhud, service.sprite_sett.getParent());
		// 480 / 2: the view starts at the background's left edge.
		assertEquals(240f, camera().getCenterX(), 0.01f);
		float leafY = service.particlepetals1.getChildByIndex(0).getY();
		// Ten frames are 0.16 s and a leaf falls at least 0.1 of 800 px a second, so leaf 0 is at
		// least 12.8 px lower.
		frames(10);
		assertTrue(service.particlepetals1.getChildByIndex(0).getY() > leafY);

		prefs.edit().putBoolean("weedpref", false).commit();
		// A new service reads weedpref false and creates no leaf layers.
		start();
		assertNull(service.particlepetals1);
		assertNull(service.particlepetals2);
	}

	@Test
	public void aFastSwipeMovesTheCameraAQuarterScreenWithinTheBackground() throws Exception {
		start();
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		touch(MotionEvent.ACTION_MOVE, 296, 400); // too slow: 4 px
		assertEquals(240f, camera().getCenterX(), 0.01f);
		// This move is 20 px from the last one and pans a quarter of the 480 px screen: 240 + 120
		// = 360.
		touch(MotionEvent.ACTION_MOVE, 276, 400); // left: the camera goes right
		assertEquals(360f, camera().getCenterX(), 0.01f);
		assertEquals(400f, camera().getCenterY(), 0.01f);
		// Each 20 px step would pan another 120 px; the camera's bounds stop the centre where the
		// view's right side meets the background's.
		for (int n = 0; n < 10; n++) {
			touch(MotionEvent.ACTION_MOVE, 256 - 20 * n, 400);
		}
		assertEquals(800f, camera().getCenterX(), 0.01f); // background edge 1040 - 240
		touch(MotionEvent.ACTION_MOVE, 100, 400); // right: the camera goes left
		// 76 to 100 is a 24 px move right, so the centre goes back 120: 800 - 120 = 680.
		assertEquals(680f, camera().getCenterX(), 0.01f);
	}

	@Test
	public void aTouchMakesSparklesUnderTheFingerForTheirLife() {
		start();
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		// The centre is now 360, so the view starts at scene x 120.
		touch(MotionEvent.ACTION_MOVE, 276, 400); // pans 120 px
		Touch effect = service.touchEffect;
		int before = effect.getChildCount();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(before + TouchShine.SPARKLES_PER_TOUCH, effect.getChildCount());
		Entity sparkle = effect.getChildByIndex(effect.getChildCount() - 1);
		// Screen x 100 plus the 120 px pan gives scene x 220; y is unchanged because the camera
		// never pans vertically.
		assertEquals(220f, centreX(sparkle), 0.01f);
		assertEquals(200f, centreY(sparkle), 0.01f);
		// 70 frames are 1.12 s, past LIFE_SECONDS, so every sparkle has detached itself.
		frames(70);
		assertEquals(0, effect.getChildCount());
	}

	@Test
	public void eachTouchSettingPutsItsOwnMotionInPlaceOnTheNextFrame() {
		start();
		// By the comments below 1 is the trail, 2 the fall and 0 the burst, not TouchShine's own
		// mode numbers, so the setting is mapped onto a mode.
		for (String pref : new String[] {"1", "2", "0"}) {
			Touch old = service.touchEffect;
			prefs.edit().putString("touchPref", pref).commit();
			// A commit alone swaps nothing; the new effect appears on the next frame and the old
			// one leaves the scene.
			assertSame(old, service.touchEffect);
			frames(1);
			assertNotSame(old, service.touchEffect);
			assertNull(old.getParent());
			touch(MotionEvent.ACTION_DOWN, 200, 300);
			frames(10);
			// The new effect has had only this touch, so index 0 is one of its sparkles.
			Entity sparkle = service.touchEffect.getChildByIndex(0);
			float dx = centreX(sparkle) - 200, dy = centreY(sparkle) - 300;
			if (pref.equals("1")) { // trail: stays
				assertEquals(0f, dx, 0.01f);
				assertEquals(0f, dy, 0.01f);
			} else if (pref.equals("2")) { // fall
				// Speed is 300 x 480 / 1000 = 144 px a second; falling is at least 72 down, 11.5
				// px in 0.16 s, and at most 18 sideways, 2.9 px.
				assertTrue(dy > 10 && Math.abs(dx) < dy);
			} else { // burst: 0.3 screen width a second, 0.16 s
				assertEquals(144f * 0.16f, (float) Math.hypot(dx, dy), 0.1f);
			}
		}
	}

	@Test
	public void leavesFallAndComeRoundFromTheTop() {
		start();
		assertEquals(ParticlePetals.LEAVES_PER_QUANTITY, service.particlepetals1.getChildCount());
		Entity leaf = service.particlepetals1.getChildByIndex(0);
		leaf.setPosition(100, 799);
		frames(1);
		// One frame takes the leaf past 800, so it goes back to the start y of -10 less its 40 px
		// height.
		assertEquals(-10f - 40f, leaf.getY(), 0.01f);
		// restartX picks x from 0 to the background width less the leaf width.
		assertTrue(leaf.getX() >= 0 && leaf.getX() <= 1040 - 40);
		frames(5);
		// Five frames later it has fallen again from that start.
		assertTrue(leaf.getY() > -50f);
	}

	@Test
	public void aTouchPushesNearLeavesAwayAndLeavesFarOnesAlone() {
		start();
		Entity near = service.particlepetals1.getChildByIndex(0);
		Entity far = service.particlepetals1.getChildByIndex(1);
		// With 40 px leaves the near centre is (300, 500), 10 px from the touch and inside the 96
		// px reach; the far centre is 190 px away.
		near.setPosition(280, 480);
		far.setPosition(480, 480);
		touch(MotionEvent.ACTION_DOWN, 310, 500);
		// The push is straight left from the touch, out to exactly the reach.
		assertEquals(310f - 96f, centreX(near), 0.01f); // out to the reach, a fifth of the width
		assertEquals(500f, centreY(near), 0.01f);
		assertEquals(480f, far.getX(), 0f);
	}

	@Test
	public void leafSettingsRebuildOrRemoveTheLeavesOnTheNextFrame() {
		start();
		Entity scene = service.spriteBkg_back.getParent();
		ParticlePetals old = service.particlepetals1;
		// Quantity 3 rebuilds both layers on the next frame, each with 3 groups of leaves, and
		// drops the old one.
		prefs.edit().putString("weedquantity", "3").commit();
		frames(1);
		assertNull(old.getParent());
		assertEquals(3 * ParticlePetals.LEAVES_PER_QUANTITY, service.particlepetals1.getChildCount());
		assertEquals(3 * ParticlePetals.LEAVES_PER_QUANTITY, service.particlepetals2.getChildCount());
		ParticlePetals shown = service.particlepetals2;
		// Turning leaves off detaches both layers and nulls both fields.
		prefs.edit().putBoolean("weedpref", false).commit();
		frames(1);
		assertNull(service.particlepetals1);
		assertNull(service.particlepetals2);
		assertNull(shown.getParent());
		prefs.edit().putBoolean("weedpref", true).commit();
		// Turning them on again puts new layers in the same scene.
		frames(1);
		assertSame(scene, service.particlepetals1.getParent());
		assertSame(scene, service.particlepetals2.getParent());
	}

	@Test
	public void theGearTurnsAndATapOnItOpensTheSettings() {
		start();
		frames(10);
		// Ten frames, 0.16 s, turn the gear 10 degrees.
		assertEquals(10f, service.sprite_sett.getRotation(), 0.01f);
		// The gear spans x 10 to 74 and y 32 to 96, so (200, 64) misses it and (42, 64), its
		// centre, hits.
		touch(MotionEvent.ACTION_DOWN, 200, 64); // beside the gear at (10, 32), 64 x 64
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		touch(MotionEvent.ACTION_DOWN, 42, 64);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WallpaperPreference.class.getName(), intent.getComponent().getClassName());
		// Android needs NEW_TASK to start an activity from a service context.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void theSettingsScreenShowsTheSettingsAndSavesIntoTheServiceFile() {
		// setup() takes the activity through create, start and resume, so its preferences exist.
		WallpaperPreference activity = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		ListPreference fore = (ListPreference) activity.findPreference("forePref");
		assertEquals(8, fore.getEntryValues().length);
		assertEquals(3, ((ListPreference) activity.findPreference("touchPref")).getEntryValues().length);
		assertTrue(activity.findPreference("weedpref") instanceof CheckBoxPreference);
		assertEquals(3, ((ListPreference) activity.findPreference("weedquantity")).getEntryValues().length);
		// Setting a value through the ListPreference persists it into the service's file, read
		// back here through prefs.
		fore.setValue("5");
		assertEquals("5", prefs.getString("forePref", null));
	}

	@Test
	public void aBackgroundChangeReachesTheRunningWallpaperAtOnce() {
		start();
		prefs.edit().putString("forePref", "3").commit();
		// The region changes as soon as the commit lands, before any frame; the sprite takes it
		// only on the next frame.
		assertEquals(266f, service.regionBkg_back.getWidth(), 0.01f); // pic_19.jpg
		frames(1);
		assertSame(service.regionBkg_back, service.spriteBkg_back.getTextureRegion());
		prefs.edit().putString("forePref", "9").commit();
		assertEquals(274f, service.regionBkg_back.getWidth(), 0.01f); // any other value: pic_58.jpg
	}

	@Test
	public void aNewSurfaceSizeRebuildsTheSpritesAndRecentresTheCamera() throws Exception {
		start();
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		touch(MotionEvent.ACTION_MOVE, 276, 400);
		Sprite background = service.spriteBkg_back;
		// The same size keeps the sprites but recentres the camera, undoing the pan.
		engine.onSurfaceChanged(null, 0, 480, 800);
		assertSame(background, service.spriteBkg_back);
		assertEquals(240f, camera().getCenterX(), 0.01f);
		touch(MotionEvent.ACTION_MOVE, 250, 400);
		// A new size rebuilds the sprites and centres the camera on the new half-width and
		// half-height.
		engine.onSurfaceChanged(null, 0, 600, 1000);
		assertNull(background.getParent());
		assertEquals(1300f, service.spriteBkg_back.getWidth(), 0.01f);
		assertEquals(1000f, service.spriteBkg_back.getHeight(), 0.01f);
		assertEquals(12f, service.sprite_sett.getX(), 0.01f);
		assertEquals(300f, camera().getCenterX(), 0.01f);
		assertEquals(500f, camera().getCenterY(), 0.01f);
	}
}
