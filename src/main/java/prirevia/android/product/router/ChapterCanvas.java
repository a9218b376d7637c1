/*
 * Draws the chapter selection grid, one panel per stage PCB, showing the board with its pads and
 * routes or a lock. Solved boards get a star rating beneath them. It also wires the ranking,
 * setting and arrow buttons. Layout is lazy: the first onDraw calls setup, which reads the chapter
 * from the Intent and computes panel rectangles, the total score and paints. Later draws reuse
 * these. A touch is hit-tested against the panels and either opens the stage through CanvasEntity
 * or reports it locked.
 */
package prirevia.android.product.router;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Vector;

import prirevia.android.product.router.pcb.Board;
import prirevia.android.product.router.pcb.Pad;
import prirevia.android.product.router.pcb.Panel;
import prirevia.android.product.router.pcb.Pcb;
import prirevia.android.product.router.util.Dot;
import prirevia.android.product.router.util.FNDView;

public class ChapterCanvas extends CanvasEntity {

	private TextView textScore;
	private FNDView fndViewTotalScore;
	private ImageButton buttonLeftArrow;
	private TextView textDescription;
	private ImageButton buttonRightArrow;
	
	private Paint panelPaint;
	private Paint boardPaint;
	/**
	 * Indexed as [stage index][color number - 1], because stroke widths depend on each panel's
	 * size.
	 */
	private Paint[][] padPaints;// resource
	private Paint[][] routePaints;// resource
	private Paint textPaint;
	/**
	 * Stays null until setup succeeds, and onDraw uses that null to decide whether to run setup.
	 */
	private Panel[] panels;// resource
	/**
	 * Set at the start of each onDraw and used by draw(), so draw() is only valid inside onDraw.
	 */
	private Canvas canvas;// reference
	
	// scale applied to the margins between panels
	public static float marginScaleFactor = 1f;
	
	public ChapterCanvas(ChapterActivity parent,
			ImageButton buttonTopScore, TextView textScore, ImageButton buttonSetting,
			FNDView fndViewTotalScore,
			ImageButton buttonLeftArrow, TextView textDescription, ImageButton buttonRightArrow) {
		super(parent);
		this.textScore = textScore;
		this.fndViewTotalScore = fndViewTotalScore;
		this.buttonLeftArrow = buttonLeftArrow;
		this.textDescription = textDescription;
		this.buttonRightArrow = buttonRightArrow;
		
		{
			// The header score label and the description line use the shared bundled fonts.
			textScore.setTypeface(RouterResource.typefaceFontDroidSansBold);
			textScore.setTextSize(22f);
			
			textDescription.setTypeface(RouterResource.typefaceFontDroidSans);
			textDescription.setTextSize(16f);
		}
        
        OnClickListener clstop = new OnClickListener() {
        	public void onClick(View v) {
        		showupRankActivity();
        	}
        };
        buttonTopScore.setOnClickListener(clstop);
        OnClickListener clsetting = new OnClickListener() {
        	public void onClick(View v) {
        		showupSettingActivity(getCurrentChapter());
        	}
        };
        buttonSetting.setOnClickListener(clsetting);
        
        OnClickListener cl1 = new OnClickListener() {
        	public void onClick(View v) {
        		showupChapterActivity(false);
        	}
        };
        buttonLeftArrow.setOnClickListener(cl1);
        OnClickListener cl2 = new OnClickListener() {
        	public void onClick(View v) {
        		// The secret chapter (-1) jumps to chapter 1. Chapter 1 always moves forward. The
        		// last chapter opens the ranking.
        		final int chapter = getCurrentChapter(); 
        		
        		if (chapter == -1) {// secret chapter
        			showupChapterActivity(1);
        		} else {
        			if (chapter == 1) {
        				showupChapterActivity(true);
        			} else {
        				if (chapter == Property.getLastChapterNumber()) {
	        				showupRankActivity();
        				} else if (chapter >= 2) {
        					// For chapter 2 and later, a chapter already permitted is entered at
        					// once. Otherwise the current stage scores must add up to at least
        					// 130. For example, 40 + 50 + 45 = 135 passes, while 60 + 60 = 120
        					// shows the warning.
        					if (Property.isEnterancePermittedChapter(getContext(), chapter + 1) == false) {
        						int tscore = 0;
        						Pcb[] pcbs = getCurrentChapterPcbs();
        						for (int j = 0 ; j < pcbs.length; j++) {
        							tscore += getCurrentChapterStageScore(pcbs[j], j + 1);
        						}
        						if (tscore >= 130) {
        							showupChapterActivity(true);
        						} else {
        							showToast(v.getContext().getString(R.string.CURRENT_CHAPTER_SHOULD_BE_MORE_THAN_130));
        						}
        					} else {
        						showupChapterActivity(true);
        					}// above routine is for triggering to next chapter.
        				}
        			}
        		}
        	}
        };
        buttonRightArrow.setOnClickListener(cl2);
	}
	
	private void setup() {
		Intent intent = getParentActivity().getIntent();
		// Falls back to chapter 1 when the Intent carries no chapter.
		setCurrentChapter(intent.getIntExtra("chapter", 1));
		int chapter = getCurrentChapter();
        // Any chapter number of 0 or below is labeled as the secret chapter, in a green header.
        if (chapter > 0) {
        	textScore.setText("CHAPTER " + chapter + " SCORE");
        } else {
        	textScore.setTextColor(Color.rgb(99, 181, 55));// color string - #63b537
        	textScore.setText("SECRET CHAPTER SCORE");
        }
		Pcb[] pcbs = getCurrentChapterPcbs();
		// With no PCBs for this chapter, panels stays null and every activity is closed.
		if (pcbs != null) {
			int plen = pcbs.length;
			panels = new Panel[plen];
	        int realWidth = getWidth();
			float heightRatio = 1.1f;
			// Sixteen-stage chapters use 4 columns and tighter margins, and every other count uses
			// 3. All margins scale with marginScaleFactor.
			int xcount = (plen == 16) ? 4 : 3;
			int INTER_PCB_MARGIN_X = (int)((plen == 16) ? 8f * marginScaleFactor : 10f * marginScaleFactor);
			int INTER_PCB_MARGIN_Y = (int)((plen == 16) ? 44f * marginScaleFactor : 48f * marginScaleFactor);
			int MARGIN_X = (int)((plen == 16) ? 3f * marginScaleFactor : 5f * marginScaleFactor);
			int MARGIN_Y = (int)((plen == 16) ? 10f * marginScaleFactor : 10f * marginScaleFactor);
			// Each column takes an equal share of the width left after the outer and inter-panel
			// margins, and the height is 1.1 times that. For example, 9 stages on a 480 px view at
			// scale 1 give (480 - 2*10 - 2*5) / 3 = 150 wide and 165 high.
			int width = (realWidth - (xcount - 1) * INTER_PCB_MARGIN_X - MARGIN_X * 2) / xcount;
			int height = (int)(width * heightRatio);
			int score = 0;
			
			for (int i = 0 ; i < plen ; i++) {
				int gx = i % xcount;
				int gy = i / xcount;
				// Panels are laid out row by row. In the 9-stage example, index 4 sits at gx 1 and
				// gy 1, so sx = 150 + 5 + 10 = 165 and sy = 165 + 10 + 48 = 223.
				int sx = gx * width + MARGIN_X + INTER_PCB_MARGIN_X * gx;
				int sy = gy * height + MARGIN_Y + INTER_PCB_MARGIN_Y * gy;
				panels[i] = new Panel(sx, sy, width, height, pcbs[i]);
				
				// Unsolved stages add 0, so the total counts only fully routed boards.
				score += getCurrentChapterStageScore(pcbs[i], i+1);
			}
			fndViewTotalScore.showNumber(score);
			
			Context con = getContext();
			
			// exception of last chapter
			if (chapter == Property.getLastChapterNumber() && Property.isOnceApplaudChapter(con, chapter) == false) {
				buttonRightArrow.setVisibility(View.INVISIBLE);
			} else
				buttonRightArrow.setVisibility(View.VISIBLE);
			
			// Only chapter 1 hides the left arrow here. Other chapters keep the layout's
			// visibility.
			if (chapter == 1) {
				buttonLeftArrow.setVisibility(View.INVISIBLE);
			}

			generatePaints();
			
			// The first visit marks the chapter as permitted. The list is saved only when the add
			// reports a change.
			if (Property.isEnterancePermittedChapter(con, chapter) == false) {
				if (Property.addEntrancePermittedChapter(chapter))
					Property.saveEnterancePermittedChapters(con);
			}
		} else {
			Property.finishAllActivities();
		}
	}

	private void generatePaints() {
		panelPaint = Painter.generatePaint();
		panelPaint.setColor(getPanelColor());
        panelPaint.setStrokeWidth(1);
        boardPaint = Painter.generatePaint();
        boardPaint.setColor(getBoardColor());
        boardPaint.setStrokeWidth(2);
        int chapter = getCurrentChapter();
        // The arrays are sized by the chapter's stage count but read panels[j], so that count must
        // not exceed the number of panels built in setup.
        int plen = Property.getTotalStageNumber(chapter);
        padPaints = new Paint[plen][Painter.PAD_COLORS.length];
        routePaints = new Paint[plen][Painter.PAD_COLORS.length];
        for (int j = 0 ; j < plen ; j++)
	        for (int i = 0; i < Painter.PAD_COLORS.length ; i++) {
	        	int rw = panels[j].getRouteWidth();
	        	int padnumber = i + 1;
	        	padPaints[j][i] = Painter.generatePaint();
	        	padPaints[j][i].setColor(Painter.getPadColor(padnumber));
	        	padPaints[j][i].setStrokeWidth(panels[j].getPadRadius());
	        	routePaints[j][i] = Painter.generatePaint();
	        	routePaints[j][i].setColor(Painter.getRouteColor(padnumber));
	        	routePaints[j][i].setStrokeWidth(rw);
	        }
        textPaint = Painter.generatePaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(200, 200, 200));
        textPaint.setTextSize(60);
        textPaint.setTypeface(RouterResource.typefaceFontDroidSansBold);
	}
	
	/**
	 * Stage 1 is never locked. A later stage is locked only when neither it nor the previous stage
	 * is fully routed and it is not recorded as passed.
	 */
	public boolean isLockedPcb(Pcb[] pcbs, int stage) {
		return (stage >= 2 && getCurrentChapterPcb(stage - 1).isAllRouted() == false && getCurrentChapterPcb(stage).isAllRouted() == false
				&& Property.isPassedStage(getContext(), getCurrentChapter(), stage) == false);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled. Returning false for a down outside every panel means
		// Android sends no further events of that gesture to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int)event.getX();
			int y = (int)event.getY();
			boolean onselected = false;
			
			Pcb[] pcbs = getCurrentChapterPcbs();
			if (pcbs != null && panels != null)
				for (int i = 0 ; i < pcbs.length ; i++) {
					Panel p = panels[i];
					// The bounds include the right and bottom edges. The lowest index wins where
					// panels would share an edge, because the loop breaks on the first hit.
					if (p != null && (x >= p.getStartX() && x <= p.getStartX() + p.getWidth() 
							&& y >= p.getStartY() && y <= p.getStartY() + p.getHeight())) {
						
						int stage = i + 1;
						if (isLockedPcb(pcbs, stage)) {
							textDescription.setText(getContext().getString(R.string.CHOOSED_STAGE_IS_LOCKED));
						} else {
							RouterResource.soundToPlayActivity();
							showupPlayActivity(stage);
						}
						onselected = true;
						break;
					}
				}
			
			if (onselected) {
				return true;
        	}
		}
		
		return false;
	}
	
	@Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
		// Setup waits for the first draw because getWidth is 0 before layout. If setup finds no
		// PCBs, panels stays null and nothing is drawn.
		if (panels == null)
			setup();
		if (panels != null)
			draw();
	}
	
	/**
	 * floorMod maps the secret chapter -1 to the last background instead of a negative index.
	 */
	public void draw() {
		
		// background
        canvas.drawBitmap(Painter.chapterBackgrounds[Math.floorMod(getCurrentChapter(), Painter.chapterBackgrounds.length)], 2, 2, null);
        
        Pcb[] pcbs = getCurrentChapterPcbs();
        
        if (pcbs == null) {// no pcbs for this chapter
        	Property.finishAllActivities();
        } else {
        
			for (int i = 0 ; i < pcbs.length ; i++) {
				Pcb pcb = pcbs[i];
				Panel panel = panels[i];
				if (panel != null) {
					Board board = pcb.getBoard();
					
					int centerx = panel.getStartX() + panel.getWidth() / 2;
					
					int stage = i + 1;
					
					Painter.drawPanel(canvas, panelPaint, i, null, null, panel, null, null);
					
					Painter.drawBoard(canvas, boardPaint, panel, board.getPoints(), null);
					
					// A locked stage shows its board with the lock bitmap centered on it, and its
					// pads, routes and stars are skipped.
					if (isLockedPcb(pcbs, stage)) {
						canvas.drawBitmap(Painter.lockBitmap, centerx - Painter.lockBitmap.getWidth() / 2, panel.getStartY() 
								+ (panel.getHeight() / 2) - (Painter.lockBitmap.getHeight() / 2), null);
						continue;
					}
					
					Vector<Pad[]> pads = pcb.getPads();
					if (pads != null && pads.isEmpty() == false)
						for (Pad[] p : pads) {
							
							// Each entry is a pair of pads sharing one number. Both ends are drawn
							// with the color chosen from the first pad's number and the stage.
							int padnumber = p[0].getNumber();
							int colornumber = getColorNumber(padnumber, stage);
							int colorindex = colornumber - 1;
							
							Paint paint = padPaints[i][colorindex];
							Painter.drawPad(canvas, panel, paint, null, colornumber, p[0].getX(), p[0].getY(), panel.getPadRadius(), true, false);
							Painter.drawPad(canvas, panel, paint, null, colornumber, p[1].getX(), p[1].getY(), panel.getPadRadius(), true, false);
							
							// When chapter lines are hidden, pads are still drawn but routes are
							// skipped.
							if (Property.isHiddenChapterLine())
								continue;
							
							Vector<Dot> vector = pcb.isEmptyRoute() ? null : pcb.getRouteByPadNumber().get(padnumber);
							if (vector != null)
								Painter.drawRouteWithDecoration(canvas, panel, routePaints[i][colorindex], null, false, vector, colornumber);
						}
					
					if (pcb.isAllRouted()) {
						
						// chapter stage score image
						int stagescore = getCurrentChapterStageScore(stage);
						int starscore = pcb.getRouteStarScore(stagescore);
						
						// at most 5 stars are drawn; the star colors still follow the full star score
						int count = starscore > 5 ? 5 : starscore;

						// Sixteen-stage grids use the small star bitmaps, all other grids the big
						// ones.
						Bitmap bitmap1 = pcbs.length == 16 ? Painter.chapterStarScoreBitmapSmall : Painter.chapterStarScoreBitmapBig;
						Bitmap bitmap2 = pcbs.length == 16 ? Painter.chapterStarScoreBitmapGreenSmall : Painter.chapterStarScoreBitmapGreenBig;
						Bitmap bitmap3 = pcbs.length == 16 ? Painter.chapterStarScoreBitmapRedSmall : Painter.chapterStarScoreBitmapRedBig;
						int w = bitmap1.getWidth();
						int gap = 1;
						// The row of stars is centered under the panel, starting 2 px below its
						// bottom edge.
						int tw = count * (w + gap);
						int startx = centerx - tw / 2;
						int starty = panel.getStartY() + panel.getHeight() + 2;
							
						for (int j = 0 ; j < count ; j++) {
							// Higher scores recolor stars from the left instead of adding more.
							// With a star score of 8, stars 0 to 2 are green and 3 to 4 plain.
							// With 12, stars 0 to 1 are red and 2 to 4 green.
							Bitmap bm = (starscore - 11 - j) >= 0 ? bitmap3 : 
								(starscore - 6 - j) >= 0 ? bitmap2 :
									bitmap1;
							canvas.drawBitmap(bm, startx + j * (w + gap), starty, null);
						}
					}
				}
			}
        }
	}
	
}
