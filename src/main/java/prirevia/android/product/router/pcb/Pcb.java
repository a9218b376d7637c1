/*
 * Holds a puzzle layout: a Board, pairs of pads to connect, and one route per pad number, each
 * route stored as an ordered list of board grid points. Pads and routes are read to measure route
 * lengths as summed axis steps and to locate the point a given distance along a route. They are
 * also used to find pads from board grid or pixel positions. A star score is derived from a stage
 * score minus the total route length. Panel converts pixel taps and results between board grid and
 * pixels.
 */
package prirevia.android.product.router.pcb;

import java.io.Serializable;
import java.util.Vector;

import prirevia.android.product.router.util.Computer;
import prirevia.android.product.router.util.Dot;
import prirevia.android.product.router.util.XHashMap;

public class Pcb extends PcbEntity implements Serializable {
	public static final long serialVersionUID = 20101025L;
	private Board board;
	/**
	 * Each element is the two ends of one net, and both ends carry the same number.
	 */
	private Vector<Pad[]> pads;
	/**
	 * Keyed by pad number. Whether a number is present is what counts as that pair being routed.
	 */
	private XHashMap<Integer, Vector<Dot>> routeByPadNumber;
	
	public boolean isEmptyPad() {
		return pads == null || pads.isEmpty();
	}
	public boolean isEmptyRoute() {
		return routeByPadNumber == null || routeByPadNumber.isEmpty();
	}
	public boolean isEmptyRoute(int padnumber) {
		return routeByPadNumber == null || routeByPadNumber.isEmpty() || routeByPadNumber.get(padnumber) == null
			   || routeByPadNumber.get(padnumber).isEmpty();
	}
	/**
	 * Returns the count of pad pairs, not a number read from the pads.
	 */
	public int getMaxPadNumber() {
		return (pads != null && !pads.isEmpty()) ? pads.size() : 0;
	}
	public int getRoutedMaxPadNumber() {
		return (routeByPadNumber != null && !routeByPadNumber.isEmpty()) ? routeByPadNumber.size() : 0;
	}
	
	/**
	 * Compares counts only: the number of pad pairs against the number of stored routes.
	 */
	public boolean isAllRouted() {
		return !isEmptyPad() && !isEmptyRoute() && pads.size() == routeByPadNumber.size();
	}
	public boolean hasRoute() {
		return !isEmptyPad() && !isEmptyRoute();
	}
	
	/**
	 * Accepts a route stored in either direction. If the first points match, it compares forward;
	 * otherwise it compares against the stored list reversed. Stored [A,B,C] against candidate
	 * [C,B,A]: C differs from A, so the reversed pass matches C-C, B-B and A-A and returns true.
	 */
	public boolean isSameRoute(int padnumber, Vector<Dot> routes) {
		if (!isEmptyRoute() && routes != null && !routes.isEmpty()) {
			Vector<Dot> rs = routeByPadNumber.get(padnumber);
			int i, size = routes.size();
			if (rs != null && rs.size() == size) {
				Dot d1, d2;
				d1 = routes.get(0);
				d2 = rs.get(0);
				boolean b = d1.equals(d2);
				if (size == 1) return b;
				for (i = 0; i < size; i++) {
					d1 = routes.get(i);
					if (b) {
						d2 = rs.get(i);
					} else {
						d2 = rs.get(size - i - 1);
					}
					if (!d1.equals(d2)) return false;
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * A key holding an empty route still counts as connected.
	 */
	public boolean isConnectedPadNumber(int padnumber) {
		if (!isEmptyRoute()) {
			Vector<Integer> padnumbers = new Vector<Integer>(this.routeByPadNumber.keySet());
			return padnumbers.contains(padnumber);
		} else {
			return false;
		}
	}
	public Vector<Pad[]> getPads() {
		return pads;
	}
	public Board getBoard() {
		return board;
	}
	public int getTotalRouteLength() {
		if (!isEmptyRoute()) {
			int len, ret = 0;
			for (Vector<Dot> v : routeByPadNumber.values()) {
				len = getRouteLength(v);
				ret += len;
			}
			return ret;
		} else {
			return 0;
		}
	}
	public int getMaxRouteLength() {
		if (!isEmptyRoute()) {
			int len, ret = 0;
			for (Vector<Dot> v : routeByPadNumber.values()) {
				len = getRouteLength(v);
				if (ret < len) ret = len;
			}
			return ret;
		} else {
			return 0;
		}
	}
	/**
	 * Sums the horizontal plus vertical steps between consecutive points. [(0,0),(3,0),(3,2)]
	 * gives 3 + 2 = 5. Fewer than two points give 0.
	 */
	public static int getRouteLength(Vector<Dot> v) {
		int ret = 0;
		if (v != null && v.size() >= 2) {
			Dot prv = null;
			for (Dot p : v) {
				if (prv != null) {
					ret += Math.abs(prv.x - p.x) + Math.abs(prv.y - p.y);
				}
				prv = p;
			}
		}
		return ret;
	} 
	public Dot getRoutedBoardGridXYFromStartByPadNumber(Panel panel, int padnumber, int length) {
		if (!isEmptyRoute()) {
			Vector<Dot> dots = routeByPadNumber.get(padnumber);
			return getRoutedBoardGridXYFromStart(panel, dots, length);
		} else {
			return null;
		}
	}
	/**
	 * Walks the segments, adding each segment's getDistance, until the target length falls inside
	 * one segment. It then steps extend units from that segment's start along each axis that
	 * changes. If the first segment measures 3, a length of 4 lands 1 step into the second.
	 * Lengths that are negative or past the end give null, and length 0 returns a copy of the
	 * first point.
	 */
	public static Dot getRoutedBoardGridXYFromStart(Panel panel, Vector<Dot> dots, int length) {
		int len = 0, size = (dots != null) ? dots.size() : 0;
		if (dots != null && size >= 2 && length >= 0) {
			if (length == 0) {
				Dot dot = dots.get(0);
				return new Dot(dot.x, dot.y);
			}
			for (int i = 1; i < size; i++) {
				Dot p1 = dots.get(i - 1), p2 = dots.get(i);
				int distance = Computer.getDistance(p1.x, p1.y, p2.x, p2.y);
				if (length <= len + distance) {
					int extend = length - len, bgx, bgy;
					if (p1.x == p2.x) {
						bgx = p1.x;
					} else {
						if (p1.x < p2.x) {
							bgx = p1.x + extend;
						} else {
							bgx = p1.x - extend;
						}
					}
					if (p1.y == p2.y) {
						bgy = p1.y;
					} else {
						if (p1.y < p2.y) {
							bgy = p1.y + extend;
						} else {
							bgy = p1.y - extend;
						}
					}
					return new Dot(bgx, bgy);
				} else {
					len += distance;
				}
			}
		}
		return null;
	}
	/**
	 * The result is a fresh Dot, so overwriting its fields with pixel values leaves the route
	 * untouched.
	 */
	public static Dot getRoutedXYFromStart(Panel panel, Vector<Dot> dots, int length) {
		Dot ret = getRoutedBoardGridXYFromStart(panel, dots, length);
		if (ret != null) {
			ret.x = panel.toX(ret.x);
			ret.y = panel.toY(ret.y);
		}
		return ret;
	}
	public Dot getRoutedXYFromStartByPadNumber(Panel panel, int padnumber, int length) {
		Dot ret = getRoutedBoardGridXYFromStartByPadNumber(panel, padnumber, length);
		if (ret != null) {
			ret.x = panel.toX(ret.x);
			ret.y = panel.toY(ret.y);
		}
		return ret;
	}	
	public void removeLastRoute() {
		if (!isEmptyRoute()) {
			routeByPadNumber.removeLast();
		}
	}
	/**
	 * Dropping the map makes every route check report empty; the next route stored creates a new
	 * map.
	 */
	public void initRoute() {
		routeByPadNumber = null;
	}
	/**
	 * Each row is x1, y1, x2, y2 for the two ends. Numbering starts at 1 within each call, so
	 * separate calls repeat numbers.
	 */
	public void addPads(int[][] padarray) {
		if (padarray != null) {
			if (pads == null) {
				pads = new Vector<Pad[]>();
			}
			for (int i = 0; i < padarray.length; i++) {
				int[] coords = padarray[i];
				Pad[] ps = {new Pad(i + 1, coords[0], coords[1])
						   ,new Pad(i + 1, coords[2], coords[3])};
				pads.add(ps);
			}
		}
	}	
	public void setBoard(Board p) {
		board = p;
	}
	public XHashMap<Integer, Vector<Dot>> getRouteByPadNumber() {
		return routeByPadNumber;
	}
	/**
	 * A null route is ignored. Storing under an existing number replaces that route.
	 */
	public void setRouteByPadNumber(int number, Vector<Dot> points) {
		if (points != null) {
			if (routeByPadNumber == null) routeByPadNumber = new XHashMap<Integer,Vector<Dot>>();
			routeByPadNumber.put(number, points);
		}
	}
	public void setRouteByPadNumber(XHashMap<Integer,Vector<Dot>> map) {
		routeByPadNumber = map;
	}
	/**
	 * Needs a board set first. Returns null when the outline is empty.
	 */
	public Dot getBoardMaxGridSize() {
		return board.getMaxGridSize();
	}	
	/**
	 * Matches by reference, not by coordinates, and returns the other end of the pair. Returns
	 * null when the pad is in no pair.
	 */
	public Pad getAliasPad(Pad pad) {
		if (!isEmptyPad()) {
  			for (Pad[] ps : pads) {
				if (ps[0] == pad) {
					return ps[1];
				} else if (ps[1] == pad) {
					return ps[0];
				}
			}
		}
		return null;
	}
	/**
	 * The first pair in list order wins, and end 0 is checked before end 1.
	 */
	public Pad getConnectedPad(int boardX, int boardY) {
		if (!isEmptyPad()) {
  			for (Pad[] ps : this.pads) {
  				for (int i = 0; i <= 1; i++) {
  					if (ps[i].getX() == boardX && ps[i].getY() == boardY) {
  						return ps[i];
  					}
  				}
			}
		}
		return null;
	}
	public int getConnectedPadNumber(int boardX, int boardY) {
		Pad pad = getConnectedPad(boardX, boardY);
		// 0 can stand for "no pad" because addPads numbers pads from 1.
		return (pad == null) ? 0 : pad.getNumber();
	}
	public Pad getSelectedPad(Panel panel, int x, int y) {
		int gx = panel.toGridX(x),gy = panel.toGridY(y);
		int bx = panel.toBoardGridXFromGridX(gx),
			by = panel.toBoardGridYFromGridY(gy);
		return getConnectedPad(bx, by);
	}
	/**
	 * Only considers pairs with no stored route. It looks for pads exactly one horizontal or
	 * vertical step from the tapped board cell; a pad on the cell itself does not count. A second
	 * candidate makes the choice ambiguous, so null is returned.
	 */
	public Pad getSelectedNonRoutedNearbyPad(Panel panel, int x, int y) {
		if (!isEmptyPad()) {
			int i;
			int gx = panel.toGridX(x),gy = panel.toGridY(y);
			int bx = panel.toBoardGridXFromGridX(gx),
				by = panel.toBoardGridYFromGridY(gy);
			Pad nearby = null;
  			for (Pad[] ps : this.pads) {
  				if (!isConnectedPadNumber(ps[0].getNumber())) {
  					for (i = 0; i <= 1; i++) {
  						if (Math.abs(ps[i].getX() - bx) +
  							Math.abs(ps[i].getY() - by) == 1) {
  							if (nearby == null) {
  								nearby = ps[i];
  							} else {
  								return null;
  							}
  						}
  					}
  				}
			}
  			return nearby;
		} else {
			return null;
		}
	}
	public int getRouteStarScore(int stagescore) {
		int len = getTotalRouteLength();
		return getRouteStarScore(stagescore, len);
	}	
	/**
	 * Adds a candidate route that is not yet stored to the stored total before scoring.
	 */
	public int getRouteStarScore(int stagescore, Vector<Dot> points) {
		int len = getTotalRouteLength() + getRouteLength(points);
		return getRouteStarScore(stagescore, len);
	}
	public int getRouteStarScore(int stagescore, int routelength) {
		int score = stagescore - routelength;
		// The remainder is halved from 10 up, 8 to 9 gives 4, 6 to 7 gives 3, 2 to 5 gives 2, and
		// anything lower gives 1. Stage 30 with length 12 leaves 18, which gives 9; stage 20 with
		// length 13 leaves 7, which gives 3.
		return score >= 10 ? score/2 : score >= 8 ? 4 : score >= 6 ? 3 : score >= 2 ? 2 : 1;
	}
}
