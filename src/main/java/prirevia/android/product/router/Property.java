/*
 * Keeps the game's whole state in static fields: one Pcb per stage, the settings, the progress
 * sets and the star-point counters. The constructor builds each board and pad set from the stage
 * tables and resets every value, so it must run before loadAll and before any stage getter, since
 * pcbs stays null until then. Getters and setters change memory only; each save method writes its
 * own part to the one preferences file, or to a private route file per chapter, and loadAll reads
 * all of it back. Chapters and stages are 1-based in every public method and 0-based in the
 * arrays.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import prirevia.android.product.router.pcb.Board;
import prirevia.android.product.router.pcb.Pcb;
import prirevia.android.product.router.util.DataUtil;
import prirevia.android.product.router.util.Dot;
import prirevia.android.product.router.util.XHashMap;

/**
 * The game's shared state: the registered screens, the stage boards with their routes, the
 * settings, the progress and the star points. Values and sets are kept in SharedPreferences, the
 * routes in one object-stream file a chapter in the app's files.
 */
public class Property {
	/** 3: the Google Play build (Google billing and ad). */
	public static final int BUILD_FOR_STORE = 3;

	/**
	 * Values kept in graphicQuality and saved as an int under "graphicQuality"; high is what the
	 * constructor sets.
	 */
	public static final int GRAPHIC_QUALITY_HIGH = 0;
	public static final int GRAPHIC_QUALITY_LOW = 1;

	/**
	 * Name of the one SharedPreferences file that every save and load method here uses, through
	 * getPreferences.
	 */
	private static final String PREFERENCES = "router";
	/**
	 * Prefix of the route files; the chapter number is appended, so chapter 2's routes go to
	 * "routes2".
	 */
	private static final String ROUTE_FILE = "routes";

	/*
	 * Stage data, chapter by chapter, stage 1 first. Board outlines run clockwise on screen (x
	 * right, y down); holes are rows of xs then ys; pads are x1,y1,x2,y2 a pair; hints are one
	 * shortest solution, a route a pair in order; the base score is that solution's length plus
	 * 20 (25 in chapter 2).
	 */
	private static final int[][][][] OUTLINES = {
		{
			{{0, 0}, {6, 0}, {6, 6}, {0, 6}},
			{{0, 0}, {7, 0}, {7, 6}, {0, 6}},
			{{0, 0}, {8, 0}, {8, 6}, {0, 6}},
			{{0, 0}, {8, 0}, {8, 4}, {4, 4}, {4, 8}, {0, 8}}
		},
		{
			{{0, 0}, {6, 0}, {6, 6}, {0, 6}},
			{{0, 0}, {7, 0}, {7, 7}, {0, 7}},
			{{0, 0}, {8, 0}, {8, 6}, {0, 6}},
			{{0, 0}, {4, 0}, {4, 4}, {8, 4}, {8, 8}, {0, 8}},
			{{0, 0}, {8, 0}, {8, 8}, {0, 8}},
			{{0, 0}, {9, 0}, {9, 7}, {0, 7}}
		},
		{
			{{0, 0}, {9, 0}, {9, 9}, {0, 9}},
			{{0, 0}, {10, 0}, {10, 6}, {0, 6}},
			{{0, 0}, {3, 0}, {3, 4}, {5, 4}, {5, 0}, {8, 0}, {8, 7}, {0, 7}}
		}
	};

	/**
	 * Indexed [chapter][stage] like OUTLINES, and the constructor reads HOLES[c][s] for every
	 * outline, so each chapter needs as many entries as OUTLINES has; null marks a stage with no
	 * hole, and it is passed to addHoles as it is. For example, chapter 1 stage 3's hole has
	 * corners (3,2), (5,2), (5,4), (3,4).
	 */
	private static final int[][][][] HOLES = {
		{null, null, {{3, 5, 5, 3}, {2, 2, 4, 4}}, null},
		{null, null, {{4, 5, 5, 4}, {1, 1, 3, 3}}, null, null, {{4, 5, 5, 4}, {2, 2, 5, 5}}},
		{null, {{4, 6, 6, 4}, {2, 2, 4, 4}}, null}
	};

	/**
	 * Indexed [chapter][stage] and read for every outline, so its shape must match OUTLINES;
	 * chapter 1 stage 1 has pads (1,1)-(5,1) and (1,3)-(5,5).
	 */
	private static final int[][][][] PADS = {
		{
			{{1, 1, 5, 1}, {1, 3, 5, 5}},
			{{1, 1, 6, 1}, {1, 2, 3, 5}, {3, 3, 6, 4}},
			{{1, 3, 7, 3}, {2, 5, 6, 5}},
			{{1, 1, 7, 3}, {1, 3, 2, 7}, {3, 3, 6, 2}}
		},
		{
			{{1, 1, 5, 5}, {1, 3, 3, 5}, {2, 2, 4, 3}},
			{{1, 1, 6, 6}, {2, 1, 6, 5}, {3, 3, 4, 4}},
			{{2, 2, 7, 2}, {1, 1, 1, 5}, {3, 5, 6, 5}},
			{{1, 1, 7, 7}, {3, 1, 7, 5}, {2, 2, 2, 6}},
			{{1, 1, 7, 1}, {1, 2, 7, 7}, {2, 2, 6, 6}, {3, 3, 5, 5}},
			{{2, 3, 7, 3}, {3, 4, 6, 4}, {1, 1, 1, 5}}
		},
		{
			{{1, 1, 8, 8}, {1, 2, 7, 8}, {2, 2, 7, 7}, {2, 3, 6, 7}, {3, 3, 5, 5}},
			{{1, 3, 9, 3}, {2, 3, 8, 3}, {3, 2, 3, 4}},
			{{1, 1, 7, 1}, {1, 6, 7, 6}, {2, 1, 2, 4}}
		}
	};

	/**
	 * Indexed [chapter][stage][route][point]; each route starts on one pad of a pair and ends on
	 * its partner, e.g. (1,3), (5,3), (5,5) joins chapter 1 stage 1's second pair.
	 */
	private static final int[][][][][] HINTS = {
		{
			{{{1, 1}, {5, 1}}, {{1, 3}, {5, 3}, {5, 5}}},
			{{{1, 1}, {6, 1}}, {{1, 2}, {1, 5}, {3, 5}}, {{3, 3}, {6, 3}, {6, 4}}},
			{{{1, 3}, {1, 1}, {7, 1}, {7, 3}}, {{2, 5}, {6, 5}}},
			{{{1, 1}, {7, 1}, {7, 3}}, {{1, 3}, {1, 7}, {2, 7}}, {{3, 3}, {3, 2}, {6, 2}}}
		},
		{
			{{{1, 1}, {5, 1}, {5, 5}}, {{1, 3}, {1, 5}, {3, 5}}, {{2, 2}, {4, 2}, {4, 3}}},
			{{{1, 1}, {1, 6}, {6, 6}}, {{2, 1}, {6, 1}, {6, 5}}, {{3, 3}, {4, 3}, {4, 4}}},
			{{{2, 2}, {2, 4}, {7, 4}, {7, 2}}, {{1, 1}, {1, 5}}, {{3, 5}, {6, 5}}},
			{{{1, 1}, {1, 7}, {7, 7}}, {{3, 1}, {3, 5}, {7, 5}}, {{2, 2}, {2, 6}}},
			{{{1, 1}, {7, 1}}, {{1, 2}, {1, 7}, {7, 7}}, {{2, 2}, {6, 2}, {6, 6}}, {{3, 3}, {5, 3}, {5, 5}}},
			{{{2, 3}, {2, 1}, {7, 1}, {7, 3}}, {{3, 4}, {3, 6}, {6, 6}, {6, 4}}, {{1, 1}, {1, 5}}}
		},
		{
			{{{1, 1}, {8, 1}, {8, 8}}, {{1, 2}, {1, 8}, {7, 8}}, {{2, 2}, {7, 2}, {7, 7}},
				{{2, 3}, {2, 7}, {6, 7}}, {{3, 3}, {5, 3}, {5, 5}}},
			{{{1, 3}, {1, 1}, {9, 1}, {9, 3}}, {{2, 3}, {2, 5}, {8, 5}, {8, 3}}, {{3, 2}, {3, 4}}},
			{{{1, 1}, {1, 5}, {7, 5}, {7, 1}}, {{1, 6}, {7, 6}}, {{2, 1}, {2, 4}}}
		}
	};

	/**
	 * Base scores that getStageScore reduces by the routed length; e.g. chapter 1 stage 1's hint
	 * routes are 4 and 4+2 long, so 10 + 20 = 30, and chapter 2 stage 1's are 8, 4 and 3, so 15 +
	 * 25 = 40.
	 */
	private static final int[][] STAGE_SCORES = {
		{30, 34, 34, 37},
		{40, 45, 41, 49, 54, 45},
		{68, 44, 43}
	};

	/**
	 * Screens registered through addActivity so that finishAllActivities can close them all
	 * together.
	 */
	private static Vector<Activity> activities = new Vector<Activity>();
	/**
	 * Boards as [chapter-1][stage-1], made by the constructor; the stage methods read it directly,
	 * so they need a Property constructed first.
	 */
	private static Pcb[][] pcbs;

	private static boolean isSoundOn = true;
	/**
	 * A percentage: getExecutableBGMVolume turns the default 50 into 0.5f.
	 */
	private static int bgmVolumeRate = 50;
	private static int routeWidthRate = 50;
	private static int graphicQuality = GRAPHIC_QUALITY_HIGH;
	private static boolean isMaintainStageRoute;
	private static boolean isAutoMoveToChapterOn;
	private static boolean isHiddenChapterLine;

	/**
	 * Keys come from key(), e.g. "1-3" for chapter 1 stage 3; the two chapter sets below hold the
	 * chapter number alone, e.g. "3".
	 */
	private static Set<String> passedStages = new HashSet<String>();
	private static Set<String> perfectStages = new HashSet<String>();
	private static Set<String> onceApplaudChapters = new HashSet<String>();
	private static Set<String> enterancePermittedChapters = new HashSet<String>();

	/**
	 * Points spent so far; the points available are the perfect-stage count minus this.
	 */
	private static int usedStarPoint;
	/**
	 * Counted and saved here but not added into getAvailableStarPoint.
	 */
	private static int purchasedStarPoint;
	private static boolean hasBeenNotifiedAvailableStarPoint;
	private static String applicationUniqueID;
	/**
	 * Raised by loadAll when a route file fails to read, and lowered only by
	 * initIsNeedToLoadRoutingNumberCheck.
	 */
	private static boolean isNeedToLoadRoutingNumberCheck;

	/**
	 * Runs once a start: builds every chapter's boards with empty routes and sets everything else
	 * to its default, for loadAll to read the saved state back.
	 */
	public Property(Activity activity) {
		// Array sizes come from OUTLINES alone; HOLES and PADS are indexed with the same c and s.
		pcbs = new Pcb[OUTLINES.length][];
		for (int c = 0; c < OUTLINES.length; c++) {
			pcbs[c] = new Pcb[OUTLINES[c].length];
			for (int s = 0; s < OUTLINES[c].length; s++) {
				Board board = new Board();
				board.set(OUTLINES[c][s]);
				board.addHoles(HOLES[c][s]);
				Pcb pcb = new Pcb();
				pcb.setBoard(board);
				pcb.addPads(PADS[c][s]);
				pcbs[c][s] = pcb;
			}
		}
		// The fields are static, so a second construction drops in-memory routes and progress
		// until loadAll runs again; the registered screens are forgotten here without being
		// finished.
		activities.clear();
		isSoundOn = true;
		bgmVolumeRate = 50;
		routeWidthRate = 50;
		graphicQuality = GRAPHIC_QUALITY_HIGH;
		isMaintainStageRoute = false;
		isAutoMoveToChapterOn = false;
		isHiddenChapterLine = false;
		passedStages.clear();
		perfectStages.clear();
		onceApplaudChapters.clear();
		enterancePermittedChapters.clear();
		usedStarPoint = 0;
		purchasedStarPoint = 0;
		hasBeenNotifiedAvailableStarPoint = false;
		applicationUniqueID = null;
		isNeedToLoadRoutingNumberCheck = false;
	}

	//============================= activities
	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
	public static Vector<Activity> getActivities() {
		return activities;
	}
	public static void finishAllActivities() {
		// Each registered screen is finished before the list is emptied, so none stays referenced
		// afterwards.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	//============================= settings
	public static boolean isSoundOn() {
		return isSoundOn;
	}
	public static void setSoundOn(boolean on) {
		isSoundOn = on;
	}
	public static int getBGMVolumeRate() {
		return bgmVolumeRate;
	}
	public static void setBGMVolumeRate(int rate) {
		bgmVolumeRate = rate;
	}
	public static float getExecutableBGMVolume() {
		return bgmVolumeRate / 100f;
	}
	public static int getRouteWidthRate() {
		return routeWidthRate;
	}
	public static void setRouteWidthRate(int rate) {
		routeWidthRate = rate;
	}
	public static int getGraphicQuality() {
		return graphicQuality;
	}
	public static void setGraphicQuality(int quality) {
		graphicQuality = quality;
	}
	public static boolean isMaintainStageRoute() {
		return isMaintainStageRoute;
	}
	public static void setMaintainStageRoute(boolean on) {
		isMaintainStageRoute = on;
	}
	public static boolean isAutoMoveToChapterOn() {
		return isAutoMoveToChapterOn;
	}
	public static void setAutoMoveToChapterOn(boolean on) {
		isAutoMoveToChapterOn = on;
	}
	public static boolean isHiddenChapterLine() {
		return isHiddenChapterLine;
	}
	public static void setHiddenChapterLine(boolean on) {
		isHiddenChapterLine = on;
	}
	public static boolean isJapanese(Context context) {
		// Compares the language of the current configuration's locale with Japanese ("ja"),
		// ignoring the region.
		return Locale.JAPANESE.getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage());
	}

	//============================= stages and scores
	public static int getLastChapterNumber() {
		return OUTLINES.length;
	}
	public static Pcb[] getPcbs(int chapter) {
		// An unknown chapter gives null; getPcb does not check this, so it needs a valid chapter
		// and stage or the indexing throws.
		return (chapter >= 1 && chapter <= pcbs.length) ? pcbs[chapter - 1] : null;
	}
	public static Pcb getPcb(int chapter, int stage) {
		return getPcbs(chapter)[stage - 1];
	}
	public static int getTotalStageNumber(int chapter) {
		Pcb[] ps = getPcbs(chapter);
		// 0 for an unknown chapter, which lets the stage loops below run zero times.
		return ps == null ? 0 : ps.length;
	}
	public static int[] getStageScores(int chapter) {
		return (chapter >= 1 && chapter <= STAGE_SCORES.length) ? STAGE_SCORES[chapter - 1] : null;
	}
	/**
	 * The base score minus the total route length for an all-routed stage, else 0 (also for a
	 * stage the chapter does not have).
	 */
	public static int getStageScore(int chapter, int stage) {
		// This guard keeps the getPcb call below within range for any chapter and stage.
		if (stage < 1 || stage > getTotalStageNumber(chapter)) {
			return 0;
		}
		Pcb pcb = getPcb(chapter, stage);
		// E.g. chapter 1 stage 1 routed 10 long gives 30 - 10 = 20; a route longer than the base
		// gives a negative score, and a stage that is not fully routed gives 0.
		return pcb.isAllRouted() ? getStageScores(chapter)[stage - 1] - pcb.getTotalRouteLength() : 0;
	}
	public static int getTotalRouteScore() {
		int score = 0;
		// Stages that are not all routed add 0, so the total counts only completed stages.
		for (int chapter = 1; chapter <= getLastChapterNumber(); chapter++) {
			for (int stage = 1; stage <= getTotalStageNumber(chapter); stage++) {
				score += getStageScore(chapter, stage);
			}
		}
		return score;
	}
	public static boolean isAllPcbsRouted(int chapter) {
		// Also true for an unknown chapter, where the search finds no stage at all.
		return getNotCompletedFirstStageNumber(chapter) == 0;
	}
	/**
	 * @return the first stage not all routed, 0 when there is none.
	 */
	public static int getNotCompletedFirstStageNumber(int chapter) {
		for (int stage = 1; stage <= getTotalStageNumber(chapter); stage++) {
			if (!getPcb(chapter, stage).isAllRouted()) {
				return stage;
			}
		}
		return 0;
	}
	public static boolean hasRoutes() {
		// Stops at the first board of any chapter that has a route.
		for (Pcb[] ps : pcbs) {
			for (Pcb pcb : ps) {
				if (pcb.hasRoute()) {
					return true;
				}
			}
		}
		return false;
	}
	public static int getMaxHintSize(int chapter, int stage) {
		// The number of routes in the stage's hint, one per pad pair; the chapter and stage are
		// not range-checked.
		return HINTS[chapter - 1][stage - 1].length;
	}
	/**
	 * @return hint order (1-based) as board grid points from one pad to its partner, null past the
	 *         last.
	 */
	public static Vector<Dot> getHints(int chapter, int stage, int order) {
		int[][][] hints = HINTS[chapter - 1][stage - 1];
		// The hint's points become a Vector of Dots through DataUtil; an order outside 1..length
		// gives null.
		return (order >= 1 && order <= hints.length) ? DataUtil.generateDotVectorFromArrays(hints[order - 1]) : null;
	}

	//============================= progress
	private static String key(int chapter, int stage) {
		// E.g. chapter 1 stage 3 gives "1-3"; both sets of stages use this form.
		return chapter + "-" + stage;
	}
	public static boolean addPassedStage(int chapter, int stage) {
		// False when the stage was already recorded; only savePassedStages writes the set out.
		return passedStages.add(key(chapter, stage));
	}
	public static boolean isPassedStage(Context context, int chapter, int stage) {
		return passedStages.contains(key(chapter, stage));
	}
	public static void savePassedStages(Context context) {
		// commit writes synchronously and replaces the whole saved set with the current one.
		getPreferences(context).edit().putStringSet("passedStages", passedStages).commit();
	}
	public static boolean addPerfectStage(int chapter, int stage) {
		return perfectStages.add(key(chapter, stage));
	}
	public static void savePerfectStages(Context context) {
		getPreferences(context).edit().putStringSet("perfectStages", perfectStages).commit();
	}
	public static boolean addOnceApplaudChapter(int chapter) {
		return onceApplaudChapters.add(String.valueOf(chapter));
	}
	public static boolean isOnceApplaudChapter(Context context, int chapter) {
		return onceApplaudChapters.contains(String.valueOf(chapter));
	}
	public static void saveOnceApplaudChapters(Context context) {
		getPreferences(context).edit().putStringSet("onceApplaudChapters", onceApplaudChapters).commit();
	}
	public static boolean addEntrancePermittedChapter(int chapter) {
		return enterancePermittedChapters.add(String.valueOf(chapter));
	}
	public static boolean isEnterancePermittedChapter(Context context, int chapter) {
		return enterancePermittedChapters.contains(String.valueOf(chapter));
	}
	public static void saveEnterancePermittedChapters(Context context) {
		getPreferences(context).edit().putStringSet("enterancePermittedChapters", enterancePermittedChapters).commit();
	}
	public static void saveLatestPlayChapterAndStage(Context context, int chapter, int stage) {
		getPreferences(context).edit().putInt("latestChapter", chapter).putInt("latestStage", stage).commit();
	}
	/**
	 * @return {chapter, stage}, null before any save.
	 */
	public static int[] loadLatestPlayChapterAndStage(Context context) {
		SharedPreferences prefs = getPreferences(context);
		// Only latestChapter is checked, since the save method always writes both keys together.
		if (!prefs.contains("latestChapter")) {
			return null;
		}
		return new int[] {prefs.getInt("latestChapter", 1), prefs.getInt("latestStage", 1)};
	}
	public static boolean isNeedToLoadRoutingNumberCheck() {
		return isNeedToLoadRoutingNumberCheck;
	}
	/**
	 * Lowers the flag that a failed route load in loadAll raised.
	 */
	public static void initIsNeedToLoadRoutingNumberCheck() {
		isNeedToLoadRoutingNumberCheck = false;
	}

	/**
	 * Writes the route map of every stage of the chapter, stage 1 first.
	 */
	public static void saveRoutes(Context context, int chapter) {
		// An unknown chapter writes nothing.
		Pcb[] ps = getPcbs(chapter);
		if (ps == null) {
			return;
		}
		try {
			// MODE_PRIVATE replaces any earlier file of the chapter, e.g. "routes1".
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(ROUTE_FILE + chapter, Context.MODE_PRIVATE));
			for (Pcb pcb : ps) {
				// One object per stage, in stage order; loadAll reads one per stage in the same
				// order, so a file holding fewer objects than the chapter has stages fails to
				// load.
				out.writeObject(pcb.getRouteByPadNumber());
			}
			out.close();
		} catch (Exception e) {
			// A failed save is only logged; the caller is not told.
			Log.e("saveRoutes", e.toString());
		}
	}

	//============================= star points
	/** One star point is earned for each perfect stage. */
	public static int getAvailableStarPoint() {
		// E.g. 5 perfect stages with 2 used leaves 3.
		return perfectStages.size() - usedStarPoint;
	}
	/**
	 * @return false, changing nothing, when fewer than point are available.
	 */
	public static boolean increaseUsedStarPoint(int point) {
		// E.g. with 3 available, asking for 4 returns false and leaves usedStarPoint as it was.
		if (getAvailableStarPoint() < point) {
			return false;
		}
		usedStarPoint += point;
		return true;
	}
	public static void decreaseUsedStarPoint(int point) {
		// No check is made here; the points are simply handed back to the available count.
		usedStarPoint -= point;
	}
	public static void increasePurchasedStarPoint(int point) {
		purchasedStarPoint += point;
	}
	public static int getPurchasedStarPoint() {
		return purchasedStarPoint;
	}
	public static void saveStarPoints(Context context) {
		getPreferences(context).edit().putInt("usedStarPoint", usedStarPoint)
				.putInt("purchasedStarPoint", purchasedStarPoint).commit();
	}
	public static boolean hasBeenNotifedAvailableStarPoint() {
		return hasBeenNotifiedAvailableStarPoint;
	}
	public static void setHasBeenNotifedAvailableStarPoint() {
		hasBeenNotifiedAvailableStarPoint = true;
	}
	public static void saveHasBeenNotificationOfAvailableStarPoint(Context context) {
		getPreferences(context).edit().putBoolean("notifiedStarPoint", hasBeenNotifiedAvailableStarPoint).commit();
	}

	//============================= ranking
	public static String getApplicationUniqueID() {
		return applicationUniqueID;
	}
	public static void setApplicationUniqueID(String id) {
		applicationUniqueID = id;
	}
	public static void saveRankingInformation(Context context) {
		getPreferences(context).edit().putString("applicationUniqueID", applicationUniqueID).commit();
	}

	//============================= saving and loading
	private static SharedPreferences getPreferences(Context context) {
		// Every save and load in this class goes through this one file.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void saveSetting(Context context) {
		// The keys written here are the ones loadAll reads back.
		getPreferences(context).edit()
				.putBoolean("soundOn", isSoundOn)
				.putInt("bgmVolumeRate", bgmVolumeRate)
				.putInt("routeWidthRate", routeWidthRate)
				.putInt("graphicQuality", graphicQuality)
				.putBoolean("maintainStageRoute", isMaintainStageRoute)
				.putBoolean("autoMoveToChapterOn", isAutoMoveToChapterOn)
				.putBoolean("hiddenChapterLine", isHiddenChapterLine)
				.commit();
	}

	/**
	 * Reads back all that the save methods wrote. Saved routes that cannot be read back leave the
	 * chapter unrouted and set the routing-number check.
	 */
	@SuppressWarnings("unchecked")
	public static void loadAll(Context context) {
		// Each default is the field's current value, so a key never saved keeps what the
		// constructor set.
		SharedPreferences prefs = getPreferences(context);
		isSoundOn = prefs.getBoolean("soundOn", isSoundOn);
		bgmVolumeRate = prefs.getInt("bgmVolumeRate", bgmVolumeRate);
		routeWidthRate = prefs.getInt("routeWidthRate", routeWidthRate);
		graphicQuality = prefs.getInt("graphicQuality", graphicQuality);
		isMaintainStageRoute = prefs.getBoolean("maintainStageRoute", isMaintainStageRoute);
		isAutoMoveToChapterOn = prefs.getBoolean("autoMoveToChapterOn", isAutoMoveToChapterOn);
		isHiddenChapterLine = prefs.getBoolean("hiddenChapterLine", isHiddenChapterLine);

		// addAll merges the saved entries into the sets already in memory instead of replacing
		// them, and copies them out of the preferences set.
		passedStages.addAll(prefs.getStringSet("passedStages", new HashSet<String>()));
		perfectStages.addAll(prefs.getStringSet("perfectStages", new HashSet<String>()));
		onceApplaudChapters.addAll(prefs.getStringSet("onceApplaudChapters", new HashSet<String>()));
		enterancePermittedChapters.addAll(prefs.getStringSet("enterancePermittedChapters", new HashSet<String>()));

		// Unlike the settings, these fall back to fixed values (0, false, null) rather than the
		// current field.
		usedStarPoint = prefs.getInt("usedStarPoint", 0);
		purchasedStarPoint = prefs.getInt("purchasedStarPoint", 0);
		hasBeenNotifiedAvailableStarPoint = prefs.getBoolean("notifiedStarPoint", false);
		applicationUniqueID = prefs.getString("applicationUniqueID", null);

		// A chapter with no file keeps the empty routes the constructor gave it.
		for (int chapter = 1; chapter <= getLastChapterNumber(); chapter++) {
			File file = context.getFileStreamPath(ROUTE_FILE + chapter);
			if (!file.exists()) {
				continue;
			}
			Pcb[] ps = getPcbs(chapter);
			try {
				ObjectInputStream in = new ObjectInputStream(context.openFileInput(ROUTE_FILE + chapter));
				// Every map is read before any is applied, so a read that fails part way leaves
				// all of the chapter's stages unchanged.
				XHashMap<Integer, Vector<Dot>>[] maps = new XHashMap[ps.length];
				for (int i = 0; i < ps.length; i++) {
					maps[i] = (XHashMap<Integer, Vector<Dot>>) in.readObject();
				}
				in.close();
				for (int i = 0; i < ps.length; i++) {
					ps[i].setRouteByPadNumber(maps[i]);
				}
			} catch (Exception e) {
				Log.e("loadAll", e.toString());
				// The failure is logged and flagged, and loading goes on with the next chapter.
				isNeedToLoadRoutingNumberCheck = true;
			}
		}
	}
}
