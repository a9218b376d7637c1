/*
 * Stores a board outline as a polygon of grid points, plus any number of hole polygons, and
 * answers whether a pixel position lies on the usable board. The outline is built by set or the
 * array form of add, and each of those then recomputes width and height from the largest
 * coordinates. The point-in-area test converts grid points to pixels through a Panel. It treats a
 * position as usable only when it falls inside the outline and outside every hole.
 */
package prirevia.android.product.router.pcb;

import java.io.Serializable;
import java.util.Vector;

import prirevia.android.product.router.util.Computer;
import prirevia.android.product.router.util.Dot;

public class Board extends PcbEntity implements Serializable {
	public static final long serialVersionUID = 20101025L;
	
	/**
	 * Outline vertices in order; the last vertex closes back to the first. Stays null until the
	 * first add.
	 */
	private Vector<Dot> points;
	/**
	 * Each inner vector is one closed hole polygon. Holes do not affect width or height.
	 */
	private Vector<Vector<Dot>> holes;
	private int width;
	private int height;

	public boolean isEmptyHole() {
		return holes == null || holes.isEmpty();
	}
	public Vector<Dot> getPoints() {
		return points;
	}
	public Vector<Vector<Dot>> getHoles() {
		return holes;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	/**
	 * Both maxima start at 0, so an empty outline, or one with only negative coordinates, gives 0
	 * by 0.
	 */
	private void setSize() {
		int maxx = 0, maxy = 0;
		if (!this.isEmpty()) {
			for (Dot dot : points) {
				if (dot.x > maxx) maxx = dot.x;
				if (dot.y > maxy) maxy = dot.y;
			}
		}
		this.width = maxx;
		this.height = maxy;
	}
	/**
	 * Only the first two entries of each row are read, as x then y. Size is recomputed once after
	 * all points are appended.
	 */
	public void set(int[][] xys) {
		for (int i = 0; i < xys.length; i++) {
			int[] xy = xys[i];
			add(xy[0], xy[1]);
		}
		setSize();
	}
	/**
	 * Arrays that are null or of unequal length add nothing, but width and height are still
	 * recomputed.
	 */
	public void add(int[] xs,int[] ys) {
		if (xs != null && ys != null && xs.length == ys.length) {
			for (int i = 0; i < xs.length; i++) {
				this.add(xs[i], ys[i]);
			}
		}
		setSize();
	}
	/**
	 * Unlike the bulk methods, this does not call setSize, so width and height go stale until set
	 * or the array form of add runs.
	 */
	public void add(int x,int y) {
		if (points == null) points = new Vector<Dot>();
		points.add(new Dot(x, y));
	}
	
	public boolean isEmpty() {
		return points == null || points.isEmpty();
	}
	
	/**
	 * Rows pair up as an xs row followed by a ys row, and each pair makes one hole. With 5 rows,
	 * pairsize is 2, so rows 0/1 and 2/3 become holes and row 4 is ignored. Each ys row must be at
	 * least as long as its xs row.
	 */
	public void addHoles(int[][] coords) {
		if (coords != null) {
			if (holes == null) holes = new Vector<Vector<Dot>>();
			int pairsize = coords.length / 2;
			for (int i = 0; i < pairsize; i++) {
				int[] xs = coords[i*2];
				int[] ys = coords[i*2+1];
				Vector<Dot> ds = new Vector<Dot>();
				// The hole is appended before it is filled, so it ends up in the list even if xs
				// is empty.
				holes.add(ds);
				for (int j = 0; j < xs.length; j++) {
					ds.add(new Dot(xs[j], ys[j]));
				}
			}
		}
	}

	/**
	 * Unlike setSize, starts at -Integer.MAX_VALUE, so negative maxima are kept; returns null
	 * when the outline is empty.
	 */
	public Dot getMaxGridSize() {
		if (!isEmpty()) {
			int maxx = -Integer.MAX_VALUE, maxy = -Integer.MAX_VALUE;
			for (Dot p : this.points) {
				if (p.x > maxx) maxx = p.x;
				if (p.y > maxy) maxy = p.y;
			}
			return new Dot(maxx, maxy);
		} else {
			return null;
		}
	}
	
	/**
	 * A point on a hole's edge makes the side test return 0, which counts as inside the hole, so
	 * that point is rejected.
	 */
	public boolean isIncludeArea(Panel panel, int x, int y) {
		boolean ret = false;
		if (isIncludeArea(panel, this.points, x, y)) {
			if (!isEmptyHole()) {
				for (Vector<Dot> hs : holes) {
					if (isIncludeArea(panel, hs, x, y)) return false;
				}
			}
			ret = true;
		}
		return ret;
	}
	/**
	 * Finds the polygon edge whose getLineDistance to the pixel (x, y) is smallest, then
	 * classifies the point by which side of that edge it lies on. Vertices are converted with
	 * toXFromGridX and toYFromGridY, so they are read as panel grid coordinates.
	 */
	public static boolean isIncludeArea(Panel panel, Vector<Dot> ps, int x, int y) {
		int size = ps.size();
		Dot cd1 = null, cd2 = null;
		for (int i = 0; i < size; i++) {
			Dot d1 = ps.get(i), d2 = null;
			if (i == size - 1) {
				d2 = ps.get(0);
			} else {
				d2 = ps.get(i + 1);
			}
			// The first edge seeds the best candidate. The strict less-than below keeps the
			// earlier edge on ties.
			if (cd1 == null && cd2 == null) {
				cd1 = d1;
				cd2 = d2;
			} else {
				int x1 = panel.toXFromGridX(d1.x), y1 = panel.toYFromGridY(d1.y);
				int x2 = panel.toXFromGridX(d2.x), y2 = panel.toYFromGridY(d2.y);
				int x3 = panel.toXFromGridX(cd1.x), y3 = panel.toYFromGridY(cd1.y);
				int x4 = panel.toXFromGridX(cd2.x), y4 = panel.toYFromGridY(cd2.y);
				if (Computer.getLineDistance(x1, y1, x2, y2, x, y) <
					Computer.getLineDistance(x3, y3, x4, y4, x, y)) {
					cd1 = d1;
					cd2 = d2;
				}
			}
		}
		int x3 = panel.toXFromGridX(cd1.x), y3 = panel.toYFromGridY(cd1.y);
		int x4 = panel.toXFromGridX(cd2.x), y4 = panel.toYFromGridY(cd2.y);
		int rval = Computer.relativeCCW(x3, y3, x4, y4, x, y);
		boolean include = false;
		// Only results of 0 or -1 from relativeCCW count as inside, so the vertex order decides
		// which side is inside.
		if (rval == 0 || rval == -1) {
			include = true;
		}
		return include;
	}
}
