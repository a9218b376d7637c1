/*
 * Fits a board's grid into a view rectangle of pixels, choosing an integer grid spacing and a
 * centred start offset. It then converts between three systems: pixels, panel grid cells, and
 * board grid cells. A pixel is startX plus gridSize times a panel grid index, and a board grid
 * index is the panel index minus boardStartGridX. If the Pcb reports no board size, every field
 * stays 0.
 */
package prirevia.android.product.router.pcb;

import java.io.Serializable;

import prirevia.android.product.router.util.Dot;

public class Panel extends PcbEntity implements Serializable {
	public static final long serialVersionUID = 20101025L;
	/**
	 * Subtracted from the view size before fitting, so the grid never uses the full last pixel.
	 */
	private static final int margin = 1;
	private int gridSize;//ボードサイズを収めるようなグリッドの間隔
	private int boardGridXSize;//ボードのX方向のグリッド数
	private int boardGridYSize;//ボードのY方向のグリッド数
	private int gridXSize;//グリッド間隔で移動する画面全体のX方向のグリッド数
	private int gridYSize;//グリッド間隔で移動する画面全体のY方向のグリッド数
	private int startX;//ボードの描画を開始するX座標
	private int startY;//ボードの描画を開始するY座標
	private int boardStartGridX;//グリッド座標におけるボードのX座標
	private int boardStartGridY;//グリッド座標におけるボードのY座標
	private int padRadius;//1/2グリッド間隔のラウンド座標を求めるための半径(整数値)
	
	/**
	 * Example: a 481x321 view with a board maximum of (10, 8) gives width 480 and height 320, gapx
	 * 48 and gapy 40, so gridSize is 40 and padRadius is (int)(20*0.98) = 19. The cell counts are
	 * 12 by 8. The X count exceeds 10, so startX becomes (481-400)/2 = 40 plus the offset and
	 * gridXSize is clamped to 10.
	 */
	public Panel(int startOffsetX, int startOffsetY, int viewWidth, int viewHeight, Pcb pcb) {
		Dot boardMaxGridSize = pcb.getBoardMaxGridSize();
		if (boardMaxGridSize != null) {
			this.boardGridXSize = boardMaxGridSize.x;
			this.boardGridYSize = boardMaxGridSize.y;
			int width  = viewWidth  - margin;
			int height = viewHeight - margin;
			int gapx = width / boardGridXSize, gapy = height / boardGridYSize;
			// The smaller spacing is used so that both axes fit.
			this.gridSize = (gapx < gapy) ? gapx : gapy;
			// 98% of half a spacing keeps the discs of neighbouring pads from touching.
			this.padRadius = (int)(this.gridSize/2.0F * 0.98F);
			this.gridXSize = width  / this.gridSize;
			this.gridYSize = height / this.gridSize;
			startX = (viewWidth  - this.gridSize * this.gridXSize) / 2 + startOffsetX;
			startY = (viewHeight - this.gridSize * this.gridYSize) / 2 + startOffsetY;
			// When the view holds more cells than the board needs, the start is re-centred on the
			// board's own span and the count is clamped.
			if (this.gridXSize > boardGridXSize) {
				this.startX = (viewWidth - this.gridSize * boardGridXSize) / 2 + startOffsetX;
				this.gridXSize = boardGridXSize;
			}
			if (this.gridYSize > boardGridYSize) {
				this.startY = (viewHeight - this.gridSize * boardGridYSize) / 2 + startOffsetY;
				this.gridYSize = boardGridYSize;
			}
			// gridSize times boardGridXSize never exceeds width, so gridXSize is at least
			// boardGridXSize before clamping and equal to it after. Once the constructor
			// completes, this offset is therefore 0.
			this.boardStartGridX = (this.gridXSize - boardGridXSize) / 2;
			this.boardStartGridY = (this.gridYSize - boardGridYSize) / 2;
		}
	}

	/**
	 * For example, a pad radius of 19 gives (int)(22.8) = 22.
	 */
	public int getRouteWidth() {
		int padr = getPadRadius();
		int ret = (int)(padr * 1.2f);
		return ret;
	}
	
	//グリッドスタートX座標を返す
	public int getStartX() {
		return startX;
	}	
	//グリッドスタートY座標を返す
	public int getStartY() {
		return startY;
	}	
	//グリッドX数を取得する
	public int getGridXSize() {
		return gridXSize;
	}
	//グリッドY数を取得する
	public int getGridYSize() {
		return gridYSize;
	}
	//グリッド座標のトータル幅を取得する
	public int getWidth() {
		return gridXSize * gridSize;
	}
	//グリッド座標のトータル高さを取得する
	public int getHeight() {
		return gridYSize * gridSize;
	}
	//グリッドの間隔サイズを取得する
	public int getGridSize() {
		return gridSize;
	}
	//パッドの半径を返す
	public int getPadRadius() {
		return padRadius;
	}
	//基板の左端をグリッド座標に変換する(例:-2の場合,パネル外部の二つ)
	public int getBoardStartGridX() {
		return boardStartGridX;
	}
	//基板の上端をグリッド座標に変換する(例:-2の場合,パネル外部の二つ)
	public int getBoardStartGridY() {
		return boardStartGridY;
	}

	
	//基板グリッド座標をX座標に変換する
	public int toX(int boardGridX) {
		// Gives the same pixel as toXFromBoardGridX.
		return startX + (boardStartGridX + boardGridX) * gridSize;
	}
	//基板グリッド座標をY座標に変換する
	public int toY(int boardGridY) {
		return startY + (boardStartGridY + boardGridY) * gridSize;
	}	
	// グリッド座標からXY座標に変換
	public int toXFromGridX(int panelGridX) {
		return startX + gridSize * panelGridX;
	}
	public int toYFromGridY(int panelGridY) {
		return startY + gridSize * panelGridY;
	}
	public int toXFromBoardGridX(int bgx) {
		return toXFromGridX(toGridXFromBoardGridX(bgx));
	}
	public int toYFromBoardGridY(int bgy) {
		return toYFromGridY(toGridYFromBoardGridY(bgy));
	}
	//グリッド座標に変換
	public int toGridX(int x) {
		// Integer division truncates toward zero, so pixels up to one spacing left of startX still
		// map to cell 0. With startX 40 and gridSize 40, both x=30 and x=79 give 0.
		return (x - startX) / gridSize;
	}
	public int toGridY(int y) {
		return (y - startY) / gridSize;
	}
	//BOARDグリッド座標に変換
	public int toBoardGridXFromGridX(int gx) {
		return gx - boardStartGridX;
	}
	public int toBoardGridYFromGridY(int gy) {
		return gy - boardStartGridY;
	}
	//BOARDグリッド座標からグリッド座標に変換
	public int toGridXFromBoardGridX(int bgx) {
		return boardStartGridX + bgx;
	}
	public int toGridYFromBoardGridY(int bgy) {
		return boardStartGridY + bgy;
	}

	//XYをボードBOARDグリッド座標に変換
	public int toBoardGridX(int x) {
		return toBoardGridXFromGridX(toGridX(x));
	}
	public int toBoardGridY(int y) {
		return toBoardGridYFromGridY(toGridY(y));
	}
	// グリッドの一番近い座標にスナップさせる
	public int snapToXOfGrid(int x) {
		// Adding 0.5 before the int cast rounds to the nearest line for points right of startX.
		// With startX 40 and gridSize 40, x=55 snaps to 40 and x=65 snaps to 80.
		float a = (float)(x - startX) / gridSize + 0.5f;
		return (int)a * gridSize + startX;
	}	
	public int snapToYOfGrid(int y) {
		float a = (float)(y - startY) / gridSize + 0.5f;
		return (int)a * gridSize + startY;
	}
}
