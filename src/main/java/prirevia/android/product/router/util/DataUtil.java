/*
 * Turns an array of int rows into a Vector of Dot, reading index 0 as x and index 1 as y; extra
 * columns are ignored and each row needs at least two.
 */
package prirevia.android.product.router.util;

import java.util.Vector;

public class DataUtil {
	public static Vector<Dot> generateDotVectorFromArrays(int[][] arrays) {
		Vector<Dot> ret = new Vector<Dot>();
		int[] ar;

		for (int i = 0; i < arrays.length; i++) {
			ar = arrays[i];
			ret.add(new Dot(ar[0], ar[1]));
		}
		return ret;
	}
	
}
