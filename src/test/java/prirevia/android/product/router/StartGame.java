package prirevia.android.product.router;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README), not a test: it launches SplashActivity, as Android does, and
 * builds each screen the game then starts; for each it prints the activity's name and visible
 * texts and writes a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void run() throws Exception {
		Activity activity = Host.launch(SplashActivity.class, null);
		int screen = 1;
		while (true) {
			show(activity, screen++);
			// An always-true wait runs whatever work is already queued on the screen.
			Host.until(activity, () -> true);
			// The splash screen always moves on. The loop stops at the first other screen that
			// starts nothing.
			if (shadowOf(activity).peekNextStartedActivity() == null && !(activity instanceof SplashActivity)) {
				break;
			}
			activity = Host.next(activity);
		}
	}

	/**
	 * This is the toast count already printed. Each toast is reported once, under the screen where
	 * it first appears.
	 */
	private static int toasts;

	private static void show(Activity activity, int screen) throws Exception {
		Bitmap bitmap = Host.draw(activity);
		// Other screens are redrawn after their queued work has run, so the PNG shows the settled
		// screen.
		if (!(activity instanceof SplashActivity)) {
			Host.until(activity, () -> true);
			bitmap = Host.draw(activity);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
		printTexts(activity.getWindow().getDecorView());
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void printTexts(View view) {
		// An invisible view hides its whole subtree, so its children are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
