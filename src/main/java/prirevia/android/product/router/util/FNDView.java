/*
 * A TextView that draws a row of DisplayFND digits. The constructors size the digit array (three
 * by default) and init places digit i at startx + i*term, with positions and sizes scaled by the
 * static factors. setNumber splits 0–999 into hundreds, tens and ones and sets each digit's flags;
 * showNumber also invalidates so onDraw repaints. The scale factors are read only during init, so
 * changing them later does not move views that already exist.
 */
package prirevia.android.product.router.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class FNDView extends TextView {

	private Paint mPaint;
	private DisplayFND[] fnd;
	/**
	 * Static, so one value applies to every instance; set it before constructing views.
	 */
	public static float locationScaleFactor = 1;
	public static float sizeScaleFactor = 1;

	private Canvas canvas;

	public FNDView(Context context) {
		super(context);

		fnd = new DisplayFND[3];
		// setting up the digit displays
		init();
	}
	public FNDView(Context context, int startx, int starty, int term, int height, int fndCount) {
		super(context);

		fnd = new DisplayFND[fndCount];
		init(startx,starty,term,height);
	}

	public FNDView(Context context, AttributeSet attrs) {
		super(context, attrs);

		fnd = new DisplayFND[3];
		init();
	}

	private void init() {
		init(6,8,20,11);
	}
	private void init(int startx, int starty, int term, int height) {

		 int scaledX = applyLocationScale(startx);
		 int scaledY = applyLocationScale(starty);
		 int scaledTerm = applySizeScale(term);
		 int scaledHeight = applySizeScale(height);
			
		 int spaceFromEdge = 2;
		 spaceFromEdge = applySizeScale(spaceFromEdge);
		// setting the drawing paint
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < fnd.length; i++) {
			fnd[i] = new DisplayFND();
			// With the defaults and factors of 1, digits start at x 6, 26 and 46, each 11 pixels
			// wide with segments 11/3.5 = 3 thick.
			fnd[i].initFND(scaledX + i * scaledTerm, scaledY, scaledHeight, Color.rgb(110, 240, 60), 3.5f,spaceFromEdge);
		}
	}
	private int applyLocationScale(int value) {
		// Adding 0.5 before truncating rounds half up for non-negative values, e.g. 11 * 1.5 =
		// 16.5 becomes 17.
		return  (int) (value * locationScaleFactor + 0.5f);
	}		
	private int applySizeScale(int value) {
		return  (int) (value * sizeScaleFactor + 0.5f);
	}		

	public boolean setNumber(int number) {
		boolean result = false;

		if (number >= 0 && number <= 999) {
			int hundreds, tens, ones;

			// E.g. 472 gives hundreds 4, tens 7 and ones 2.
			hundreds = number / 100;
			tens = (number - hundreds * 100) / 10;
			ones = number - hundreds * 100 - tens * 10;

			// fnd[0] and fnd[1] are always written, so a view needs at least two digits; with
			// exactly two, the ones digit is dropped.
			fnd[0].displayNumber(hundreds);
			fnd[1].displayNumber(tens);
			if (fnd.length >= 3) {
				fnd[2].displayNumber(ones);
			}
			result  = true;
		}

		return result;

	}
	public void showNumber(int number) {

		if (setNumber(number)) {
			invalidate();
		}

	}
	@Override
	protected void onDraw(Canvas canvas) {
		// Keeps the canvas so draw() can repaint on it later.
		this.canvas =canvas;
		for (int i = 0; i < fnd.length; i++) {
			fnd[i].drawNumber(canvas, mPaint);
		}

	}

	/**
	 * Uses the canvas stored by the last onDraw or drawManually call, so one of them must have run
	 * first.
	 */
	public void draw() {
		for (int i = 0; i < fnd.length; i++) {
			fnd[i].drawNumber(canvas, mPaint);
		}

	}
	public void drawManually(Canvas canvas) {
		this.canvas =canvas;
		for (int i = 0; i < fnd.length; i++) {
			fnd[i].drawNumber(canvas, mPaint);
		}
		
	}


}
