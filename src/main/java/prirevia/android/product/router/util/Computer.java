/*
 * Static 2D geometry helpers on integer coordinates: point distance, squared distance from a point
 * to a segment, segment intersection tests and the intersection point itself. The segment tests
 * are built on relativeCCW orientation signs; isLinesIntersect combines four of them, and
 * getIntersectedPoint and isLinesIntersectWithRoutes call isLinesIntersect. getExtendedCornerDot
 * returns nothing and writes into the shared static tempDot, so a caller must read tempDot before
 * the next call overwrites it, and every caller in the process shares it.
 */
package prirevia.android.product.router.util;

import java.util.Vector;

public class Computer {
	public static final float RADIAN = 0.017453292f;

	public static int DIRECTION_COUNTER_CLOCK_WISE = -1;
	public static int DIRECTION_NONE = 0;
	public static int DIRECTION_CLOCK_WISE = 1;

	public static Dot tempDot = new Dot();

	// -----------------------------------------------------
	// get the distance between point(x1,y1) and point(x2,y2)
	// -----------------------------------------------------
	public static int getDistance(int x1, int y1, int x2, int y2) {
		int dx = x1 - x2;
		int dy = y1 - y2;
		// The sum of squares is computed in int, so it must fit in int range; the root is
		// truncated, e.g. (0,0)-(3,4) gives 5 but (0,0)-(1,1) gives 1, not 1.41.
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	// -----------------------------------------------------
	// get the squared distance from point(px,py) to line(x1,y1,x2,y2)
	// -----------------------------------------------------
	public static float getLineDistance(int x1, int y1, int x2, int y2, int px, int py) {
		float distSquare;

		float x12 = x2 - x1;
		float y12 = y2 - y1;
		float L12Square = x12 * x12 + y12 * y12;

		float x1p = px - x1;
		float y1p = py - y1;

		// Dot product of the segment direction with the vector from the first endpoint; zero or
		// less means the point projects at or before (x1,y1), so that endpoint is the nearest
		// point.
		float onSegment = x12 * x1p + y12 * y1p;
		if (onSegment <= 0) {
			distSquare = x1p * x1p + y1p * y1p;
		} else {
			float x2p = px - x2;
			float y2p = py - y2;
			// Same test from the second endpoint; zero or more means the point projects at or
			// beyond (x2,y2), so that endpoint is nearest.
			onSegment = x12 * x2p + y12 * y2p;
			if (onSegment >= 0) {
				distSquare = x2p * x2p + y2p * y2p;
			} else {
				// The cross product equals segment length times perpendicular distance, so
				// squaring it and dividing by the squared length gives the squared distance; e.g.
				// segment (0,0)-(4,0) and point (2,3) give 12, then 144/16 = 9 = 3². L12Square
				// cannot be zero here, since a zero-length segment makes onSegment 0 and takes the
				// first branch.
				distSquare = x12 * y1p - x1p * y12;

				distSquare = (distSquare * distSquare) / L12Square;
			}
		}
		return distSquare;
	}

	// -----------------------------------------------------
	// judge that line(x1,y1,x2,y2) and point (px,py) is intersected
	// -----------------------------------------------------
	public static boolean isLineAndPointIntersect(int x1, int y1, int x2, int y2, int px, int py){
		// Exact float comparison, so this is true only when the point lies on the segment itself,
		// endpoints included.
		return getLineDistance(x1, y1, x2, y2, px, py) == 0;
		
	}
	// -----------------------------------------------------
	// if two lines is intersected
	// -----------------------------------------------------
	public static boolean isLinesIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		int relativeCCW;
		int relativeCCW1;
		relativeCCW = relativeCCW(x1, y1, x2, y2, x3, y3);
		// Each segment's endpoints must lie on opposite sides of the other segment's line, or on
		// it; a product of zero or less covers differing signs and a zero, so touching endpoints
		// and collinear overlap count as intersecting.
		if (relativeCCW * relativeCCW(x1, y1, x2, y2, x4, y4) <= 0) {
			relativeCCW1 = relativeCCW(x3, y3, x4, y4, x1, y1);
			if (relativeCCW1 * relativeCCW(x3, y3, x4, y4, x2, y2) <= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests segment (x1,y1)-(x2,y2) against each consecutive pair in points and returns at the
	 * first hit; with isClosedPoint it also tests the edge joining the last point back to the
	 * first, which calls get(0), so points must not be empty then.
	 */
	public static boolean isLinesIntersectWithRoutes(Vector<Dot> points, int x1, int y1, int x2, int y2, boolean isClosedPoint) {
		Dot prv = null;
		boolean result = false;
		
		for (Dot p : points) {
			if (prv != null) {
				if (isLinesIntersect(prv.x, prv.y, p.x, p.y, x1, y1, x2, y2)) {
					return true;
				}
			}
			prv = p;
		}
		if(isClosedPoint){
			Dot p1 = points.get(0);
			Dot p2 = points.lastElement();		
			result = isLinesIntersect(p1.x, p1.y, p2.x, p2.y, x1, y1, x2, y2);
		}
		
		
		return result;
	}

	// -----------------------------------------------------
	// get the value of relative ccw
	// -----------------------------------------------------
	public static int relativeCCW(int x1, int y1, int x2, int y2, int px, int py) {
		int ccw;
		int dx;
		int dy;
		int dxaxis;
		int dyaxis;
		dx = x2 - x1;
		dy = y2 - y1;
		dxaxis = px - x1;
		dyaxis = py - y1;
		// The cross product sign gives the side of the line x1→x2 the point is on; zero means
		// collinear, which the branch below resolves by position along the line.
		ccw = dxaxis * dy - dyaxis * dx;
		if (ccw == 0) {
			// For a collinear point a negative projection means it lies behind (x1,y1) and gives
			// -1; otherwise it is measured again from (x2,y2), positive meaning beyond the end (1)
			// and negative meaning on the segment (0).
			ccw = dxaxis * dx + dyaxis * dy;
			if (ccw > 0) {
				dxaxis = dxaxis - dx;
				dyaxis = dyaxis - dy;
				ccw = dxaxis * dx + dyaxis * dy;
				if (ccw < 0) {
					ccw = 0;
				}
			}
		}
		// With line (0,0)-(2,0): point (1,0) gives projection 2, then -2 from the end, so 0; point
		// (3,0) gives 6 then 2, so 1; point (-1,0) gives -2, so -1.
		return ((ccw < 0) ? -1 : ((ccw > 0) ? 1 : 0));
	}
	// -----------------------------------------------------
	// get the intersected point of two lines
	// -----------------------------------------------------
	public static Dot getIntersectedPoint(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		if (isLinesIntersect(x1, y1, x2, y2, x3, y3, x4, y4)) {
			int x, y;
			double m1, m2;
			// Two vertical segments have no single slope-based solution, so null is returned even
			// when they overlap.
			if (x1 == x2 && x3 == x4) {
				// error case
				return null;
			} else if (x1 == x2) {
				// Only the first segment is vertical, so the second line's equation is evaluated
				// at x = x1.
				m2 = (double) (y4 - y3) / (x4 - x3);
				y = (int) Math.round((x1 - x3) * m2 + y3);
				return new Dot(x1, y);
			} else if (x3 == x4) {
				m1 = (double) (y2 - y1) / (x2 - x1);
				y = (int) Math.round((x3 - x1) * m1 + y1);
				return new Dot(x3, y);
			} else {
				m1 = (double) (y2 - y1) / (x2 - x1);
				m2 = (double) (y4 - y3) / (x4 - x3);
				// Equal slopes return null, including overlapping collinear segments.
				if (m1 != m2) {
					// Solves m1(x - x1) + y1 = m2(x - x3) + y3 for x; e.g. (0,0)-(4,4) and
					// (0,4)-(4,0) give m1 = 1, m2 = -1, x = 4/2 = 2 and then y = 2.
					x = (int) Math.round((-m2 * x3 + y3 + m1 * x1 - y1) / (m1 - m2));
					y = (int) Math.round((x - x1) * m1 + y1);
					return new Dot(x, y);
				} else {
					// error case, but included in the intersecated rule
					return null;
				}
			}
		}
		return null;
	}
	// result is stored in tempDot
	public static void getExtendedCornerDot(Dot d1, Dot d2, Dot d3){
		// d2 is the corner; when d1→d2 is vertical, x is pushed one unit by the direction of
		// travel and y one unit away from d3's side, e.g. d1 (0,0), d2 (0,5), d3 (5,5) give
		// tempDot (1,4); otherwise the roles of the two axes swap.
		if(d1.x - d2.x == 0){
			tempDot.x = d1.y < d2.y ? d2.x+1 : d2.x-1;
			tempDot.y = d3.x > d2.x ? d2.y-1 : d2.y+1;
			
		}else{
			tempDot.x = d2.y > d3.y ? d2.x-1 : d2.x+1;
			tempDot.y = d1.x < d2.x ? d2.y-1 : d2.y+1; 
			
		}
	}

}
