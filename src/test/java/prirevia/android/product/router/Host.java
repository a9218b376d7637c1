package prirevia.android.product.router;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Does the Android host's part for the game under Robolectric: builds each activity the game
 * starts from the intent it started it with (pausing the one it leaves), draws screens and
 * passes touches.
 */
public class Host {
	/**
	 * On a device SystemClock.sleep blocks the game's animation threads; Robolectric's only moves
	 * its clock on. This one does both, blocking a tenth of the time, so that the threads wait for
	 * the frames the host draws (robolectric.properties installs it).
	 */
	@Implements(SystemClock.class)
	public static class BlockingSleep extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			// Robolectric's clock is moved on first, so that tasks posted with this delay become
			// due.
			ShadowPausedSystemClock.sleep(millis);
			// Example: a 100 ms sleep blocks for 10 ms of real time. The loop sleeps again after
			// an early wake until that time is up.
			long end = System.currentTimeMillis() + millis / 10;
			boolean interrupted = false;
			for (long left = millis / 10; left > 0; left = end - System.currentTimeMillis()) {
				try {
					Thread.sleep(left);
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			// The interrupt is restored rather than swallowed, so the sleeping thread can still
			// see it.
			if (interrupted) Thread.currentThread().interrupt();
		}
	}

	/**
	 * Keyed by activity and never emptied. next uses it to pause the activity being left.
	 */
	private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/**
	 * Starts the game at SplashActivity, draws it once (its first draw starts the loader) and
	 * returns the screen the loader opens.
	 */
	public static Activity start() {
		SplashActivity splash = launch(SplashActivity.class, null);
		draw(splash);
		return next(splash);
	}

	/** Draws the whole window, as a screenshot does, so that every view's onDraw runs. */
	public static Bitmap draw(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// At least 1 × 1, because createBitmap throws on a zero size before layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Runs the main looper's due tasks and draws the screen (but a splash screen, which starts its
	 * loader again on a draw) until the condition holds (60 s at most).
	 */
	public static void until(Activity activity, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			// Fails the test after 60 s rather than hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			runDueTasks();
			if (!(activity instanceof SplashActivity)) draw(activity);
			SystemClock.sleep(10);
		}
		runDueTasks();
	}

	/**
	 * Runs the tasks due now, a bounded number: the game's threads move the clock on while it
	 * runs, so idling until nothing is due might never end.
	 */
	private static void runDueTasks() {
		// The cap of 1000 ends the loop even when the game's threads keep making new tasks due.
		for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/** Waits for the activity to start another, then builds that one and pauses the first. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity activity) {
		// Peek waits without taking the intent, and get then takes it, so each started intent is
		// built once.
		until(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ActivityController<? extends Activity> previous = controllers.get(activity);
		// An activity that is finishing is not paused.
		if (previous != null && !activity.isFinishing()) previous.pause();
		try {
			return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Pauses the activity, as Android does when the player leaves the game. */
	public static void pause(Activity activity) {
		controllers.get(activity).pause();
	}

	public static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		runDueTasks();
	}
}
