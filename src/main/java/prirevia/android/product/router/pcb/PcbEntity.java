/*
 * Base class for the board, panel and pcb types. draw does nothing unless a subclass overrides it.
 */
package prirevia.android.product.router.pcb;

import java.io.Serializable;

import prirevia.android.product.router.PlayCanvas;

public class PcbEntity implements Serializable {
	public static final long serialVersionUID = 20101025L;
	public void draw(PlayCanvas canvas) {
	}
}
