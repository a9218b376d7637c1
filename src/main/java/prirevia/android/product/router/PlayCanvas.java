/*
 * Runs the play screen of a route-connecting puzzle: the player drags from a pad to its
 * same-numbered partner, and the path is kept on the board grid as horizontal and vertical
 * segments that must avoid holes, other pads, the board outline and routes already laid. Touch
 * events go to mouseDown, mouseMove and mouseUp, which grow the points list through
 * addPointByBoardXY and its trimming helpers and then commit a finished path to the current Pcb.
 * Completing every pad, using a hint or buying star points starts a worker thread that steps
 * shared counters and sleeps, while onDraw reads those counters each frame to draw ball, score,
 * star and hint animations. Workers touch views only through the Handler fields, and their loops
 * return once isCurrentActivityEnded is set. The first onDraw calls setup, which reads chapter and
 * stage from the launching Intent; initStage then rebuilds the Panel, paints and scaled tiles for
 * each stage and saves progress.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import customized.google.billing.BillingService;
import customized.google.billing.Consts;
import customized.google.billing.PurchaseDatabase;
import customized.google.billing.PurchaseObserver;
import customized.google.billing.ResponseHandler;

import java.security.SecureRandom;
import java.util.Random;
import java.util.Vector;

import prirevia.android.product.router.pcb.Board;
import prirevia.android.product.router.pcb.Pad;
import prirevia.android.product.router.pcb.Panel;
import prirevia.android.product.router.pcb.Pcb;
import prirevia.android.product.router.util.ColorUtil;
import prirevia.android.product.router.util.Computer;
import prirevia.android.product.router.util.Dot;
import prirevia.android.product.router.util.FNDView;
import prirevia.android.product.router.util.Particle;

public class PlayCanvas extends CanvasEntity {
	/**
	 * Results of addPointByBoardXY: only ADD_OK means the points list changed, and mouseMove shows
	 * a forbidden mark only on ADD_FAIL_BY_COLLISION.
	 */
	private final int ADD_OK = 0;
	private final int ADD_FAIL_BY_SAME_LOCATION = 1;
	private final int ADD_FAIL_BY_COLLISION = 2;

	/**
	 * Star animation styles. initStage picks one with nextInt(13), so each value from 0 to 12 can
	 * occur, and getStarScoreXY maps each value to its own motion path.
	 */
	private final int FINISH_EFFECT_COMMON_WAVE_1 = 0;
	private final int FINISH_EFFECT_COMMON_WAVE_2 = 1;
	private final int FINISH_EFFECT_COMMON_WAVE_3 = 2;
	private final int FINISH_EFFECT_COMMON_WAVE_4 = 3;
	private final int FINISH_EFFECT_UP_DONW_APPEAR = 4;
	private final int FINISH_EFFECT_DIAGONAL_APPEAR_1 = 5;
	private final int FINISH_EFFECT_DIAGONAL_APPEAR_2 = 6;
	private final int FINISH_EFFECT_DIAGONAL_APPEAR_3 = 7;
	private final int FINISH_EFFECT_DIAGONAL_APPEAR_4 = 8;
	private final int FINISH_EFFECT_LEFT_UPPER_WAVE = 9;
	private final int FINISH_EFFECT_LEFT_DOWN_WAVE = 10;
	private final int FINISH_EFFECT_RIGHT_UPPER_WAVE = 11;
	private final int FINISH_EFFECT_RIGHT_DOWN_WAVE = 12;

	public static final int SUCCESS = 0;
	public static final int USER_ACCREDIT_ERROR = 200;
	public static final int INPUT_PARAM_ERROR = 100;
	public static final int KHUB_ACCOUNT_ERROR = 300;
	public static final int DAILY_LIMIT_ERROR = 401;
	public static final int MONTHLY_LIMIT_ERROR = 402;
	public static final int BUY_MAX_LIMIT_ERROR = 400;
	public static final int NOT_OLLEHMARKET_APP = 800;
	public static final int NETWORK_ERROR = 900;
	public static final int NETWORK_NON_WIFI = 901;
	public static final int ACCOUNT_FAIL = 998; 
	public static final int GENERAL_ERROR = 999;

	/**
	 * SharedPreferences key that is set after a successful restore, so restoreDatabase asks the
	 * billing service to restore transactions only until the first RESULT_OK arrives.
	 */
	private static final String DB_INITIALIZED = "db_initialized";
	/**
	 * Product ids sent with requestPurchase and compared again in isStarPointItem before any
	 * points are granted.
	 */
	private static final String SKU_GOOGLE_STAR_POINT = "prirevia.product.router.google.starpoint20";
	private static final String SKU_AMAZON_STAR_POINT = "prirevia.product.router.amazon.starpoint20";
    /**
     * Dialog ids passed to the parent activity's showDialog when billing cannot be used.
     */
    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	/**
	 * excellentColor and forbiddenMarkColor tint the verdict text in showScoreDescription;
	 * forbiddenRouteColor paints the in-progress route while a collision mark is pending.
	 */
	private final int excellentColor = Color.rgb(100, 200, 50);
	private final int forbiddenMarkColor = Color.rgb(250, 50, 10);
	private final int forbiddenRouteColor = Color.rgb(255, 255, 255);

	/**
	 * 1-based stage number within the current chapter; the board and score arrays are read at
	 * index currentStage - 1.
	 */
	private int currentStage = 1;
	/**
	 * Pad the in-progress route starts from. It is set while a route is drawn or a hint animates,
	 * and isPcbCollesionLine dereferences it, so collision tests run only while it is set.
	 */
	private Pad selectedFirstPad;
	/** tempoprary saved routes during the pad is selected. */
	private Vector<Dot> points = new Vector<Dot>();
	/**
	 * Hint route handed from useHint's worker to drawHintEffectThread, which draws it
	 * progressively.
	 */
	private Vector<Dot> tempHintRoutes;
	/**
	 * Particles appended by drawStarScoreEffectThread; each is drawn and moved only while its life
	 * is 0 or more.
	 */
	private Vector<Particle> starParticles = new Vector<Particle>();
	private Panel panel;
	private Canvas canvas;
	private int totalScore;

	/**
	 * Both values are rerolled in initStage for every stage shown.
	 */
	private int finishEffectType;
	private int particleType;

	private Paint[] animationPaints;
	private Paint[] routePaints;
	private Paint[] routeStartEndPointPaints;
	private Paint[] padPaints;
	private Paint[] padOutlinePaints;
	private Paint panelPaint;
	private Paint boardPaint;
	private Paint holePaint;
	private Paint forbiddenRoutePaint;
	private Paint forbiddenMarkPaintCircle;
	private Paint forbiddenMarkPaintLine;
	private Paint textPaint;

	private Bitmap[] scaledBackgroundTileBitmaps;
	private Bitmap[] scaledBackgroundTileGalaxyBitmaps;

	/** whether the thread of Stage finish is running */
	private boolean isAllRouteFinishingThreadRunning;
	/**
	 * Set while the hint worker runs; touch input, undo and useHint are ignored meanwhile.
	 */
	private boolean isHintThreadRunning;
	/**
	 * Polled by every worker loop so that animations stop and return once the screen is being
	 * left.
	 */
	private boolean isCurrentActivityEnded;
	/**
	 * Set only when this stage becomes perfect for the first time; drawStarScoreEffectThread then
	 * adds the star-point bitmap.
	 */
	private boolean isIncreasedStarPoint;

	/**
	 * temporary count finish stage animation's thread(count along the longest route).
	 * -1 is ready.
	 */
	private int threadTempCountForBallMovingAnimation = -1;
	/**
	 * temporary count score animation's thread(count down/up). 0 is ready.
	 */
	private int threadTempCountForScoreAnimation;
	/** temporary whether completed star score animation. */
	private boolean isFinishedStarScoreAnimation;
	/**
	 * temporary count star score animation's thread. 0 is ready.
	 */
	private int threadTempCountForStarScoreAnimation;
	/**
	 * temporary count hint animation's thread. 0 is ready.
	 */
	private int threadTempCountForHintAnimation;
	/**
	 * Frame count of the star score animation. drawStarScoreEffectThread derives the convergence
	 * countdown, the delays of the extra bitmaps and the final frame from it.
	 */
	private final int threadMaxCountForStarScore = 21;
	/**
	 * temporary count purchased star point animation's thread. 0 is ready.
	 */
	private int threadTempCountForPurchasedStarPoint;
	private ProgressDialog mProgressDialog;

	private BillingService mBillingService;
	private GooglePurchaseObserver googlePurchaseObserver;
	private int mResultCode = GENERAL_ERROR;

	/**
	 * Each Handler here is created with the view and so runs on the UI thread; worker threads post
	 * empty messages to them instead of touching views directly.
	 */
	private Handler threadHandlerPadSelected = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RouterResource.soundPadSelected();
			showDescriptionText();
		}
	};
	private Handler threadHandlerRedraw = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestDraw();
		}
	};
	/**
	 * Posted once per score tick by the finish thread: shows the remaining countdown as the stage
	 * score, then the grown total.
	 */
	private Handler threadHandlerApplyTotalScore = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showStageScore(threadTempCountForScoreAnimation);
			showTotalScore();
		}
	};
	private Handler threadHandlerSendAllStageEndMessage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showToast(getContext().getString(R.string.CONGRATULATION_PASSED_ALL_STAGES));
			RouterResource.soundStageEnded();
		}
	};
	private Handler threadHandlerNotifyAvailableStarPoint = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showToast(getContext().getString(R.string.NOTIFY_AVAILABLE_STAR_POINT));
		}
	};
	/**
	 * The finishing flag is cleared only after nextStage has rebuilt the stage, so undo and hint
	 * stay blocked until the new board is ready.
	 */
	private Handler threadHandlerNextStage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			nextStage();
			isAllRouteFinishingThreadRunning = false;
		}
	};
	private Handler threadHandlerShowStarPointText = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showStarPointText();
		}
	};
	/**
	 * Refreshes buttons, score and instructions after the hint worker has committed its route.
	 */
	private Handler threadHandlerAfterUseHint = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setUndoButtonEnable();
			setHintButtonEnable();
			requestDraw();
			showStageScore();
			showDescriptionText();
		}
	};

	private TextView textStage;
	private FNDView fndViewStageScore;
	private FNDView fndViewTotalScore;
	private TextView textStarPoint;
	private ImageButton imageButtonUndo;
	private ImageButton imageButtonHint;
	private TextView textDescription;

	/**
	 * Keeps the score views and buttons, styles the text and wires the buttons. The stage-choice
	 * button sets isCurrentActivityEnded before leaving, so any running worker loop exits at its
	 * next check.
	 */
	public PlayCanvas(Activity parent, TextView textStage, TextView textScore, FNDView fndViewStageScore,
			FNDView fndViewTotalScore, ImageButton buttonHint, TextView textStarPoint, ImageButton buttonUndo,
			TextView textDescription, ImageButton buttonStageChoice) {
		super(parent);

		this.textStage = textStage;
		this.fndViewStageScore = fndViewStageScore;
		this.fndViewTotalScore = fndViewTotalScore;
		this.textStarPoint = textStarPoint;
		imageButtonUndo = buttonUndo;
		imageButtonHint = buttonHint;
		this.textDescription = textDescription;

		textStage.setTypeface(RouterResource.typefaceFontDroidSansBold);
		textStage.setTextSize(18);
		textScore.setTypeface(RouterResource.typefaceFontDroidSansBold);
		textScore.setTextSize(18);
		textStarPoint.setTypeface(RouterResource.typefaceFontDroidSansBold);
		textStarPoint.setTextSize(18);
		showStarPointText();
		textDescription.setTypeface(RouterResource.typefaceFontDroidSans);

		buttonUndo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				undo();
			}
		});
		buttonStageChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isCurrentActivityEnded = true;
				showupChapterActivity();
			}
		});
		buttonHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				useHint();
			}
		});

		// in-app billing is set up only for the Google and Amazon builds
		if (Property.BUILD_FOR_STORE == 3 || Property.BUILD_FOR_STORE == 4) {
			// The observer is registered with ResponseHandler so billing callbacks reach
			// onBillingSupported and onPurchaseStateChange; checkBillingSupported starts that
			// chain.
			googlePurchaseObserver = new GooglePurchaseObserver(new Handler());
			mBillingService = new BillingService();
			mBillingService.setContext(parent);
			new PurchaseDatabase(parent);
			ResponseHandler.register(googlePurchaseObserver);
			mBillingService.checkBillingSupported();
		}
	}

	/** 
	 * Be called only first time in on-draw method.
	 */
	private void setup() {
		// Runs from the first onDraw, when the view already has a size for the Panel. Chapter and
		// stage extras default to 1. An assignedstage extra overrides the stage, and routes are
		// reset only when that stage is already fully routed; otherwise the saved routes are kept.
		Intent intent = getParentActivity().getIntent();
		int startedChapter = intent.getIntExtra("chapter", 1);
		setCurrentChapter(startedChapter);

		currentStage = intent.getIntExtra("stage", 1);
		Pcb pcb = getCurrentPcb();
		if (pcb != null) {
			int assignedStage = intent.getIntExtra("assignedstage", -1);
			if (assignedStage != -1) {
				currentStage = assignedStage;	
				pcb = getCurrentPcb();
				initStage(pcb.isAllRouted());
			} else {
				initStage(false);	
			}
			// A stage that is still fully routed after init shows its star verdict; any other
			// stage shows the instructions.
			if (pcb.isAllRouted()) {
				showScoreDescription();
			} else {
				showDescriptionText();	
			}
		}
	}

	private boolean isThreadRunning() {
		// True while any worker owns shared animation state; undo and useHint do nothing then. The
		// purchase counter is nonzero from 20 down to 1.
		return isAllRouteFinishingThreadRunning || isHintThreadRunning || threadTempCountForPurchasedStarPoint != 0;
	}

	public int getCurrentStage() {
		return currentStage;
	}	

	private void actionPadSelected() {
		// These helpers only post messages, so they can be called from worker threads.
		threadHandlerPadSelected.sendMessage(threadHandlerPadSelected.obtainMessage());
	}
	private void actionShowStarPointText() {
		threadHandlerShowStarPointText.sendMessage(threadHandlerShowStarPointText.obtainMessage());
	}
	private void actionRedraw() {
		threadHandlerRedraw.sendMessage(threadHandlerRedraw.obtainMessage());
	}

	private void actionFinishAllRoute() {
		// Finish sequence on a worker thread: record progress, move balls along the routes, count
		// the score into the total, play the star animation, then either open the chapter screen
		// or advance to the next stage.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				isAllRouteFinishingThreadRunning = true;
				int chapter = getCurrentChapter();
				Context context = getContext();

				// The pass is saved only when addPassedStage reports a newly added stage.
				if (Property.addPassedStage(chapter, currentStage)) {
					Property.savePassedStages(context);	
				}

				int starscore = getCurrentStageStarScore();
				// A star score of 5 or more marks the stage perfect; the first time this happens
				// the star-point flag is raised.
				if (starscore >= 5) {
					if (Property.addPerfectStage(chapter, currentStage)) {
						Property.savePerfectStages(context);
						isIncreasedStarPoint = true;
					}
				}

				Pcb pcb = getCurrentPcb();
				if (pcb != null) {
					// Ball frames run from 0 to max + 1, where max is the longest route plus one;
					// drawStageFinishThread draws each pad's ball that far along its route, and -1
					// hides the balls again. A longest route of 8 gives frames 0 to 10, about 1.1
					// s at 100 ms each.
					threadTempCountForBallMovingAnimation = 0;	
					int max = pcb.getMaxRouteLength() + 1;

					while (true) {
						if (threadTempCountForBallMovingAnimation > max + 1) {
							//reset animation
							threadTempCountForBallMovingAnimation = -1;

							// Remaining points are the stage score minus the committed and
							// in-progress route lengths. For example, 30 - 24 leaves 6 ticks, each
							// moving one point into totalScore every 250 ms.
							int len = pcb.getTotalRouteLength() + Pcb.getRouteLength(points);
							threadTempCountForScoreAnimation = getCurrentStageScore() - len;

							//score animation
							int i = 0;
							while (threadTempCountForScoreAnimation > 0) {
								// A sound plays on the first tick and on every second tick after
								// that while more than two points remain.
								if (i == 0 || ((i % 2 == 0) && threadTempCountForScoreAnimation > 2)) {
									RouterResource.soundScoreChanged();
								}
								i++;

								threadTempCountForScoreAnimation--;
								totalScore++;
								threadHandlerApplyTotalScore.sendMessage(threadHandlerApplyTotalScore.obtainMessage());

								if (isCurrentActivityEnded) {
									return;
								}
								SystemClock.sleep(250);
							}

							//star score animation
							threadTempCountForStarScoreAnimation = 1;
							isFinishedStarScoreAnimation = false;
							while (true) {
								if (isFinishedStarScoreAnimation) {
									break;
								}
								if (isCurrentActivityEnded) {
									return;
								}

								threadHandlerRedraw.sendMessage(threadHandlerRedraw.obtainMessage());
								SystemClock.sleep(95);
							}

							if (starscore >= 5) {
								RouterResource.soundAcquireExcellentScore();
							}
							SystemClock.sleep(1500);
							actionShowStarPointText();
							
							// The star-point notice is shown once, and Property remembers it so it
							// is not repeated.
							if (!Property.hasBeenNotifedAvailableStarPoint()
									&& Property.getAvailableStarPoint() >= 5) {
								RouterResource.soundNotifyStarPoint();
								threadHandlerNotifyAvailableStarPoint.sendMessage(
										threadHandlerNotifyAvailableStarPoint.obtainMessage());
								Property.setHasBeenNotifedAvailableStarPoint();
								Property.saveHasBeenNotificationOfAvailableStarPoint(context);
								SystemClock.sleep(3000);
							}

							// The first time every stage of the chapter is routed, the
							// congratulation plays and the chapter screen opens after 7 s instead
							// of the next stage.
							if (!Property.isOnceApplaudChapter(context, chapter) && isAllRoutedCurrentChapter()) {
								Property.addOnceApplaudChapter(chapter);
								Property.saveOnceApplaudChapters(context);
								threadHandlerSendAllStageEndMessage.sendMessage(
										threadHandlerSendAllStageEndMessage.obtainMessage());

								SystemClock.sleep(7000);

								showupChapterActivity();
								return;
							}

							// Resetting the counter to 0 hides the stars before the next stage is
							// posted to the UI thread.
							if (!isCurrentActivityEnded) {
								SystemClock.sleep(2000);
								//reset animation
								threadTempCountForStarScoreAnimation = 0;	
								threadHandlerNextStage.sendMessage(threadHandlerNextStage.obtainMessage());
							}
							return;
						}

						actionRedraw();
						SystemClock.sleep(100);
						threadTempCountForBallMovingAnimation++;

						if (isCurrentActivityEnded) {
							break;
						}
					}
				}
			}
		});
		thread.start();
	}

	private float translateRouteWidthRate() {
		// Maps the stored width setting to a scale of (rate + 50) / 100: 50 gives 1.0 and 0 gives
		// 0.5.
		return (float) (Property.getRouteWidthRate() + 50) / 100.0f;
	}

	private Paint generateRoutePaint(Panel panel, int padnumber) {
		// The stroke is the panel's route width times the user scale, so routes follow the width
		// setting.
		Paint ret = Painter.generatePaint();
		ret.setColor(Painter.getRouteColor(padnumber));
		ret.setStrokeWidth((int) (panel.getRouteWidth() * translateRouteWidthRate()));
		return ret;
	}

	private void generatePaints() {
		// Builds per-color paint arrays indexed by color number minus one, matching the
		// getColorNumber lookups in the draw methods. Stroke widths come from the panel's route
		// width, so this must run after the Panel is built; a width of 20 gives 10 for the balls
		// and 5 for the mark lines.
		int rw = panel.getRouteWidth();

		animationPaints = new Paint[Painter.PAD_COLORS.length];
		routePaints = new Paint[Painter.PAD_COLORS.length];
		routeStartEndPointPaints = new Paint[Painter.PAD_COLORS.length];
		padPaints = new Paint[Painter.PAD_COLORS.length];
		padOutlinePaints = new Paint[Painter.PAD_COLORS.length];
		for (int i = 0; i < Painter.PAD_COLORS.length; i++) {
			animationPaints[i] = Painter.generatePaint();
			int w = (int) (rw / 2.0f);
			animationPaints[i].setStrokeWidth(w);

			int padnumber = i + 1;
			int col = Painter.getPadColor(padnumber);

			padPaints[i] = Painter.generatePaint();
			padPaints[i].setColor(Painter.getPadColor(padnumber));

			padOutlinePaints[i] = Painter.generatePaint();
			padOutlinePaints[i].setColor(ColorUtil.generateWhitenColor(col, 50, 250));

			animationPaints[i].setColor(col);

			routePaints[i] = generateRoutePaint(panel, padnumber);

			routeStartEndPointPaints[i] = Painter.generatePaint();
			routeStartEndPointPaints[i].setColor(Painter.getRouteColor(padnumber));
			routeStartEndPointPaints[i].setStrokeWidth(rw);
		}

		panelPaint = Painter.generatePaint();
		panelPaint.setColor(getPanelColor());
		panelPaint.setStrokeWidth(2);

		boardPaint = Painter.generatePaint();
		boardPaint.setColor(getBoardColor());
		boardPaint.setStrokeWidth(3);

		holePaint = Painter.generatePaint();
		holePaint.setColor(getPanelColor());
		holePaint.setStrokeWidth(5);

		forbiddenRoutePaint = Painter.generatePaint();
		forbiddenRoutePaint.setColor(forbiddenRouteColor);
		forbiddenRoutePaint.setStrokeWidth(rw);

		forbiddenMarkPaintCircle = Painter.generatePaint();
		forbiddenMarkPaintCircle.setColor(Color.argb(200, 250, 50, 10));
		forbiddenMarkPaintCircle.setStrokeWidth(1);
		forbiddenMarkPaintLine = Painter.generatePaint();
		forbiddenMarkPaintLine.setColor(Color.rgb(250, 250, 250));
		forbiddenMarkPaintLine.setStrokeWidth(rw / 4);

		textPaint = Painter.generatePaint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.argb(200, 250, 250, 250));
		textPaint.setTextSize(30);
		textPaint.setTypeface(RouterResource.typefaceFontDroidSansBold);
	}

	private void nextStage() {
		// Because currentStage is 1-based, pcbs[currentStage] is the next stage. Past the last
		// stage, or when auto-move is on and the next stage is already routed, the chapter screen
		// opens instead.
		Pcb[] pcbs = getCurrentChapterPcbs();

		//return to ChapterActivity
		if (currentStage >= pcbs.length) {  
			showupChapterActivity();
		} else {
			if (Property.isAutoMoveToChapterOn() && pcbs[currentStage].isAllRouted()) {
				showupChapterActivity();
			} else {
				currentStage++;
				initStage(true);
				requestDraw();
			}
		}
	}

	private void initStage(boolean isInitCurrentRoute) {
		int realWidth = getWidth();
		int realHeight = getHeight();
		initStage(0, 0, realWidth, realHeight, isInitCurrentRoute);
	}
	private void initStage(int panelStartX, int panelStartY, int viewWidth, int viewHeight, boolean isInitCurrentRoute) {
		// An out-of-range stage only refreshes the score; both paths end by saving the chapter,
		// stage and routes.
		Pcb[] pcbs = getCurrentChapterPcbs();
		if (pcbs != null && currentStage >= 1 && currentStage <= pcbs.length) {
			SecureRandom rnd = new SecureRandom();
			// Picks one of the 13 star motion styles and one of the 2 particle bitmap sets.
			finishEffectType = rnd.nextInt(13);
			particleType = rnd.nextInt(2);

			isIncreasedStarPoint = false;
			String s = getContext().getString(R.string.STAGE);
			textStage.setText(s + " " + currentStage);

			selectedFirstPad = null;
			points.clear();
			panel = null;

			Pcb pcb = getCurrentPcb();
			// Routes are cleared only when the caller asks for it and the keep-routes option is
			// off.
			if (isInitCurrentRoute && !Property.isMaintainStageRoute()) {
				pcb.initRoute();
			}
			showDescriptionText();

			// The Panel is recreated from the view size before generatePaints, which reads its
			// route width.
			panel = new Panel(panelStartX, panelStartY, viewWidth, viewHeight, pcb);

			showStageScore();
			updateTotalScore();
			showTotalScore();
			setUndoButtonEnable();
			setHintButtonEnable();

			generatePaints();

			// Chapter tiles are scaled to the grid cell minus 2 px and galaxy tiles to the full
			// cell. A load that throws leaves its array null, and that null is passed on to
			// Painter.drawPanel.
			int size = panel.getGridSize() - 2;
			try {
				System.gc();
				Bitmap[] bitmaps = Painter.getBackgroundTileBitmaps(getCurrentChapter());
				scaledBackgroundTileBitmaps = new Bitmap[bitmaps.length];
				for (int i = 0; i < bitmaps.length; i++) {
					scaledBackgroundTileBitmaps[i] = Bitmap.createScaledBitmap(bitmaps[i], size, size, false);
				}
			} catch (Exception e) {
				scaledBackgroundTileBitmaps = null;
				Log.e("ERR1:", e.toString());
			}
			try {
				Bitmap[] bitmaps = Painter.getBackgroundTileGalaxyBitmaps();
				scaledBackgroundTileGalaxyBitmaps = new Bitmap[bitmaps.length];
				for (int i = 0; i < bitmaps.length; i++) {
					scaledBackgroundTileGalaxyBitmaps[i] = Bitmap.createScaledBitmap(bitmaps[i], size + 2, size + 2, false);
				}
			} catch (Exception e) {
				scaledBackgroundTileGalaxyBitmaps = null;
				Log.e("ERR2:", e.toString());
			}

		} else {
			showStageScore();
		}

		saveCurrentPlayStatus();
	}

	public int toX(int boardGridX) {
		return panel.toX(boardGridX);
	}
	public int toY(int boardGridY) {
		return panel.toY(boardGridY);
	}

	public Pcb getCurrentPcb() {
		// Returns null when the chapter has no boards; a stage past the end falls back to the
		// first board.
		Pcb[] pcbs = getCurrentChapterPcbs();
		if (pcbs == null) {
			return null;
		}

		if (currentStage <= pcbs.length) {
			return pcbs[currentStage - 1];
		} else {
			return pcbs[0];
		}
	}

	private int getCurrentStageScore() {
		// Uses the same fallback to the first entry as getCurrentPcb.
		int[] sc = getCurrentChapterStageScores();
		if (currentStage <= sc.length) {
			return sc[currentStage - 1];
		} else {
			return sc[0];
		}
	}
	private int getCurrentStageStarScore() {
		// The star score includes the in-progress points, so it also works while a route is still
		// being drawn.
		int stagescore = getCurrentStageScore();
		Pcb pcb = getCurrentPcb();
		return pcb.getRouteStarScore(stagescore, points);
	}

	private void undo() {
		// With no route in progress, undo removes the last committed route; otherwise it only
		// abandons the route being drawn.
		if (!isThreadRunning()) {
			RouterResource.soundUndo();
			if (points.isEmpty()) {
				Pcb pcb = getCurrentPcb();
				pcb.removeLastRoute();
			} else {
				clearCurrentRoute();	
			}

			setUndoButtonEnable();
			setHintButtonEnable();
			showStageScore();
			requestDraw();
		}
	}

	/**
	 * @return 0 if cannot use hint, otherwise the hint order (1 or greater).  
	 */
	private int getAvailableHintOrder() {
		// Walks hints in order. A hint whose pad is already joined by exactly the hint route is
		// skipped. Any other connection of that pad blocks all hints. The first unconnected hint
		// is offered only if none of its segments crosses an existing route, so hints must be
		// followed in sequence.
		int chapter = getCurrentChapter();
		int max = Property.getMaxHintSize(chapter, currentStage);
		if (max < 1) {
			return 0;
		}

		Pcb pcb = getCurrentPcb();
		for (int order = 1; order <= max; order++) {
			Vector<Dot> ps = Property.getHints(chapter, currentStage, order);
			if (ps != null && ps.size() >= 1) {
				Dot d = ps.get(0);
				int padnumber = pcb.getConnectedPadNumber(d.x, d.y);
				if (!pcb.isConnectedPadNumber(padnumber)) {
					// With no routes laid there is nothing to cross, so the hint is offered
					// without the segment test.
					if (pcb.isEmptyRoute()) {
						return order;
					}

					Dot prv = null;
					for (Dot dd : ps) {
						if (prv != null) {
							for (Vector<Dot> routes : pcb.getRouteByPadNumber().values()) {
								if (Computer.isLinesIntersectWithRoutes(routes, prv.x, prv.y, dd.x, dd.y, false)) {
									return 0;
								}	
							}
						}
						prv = dd;
					}

					return order;
				} else {
					if (!pcb.isSameRoute(padnumber, ps)) {
						//when the pad is connected by a route other than the hint, return 0.
						return 0;
					}
				}
			}
		}
		return 0;
	}

	private void useHint() {
		if (!isThreadRunning()) {
			// Five star points are spent up front. increaseUsedStarPoint returns false when too
			// few are available, and that leads to the purchase prompt instead.
			boolean isUsedStarPoint = Property.increaseUsedStarPoint(5);
			if (isUsedStarPoint) {
				isHintThreadRunning = true;

				RouterResource.soundUseHint();
				Property.saveStarPoints(getContext());
				showStarPointText();
				setHintButtonEnable();

				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						int chapter = getCurrentChapter();
						// The hint order is chosen on the worker thread, against the routes as
						// they are when it starts.
						int order = getAvailableHintOrder();
						if (order >= 1) {
							Pcb pcb = getCurrentPcb();
							Vector<Dot> ps = Property.getHints(chapter, currentStage, order);
							Dot d = ps.get(0);
							selectedFirstPad = pcb.getConnectedPad(d.x, d.y);
							if (selectedFirstPad != null) {
								tempHintRoutes = ps;

								// onDraw decrements this counter once per frame while drawing the
								// hint route up to it; this loop only requests a redraw every 100
								// ms until the counter reaches 0.
								threadTempCountForHintAnimation = Pcb.getRouteLength(ps);
								while (true) {
									if (threadTempCountForHintAnimation <= 0) {
										break;
									}	
									actionRedraw();
									SystemClock.sleep(100);
									if (isCurrentActivityEnded) {
										return;
									}
								}

								// The hint route is stored as the pad's route before the selection
								// is cleared, so the UI refresh sees it as committed.
								pcb.setRouteByPadNumber(selectedFirstPad.getNumber(), ps);	
								selectedFirstPad = null;

								threadHandlerAfterUseHint.sendMessage(
										threadHandlerAfterUseHint.obtainMessage());

								RouterResource.soundPadSelected();
								isHintThreadRunning = false;
								return;
							}
						}
						isHintThreadRunning = false;
					}
				});
				thread.start();
			} else {
				RouterResource.soundLackOfStarPoint();

				// Build 5 only plays the sound and shows no purchase prompt.
				if (Property.BUILD_FOR_STORE == 5) {
					return;
				}

				AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
				ab.setTitle(R.string.TITLE_LACK_OF_STAR_POINT);
				ab.setMessage(R.string.PURCHASE_STAR_POINT);
				ab.setPositiveButton(R.string.BUTTON_YES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each build value opens its own purchase path; other values do nothing
						// after the dialog.
						if (Property.BUILD_FOR_STORE == 0) {
							showPurchaseDialogOfSKStore();	
						} else if (Property.BUILD_FOR_STORE == 1) {
							showPurchaseDialogOfKTStore1();	
						} else 	if (Property.BUILD_FOR_STORE == 2) {
							showPurchaseDialogOfLGStore();
						} else if (Property.BUILD_FOR_STORE == 3) {
							showToast(getContext().getString(R.string.GO_TO_PURCHASE_PAGE));
							showPurchaseDialogOfGoogleStore();
						} else if (Property.BUILD_FOR_STORE == 4) {
							showToast(getContext().getString(R.string.GO_TO_PURCHASE_PAGE));
							showPurchaseDialogOfAmazonStore();
						}
					}
				});
				ab.setNegativeButton(R.string.BUTTON_NO, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog dlg = ab.create();
				dlg.show();
			}
		}
	}

	private void showPurchaseDialogOfGoogleStore() {
		String mSku = SKU_GOOGLE_STAR_POINT;
		String mPayloadContents = "Recharge Star Points";
		// requestPurchase returns false when the request cannot be sent, and the parent activity
		// then shows the billing-not-supported dialog.
		if (!mBillingService.requestPurchase(mSku, mPayloadContents)) {
			getParentActivity().showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}	

	private void showPurchaseDialogOfAmazonStore() {
		String mSku = SKU_AMAZON_STAR_POINT;
		String mPayloadContents = "Recharge Star Points";
		if (!mBillingService.requestPurchase(mSku, mPayloadContents)) {
			getParentActivity().showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}	

	/**
	 * Only shows information; the button just dismisses the dialog.
	 */
	private void showPurchaseDialogOfLGStore() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setMessage(R.string.DESCRIPTION_PURCHASE_STAR_POINT_IN_LG);
		dialog.setPositiveButton(R.string.BUTTON_YES,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create();
		dialog.show();
	}

	private void showPurchaseDialogOfSKStore() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setMessage(R.string.DESCRIPTION_PURCHASE_STAR_POINT_IN_SK);
		dialog.setPositiveButton(R.string.BUTTON_CONTINUE,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				PlayActivity parentActivity = (PlayActivity) getParentActivity();
			}
		});
		dialog.setNegativeButton(R.string.BUTTON_CANCEL,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create();
		dialog.show();
	}

	/**
	 * Two-step confirmation: choosing purchase in this dialog opens the second dialog.
	 */
	private void showPurchaseDialogOfKTStore1() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setMessage(R.string.DESCRIPTION_PURCHASE_STAR_POINT_IN_KT_1);
		dialog.setPositiveButton(R.string.BUTTON_PURCHASE,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showPurchaseDialogOfKTStore2();
			}
		});
		dialog.setNegativeButton(R.string.BUTTON_CANCEL,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create();
		dialog.show();
	}

	private void showPurchaseDialogOfKTStore2() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setMessage(R.string.DESCRIPTION_PURCHASE_STAR_POINT_IN_KT_2);
		dialog.setPositiveButton(R.string.BUTTON_PURCHASE,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.BUTTON_CANCEL,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create();
		dialog.show();
	}

	private void setUndoButtonEnable() {
		Pcb pcb = getCurrentPcb();
		// Undo is enabled whenever at least one route is committed.
		imageButtonUndo.setEnabled(!pcb.isEmptyRoute());
	}
	private void setHintButtonEnable() {
		boolean b = isHintAvailable();
		imageButtonHint.setEnabled(b);
	}

	private boolean isHintAvailable() {
		// Besides an offerable hint order, getRoutedMaxPadNumber must be below getMaxPadNumber -
		// 1; with 5 pad numbers, the routed maximum must be 3 or less.
		return getAvailableHintOrder() >= 1
				&& getCurrentPcb().getRoutedMaxPadNumber() < getCurrentPcb().getMaxPadNumber() - 1;
	}

	/**
	 * Detect the line is conflict with pcb.
	 * 
	 * @return true if it conflicts
	 */
	private boolean isPcbCollesionLine(int bgx1, int bgy1, int bgx2, int bgy2) {
		// Tests one axis-aligned segment in board-grid units. selectedFirstPad must be set,
		// because pads with its number are exempt.
		Pcb pcb = getCurrentPcb();

		// Each hole is a closed polygon: its consecutive edges plus the closing edge from the last
		// point back to the first. Single-point holes are skipped.
		if (!pcb.getBoard().isEmptyHole()) {
			Vector<Vector<Dot>> holes = pcb.getBoard().getHoles();
			for (Vector<Dot> hs : holes) {
				int size = hs.size();
				if (size != 1) {
					for (int i = 0; i < size - 1; i++) {
						Dot d1 = hs.get(i);
						Dot d2 = hs.get(i + 1);
						if (Computer.isLinesIntersect(bgx1, bgy1, bgx2, bgy2,
								d1.x, d1.y, d2.x, d2.y)) {
							return true;
						}
					}
					Dot d1 = hs.get(size - 1);
					Dot d2 = hs.get(0);
					if (Computer.isLinesIntersect(bgx1, bgy1, bgx2, bgy2,
							d1.x, d1.y, d2.x, d2.y)) {
						return true;
					}
				}

			}
		}

		/*
		 * between a pad line and another pad.
		 */
		for (Pad[] pads : pcb.getPads()) {
			if (pads[0].getNumber() == selectedFirstPad.getNumber()) {
				continue;
			}

			if (pads[0].isMeetLine(bgx1, bgy1, bgx2, bgy2) || pads[1].isMeetLine(bgx1, bgy1, bgx2, bgy2)) {
				return true;
			}
		}	

		/*
		 * between a pcb line and another pad line.
		 */
		Vector<Dot> vb = pcb.getBoard().getPoints();
		// The board outline and the committed routes are checked with the same helper, using
		// different boolean flags.
		if (Computer.isLinesIntersectWithRoutes(vb, bgx1, bgy1, bgx2, bgy2, true)) {
			return true;
		}

		if (!pcb.isEmptyRoute()) {
			for (Vector<Dot> routes : pcb.getRouteByPadNumber().values()) {
				if (Computer.isLinesIntersectWithRoutes(routes, bgx1, bgy1, bgx2, bgy2, false)) {
					return true;
				}	
			}
		}

		return false;
	}

	private boolean addPoint(int x, int y) {
		// Converts screen pixels to board-grid coordinates before running the grid-based add.
		int bgx = panel.toBoardGridX(x);
		int bgy = panel.toBoardGridY(y);
		return addPointByBoardXY(bgx, bgy) == ADD_OK;
	}

	private int addPointByBoardXY(int bgx, int bgy) {
		// The first point needs no collision test, because no segment exists yet.
		if (points.isEmpty()) {
			adjustPointsAndAddPoint(bgx, bgy);
		} else {
			Dot prv = points.lastElement();
			if (prv.x == bgx && prv.y == bgy) {
				return ADD_FAIL_BY_SAME_LOCATION;
			} else if (prv.x == bgx || prv.y == bgy) { //vertical or horizontal
				if (!isPcbCollesionLine(prv.x, prv.y, bgx, bgy)) {
					adjustPointsAndAddPoint(bgx, bgy);
				} else {
					return ADD_FAIL_BY_COLLISION;
				}
			} else { //diagonal
				// Diagonal moves become an L. The corner (bgx, prv.y) is tried first, then (prv.x,
				// bgy). From (2,3) to (5,7), (5,3) is tried first, then (2,7).
				if (!isPcbCollesionLine(prv.x, prv.y, bgx, prv.y)
						&& !isPcbCollesionLine(bgx, prv.y, bgx, bgy)) {
					adjustPointsAndAddTwoPoints(bgx, prv.y, bgx, bgy);
				} else if (!isPcbCollesionLine(prv.x, prv.y, prv.x, bgy)
						&& !isPcbCollesionLine(prv.x, bgy, bgx, bgy)) {
					adjustPointsAndAddTwoPoints(prv.x, bgy, bgx, bgy);
				} else {
					return ADD_FAIL_BY_COLLISION;
				}	
			}
		}

		return ADD_OK;
	}

	private void addPointWithRemoveDuplication(int x, int y) {
		// Drops a repeat of the last point. It also removes the last point when that point lies
		// strictly between the one before it and the new point on one vertical or horizontal line,
		// so (1,1),(1,3) plus (1,5) becomes (1,1),(1,5). A reversal such as (1,1),(1,3) plus (1,2)
		// keeps (1,3).
		if (points.isEmpty()) {
			points.add(new Dot(x, y));
		} else {
			Dot last = points.lastElement();
			if (!(last.x == x && last.y == y)) {
				if (points.size() >= 2) {
					Dot last2 = points.get(points.size() - 2);
					if (last.x == last2.x && last.x == x
							&& ((last.y < y && last.y > last2.y) || (last.y > y && last.y < last2.y))) {
						points.removeElementAt(points.size() - 1);
					} else if (last.y == last2.y && last.y == y
							&& ((last.x < x && last.x > last2.x) || (last.x > x && last.x < last2.x))) {
						points.removeElementAt(points.size() - 1);
					}
				} 
				points.add(new Dot(x, y));
			}
		}
	}

	/**
	 * @return true if the point was appended without cutting back the route.
	 */
	private boolean adjustPointsAndAddPoint(int x, int y) {
		// Lets the player drag back over their own path. If the new point lies on an earlier
		// segment, or an earlier vertex lies on the new segment from the last point, everything
		// after that segment's start is cut before the point is appended. For example,
		// (0,0),(4,0),(4,3) plus (2,0) becomes (0,0),(2,0).
		int size = points.size();
		if (size >= 2) {
			Dot last = points.lastElement();
			for (int i = 1; i < size; i++) {
				Dot p1 = points.get(i - 1);
				Dot p2 = points.get(i);
				if (!Computer.isLineAndPointIntersect(p1.x, p1.y, p2.x, p2.y, x, y)
						&& !Computer.isLineAndPointIntersect(x, y, last.x, last.y, p1.x, p1.y)) {
					//nop
				} else { //if intersected
					for (int j = size - 1; j >= i; j--) {
						points.removeElementAt(j);
					}
					addPointWithRemoveDuplication(x, y);
					return false;
				}

				// With four or more points, a new segment crossing an earlier segment cuts the
				// route at the crossing point. The final segment is excluded because it always
				// meets the new segment at the last point.
				if (size >= 4 && i < size - 1) {
					Dot p = Computer.getIntersectedPoint(x, y, last.x, last.y, p1.x, p1.y, p2.x, p2.y);
					if (p != null) {
						for (int j = size - 1; j >= i; j--) {
							points.removeElementAt(j);
						}
						addPointWithRemoveDuplication(p.x, p.y);
						return false;
					}
				}
			}
		}
		addPointWithRemoveDuplication(x, y);
		return true;
	}


	private void adjustPointsAndAddTwoPoints(int x1, int y1, int x2, int y2) {
		// Applies the same trimming to an L-shaped move. The leg from the last point to the corner
		// (x1,y1) and the leg from the corner to the end (x2,y2) are checked against the route's
		// vertices and segments, and the route is cut back at the first touch. The end point is
		// appended without merging.
		int size = points.size();
		if (size >= 2) {
			Dot last = points.lastElement();

			for (int i = 0; i < size; i++) {
				Dot p1 = points.get(i);
				if (Computer.isLineAndPointIntersect(x1, y1, x2, y2, p1.x, p1.y)) {
					for (int j = size - 1; j > i; j--) {
						points.removeElementAt(j);
					}
					points.add(new Dot(x2, y2));
					return;
				}
				if (i >= 1) {
					Dot p2 = points.get(i - 1);
					Dot p = Computer.getIntersectedPoint(x1, y1, x2, y2, p1.x, p1.y, p2.x, p2.y);
					if (p != null) {
						for (int j = size - 1; j >= i; j--) {
							points.removeElementAt(j);
						}		
						addPointWithRemoveDuplication(p.x, p.y);
						points.add(new Dot(x2, y2));
						return;
					}
				}
				// The last vertex is skipped for the corner-leg tests, because that leg starts
				// there.
				if (i == size - 1) {
					continue;
				}
				if (Computer.isLineAndPointIntersect(x1, y1, last.x, last.y, p1.x, p1.y)) {
					for (int j = size - 1; j > i; j--) {
						points.removeElementAt(j);
					}
					addPointWithRemoveDuplication(x1, y1);
					points.add(new Dot(x2, y2));
					return;
				}
				if (i >= 1) {
					Dot p2 = points.get(i - 1);
					Dot p = Computer.getIntersectedPoint(x1, y1, last.x, last.y, p1.x, p1.y, p2.x, p2.y);
					if (p != null) {
						for (int j = size - 1; j >= i; j--) {
							points.removeElementAt(j);
						}		
						addPointWithRemoveDuplication(p.x, p.y);
						points.add(new Dot(x1, y1));
						points.add(new Dot(x2, y2));
						return;
					}
				}
			}
		}
		addPointWithRemoveDuplication(x1, y1);
		points.add(new Dot(x2, y2));
	}

	private void showDescriptionText() {
		// Instructions appear only while routes are missing; once all are routed, the verdict set
		// by showScoreDescription is left in place.
		Pcb pcb = getCurrentPcb();
		if (!pcb.isAllRouted()) {
			if (selectedFirstPad == null) {

				if (isHintAvailable()) {
					textDescription.setTextSize(getDescriptionTextFontSizeOfHintAvailable());
					showDescriptionText(getContext().getString(R.string.HINT_IS_AVAILABLE));	
				} else {
					textDescription.setTextSize(getDescriptionTextFontSizeOfCommon());
					showDescriptionText(getContext().getString(R.string.SELECT_ONE_BALL));	
				}
			} else {
				textDescription.setTextSize(getDescriptionTextFontSizeOfCommon());
				showDescriptionText(getContext().getString(R.string.CONNECT_TO_THE_SAME_COLOR));
			}
		}
	}

	private void showDescriptionText(String s) {
		showDescriptionText(Color.WHITE, s);	
	}
	private void showDescriptionText(int col, String s) {
		textDescription.setTextColor(col);
		textDescription.setText(s);
	}

	private int getDescriptionTextFontSizeOfCommon() {
		return 18;
	}
	private int getDescriptionTextFontSizeOfHintAvailable() {
		// The Japanese locale uses 13 instead of 18 for the hint text.
		return Property.isJapanese(getContext()) ? 13 : getDescriptionTextFontSizeOfCommon();
	}

	private void showStarPointText() {
		textStarPoint.setText(String.valueOf(Property.getAvailableStarPoint()));
	}

	private void showStageScore() {
		Pcb pcb = getCurrentPcb();
		if (pcb != null) {
			// The in-progress route counts against the score live, floored at 0; a stage score of
			// 40 with 28 routed shows 12.
			int i = pcb.getTotalRouteLength() + Pcb.getRouteLength(points);
			int score = getCurrentStageScore() - i;
			if (score < 0) {
				score = 0;
			}
			fndViewStageScore.showNumber(score);
		}
	}
	private void showStageScore(int i) {
		fndViewStageScore.showNumber(i);
	}
	private void showTotalScore() {
		fndViewTotalScore.showNumber(totalScore);
	}
	private void updateTotalScore() {
		// Sums the scores of earlier stages only, so stage 1 starts at 0; the finish animation
		// adds the current stage's points on top.
		totalScore = 0;
		if (currentStage - 1 >= 1) {
			Pcb[] pcbs = getCurrentChapterPcbs();
			for (int i = 0; i < currentStage - 1; i++) {
				totalScore += getCurrentChapterStageScore(pcbs[i], i + 1);	
			}
		}
	}

	/**
	 * Thresholds: 5 or more is excellent, 4 good, 3 not bad, 2 low; anything lower shows the
	 * no-score text in the mark color.
	 */
	private void showScoreDescription() {
		textDescription.setTextSize(getDescriptionTextFontSizeOfCommon());
		int starscore = getCurrentStageStarScore();
		if (starscore >= 5) {
			showDescriptionText(excellentColor, getContext().getString(R.string.EXCELLENT_SHORT_CONNECTION));	
		} else if (starscore == 4) {
			showDescriptionText(getContext().getString(R.string.GOOD_CONNECTION));	
		} else if (starscore == 3) {
			showDescriptionText(getContext().getString(R.string.NOT_BAD));	
		} else if (starscore == 2) {
			showDescriptionText(getContext().getString(R.string.SCORE_SO_LOW));	
		} else {
			showDescriptionText(forbiddenMarkColor, getContext().getString(R.string.NO_SCORE));	
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored while a hint animates. Returning true keeps the move and up events
		// of the gesture coming.
		if (!isHintThreadRunning) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mouseDown(event);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mouseMove(event);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mouseUp(event);
			}
		}

		return true;
	}

	private void mouseDown(MotionEvent event) {
		// Ignored while a route is in progress. That happens after a release on the board edge or
		// outside it, so the next drag continues the same route.
		if (selectedFirstPad != null || panel == null) {
			return;
		}

		Pcb pcb = getCurrentPcb();
		if (pcb != null) {
			int x = panel.snapToXOfGrid((int) event.getX());
			int y = panel.snapToYOfGrid((int) event.getY());
			Pad pad = pcb.getSelectedPad(panel, x, y);
			// A tap on no pad, or on an already connected pad, falls back to a nearby unconnected
			// pad, and the start snaps to that pad's position.
			if (pad == null || pcb.isConnectedPadNumber(pad.getNumber())) {
				pad = pcb.getSelectedNonRoutedNearbyPad(panel, x, y);
				if (pad != null) {
					x = panel.toXFromBoardGridX(pad.getX());
					y = panel.toYFromBoardGridY(pad.getY());
				}
			}
			if (pad != null) {
				selectedFirstPad = pad;
				points.clear();
				if (addPoint(x, y)) {
					showStageScore();	
					requestDraw();
				}
				actionPadSelected();
			}
		}
	}
	private void mouseMove(MotionEvent event) {
		if (selectedFirstPad == null || panel == null) {
			return;
		}

		Pcb pcb = getCurrentPcb();
		if (pcb != null) {
			int x = panel.snapToXOfGrid((int) event.getX());
			int y = panel.snapToYOfGrid((int) event.getY());
			int bgx = panel.toBoardGridX(x);
			int bgy = panel.toBoardGridY(y);

			// The partner pad with the same number, which the route must reach.
			Pad aliaspad = pcb.getAliasPad(selectedFirstPad);
			if (!points.isEmpty()) {
				Dot prv = points.lastElement();  
				int ax = aliaspad.getX();
				int ay = aliaspad.getY();
				// If the path to the touch passes over the partner pad, the target snaps to it, so
				// a fast drag past the pad still completes the route. Diagonal moves test the legs
				// of both L shapes.
				if (prv.x == bgx || prv.y == bgy) { //vertical or horizontal
					if (Computer.isLineAndPointIntersect(prv.x, prv.y, bgx, bgy, ax, ay)) {
						bgx = ax;
						bgy = ay;
					}
				} else { //diagonal
					if (Computer.isLineAndPointIntersect(prv.x, prv.y, prv.x, bgy, ax, ay)
							|| Computer.isLineAndPointIntersect(prv.x, prv.y, bgx, prv.y, ax, ay)
							|| Computer.isLineAndPointIntersect(prv.x, bgy, bgx, bgy, ax, ay)
							|| Computer.isLineAndPointIntersect(bgx, prv.y, bgx, bgy, ax, ay)) {
						bgx = ax;
						bgy = ay;
					}
				}
			}

			if (aliaspad.getX() == bgx && aliaspad.getY() == bgy) {
				if (addPointByBoardXY(bgx, bgy) == ADD_OK) {
					showStageScore();	
					// The route is copied before points is cleared, because points is reused for
					// the next route.
					Vector<Dot> ps = new Vector<Dot>();
					ps.addAll(points);
					points.clear();
					pcb.setRouteByPadNumber(selectedFirstPad.getNumber(), ps);
					selectedFirstPad = null;
					setUndoButtonEnable();
					setHintButtonEnable();

					requestDraw();

					showDescriptionText();
					RouterResource.soundPadSelected();
				}

				// Completing the last pad starts the finish worker; its ball, score and star
				// frames are drawn by onDraw.
				if (pcb.isAllRouted()) {
					RouterResource.soundAllPadConnected();

					showScoreDescription();
					actionFinishAllRoute();
				}
			} else {
				int i = addPointByBoardXY(bgx, bgy);
				if (i == ADD_OK) {
					requestDraw();
					showStageScore();
				} else if (i == ADD_FAIL_BY_COLLISION) {
					// The mark goes on the last accepted point, or on the starting pad when no
					// point exists, and it is shown by the next draw.
					int xx = selectedFirstPad.getX();
					int yy = selectedFirstPad.getY();

					if (!points.isEmpty()) {
						Dot dot = points.lastElement(); 	
						xx = dot.x;
						yy = dot.y;
					}

					this.forbiddenMarkGridLocation = new Dot(xx, yy);
					requestDraw();
				}
			}
		}

	}
	private void mouseUp(MotionEvent event) {
		Pcb pcb = getCurrentPcb();
		if (pcb != null && panel != null) {
			int x = panel.snapToXOfGrid((int) event.getX());
			int y = panel.snapToYOfGrid((int) event.getY());
			int bgx = panel.toBoardGridX(x);
			int bgy = panel.toBoardGridY(y);

			Board board = pcb.getBoard();
			// Only a release strictly inside the board abandons the route; releasing on the edge
			// or outside keeps the partial route and the selection.
			if (bgx > 0 && bgy > 0 && bgx < board.getWidth() && bgy < board.getHeight()) {
				clearCurrentRoute();
				requestDraw();
				showStageScore();
				showDescriptionText();
			}
		}
	}

	private void clearCurrentRoute() {
		points.clear();
		selectedFirstPad = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Stores the canvas for the drawLine, drawCircle and effect helpers used during this
		// frame.
		this.canvas = canvas;

		// panel is null until the first setup, which needs the view's size.
		if (panel == null) {
			setup();
		}

		if (getCurrentPcb() != null) {
			// The board is drawn first, then the overlays for the animations whose counters are
			// active.
			draw();
			drawStageFinishThread();
			drawStarScoreEffectThread();
			drawHintEffectThread();
		}
	}

	/**
	 * draw star score effect. 
	 * note:* don't do long logics. 
	 */
	private void drawStarScoreEffectThread() {
		// The counter t starts at 1 and count = 21 - t - 10, clamped at 1, so the stars start ten
		// steps out at t=1 and settle from t=10 on. Particles spawn while count is 4 or more (t up
		// to 7). The score bitmap appears from t=15 and rises 10 px a frame, the perfect bitmap
		// from t=18 and the star point from t=20.
		if (threadTempCountForStarScoreAnimation > 0) {
			int centerx = getWidth() / 2;
			int centery = getHeight() / 2;

			int starscore = getCurrentStageStarScore();
			// Only five star slots are drawn, even if the star score is higher.
			if (starscore > 5) {
				starscore = 5;
			}

			Pcb pcb = getCurrentPcb();
			int currentscore = getCurrentStageScore() - (pcb.getTotalRouteLength() + Pcb.getRouteLength(points));

			int gap = 2;
			int lastDelayTime = 10;
			int count = threadMaxCountForStarScore - threadTempCountForStarScoreAnimation - lastDelayTime;
			if (count <= 1) { //must need to be over 1
				count = 1;
			}

			// Star bitmaps cycle by frame during the animation; after it finishes, the first image
			// stays.
			int starbitmapindex = isFinishedStarScoreAnimation ?
					0 : threadTempCountForStarScoreAnimation % Painter.starBitmapsForPlay.length;
			Bitmap starbitmap = Painter.starBitmapsForPlay[starbitmapindex];
			int w = starbitmap.getWidth();
			int h = starbitmap.getHeight();

			// Centers the row of stars: width 40, gap 2 and 5 stars give a 210 px row that starts
			// 105 px left of center.
			int startx = centerx - ((w + gap) * starscore) / 2;
			int starty = centery - h / 2;
			float density = getResources().getDisplayMetrics().density;

			for (int i = 0; i < starscore; i++) {
				Dot xy = getStarScoreXY(finishEffectType, count, startx, starty, w, gap, i);

				canvas.drawBitmap(starbitmap, xy.x, xy.y, null);	

				if (i == 0) {
					int cnt = threadTempCountForStarScoreAnimation + 3 - threadMaxCountForStarScore;

					if (starscore >= 5) {

						if (cnt >= 0) {
							Bitmap bm = Painter.perfectBitmap;
							if (bm != null) {
								canvas.drawBitmap(bm, centerx - bm.getWidth() / 2 + 4,
										xy.y + 60f * density / 1.5f, null);
							}
						}

						if (isIncreasedStarPoint) {
							if (cnt >= 2) {
								Bitmap bm = Painter.starPointBitmap;
								if (bm != null) {
									canvas.drawBitmap(bm, centerx - bm.getWidth() / 2,
											centery - 70f * density / 1.5f, null);
								}
							}
						}

					}

					cnt = threadTempCountForStarScoreAnimation + 6 - threadMaxCountForStarScore;
					if (currentscore >= 2 && cnt >= 0) {
						int index;
						// One bitmap per two points: score 2 maps to index 0, 30 to 14 and 7 to 2;
						// scores above 30 use the last bitmap.
						if (currentscore <= 30) {
							index = (currentscore / 2 - 1);
						} else {
							index = Painter.scoreBitmaps.length - 1;
						}
						Bitmap bm = null;
						if (index >= 0 && index < Painter.scoreBitmaps.length) {
							bm = Painter.scoreBitmaps[index];
						}
						if (bm != null) {
							canvas.drawBitmap(bm, centerx - bm.getWidth() / 2,
									xy.y - 70 - cnt * 10, null);
						}
					}
				}

				if (count >= 4) {
					Dot xy2 = getStarScoreXY(finishEffectType, count + 1, startx, starty, w, gap, i);
					// The signs point from the current position toward the position at count + 1,
					// the previous frame's, so particles trail behind the star. The up-down style
					// gets no sideways drift.
					float signx = xy2.x > xy.x ? 1f : -1f;
					float signy = xy2.y > xy.y ? 1f : -1f;
					float gravityx = (finishEffectType == FINISH_EFFECT_UP_DONW_APPEAR) ? 0 : signx * 2.8f; 
					float gravityy = signy * 3.4f;

					Random rnd = new Random();
					int maxrnd = 20;
					if (finishEffectType == FINISH_EFFECT_COMMON_WAVE_1
							|| finishEffectType == FINISH_EFFECT_COMMON_WAVE_2
							|| finishEffectType == FINISH_EFFECT_COMMON_WAVE_3
							|| finishEffectType == FINISH_EFFECT_COMMON_WAVE_4) {
						maxrnd = 100;
					}

					// Each star emits ten particles per frame during the early frames.
					for (int j = 0; j < 10; j++) {
						Particle p = new Particle(xy.x + w / 4 + signx * 10f,
								xy.y + h / 4 + signy * 10f,	gravityx, gravityy);
						p.init(rnd, maxrnd);
						starParticles.add(p);
					}
				}
			}

			for (Particle p : starParticles) {
				if (p.getLife() >= 0) {
					Bitmap bitmap;
					if (particleType == 0) {
						// Particle life indexes the chosen bitmap set.
						bitmap = Painter.particleBitmaps1[p.getLife()];
					} else {
						bitmap = Painter.particleBitmaps2[p.getLife()];
					}

					if (bitmap != null) {
						canvas.drawBitmap(bitmap, p.getX(), p.getY(), null);
					}
					p.move();
				}
			}

			// Ends once t has reached 21 and the frame just drawn used bitmap 0, so the stars stop
			// on their first image; the finish thread polls this flag.
			threadTempCountForStarScoreAnimation++;
			if (threadTempCountForStarScoreAnimation >= threadMaxCountForStarScore && starbitmapindex == 0) {
				isFinishedStarScoreAnimation = true;
			}
		}
	}

	private Dot getStarScoreXY(int type, int count, int startx, int starty,
			int bitmapwidth, int gap, int position) {
		// Returns the top-left of a star at step count, around its home slot (startx + (w + gap) *
		// position, starty). Linear styles sit at home at count 1 and move (count - 1) steps away.
		// The four wave styles orbit on radius 15 * count at count * r degrees; for example, wave
		// 1 at count 2 gives sin 90° * 30 = 30 px right and about 0 down. Types outside 0 to 12
		// give null.
		Dot dot;

		if (type == FINISH_EFFECT_COMMON_WAVE_1) {
			double r = 45f;
			double xrad = Math.toRadians(count * r);
			double yrad = Math.toRadians(count * r);
			int x = (int) (Math.sin(xrad) * (count * 15.0));
			int y = (int) (Math.cos(yrad) * (count * 15.0));
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y); 

		} else if (type == FINISH_EFFECT_COMMON_WAVE_2) {
			double r = 40f;
			double xrad = Math.toRadians(count * r);
			double yrad = Math.toRadians(count * r);
			int x = (int) (Math.sin(xrad) * (count * 15.0));
			int y = (int) (Math.cos(yrad) * (count * 15.0));
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_COMMON_WAVE_3) {
			double r = 35f;
			double xrad = Math.toRadians(count * r);
			double yrad = Math.toRadians(count * r);
			int x = (int) (Math.sin(xrad) * (count * 15.0));
			int y = (int) (Math.cos(yrad) * (count * 15.0));
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_COMMON_WAVE_4) {
			double r = 30f;
			double xrad = Math.toRadians(count * r);
			double yrad = Math.toRadians(count * r);
			int x = (int) (Math.sin(xrad) * (count * 15.0));
			int y = (int) (Math.cos(yrad) * (count * 15.0));
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_UP_DONW_APPEAR) {
			int y = (int) (count - 1f) * 35;
			dot = new Dot(startx + (bitmapwidth + gap) * position, starty - y);

		} else if (type == FINISH_EFFECT_DIAGONAL_APPEAR_1) {
			// Sign pattern: slots 0, 2 and 4 move left; slots 1 and 2 move up, 0 and 3 move down,
			// and 4 moves only sideways.
			int xx = position == 0 || position == 2 || position == 4 ? -1 : 1;
			int yy = position == 4 ? 0 : (position == 1 || position == 2) ? -1 : 1;
			int x = (int) (count - 1f) * 30 * xx;
			int y = (int) (count - 1f) * 30 * yy;
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_DIAGONAL_APPEAR_2) {
			int xx = position == 0 || position == 2 || position == 4 ? 1 : -1;
			int yy = position == 4 ? 0 : (position == 1 || position == 2) ? 1 : -1;
			int x = (int) (count - 1f) * 30 * xx;
			int y = (int) (count - 1f) * 30 * yy;
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_DIAGONAL_APPEAR_3) {
			int xx = position == 0 || position == 2 || position == 4 ? -1 : 1;
			int yy = position == 4 ? 0 : (position == 1 || position == 2) ? -1 : 1;
			int x = (int) (count - 1f) * 20 * xx;
			int y = (int) (count - 1f) * 30 * yy;
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_DIAGONAL_APPEAR_4) {
			int xx = position == 0 || position == 2 || position == 4 ? 1 : -1;
			int x = (int) (count - 1f) * 20 * xx;
			int y = (int) (count - 1f) * 30 * (position == 4 ? 0 : (position == 1 || position == 2) ? 1 : -1) ;
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_LEFT_UPPER_WAVE) {
			int x = (count - 1) * 20;
			int y = (count - 1) * 20;
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_LEFT_DOWN_WAVE) {
			int x = (count - 1) * 20;
			int y = (count - 1) * -20;
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_RIGHT_UPPER_WAVE) {
			int x = (count - 1) * -20;
			int y = (count - 1) * 20;
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else if (type == FINISH_EFFECT_RIGHT_DOWN_WAVE) {
			int x = (count - 1) * -20;
			int y = (count - 1) * -20;
			dot = new Dot(startx + x + (bitmapwidth + gap) * position, starty + y);

		} else {
			dot = null;
		}

		return dot;
	}

	private void drawHintEffectThread() {
		// The counter from useHint starts at the route length and drops by one per frame, so the
		// tip sits at len - counter along the route. Whole segments are drawn up to the one that
		// contains the tip, and that segment is drawn only to the tip.
		if (threadTempCountForHintAnimation > 0) {
			if (tempHintRoutes != null && !tempHintRoutes.isEmpty()) {
				Pcb pcb = getCurrentPcb();
				Dot start = tempHintRoutes.get(0);
				int padnumber = pcb.getConnectedPadNumber(start.x, start.y);
				int colorindex = getColorNumber(padnumber, currentStage) - 1;

				int len = Pcb.getRouteLength(tempHintRoutes);
				Dot dot = Pcb.getRoutedBoardGridXYFromStart(panel, tempHintRoutes, len - threadTempCountForHintAnimation);

				Dot prv = null;
				for (Dot d : tempHintRoutes) {
					if (prv != null) {
						if (Computer.isLineAndPointIntersect(prv.x, prv.y, d.x, d.y, dot.x, dot.y)) {
							Painter.drawRoute(canvas, panel, routePaints[colorindex], prv.x, prv.y, dot.x, dot.y);
							Painter.drawDecorationOfRoute(canvas, panel, routeStartEndPointPaints[colorindex], tempHintRoutes.get(0), null, padnumber);
							break;
						} else {
							// Zero-length segments are not drawn.
							if (!d.equals(prv)) {
								Painter.drawRoute(canvas, panel, routePaints[colorindex], prv.x, prv.y, d.x, d.y);
								Painter.drawDecorationOfRoute(canvas, panel, routeStartEndPointPaints[colorindex], tempHintRoutes.get(0), null, padnumber);
							}
						}
					}
					prv = d;
				}	
			}
			threadTempCountForHintAnimation--;	
		}
	}

	public void draw() {

		// Draws the background, the board outline and holes, then each pad pair and its committed
		// route, then the route in progress.
		if (panel != null) {
			Pcb pcb = getCurrentPcb();
			if (pcb != null) {
				Board board = pcb.getBoard();

				Painter.drawPanel(canvas, panelPaint, currentStage - 1, scaledBackgroundTileBitmaps, scaledBackgroundTileGalaxyBitmaps, panel, board, null);
				int pr = panel.getPadRadius();

				Painter.drawBoard(canvas, boardPaint, panel, board.getPoints(), board.getHoles());

				Vector<Pad[]> pads = pcb.getPads();
				if (pads != null && !pads.isEmpty()) {
					for (Pad[] ps : pads) {
						int padnumber = ps[0].getNumber();
						int colornumber = getColorNumber(padnumber, currentStage);
						int colorindex = colornumber - 1;
						Paint paint = padPaints[colorindex];
						Paint padOutlinePaint = padOutlinePaints[colorindex];
						// Both pads of the pair being routed are drawn as activated.
						boolean isActivated = selectedFirstPad != null && selectedFirstPad.getNumber() == padnumber; 

						Painter.drawPad(canvas, panel, paint, padOutlinePaint, colornumber,
								ps[0].getX(), ps[0].getY(), pr, false, isActivated);
						Painter.drawPad(canvas, panel, paint, padOutlinePaint, colornumber,
								ps[1].getX(), ps[1].getY(), pr, false, isActivated);

						Vector<Dot> vector = pcb.isEmptyRoute() ? null :
							pcb.getRouteByPadNumber().get(padnumber);
						if (vector!= null) {
							Painter.drawRouteWithDecoration(canvas, panel, routePaints[colorindex], 
									routeStartEndPointPaints[colorindex], true, vector, colornumber);
						}
					}
				}
			}
			if (selectedFirstPad != null && !points.isEmpty()) {
				int padnumber = selectedFirstPad.getNumber();
				int colornumber = getColorNumber(padnumber, currentStage);

				// A pending collision mark recolors the in-progress route with the forbidden paint
				// for this frame.
				Paint paint1 = forbiddenMarkGridLocation == null ?
						routePaints[colornumber - 1] : this.forbiddenRoutePaint;

				Paint paint = forbiddenMarkGridLocation == null ?
						routeStartEndPointPaints[colornumber - 1] : this.forbiddenRoutePaint;

				Painter.drawRouteWithDecoration(canvas, panel, paint1, paint, false, points, colornumber);
			}

			if (forbiddenMarkGridLocation != null) {
				drawForbiddenMark(panel.toX(forbiddenMarkGridLocation.x),
						panel.toY(forbiddenMarkGridLocation.y), 							
						(int) (panel.getRouteWidth() * 0.7f));
				// The mark is cleared after one draw, so it flashes until the next redraw.
				forbiddenMarkGridLocation = null;
			}
		}
	}

	private void drawLine(Paint painter, int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, painter);
	}
	private void drawCircle(Paint painter, int x, int y, int radius) {
		canvas.drawCircle(x, y, radius, painter);
	}

	private void drawForbiddenMark(int x, int y, int radius) {
		drawCircle(forbiddenMarkPaintCircle, x, y, radius);
		// The cross arms are radius / 2.2 long: radius 14 gives arms of 6 px each way.
		int len = (int) (radius / 2.2f);
		drawLine(forbiddenMarkPaintLine, x - len, y + len, x + len, y - len);
		drawLine(forbiddenMarkPaintLine, x - len, y - len, x + len, y + len);
	}

	/**
	 * Grid point set by mouseMove on a collision and consumed by the next draw.
	 */
	private Dot forbiddenMarkGridLocation;

	private void drawStageFinishThread() {
		// A counter of -1 hides the balls. The ball radius is half the route width times the user
		// scale, and pads whose route is shorter than the counter return no dot.
		if (threadTempCountForBallMovingAnimation >= 0) {
			int w = (int) (panel.getRouteWidth() / 2.0f);
			w = (int) (w * translateRouteWidthRate());
			Pcb pcb = getCurrentPcb();
			if (pcb.hasRoute()) {
				int max = pcb.getMaxPadNumber();
				for (int padnumber = 1; padnumber <= max; padnumber++) {
					int colorindex = getColorNumber(padnumber, currentStage) - 1;
					Dot dot = pcb.getRoutedXYFromStartByPadNumber(panel, padnumber, threadTempCountForBallMovingAnimation);
					if (dot != null) {
						drawCircle(animationPaints[colorindex], dot.x, dot.y, w);
					}
				}	
			}
		}
	}

	/**
	 * Persists the chapter and stage, plus the chapter's routes, so play can resume at this stage.
	 */
	public void saveCurrentPlayStatus() {
		int chapter = getCurrentChapter();

		Property.saveLatestPlayChapterAndStage(getContext(), chapter, currentStage);
		Property.saveRoutes(getContext(), chapter);
	}

	public void threadAfterPurchaseStarPoint() {
		// Animates a 20-point purchase on a worker thread. The counter starts at 20 and blocks
		// undo and hint until it reaches 0.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				threadTempCountForPurchasedStarPoint = 20;
				while (true) {
					// The notify sound plays on the first tick, and the score sound on ticks 17
					// down to 3.
					if (threadTempCountForPurchasedStarPoint <= 17 && threadTempCountForPurchasedStarPoint >= 3) {
						RouterResource.soundScoreChanged();
					} else if (threadTempCountForPurchasedStarPoint == 20) {
						RouterResource.soundNotifyStarPoint();
					}
					threadTempCountForPurchasedStarPoint--;

					// Each tick lowers the used count by 1, so the shown available total climbs
					// one at a time. On both exit paths the used count falls by 20 in all,
					// followed by increasePurchasedStarPoint(20).
					Property.decreaseUsedStarPoint(1);
					threadHandlerShowStarPointText.sendMessage(
							threadHandlerShowStarPointText.obtainMessage());
					if (isCurrentActivityEnded) {
						// When leaving early, the remaining ticks are applied at once before the
						// points are saved.
						Property.decreaseUsedStarPoint(threadTempCountForPurchasedStarPoint);

						Property.increasePurchasedStarPoint(20);
						Property.saveStarPoints(getContext());
						return;
					} else if (threadTempCountForPurchasedStarPoint == 19) {
						SystemClock.sleep(400);
					} else {
						SystemClock.sleep(250);
					}
					if (threadTempCountForPurchasedStarPoint <= 0) {
						break;
					}
				}

				Property.increasePurchasedStarPoint(20);
				Property.saveStarPoints(getContext());
			}
		});
		thread.start();
	}

	//============================= google billing section
	private void restoreDatabase() {
		// Asks to restore transactions until the flag written in onRestoreTransactionsResponse is
		// present.
		boolean initialized = getParentActivity().getPreferences(Context.MODE_PRIVATE)
				.getBoolean(DB_INITIALIZED, false);
		if (!initialized) {
			mBillingService.restoreTransactions();
		}
	}

	private class GooglePurchaseObserver extends PurchaseObserver {
		/**
		 * Receives billing callbacks on the given Handler and turns a completed star-point
		 * purchase into the count-up animation.
		 */
		public GooglePurchaseObserver(Handler handler) {
			super(getParentActivity(), handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			if (supported) {
				restoreDatabase();
			} else {
				getParentActivity().showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
				int quantity, long purchaseTime, String developerPayload) {
			// Only the purchased state of this build's product id grants points.
			if (purchaseState == Consts.PurchaseState.PURCHASED && isStarPointItem(itemId)) {
				threadAfterPurchaseStarPoint();
			}
		}

		private boolean isStarPointItem(String itemId) {
			if (Property.BUILD_FOR_STORE == 3) {
				return SKU_GOOGLE_STAR_POINT.equals(itemId);
			} else if (Property.BUILD_FOR_STORE == 4) {
				return SKU_AMAZON_STAR_POINT.equals(itemId);
			}
			return false;
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			// The flag is written only on RESULT_OK, so a failed restore is retried on the next
			// billing check.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				SharedPreferences prefs = getParentActivity().getPreferences(Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(DB_INITIALIZED, true);
				edit.commit();
			}
		}
	}
	//=============================

}
