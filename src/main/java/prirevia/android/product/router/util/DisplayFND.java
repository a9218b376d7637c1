/*
 * Draws one seven-segment digit and an optional colon onto an Android Canvas. initFND sets
 * position, geometry and lit color and clears all flags; displayNumber and displayColon only set
 * boolean flags, and drawNumber or drawColon then paint the shape, lit segments in onColor and
 * unlit ones in dark gray. The geometry fields stay zero until initFND runs, so it must come
 * before any drawing. Each draw method builds a fresh Path in local coordinates and offsets it by
 * posX/posY.
 */
package prirevia.android.product.router.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class DisplayFND {

	private int HorizontalSegmentLength;
	private int VerticalSegmentLength;
	private int SegmentWidth;
	private int SpaceFromEdge;

	private int onColor;
	private int offColor;

	private int posX;
	private int posY;

	/**
	 * Segment letters follow the usual seven-segment layout, as displayNumber's table shows: A
	 * top, B upper right, C lower right, D bottom, E lower left, F upper left, G middle.
	 */
	private boolean segmentA;
	private boolean segmentB;
	private boolean segmentC;
	private boolean segmentD;
	private boolean segmentE;
	private boolean segmentF;
	private boolean segmentG;
	private boolean segmentColon;

	public void initFND(int _posX, int _posY, int _horizontalSegmentLength, int _onColor, float segmentWidthRate, int spaceFromEdge) {
		posX = _posX;
		posY = _posY;
		HorizontalSegmentLength = _horizontalSegmentLength;
		// Each vertical segment spans half of VerticalSegmentLength, so a digit is about twice as
		// tall as it is wide.
		VerticalSegmentLength = HorizontalSegmentLength * 2;
		// Truncated division, e.g. length 11 with rate 3.5 gives 3.14, so SegmentWidth 3.
		SegmentWidth = (int) (HorizontalSegmentLength / segmentWidthRate);
		SpaceFromEdge = spaceFromEdge;

		onColor = _onColor;
		// Unlit segments are painted dark gray rather than skipped, so the full digit outline
		// stays visible.
		offColor = Color.DKGRAY;

		displayNumberClear();
		displayColon(false);

	}

	public void drawColon(Canvas canvas, Paint paint) {

		paint.setColor(segmentColon ? onColor : offColor);

		// Colon
		Rect r = new Rect(0, 0, SegmentWidth, VerticalSegmentLength);
		Path mPath = new Path();

		// Two squares of side SegmentWidth sit at 1/6 and 5/6 of the height; with height 22 and
		// width 3 they start at y 3 and y 22*5/6 - 3 = 15.
		int y = r.height() / 6;
		mPath.moveTo(0, y);
		mPath.lineTo(r.width(), y);
		mPath.lineTo(r.width(), y +SegmentWidth);
		mPath.lineTo(0, y+SegmentWidth);
		mPath.close();
		
		y = r.height() * 5 / 6 -SegmentWidth;
		mPath.moveTo(0, y);
		mPath.lineTo(r.width(), y);
		mPath.lineTo(r.width(), y+SegmentWidth);
		mPath.lineTo(0, y+SegmentWidth);
		mPath.close();

		// The colon is offset by posX only, without SpaceFromEdge, unlike the digit segments.
		mPath.offset(posX, posY);

		canvas.drawPath(mPath, paint);
	}

	/**
	 * Draws all seven segments every time; the colon is never drawn here and needs a separate
	 * drawColon call.
	 */
	public void drawNumber(Canvas canvas, Paint paint) {
		drawSegmentA(canvas, paint);
		drawSegmentB(canvas, paint);
		drawSegmentC(canvas, paint);
		drawSegmentD(canvas, paint);
		drawSegmentE(canvas, paint);
		drawSegmentF(canvas, paint);
		drawSegmentG(canvas, paint);
	}

	private void drawSegmentA(Canvas canvas, Paint paint) {

		paint.setColor(segmentA ? onColor : offColor);

		Rect r = new Rect(0, 0, HorizontalSegmentLength, SegmentWidth);
		Path mPath = new Path();
		// A trapezoid wide at the top and narrowed by SegmentWidth at each end so it meets the
		// angled tops of B and F.
		mPath.moveTo(0, 0);
		mPath.lineTo(r.width(), 0);
		mPath.lineTo(r.width() - SegmentWidth, r.height());
		mPath.lineTo(SegmentWidth, r.height());
		mPath.close();

		mPath.offset(posX + SpaceFromEdge, posY);
		canvas.drawPath(mPath, paint);
	}

	private void drawSegmentB(Canvas canvas, Paint paint) {

		paint.setColor(segmentB ? onColor : offColor);

		Rect r = new Rect(0, 0, SegmentWidth, VerticalSegmentLength / 2);
		Path mPath = new Path();
		mPath.moveTo(r.width(), 0);
		mPath.lineTo(r.width(), r.height() - SegmentWidth);
		mPath.lineTo(r.width() - SegmentWidth / 2, r.height() - SegmentWidth / 2);
		mPath.lineTo(0, r.height() - SegmentWidth);
		mPath.lineTo(0, SegmentWidth);
		mPath.close();
		// The shape's right edge lands at posX + HorizontalSegmentLength + 2*SpaceFromEdge, one
		// gap beyond A's right end at posX + SpaceFromEdge + HorizontalSegmentLength.
		mPath.offset(posX + HorizontalSegmentLength - SegmentWidth + SpaceFromEdge * 2, posY + SpaceFromEdge);

		canvas.drawPath(mPath, paint);
	}

	private void drawSegmentC(Canvas canvas, Paint paint) {

		paint.setColor(segmentC ? onColor : offColor);

		Rect r = new Rect(0, 0, SegmentWidth, VerticalSegmentLength / 2);
		Path mPath = new Path();
		mPath.moveTo(r.width(), r.height());
		mPath.lineTo(0, r.height() - SegmentWidth);
		mPath.lineTo(0, SegmentWidth);
		mPath.lineTo(SegmentWidth / 2, SegmentWidth / 2);
		mPath.lineTo(r.width(), SegmentWidth);
		mPath.close();
		// Starts just below the midline, with three gaps of SpaceFromEdge stacked above it so it
		// clears B and G.
		mPath.offset(posX + HorizontalSegmentLength - SegmentWidth + SpaceFromEdge * 2, posY + VerticalSegmentLength / 2 - SegmentWidth + SpaceFromEdge * 3);

		canvas.drawPath(mPath, paint);
	}

	private void drawSegmentD(Canvas canvas, Paint paint) {

		paint.setColor(segmentD ? onColor : offColor);

		Rect r = new Rect(0, 0, HorizontalSegmentLength, SegmentWidth);
		Path mPath = new Path();
		mPath.moveTo(0, r.height());
		mPath.lineTo(r.width(), r.height());
		mPath.lineTo(r.width() - SegmentWidth, r.height() - SegmentWidth);
		mPath.lineTo(SegmentWidth, 0);
		mPath.close();

		// Placed at the bottom of the digit below C and E, with four gaps of SpaceFromEdge added
		// so it does not touch them.
		mPath.offset(posX + SpaceFromEdge, posY + VerticalSegmentLength - SegmentWidth * 2 + SpaceFromEdge * 4);
		canvas.drawPath(mPath, paint);
	}

	private void drawSegmentE(Canvas canvas, Paint paint) {

		paint.setColor(segmentE ? onColor : offColor);

		Rect r = new Rect(0, 0, SegmentWidth, VerticalSegmentLength / 2);
		Path mPath = new Path();
		mPath.moveTo(0, r.height());
		mPath.lineTo(r.width(), r.height() - SegmentWidth);
		mPath.lineTo(r.width(), SegmentWidth);
		mPath.lineTo(SegmentWidth / 2, SegmentWidth / 2);
		mPath.lineTo(0, SegmentWidth);
		mPath.close();

		mPath.offset(posX, posY + VerticalSegmentLength / 2 - SegmentWidth + SpaceFromEdge * 3);
		canvas.drawPath(mPath, paint);
	}

	private void drawSegmentF(Canvas canvas, Paint paint) {

		paint.setColor(segmentF ? onColor : offColor);

		Rect r = new Rect(0, 0, SegmentWidth, VerticalSegmentLength / 2);
		Path mPath = new Path();
		mPath.moveTo(0, 0);
		mPath.lineTo(0, r.height() - SegmentWidth);
		mPath.lineTo(SegmentWidth / 2, r.height() - SegmentWidth / 2);
		mPath.lineTo(r.width(), r.height() - SegmentWidth);
		mPath.lineTo(r.width(), SegmentWidth);
		mPath.close();

		mPath.offset(posX, posY + SpaceFromEdge);
		canvas.drawPath(mPath, paint);
	}

	private void drawSegmentG(Canvas canvas, Paint paint) {

		paint.setColor(segmentG ? onColor : offColor);

		Rect r = new Rect(0, 0, HorizontalSegmentLength, SegmentWidth);
		Path mPath = new Path();
		mPath.moveTo(SegmentWidth, 0);
		mPath.lineTo(r.width() - SegmentWidth, 0);
		// G is a hexagon pointed at both ends so it fits between the upper and lower vertical
		// segments.
		mPath.lineTo(r.width() - SegmentWidth / 2, r.height() - SegmentWidth / 2);
		mPath.lineTo(r.width() - SegmentWidth, r.height());
		mPath.lineTo(SegmentWidth, r.height());
		mPath.lineTo(SegmentWidth / 2, SegmentWidth / 2);
		mPath.close();

		mPath.offset(posX + SpaceFromEdge, posY + VerticalSegmentLength / 2 - SegmentWidth + SpaceFromEdge * 2);

		canvas.drawPath(mPath, paint);
	}

	public boolean isDisplayColon() {
		return segmentColon;
	}

	public void displayColon(boolean turnOn) {
		segmentColon = turnOn;
	}

	/**
	 * All flags are cleared first so segments from the previous digit do not stay lit; a number
	 * outside 0–9 matches no case and leaves the digit blank. For example 7 lights A, B, C and F.
	 */
	public void displayNumber(int number) {

		displayNumberClear();

		switch (number) {
		case 0:
			segmentA = true;
			segmentB = true;
			segmentC = true;
			segmentD = true;
			segmentE = true;
			segmentF = true;
			break;
		case 1:

			segmentB = true;
			segmentC = true;
			break;
		case 2:
			segmentA = true;
			segmentB = true;
			segmentD = true;
			segmentE = true;
			segmentG = true;
			break;
		case 3:
			segmentA = true;
			segmentB = true;
			segmentC = true;
			segmentD = true;
			segmentG = true;
			break;
		case 4:
			segmentB = true;
			segmentC = true;
			segmentF = true;
			segmentG = true;
			break;
		case 5:
			segmentA = true;
			segmentC = true;
			segmentD = true;
			segmentF = true;
			segmentG = true;
			break;
		case 6:
			segmentA = true;
			segmentC = true;
			segmentD = true;
			segmentE = true;
			segmentF = true;
			segmentG = true;
			break;
		case 7:
			segmentA = true;
			segmentB = true;
			segmentC = true;
			segmentF = true;
			break;
		case 8:
			segmentA = true;
			segmentB = true; 
			segmentC = true;
			segmentD = true;
			segmentE = true;
			segmentF = true;
			segmentG = true;
			break;
		case 9:
			segmentA = true;
			segmentB = true;
			segmentC = true;
			segmentD = true;
			segmentF = true;
			segmentG = true;
			break;

		}
	}

	private void displayNumberClear() {

		segmentA = false;
		segmentB = false;
		segmentC = false;
		segmentD = false;
		segmentE = false;
		segmentF = false;
		segmentG = false;

	}

}
