/*
 * Live wallpaper service whose engine builds an `ICSRenderer`, seeds it from saved preferences,
 * and keeps it updated. The battery level comes from a broadcast receiver that `getRenderer`
 * registers and `onDestroy` unregisters. Quick horizontal swipes become speed changes, and scroll
 * offsets and later preference changes are forwarded to the renderer. Preference updates after
 * creation are handed to `queueEvent` rather than applied directly.
 */
package org.nortavo.livewallpaperics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.nortavo.livewallpapertulips.common.BaseRenderer;
import org.nortavo.livewallpapertulips.common.BaseWallpaper;

public class Wallpaper extends BaseWallpaper {
	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WaterEngine(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE));
	}

	public class WaterEngine extends WallpaperEngine {
		public WaterEngine(SharedPreferences prefs) {
			super(prefs);
		}

		private float prevX, prevY;
		private long lastTouchTime;
		private BroadcastReceiver batteryReceiver;

		@Override
		protected BaseRenderer getRenderer() {
			final ICSRenderer renderer = new ICSRenderer(getApplicationContext(), Wallpaper.this);

			renderer.setResources(getResources());
			
			// Each preference is read once here; later edits reach the renderer through
			// `onSharedPreferenceChanged`.
			renderer.setICSType(Prefs.getICSType(mPreferences));
			renderer.setICSColor(Prefs.getICSColor(mPreferences));
			renderer.setBGColor(Prefs.getBGColor(mPreferences));
			renderer.setBite(Prefs.getBite(mPreferences));

			renderer.setBGType(Prefs.getBGType(mPreferences));
						
			batteryReceiver = new BroadcastReceiver() {
				int scale = -1;
				int level = -1;

				@Override
				public void onReceive(Context context, Intent intent) {
					level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
					scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

					// The fraction is `level/scale` in float; for example, 45 and 100 give 0.45.
					// If both extras are absent, -1/-1 gives 1.0.
					renderer.setBatteryLevel((float)level/(float)scale);
				}
			};
 
			IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once.
			// onDestroy unregisters it, so a destroyed engine's renderer gets no more updates.
			registerReceiver(batteryReceiver, filter);
			
			return renderer;
		}

		@Override
		public void onDestroy() {
			// The receiver is unregistered before the base teardown, pairing with the
			// `registerReceiver` in `getRenderer`.
			unregisterReceiver(batteryReceiver);
			super.onDestroy();
		}

		@Override
		public void onResume() {
			super.onResume();
		}
		
		@Override
		public void onTouchEvent(MotionEvent e) {
			// `ACTION_DOWN` records the start point and time that `ACTION_UP` measures against.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				prevX = e.getX();
				prevY = e.getY();
				lastTouchTime = System.currentTimeMillis();
			}

			if (e.getAction() == MotionEvent.ACTION_UP) {
				float deltaX = e.getX() - prevX;
				float deltaY = e.getY() - prevY;

				// A swipe counts as horizontal when it moves over 30 px sideways and |dx/dy|
				// exceeds 0.5. For example, dx=100 and dy=150 give 0.67 and pass, while dy=250
				// gives 0.4 and fails. With dy=0 the float division gives infinity, which passes.
				boolean horizontal = (Math.abs(deltaX) > 30)
						&& (Math.abs(deltaX / deltaY) > 0.5f);
				// The whole gesture must finish within 700 ms of the down event.
				boolean fast = System.currentTimeMillis() - lastTouchTime < 700;

				// The signed `deltaX` is passed through, so the swipe direction reaches
				// `changeSpeed`.
				if (horizontal && fast) {
					((ICSRenderer)renderer).changeSpeed(deltaX);
				}
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			
			// Outside preview, a y offset of exactly 0 is replaced by 0.5, and any other value is
			// passed on unchanged. In preview both offsets are pinned to 0.5.
			if (!isPreview()) {
				if (yOffset == 0.0f) {
					renderer.setYOffset(0.5f);
				} else {
					renderer.setYOffset(yOffset);
				}
			}
			else {
				renderer.setYOffset(0.5f);
				renderer.setXOffset(0.5f);
			}
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreference, String key) {
			// Each key matches at most one branch. The runnable re-reads the preference when it
			// runs, so it applies the value current at that moment rather than at queue time.
			if(key.equals(Prefs.OPT_ICS)) {
				queueEvent(new Runnable() {
					@Override
					public void run() {
						((ICSRenderer)renderer).setICSType(Prefs.getICSType(mPreferences));
					}
				});
			}
			
			if(key.equals(Prefs.OPT_ICS_COLOR)) {
				queueEvent(new Runnable() {
					@Override
					public void run() {
						((ICSRenderer)renderer).setICSColor(Prefs.getICSColor(mPreferences));
					}
				});
			}

			if(key.equals(Prefs.OPT_BG_COLOR)) {
				queueEvent(new Runnable() {
					@Override
					public void run() {
						((ICSRenderer)renderer).setBGColor(Prefs.getBGColor(mPreferences));
					}
				});
			}
			
			if(key.equals(Prefs.OPT_BITE)) {
				queueEvent(new Runnable() {
					@Override
					public void run() {
						((ICSRenderer)renderer).setBite(Prefs.getBite(mPreferences));
					}
				});
			}
			
			if(key.equals(Prefs.OPT_BG)) {
				queueEvent(new Runnable() {
					@Override
					public void run() {
						((ICSRenderer)renderer).setBGType(Prefs.getBGType(mPreferences));
					}
				});
			}
		}
	}
}
