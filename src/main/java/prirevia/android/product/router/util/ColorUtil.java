package prirevia.android.product.router.util;

import android.graphics.Color;

public class ColorUtil {
	/**
	 * Raises each of red, green and blue by amount, capped at max; alpha is kept.
	 */
	public static int generateWhitenColor(int color, int amount, int max) {
		// Example: red 200 with amount 80 and max 255 becomes 255. Pass a max of 255 or less.
		return Color.argb(Color.alpha(color),
				Math.min(Color.red(color) + amount, max),
				Math.min(Color.green(color) + amount, max),
				Math.min(Color.blue(color) + amount, max));
	}
}
