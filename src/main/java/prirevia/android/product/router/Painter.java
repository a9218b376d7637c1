/*
 * Loads the game's bitmaps, colour tables and background tile patterns into static fields, and
 * provides static helpers that draw the play panel, board outline, pads and routes onto an Android
 * Canvas. Constructing one Painter fills the shared statics: ROUTE_COLORS, the decoded bitmaps,
 * and the tile-set and tile-pattern vectors. The colour lookups and draw methods read those
 * statics afterwards, so construction must come first. Positions arrive in two forms: grid indices
 * converted with Panel.toXFromGridX/toYFromGridY (panel cells, pads, holes) and values converted
 * with Panel.toX/toY (board outline points, routes). Gradients and background tiles are drawn only
 * when Property reports high graphic quality.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import java.util.Vector;

import prirevia.android.product.router.pcb.Board;
import prirevia.android.product.router.pcb.Panel;
import prirevia.android.product.router.util.ColorUtil;
import prirevia.android.product.router.util.Dot;

public class Painter {
	
	/**
	 * Nine fill colours, one per chapter, selected by getChapterPanelColor. Chapter 1 uses entry
	 * 0, and so on.
	 */
	private final static int[] CHAPTER_PANEL_COLOURS = new int[] {
		Color.rgb(55, 85, 10), // 緑
		Color.rgb(80, 48, 86),  // 紫
		Color.rgb(55, 75, 85), // 青
		Color.rgb(90, 75, 80), // ピンク
		Color.rgb(130, 100, 30), // 黄色
		Color.rgb(87, 94, 107), // 灰色
		Color.rgb(82, 97, 84),
		Color.rgb(80, 82, 122),
		Color.rgb(90, 30, 50)
	};
	
	/**
	 * Fully opaque board colours, nine entries matching the panel colour table position for
	 * position, selected by getChapterBoardColor.
	 */
	private final static int[] CHAPTER_BOARD_COLOURS = new int[] {
		Color.argb(255, 180, 220, 180),
		Color.argb(255, 184, 126, 198),
		Color.argb(255, 140, 180, 200),
		Color.argb(255, 200, 140, 180),
		Color.argb(255, 210, 180, 100),
		Color.argb(255, 187, 194, 207),
		Color.argb(255, 182, 197, 184),
		Color.argb(255, 180, 182, 222),
		Color.argb(255, 217, 146, 171)
	};
	
	public final static int HOLE_COLOR = Color.rgb(100, 100, 100);
	
	public static Bitmap chapterStarScoreBitmapBig;
	public static Bitmap chapterStarScoreBitmapSmall;
	public static Bitmap chapterStarScoreBitmapGreenBig;
	public static Bitmap chapterStarScoreBitmapGreenSmall;
	public static Bitmap chapterStarScoreBitmapRedBig;
	public static Bitmap chapterStarScoreBitmapRedSmall;
	/**
	 * Three bitmaps, filled in resource order score_effect_star_0, _45 and _90.
	 */
	public static Bitmap[] starBitmapsForPlay;
	public static Bitmap perfectBitmap;
	public static Bitmap starPointBitmap;
	/**
	 * Fifteen bitmaps in resource order score_2 through score_30, so position i holds the image
	 * for score 2i+2. For example, index 4 holds score_10.
	 */
	public static Bitmap[] scoreBitmaps;
	public static Bitmap[] chapterBackgrounds;
	public static Bitmap lockBitmap;
	/**
	 * Thirteen bitmaps, some of them decoded from the same resource more than once. The array has
	 * the same length as particleBitmaps2, so both can be walked with one index.
	 */
	public static Bitmap[] particleBitmaps1;
	public static Bitmap[] particleBitmaps2;
	/**
	 * One six-tile set per chapter hue, appended in the same hue order as the chapter colour
	 * tables. getBackgroundTileBitmaps reads it by position, chapter-1.
	 */
	private static Vector<Bitmap[]> backgroundTileBitmaps = new Vector<Bitmap[]>();
	/**
	 * Thirty-eight tiles that drawPanel cycles through for cells lying outside the board area.
	 */
	public static Bitmap[] backgroundTileGalaxyBitmaps;
	/**
	 * Grids of tile indices. Every value is 0 to 5, because drawPanel uses each value to index a
	 * six-tile set. Every row of a pattern has the same length as its first row, which drawPanel
	 * takes as the column count.
	 */
	private static Vector<int[][]> tilePatterns = new Vector<int[][]>();
	
	/**
	 * Nine pad colours indexed by pad number minus one, wrapping around after nine. ROUTE_COLORS
	 * is derived from this table.
	 */
	public final static int[] PAD_COLORS = new int[]{
		Color.rgb(88, 162, 255),
		Color.rgb(218, 68, 217),
		Color.rgb(100, 200, 50),
		Color.rgb(220, 170, 0),
		Color.rgb(130, 100, 200),
		Color.rgb(230, 100, 0),
		Color.rgb(169, 108, 50),
		Color.rgb(150, 50, 100),
		Color.rgb(50, 150, 100),
	};
	
	/**
	 * Null until a Painter is constructed. After that it has one entry per PAD_COLORS entry, at
	 * the same position.
	 */
	public static int[] ROUTE_COLORS;
	
	// ファイル読み込み用のオプション設定
	private static BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
	
	/**
	 * Fills the static fields; the instance itself holds no state. Any exception is logged and
	 * stops loading. Every field assigned after the failing step keeps its previous value, which
	 * is null on a first construction.
	 */
	public Painter(Activity activity) {
		try {
			
			// Only a request to the VM to collect garbage before the many bitmap allocations
			// below; the VM may ignore it.
			System.gc();
			
			// Each route colour is ColorUtil.generateWhitenColor applied to the pad colour at the
			// same index with arguments 120 and 250. getRouteColor therefore pairs with
			// getPadColor by index.
			ROUTE_COLORS = new int[PAD_COLORS.length];
			for(int i=0; i < PAD_COLORS.length; ++i) {
				ROUTE_COLORS[i] = ColorUtil.generateWhitenColor(PAD_COLORS[i], 120, 250);
			}
			
			// The options are set before the first getBitmap call because getBitmap reads this
			// shared object. A sample size of 1 decodes at full resolution, and inPurgeable allows
			// the decoded pixels to be reclaimed under memory pressure.
			bitmapOption.inSampleSize = 1;
			bitmapOption.inPurgeable  = true;
			bitmapOption.inDither = true;
			
			// Each getBitmap call below returns null rather than throwing when a decode fails, so
			// a missing image shows up as a null entry, not an exception.
			Resources resources = activity.getResources();
			
			chapterStarScoreBitmapBig = getBitmap(resources, R.drawable.score_star_16);
			chapterStarScoreBitmapSmall = getBitmap(resources, R.drawable.score_star_12);
			chapterStarScoreBitmapGreenBig = getBitmap(resources, R.drawable.score_star_green_16);
			chapterStarScoreBitmapGreenSmall = getBitmap(resources, R.drawable.score_star_green_12);
			chapterStarScoreBitmapRedBig = getBitmap(resources, R.drawable.score_star_red_16);
			chapterStarScoreBitmapRedSmall = getBitmap(resources, R.drawable.score_star_red_12);
			
			starBitmapsForPlay = new Bitmap[] {
					getBitmap(resources, R.drawable.score_effect_star_0),
					getBitmap(resources, R.drawable.score_effect_star_45),
					getBitmap(resources, R.drawable.score_effect_star_90)
			};
			
			perfectBitmap = getBitmap(resources, R.drawable.excellent2);
			
			starPointBitmap = getBitmap(resources, R.drawable.star_point);
			
			scoreBitmaps = new Bitmap[] {
				getBitmap(resources, R.drawable.score_2),// 2点
				getBitmap(resources, R.drawable.score_4),// 4点
				getBitmap(resources, R.drawable.score_6),// 6点
				getBitmap(resources, R.drawable.score_8),// 8点
				getBitmap(resources, R.drawable.score_10),// 10点
				getBitmap(resources, R.drawable.score_12),// 12点
				getBitmap(resources, R.drawable.score_14),// 14点
				getBitmap(resources, R.drawable.score_16),// 16点
				getBitmap(resources, R.drawable.score_18),// 18点
				getBitmap(resources, R.drawable.score_20),// 20点
				getBitmap(resources, R.drawable.score_22),// 22点
				getBitmap(resources, R.drawable.score_24),// 24点
				getBitmap(resources, R.drawable.score_26),// 26点
				getBitmap(resources, R.drawable.score_28),// 28点
				getBitmap(resources, R.drawable.score_30)// 30点
			};
			
			lockBitmap = getBitmap(resources, R.drawable.lock);
			
			particleBitmaps1 = new Bitmap[] {
					getBitmap(resources, R.drawable.particle_s15_p2_t30),
					getBitmap(resources, R.drawable.particle_s15_p2_t50),
					getBitmap(resources, R.drawable.particle_s15_p2_t100),
					getBitmap(resources, R.drawable.particle_s15_p2_t100),
					getBitmap(resources, R.drawable.particle_s14_star),
					getBitmap(resources, R.drawable.particle_s15_p2_t100),
					getBitmap(resources, R.drawable.particle_s12_star),
					getBitmap(resources, R.drawable.particle_s15_p1_t100),
					getBitmap(resources, R.drawable.particle_s15_p1_t80),
					getBitmap(resources, R.drawable.particle_s15_p1_t60),
					getBitmap(resources, R.drawable.particle_s15_p1_t40),
					getBitmap(resources, R.drawable.particle_s15_p1_t20),
					getBitmap(resources, R.drawable.particle_s15_p1_t10)
			};
			
			particleBitmaps2 = new Bitmap[] {
					getBitmap(resources, R.drawable.particle_100),
					getBitmap(resources, R.drawable.particle_100),
					getBitmap(resources, R.drawable.particle_100),
					getBitmap(resources, R.drawable.particle_100),
					getBitmap(resources, R.drawable.particle_100),
					getBitmap(resources, R.drawable.particle_100),
					getBitmap(resources, R.drawable.particle_100),
					getBitmap(resources, R.drawable.particle_100),
					getBitmap(resources, R.drawable.particle_90),
					getBitmap(resources, R.drawable.particle_80),
					getBitmap(resources, R.drawable.particle_70),
					getBitmap(resources, R.drawable.particle_60),
					getBitmap(resources, R.drawable.particle_50)
			};
			
			// 緑系
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_green1),
					getBitmap(resources,R.drawable.background_tile_green2),
					getBitmap(resources,R.drawable.background_tile_green3),
					getBitmap(resources,R.drawable.background_tile_green4),
					getBitmap(resources,R.drawable.background_tile_green5),
					getBitmap(resources,R.drawable.background_tile_green6)
				});

			// 紫系
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_violet1),
					getBitmap(resources,R.drawable.background_tile_violet2),
					getBitmap(resources,R.drawable.background_tile_violet3),
					getBitmap(resources,R.drawable.background_tile_violet4),
					getBitmap(resources,R.drawable.background_tile_violet5),
					getBitmap(resources,R.drawable.background_tile_violet6)
				});

			// 青系
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_blue1),
					getBitmap(resources,R.drawable.background_tile_blue2),
					getBitmap(resources,R.drawable.background_tile_blue3),
					getBitmap(resources,R.drawable.background_tile_blue4),
					getBitmap(resources,R.drawable.background_tile_blue5),
					getBitmap(resources,R.drawable.background_tile_blue6)
				});

			// 桃系
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_pink1),
					getBitmap(resources,R.drawable.background_tile_pink2),
					getBitmap(resources,R.drawable.background_tile_pink3),
					getBitmap(resources,R.drawable.background_tile_pink4),
					getBitmap(resources,R.drawable.background_tile_pink5),
					getBitmap(resources,R.drawable.background_tile_pink6)
				});

			// 黄系
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_yellow6),
					getBitmap(resources,R.drawable.background_tile_yellow7),
					getBitmap(resources,R.drawable.background_tile_yellow8),
					getBitmap(resources,R.drawable.background_tile_yellow9),
					getBitmap(resources,R.drawable.background_tile_yellow10),
					getBitmap(resources,R.drawable.background_tile_yellow11)
				});
			
			// 灰系
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_gray1),
					getBitmap(resources,R.drawable.background_tile_gray2),
					getBitmap(resources,R.drawable.background_tile_gray3),
					getBitmap(resources,R.drawable.background_tile_gray4),
					getBitmap(resources,R.drawable.background_tile_gray5),
					getBitmap(resources,R.drawable.background_tile_gray6)
				});
			
			// 青緑系
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_blue_green_flower1),
					getBitmap(resources,R.drawable.background_tile_blue_green_flower2),
					getBitmap(resources,R.drawable.background_tile_blue_green_flower3),
					getBitmap(resources,R.drawable.background_tile_blue_green_flower4),
					getBitmap(resources,R.drawable.background_tile_blue_green_flower5),
					getBitmap(resources,R.drawable.background_tile_blue_green_flower6)
				});
			
			// 紫系２
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_puple1),
					getBitmap(resources,R.drawable.background_tile_puple2),
					getBitmap(resources,R.drawable.background_tile_puple3),
					getBitmap(resources,R.drawable.background_tile_puple4),
					getBitmap(resources,R.drawable.background_tile_puple5),
					getBitmap(resources,R.drawable.background_tile_puple6)
				});
			
			// 自然
			backgroundTileBitmaps.add(new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_nature1),
					getBitmap(resources,R.drawable.background_tile_nature2),
					getBitmap(resources,R.drawable.background_tile_nature3),
					getBitmap(resources,R.drawable.background_tile_nature4),
					getBitmap(resources,R.drawable.background_tile_nature5),
					getBitmap(resources,R.drawable.background_tile_nature6)
				});
			
			// Galaxy
			backgroundTileGalaxyBitmaps = new Bitmap[]{
					getBitmap(resources,R.drawable.background_tile_galaxy1),
					getBitmap(resources,R.drawable.background_tile_galaxy2),
					getBitmap(resources,R.drawable.background_tile_galaxy3),
					getBitmap(resources,R.drawable.background_tile_galaxy4),
					getBitmap(resources,R.drawable.background_tile_galaxy5),
					getBitmap(resources,R.drawable.background_tile_galaxy6),
					getBitmap(resources,R.drawable.background_tile_galaxy7),
					getBitmap(resources,R.drawable.background_tile_galaxy8),
					getBitmap(resources,R.drawable.background_tile_galaxy9),
					getBitmap(resources,R.drawable.background_tile_galaxy10),
					getBitmap(resources,R.drawable.background_tile_galaxy11),
					getBitmap(resources,R.drawable.background_tile_galaxy12),
					getBitmap(resources,R.drawable.background_tile_galaxy13),
					getBitmap(resources,R.drawable.background_tile_galaxy14),
					getBitmap(resources,R.drawable.background_tile_galaxy15),
					getBitmap(resources,R.drawable.background_tile_galaxy16),
					getBitmap(resources,R.drawable.background_tile_galaxy17),
					getBitmap(resources,R.drawable.background_tile_galaxy18),
					getBitmap(resources,R.drawable.background_tile_galaxy19),
					getBitmap(resources,R.drawable.background_tile_galaxy20),
					getBitmap(resources,R.drawable.background_tile_galaxy21),
					getBitmap(resources,R.drawable.background_tile_galaxy22),
					getBitmap(resources,R.drawable.background_tile_galaxy23),
					getBitmap(resources,R.drawable.background_tile_galaxy24),
					getBitmap(resources,R.drawable.background_tile_galaxy25),
					getBitmap(resources,R.drawable.background_tile_galaxy26),
					getBitmap(resources,R.drawable.background_tile_galaxy27),
					getBitmap(resources,R.drawable.background_tile_galaxy28),
					getBitmap(resources,R.drawable.background_tile_galaxy29),
					getBitmap(resources,R.drawable.background_tile_galaxy30),
					getBitmap(resources,R.drawable.background_tile_galaxy31),
					getBitmap(resources,R.drawable.background_tile_galaxy32),
					getBitmap(resources,R.drawable.background_tile_galaxy33),
					getBitmap(resources,R.drawable.background_tile_galaxy34),
					getBitmap(resources,R.drawable.background_tile_galaxy35),
					getBitmap(resources,R.drawable.background_tile_galaxy36),
					getBitmap(resources,R.drawable.background_tile_galaxy37),
					getBitmap(resources,R.drawable.background_tile_galaxy38)
			};
			
			// パターン１
			tilePatterns.add(new int[][]{
					new int[]{0,1,2,3,4,5,5,4,3,2,1,0},
					new int[]{0,1,2,3,4,5,5,4,3,2,1,0}});
			
			// パターン２
			tilePatterns.add(new int[][]{
					new int[]{5,5,4,3,2,1,0,1,2,3,4,5,5},
					new int[]{5,4,3,2,1,0,0,0,1,2,3,4,5},
					new int[]{4,3,2,1,0,0,0,0,0,1,2,3,4},
					new int[]{3,2,1,0,0,0,0,0,0,0,1,2,3},
					new int[]{2,1,0,0,0,0,0,0,0,0,0,1,2},
					new int[]{1,0,0,0,0,0,0,0,0,0,0,0,1},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0},
					new int[]{1,0,0,0,0,0,0,0,0,0,0,0,1},
					new int[]{2,1,0,0,0,0,0,0,0,0,0,1,2},
					new int[]{3,2,1,0,0,0,0,0,0,0,1,2,3},
					new int[]{4,3,2,1,0,0,0,0,0,1,2,3,4},
					new int[]{5,4,3,2,1,0,0,0,1,2,3,4,5},
					new int[]{5,5,4,3,2,1,0,1,2,3,4,5,5}
			});
			
			// パターン３
			tilePatterns.add(new int[][]{
					new int[]{0,0},
					new int[]{1,1},
					new int[]{2,2},
					new int[]{3,3},
					new int[]{4,4},
					new int[]{5,5},
					new int[]{4,4},
					new int[]{3,3},
					new int[]{2,2},
					new int[]{1,1},
					new int[]{0,0}});
			
			// パターン４
			tilePatterns.add(new int[][]{
					new int[]{0,0,0,0,0,0,0,0,0,0,1,1},
					new int[]{0,0,0,0,0,0,0,0,0,1,1,1},
					new int[]{0,0,0,0,0,0,0,0,1,1,1,2},
					new int[]{0,0,0,0,0,0,0,1,1,1,2,2},
					new int[]{0,0,0,0,0,0,1,1,1,2,2,3},
					new int[]{0,0,0,0,0,1,1,1,2,2,3,3},
					new int[]{0,0,0,0,1,1,1,2,2,3,3,4},
					new int[]{0,0,0,1,1,1,2,2,3,3,4,4},
					new int[]{0,0,1,1,1,2,2,3,3,4,4,5},
					new int[]{0,1,1,1,2,2,3,3,4,4,5,5},
					new int[]{1,1,1,2,2,3,3,4,4,5,5,5},
					new int[]{1,1,2,2,3,3,4,4,5,5,5,5},
					new int[]{1,2,2,3,3,4,4,5,5,5,5,5},
					new int[]{2,2,3,3,4,4,5,5,5,5,5,5},
					new int[]{2,3,3,4,4,5,5,5,5,5,5,5},
					new int[]{3,3,4,4,5,5,5,5,5,5,5,5},
					new int[]{3,4,4,5,5,5,5,5,5,5,5,5},
					new int[]{4,4,5,5,5,5,5,5,5,5,5,5}});
			
			// パターン5
			tilePatterns.add(new int[][]{
					new int[]{5,4,3,2,1,0,0,1,2,3,4,5},
					new int[]{5,4,3,2,1,0,0,1,2,3,4,5}});
			
			// パターン6
			tilePatterns.add(new int[][]{
					new int[]{5,5,4,4,4,4,4,5,5},
					new int[]{5,4,3,3,3,3,3,4,5},
					new int[]{4,3,2,2,2,2,2,3,4},
					new int[]{4,3,2,1,1,1,2,3,4},
					new int[]{4,3,2,1,0,1,2,3,4},
					new int[]{4,3,2,1,0,1,2,3,4},
					new int[]{4,3,2,1,0,1,2,3,4},
					new int[]{4,3,2,1,0,1,2,3,4},
					new int[]{4,3,2,1,0,1,2,3,4},
					new int[]{4,3,2,1,1,1,2,3,4},
					new int[]{4,3,2,2,2,2,2,3,4},
					new int[]{4,3,2,2,2,2,2,3,4},
					new int[]{5,4,3,3,3,3,3,4,5},
					new int[]{5,5,4,4,4,4,4,5,5}});
			
			// パターン7
			tilePatterns.add(new int[][]{
					new int[]{0,0,0,1,2,3,4,3,2,1,0,0,0},
					new int[]{0,0,1,2,3,4,5,4,3,2,1,0,0},
					new int[]{0,1,2,3,4,5,5,5,4,3,2,1,0},
					new int[]{1,2,3,4,5,5,5,5,5,4,3,2,1},
					new int[]{2,3,4,5,5,5,5,5,5,5,4,3,2},
					new int[]{3,4,5,5,5,5,5,5,5,5,5,4,3},
					new int[]{4,5,5,5,5,5,5,5,5,5,5,5,4},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5},
					new int[]{4,5,5,5,5,5,5,5,5,5,5,5,4},
					new int[]{3,4,5,5,5,5,5,5,5,5,5,4,3},
					new int[]{2,3,4,5,5,5,5,5,5,5,4,3,2},
					new int[]{1,2,3,4,5,5,5,5,5,4,3,2,1},
					new int[]{0,1,2,3,4,5,5,5,4,3,2,1,0},
					new int[]{0,0,1,2,3,4,5,4,3,2,1,0,0},
					new int[]{0,0,0,1,2,3,4,3,2,1,0,0,0}});
			
			// パターン8
			tilePatterns.add(new int[][]{
					new int[]{5,5},
					new int[]{4,4},
					new int[]{3,3},
					new int[]{2,2},
					new int[]{1,1},
					new int[]{0,0},
					new int[]{0,0},
					new int[]{1,1},
					new int[]{2,2},
					new int[]{3,3},
					new int[]{4,4},
					new int[]{5,5}});
			
			// パターン9
			tilePatterns.add(new int[][]{
					new int[]{0,0,0,0,0,0,0,0,0,0,0},
					new int[]{0,1,1,1,1,1,1,1,1,1,0},
					new int[]{0,1,2,2,2,2,2,2,2,1,0},
					new int[]{0,1,2,3,3,3,3,3,2,1,0},
					new int[]{0,1,2,3,4,4,4,3,2,1,0},
					new int[]{0,1,2,3,4,5,4,3,2,1,0},
					new int[]{0,1,2,3,4,5,4,3,2,1,0},
					new int[]{0,1,2,3,4,5,4,3,2,1,0},
					new int[]{0,1,2,3,4,5,4,3,2,1,0},
					new int[]{0,1,2,3,4,5,4,3,2,1,0},
					new int[]{0,1,2,3,4,5,4,3,2,1,0},
					new int[]{0,1,2,3,4,5,4,3,2,1,0},
					new int[]{0,1,2,3,4,4,4,3,2,1,0},
					new int[]{0,1,2,3,3,3,3,3,2,1,0},
					new int[]{0,1,2,2,2,2,2,2,2,1,0},
					new int[]{0,1,1,1,1,1,1,1,1,1,0},
					new int[]{0,0,0,0,0,0,0,0,0,0,0}});
			
			// Decoded last, so any exception earlier in the constructor leaves this array
			// unassigned.
			chapterBackgrounds = new Bitmap[] {
					getBitmap(resources, R.drawable.chapter_background1),
					getBitmap(resources, R.drawable.chapter_background2)
			};
			
		} catch(Exception e) {
			// The tag and the exception text are the only record of a failed load; nothing is
			// rethrown.
			Log.e("new Painter error", e.toString());
		}
	}
	
	/**
	 * Decodes a drawable with the shared options. It returns null if BitmapFactory cannot decode
	 * the resource, and also if decoding throws an Exception, because the catch swallows it.
	 */
	public static Bitmap getBitmap(Resources resources, int r) {
		Bitmap ret = null;
		
		try {
			ret = BitmapFactory.decodeResource(resources,  r , Painter.bitmapOption);
		} catch(Exception e) {
			
		}
		
		return ret;
	}
	
	
	/**
	 * Chapters 1 to 9 map to index chapter-1. Any other value, including 0, negatives and 10 or
	 * more, falls back to index 0. For example, chapter 3 gives index 2, and chapter 12 gives
	 * index 0.
	 */
	public static int getChapterPanelColor(int chapter) {
		int i = 0;
		
		if(chapter < 1 || chapter > CHAPTER_PANEL_COLOURS.length) {
			i = 0;
		} else {
			i = (chapter - 1) % CHAPTER_PANEL_COLOURS.length;
		}
		
		return CHAPTER_PANEL_COLOURS[i];
	}
	
	/**
	 * Uses the same mapping as getChapterPanelColor, applied to the board colour table. For
	 * example, chapter 9 gives the last entry, and chapter 0 gives the first.
	 */
	public static int getChapterBoardColor(int chapter) {
		int i = 0;
		
		if(chapter < 1 || chapter > CHAPTER_BOARD_COLOURS.length) {
			i = 0;
		} else {
			i = (chapter - 1) % CHAPTER_BOARD_COLOURS.length;
		}
		
		return CHAPTER_BOARD_COLOURS[i];
	}
	
	/**
	 * Pad numbers start at 1 and wrap every nine: pad 10 gives index 0. Pad number 0 or below
	 * yields a negative index, because Java's % keeps the sign, and the array access then throws.
	 */
	public static int getPadColor(int padnumber) {
		int index = (padnumber-1)%PAD_COLORS.length;
		return PAD_COLORS[index];
	}
	
	/**
	 * Follows the same index rule as getPadColor. It needs a constructed Painter, since
	 * ROUTE_COLORS is null before that.
	 */
	public static int getRouteColor(int padnumber) {
		return ROUTE_COLORS[(padnumber - 1)%ROUTE_COLORS.length];
	}
	
	/**
	 * Passing -1 selects the last tile set added, the nature set. Any other chapter is read at
	 * position chapter-1, so valid chapters are 1 to the number of sets. Other values make
	 * Vector.get throw.
	 */
	public static Bitmap[] getBackgroundTileBitmaps(int chapter) {
		return chapter==-1 ? backgroundTileBitmaps.lastElement() : backgroundTileBitmaps.get(chapter-1);
	}
	
	public static Bitmap[] getBackgroundTileGalaxyBitmaps() {
		return backgroundTileGalaxyBitmaps;
	}
	
	// Paintオブジェクト生成
	public static Paint generatePaint() {
		Paint ret = new Paint();
		ret.setAntiAlias(true);
		ret.setStrokeCap(Paint.Cap.ROUND);
		ret.setStrokeJoin(Paint.Join.ROUND);
		return ret;
	}
	
	/**
	 * Starts from generatePaint and sets the stroke style, so shapes drawn with it are outlined,
	 * not filled.
	 */
	public static Paint generateStrokePaint(float strokeWidth) {
		Paint ret = generatePaint();
		ret.setStyle(Paint.Style.STROKE);
		ret.setStrokeWidth(strokeWidth);
		return ret;
	}
	
	private static void drawLine(Canvas canvas, Paint paint, int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
	
	public static void drawCircle(Canvas canvas, Paint p, int centerx, int centery, int radius) {
		canvas.drawCircle(centerx, centery, radius, p);
	}
	
	/**
	 * A fresh Paint is built on each call, and only p's colour is copied. With the shader set, the
	 * fill comes from the gradient and the copied colour contributes only its alpha. Style, stroke
	 * width and other settings of p are not used.
	 */
	public static void drawGradientCircle(Canvas canvas, Paint p, int centerx, int centery, int radius, RadialGradient gradient) {
		Paint paint = Painter.generatePaint();
		paint.setColor(p.getColor());
		paint.setShader(gradient);
		canvas.drawCircle(centerx, centery, radius, paint);
	}
	
	/**
	 * Works like drawGradientCircle, using a linear gradient over the rounded rectangle from
	 * (x1,y1) to (x2,y2).
	 */
	public static void drawGradientRoundRectangle(Canvas canvas, Paint p, int x1, int y1, int x2, int y2, 
			int roundx, int roundy, LinearGradient gradient) {
		Paint paint = Painter.generatePaint();
		paint.setColor(p.getColor());
		paint.setShader(gradient);
		canvas.drawRoundRect(new RectF(x1, y1, x2, y2), roundx, roundy, paint);
	}
	
	public static void drawPanel(Canvas canvas, Paint paint, int patternIndex, Bitmap[] backgroundTiles, Bitmap[] backgroundGalaxyTiles,
			Panel panel, Board board, Vector<Dot[]> holes) {
		
		// Tiles and grid lines are both laid out on these grid counts.
		int pgxs = panel.getGridXSize();
		int pgys = panel.getGridYSize();

		// draw background
		if(Property.getGraphicQuality()==Property.GRAPHIC_QUALITY_HIGH && backgroundTiles != null) {
			
			// Counts only the cells outside the board, in column-by-column order. Offset by
			// patternIndex, it walks the galaxy tiles in sequence.
			int galaxyIndex = 0;
			int[][] tilePattern = tilePatterns.get(patternIndex%tilePatterns.size());
			for(int gx=0 ; gx < pgxs ; ++gx) {
				// The tile is placed one pixel right of the cell's left grid line.
				int x = panel.toXFromGridX(gx)+1;
				// Scales the grid column onto the pattern's columns, with float arithmetic because
				// gx is cast first. For example, a 12-column pattern on a 6-column panel gives
				// gx=2 → round(2*11/5.0) = round(4.4) = 4, and gx=5 → 11. With a single column,
				// 0/0 is NaN and Math.round(NaN) gives 0.
				int tx = Math.round((float)gx*(tilePattern[0].length-1)/(pgxs-1));
				for(int gy=0 ; gy < pgys ; ++gy) {
					int y = panel.toYFromGridY(gy)+1;
					// Applies the same scaling to rows. For example, the 23-row pattern on a
					// 12-row panel gives gy=6 → round(6*22/11.0) = 12.
					int ty = Math.round((float)gy*(tilePattern.length-1)/(pgys-1));
					
					// The board decides by the tile's pixel position whether the cell is inside
					// the play area. Inside cells get the pattern's tile; outside cells get galaxy
					// tiles.
					if(board.isIncludeArea(panel, x, y)) {
						canvas.drawBitmap(backgroundTiles[tilePattern[ty][tx]], x, y, null);
					} else {
						canvas.drawBitmap(
							backgroundGalaxyTiles[(galaxyIndex++ + patternIndex)%backgroundGalaxyTiles.length], x, y, null);
					}
				}
			}
		}
		
		int psy = panel.getStartY();
		int endy = panel.toYFromGridY(pgys);
		// The inclusive bound draws pgxs+1 vertical lines, so the last grid column also gets its
		// right edge.
		for(int gx = 0 ; gx <= pgxs ; ++gx) {
			int x = panel.toXFromGridX(gx);
			drawLine(canvas, paint, x, psy, x, endy);
		}
		
		int psx = panel.getStartX();
		int endx = panel.toXFromGridX(pgxs);
		// Likewise draws pgys+1 horizontal lines, spanning from the start x to the x of grid
		// column pgxs.
		for(int gy = 0 ; gy <= pgys ; ++gy) {
			int y = panel.toYFromGridY(gy);
			drawLine(canvas, paint, psx, y, endx, y);
		}
	}
	
	/**
	 * The outline points are converted with toX/toY, while hole vertices are converted with
	 * toXFromGridX/toYFromGridY. The two inputs are therefore in different coordinate forms.
	 */
	public static void drawBoard(Canvas canvas, Paint paint, Panel panel, Vector<Dot> points, Vector<Vector<Dot>> holes) {
		
		if(points == null || points.isEmpty()) {
			return;
		}
		
		Dot prv = null;
		int size = points.size();
		// Running to size inclusive reuses point 0 on the last pass, which closes the outline. A
		// single point produces one zero-length line from the point to itself.
		for(int i=0 ; i <= size ; ++i) {
			Dot p = (i==size) ? points.get(0) : points.get(i);
			
			if(prv != null) {
				int x1 = panel.toX(prv.x);
				int y1 = panel.toY(prv.y);
				int x2 = panel.toX(p.x);
				int y2 = panel.toY(p.y);

				drawLine(canvas, paint, x1, y1, x2, y2);
			}
			
			prv = p;
		}
		
		if(holes == null || holes.isEmpty()) {
			return;
		}
		
		for(Vector<Dot> hole : holes) {
			// Single-vertex holes are skipped. An empty hole draws nothing, since lastindex is -1
			// and the loop does not run.
			if(hole.size() == 1) {
				continue;
			}
			int lastindex = hole.size()-1;
			for(int i=0 ; i <= lastindex ; ++i) {
				Dot d1 = hole.get(i);
				Dot d2;
				// The last vertex is paired with the first, closing each hole's outline.
				if(i==lastindex) {
					d2 = hole.get(0);
				} else {
					d2 = hole.get(i+1);
				}
				
				int x1 = panel.toXFromGridX(d1.x);
				int y1 = panel.toYFromGridY(d1.y);
				int x2 = panel.toXFromGridX(d2.x);
				int y2 = panel.toYFromGridY(d2.y);

				drawLine(canvas, paint, x1, y1, x2, y2);
			}
		}
	}
	
	/**
	 * The pad's centre is given in grid coordinates. Simple drawing fills one circle with paint.
	 * Otherwise the outline circle is drawn first, and in high quality a gradient disc is drawn
	 * over it.
	 */
	public static void drawPad(Canvas canvas, Panel panel, Paint paint, Paint outlinePaint, 
			int padColorOrder, int gx, int gy, int padradius, boolean isSimpleDraw, boolean isActivated) {
		int x = panel.toXFromGridX(gx);
		int y = panel.toYFromGridY(gy);
		
		if(isSimpleDraw) {
			drawCircle(canvas, paint, x, y, padradius);
		} else {
			drawCircle(canvas, outlinePaint, x, y, padradius);
			if(Property.getGraphicQuality() == Property.GRAPHIC_QUALITY_HIGH) {
				// The gradient disc is slightly smaller, so a rim of the outline stays visible.
				// For example, radius 20 gives 19, and radius 15 gives 14 after truncation.
				int r = (int)(padradius*0.95F);
				int col = Painter.getPadColor(padColorOrder);
				// Activated pads run from the pad colour at the centre to white at the edge.
				// Inactive pads run from a whitened pad colour at the centre to the plain pad
				// colour at the edge.
				if(isActivated) {
					RadialGradient rg = new RadialGradient(x, y, r, col, Color.WHITE, Shader.TileMode.CLAMP);
					Painter.drawGradientCircle(canvas, paint, x, y, r, rg);
				} else {
					RadialGradient rg = new RadialGradient(x, y, r, ColorUtil.generateWhitenColor(col, 120, 255), col, Shader.TileMode.CLAMP);
					Painter.drawGradientCircle(canvas, paint, x, y, r, rg);
				}
			}
		}
	}
	
	/**
	 * Draws a single straight segment with linePaint between two points converted by toX/toY.
	 */
	public static void drawRoute(Canvas canvas, Panel panel, Paint linePaint, 
			int bgx1, int bgy1, int bgx2, int bgy2) {
		int x1 = panel.toX(bgx1);
		int y1 = panel.toY(bgy1);
		int x2 = panel.toX(bgx2);
		int y2 = panel.toY(bgy2);
		drawLine(canvas, linePaint, x1 , y1, x2, y2);
	}
	
	// 経路描画(装飾付き)
	public static void drawRouteWithDecoration(Canvas canvas, Panel panel, Paint linePaint, Paint decoratePaint, 
			boolean isDrawEndPointDecoration, Vector<Dot> points, int padnumber) {
		
		// An empty list draws nothing. A null list throws, because isEmpty is called on it
		// directly.
		if(points.isEmpty()) {
			return;
		}
		
		Dot prv = null;
		
		// Consecutive points are joined without closing the path, unlike drawBoard.
		for(Dot p : points) {
			if(prv != null) {
				drawRoute(canvas, panel, linePaint, prv.x, prv.y, p.x, p.y);
			}
			
			prv = p;
		}
		
		if(Property.getGraphicQuality() == Property.GRAPHIC_QUALITY_HIGH) {
			drawDecorationOfRoute(
				canvas,
				panel, 
				decoratePaint, 
				points.get(0), 
				(isDrawEndPointDecoration&&(points.size()>=2)) ? points.lastElement() : null,
				padnumber);
		}
	}
	
	/**
	 * Draws a gradient disc, pad colour at the centre and route colour at the edge, at the start
	 * point, and at the end point when it is non-null. Nothing is drawn without a paint or a
	 * start.
	 */
	public static void drawDecorationOfRoute(Canvas canvas, Panel panel, Paint paint, Dot start, Dot end, int padnumber) {
		
		if(paint == null || start == null) {
			return;
		}
		
		// The radius is scaled by the route width rate read as a percentage, minus one percent.
		// For example, pad radius 20 and rate 50 give 20*(0.50-0.01) = 9.8, truncated to 9. A rate
		// of 1 gives radius 0.
		int padr = (int)(panel.getPadRadius()*(Property.getRouteWidthRate()*0.01F - 0.01F));
		
		int col1 = getPadColor(padnumber);
		int col2 = getRouteColor(padnumber);
		
		int x = panel.toX(start.x);
		int y = panel.toY(start.y);
		
		RadialGradient rg = new RadialGradient(x, y, padr, col1, col2, Shader.TileMode.CLAMP);
		Painter.drawGradientCircle(canvas, paint, x, y, padr, rg);
		
		if(end != null) {
			x = panel.toX(end.x);
			y = panel.toY(end.y);
			RadialGradient rg1 = new RadialGradient(x, y, padr, col1, col2, Shader.TileMode.CLAMP);
			Painter.drawGradientCircle(canvas, paint, x, y, padr, rg1);
		}
	}
	
	/**
	 * Draws with a null Paint, so the bitmap is drawn with default settings at its top-left corner
	 * (x,y).
	 */
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y) {
		canvas.drawBitmap(bitmap, x, y, null);
	}
	
	/**
	 * As with Canvas.drawText, y is the text baseline, not the top of the text.
	 */
	public static void drawText(Canvas canvas, Paint paint, String s, int x, int y) {
		canvas.drawText(s, x, y, paint);
	}
}
