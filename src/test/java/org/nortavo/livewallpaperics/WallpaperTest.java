/*
 * Runs the engine as the picker does: preferences are written first, then onCreateEngine and
 * onCreate are called, and onDestroy runs after each test. The tests check that settings, swipes
 * and battery broadcasts reach the engine's ICSRenderer. Setting changes pass through the GL
 * thread, so one test polls instead of reading at once.
 */
package org.nortavo.livewallpaperics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine as the wallpaper picker runs it: the service set up, onCreateEngine, then onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private Wallpaper wallpaper;
	private SharedPreferences prefs;
	private Wallpaper.WaterEngine engine;
	private ICSRenderer renderer;

	@Before
	public void setUp() {
		wallpaper = Robolectric.setupService(Wallpaper.class);
		prefs = wallpaper.getSharedPreferences(Prefs.PREFERENCES, Context.MODE_PRIVATE);
		// Written before the engine is created, so the renderer should start with these values.
		prefs.edit().putString(Prefs.OPT_ICS, "0").putString(Prefs.OPT_BG, "1").putBoolean(Prefs.OPT_BITE, false).commit();
		engine = (Wallpaper.WaterEngine) wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		renderer = (ICSRenderer) engine.renderer;
	}

	@After
	public void tearDown() {
		engine.onDestroy();
	}

	@Test
	public void engineRendererStartsWithCurrentSettings() {
		assertEquals(0, renderer.icsType);
		assertEquals(1, renderer.bgType);
		assertFalse(renderer.bite);
	}

	@Test
	public void settingChangeReachesRendererOnGLThread() throws InterruptedException {
		prefs.edit().putString(Prefs.OPT_BG_COLOR, "2").commit();
		// Waits up to 500 * 10 ms, which is 5 s, for the change queued on the GL thread to land.
		for (int i = 0; i < 500 && renderer.bgColor != 2; i++) {
			Thread.sleep(10);
		}
		assertEquals(2, renderer.bgColor);
	}

	@Test
	public void onlyFastSidewaysSwipeChangesSpin() throws InterruptedException {
		// A quick 200 px swipe to the left sets the speed to -2.
		swipe(-200, 0, 0);
		assertEquals(-2f, renderer.speed, 0f);
		// The engine is expected to ignore a short swipe, a mostly vertical swipe and a swipe held
		// for 750 ms, leaving the speed at -2.
		swipe(20, 0, 0);
		swipe(40, 100, 0);
		swipe(200, 0, 750);
		assertEquals(-2f, renderer.speed, 0f);
		// A 10 px vertical drift still counts as sideways.
		swipe(200, 10, 0);
		assertEquals(2f, renderer.speed, 0f);
	}

	private void swipe(float dx, float dy, long millis) throws InterruptedException {
		// Both events carry time 0, so only the real sleep between them differs from one swipe to
		// the next.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		Thread.sleep(millis);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
	}

	@Test
	public void batteryBroadcastReachesOnlyLiveEngines() {
		Wallpaper.WaterEngine destroyed = (Wallpaper.WaterEngine) wallpaper.onCreateEngine();
		destroyed.onCreate(destroyed.getSurfaceHolder());
		// The destroyed engine must no longer receive the broadcast, so its level stays at the
		// default of 1.
		destroyed.onDestroy();
		wallpaper.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Delivers the queued broadcast on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// A level of 45 out of a scale of 100 gives 0.45.
		assertEquals(0.45f, renderer.batteryLevel, 1e-6f);
		assertEquals(1f, ((ICSRenderer) destroyed.renderer).batteryLevel, 0f);
	}
}
