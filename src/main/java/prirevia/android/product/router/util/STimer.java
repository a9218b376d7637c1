/*
 * Stopwatch: construction or init records the current time, and getDifferentTime returns the
 * seconds elapsed since then as a float, e.g. 1500 ms gives 1.5; print logs that value at debug
 * level under the given tag.
 */
package prirevia.android.product.router.util;

import android.util.Log;

public class STimer {
	private long time;
	public STimer(){
		init();
	}
	public void init(){
		time = System.currentTimeMillis();
	}
	public void print(){
		print("Time");
	}
	public void print(String s){
		float diff = getDifferentTime();
		Log.d(s, "" + diff);
	}
	public float getDifferentTime(){
		long current = System.currentTimeMillis();
		float diff = (float) (current - time) / 1000;
		return diff;
	}
}
