package prirevia.android.product.router.pcb;

import java.io.Serializable;

import prirevia.android.product.router.util.Computer;

/**
 * One pad of a numbered pair, at a board grid point.
 */
public class Pad extends PcbEntity implements Serializable {
	/**
	 * Serialized pads can be read back only while this value is unchanged.
	 */
	public static final long serialVersionUID = 20101025L;
	private int number;
	private int x;
	private int y;

	public Pad(int number, int x, int y) {
		this.number = number;
		this.x = x;
		this.y = y;
	}
	public int getNumber() {
		return number;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	/**
	 * True when the segment (x1,y1)-(x2,y2) passes over this pad, its ends included.
	 */
	public boolean isMeetLine(int x1, int y1, int x2, int y2) {
		return Computer.isLineAndPointIntersect(x1, y1, x2, y2, x, y);
	}
}
