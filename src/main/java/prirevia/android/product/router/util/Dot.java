package prirevia.android.product.router.util;

import java.io.Serializable;

/**
 * A point of the board grid (or of the screen); equal when both coordinates are equal.
 */
public class Dot implements Serializable {
	/**
	 * Dots are inside the saved route files. Changing this makes loadAll fail on them and set the
	 * routing-number check.
	 */
	public static final long serialVersionUID = 20101025L;
	public int x;
	public int y;

	public Dot() {
	}

	public Dot(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Dot && ((Dot) o).x == x && ((Dot) o).y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}
}
