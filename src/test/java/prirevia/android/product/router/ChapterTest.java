/*
 * Robolectric tests that drive the chapter, setting and ranking screens through Host. Each test
 * first runs the game's start-up through Host.start, then launches screens, touches or clicks
 * their views, and checks the next started activity, texts, toasts, drawn pixels and Property's
 * state. Routes are placed straight on Property's shared boards from the stage hints by
 * routeByHints, so a stage can be completed without playing it.
 */
package prirevia.android.product.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prirevia.android.product.router.pcb.Panel;
import prirevia.android.product.router.pcb.Pcb;
import prirevia.android.product.router.util.Dot;

/**
 * Native graphics mode makes Robolectric draw real pixels, which routePixel reads back from the
 * drawn bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterTest {
	/**
	 * The screen is drawn once so that every view's onDraw has run before a test touches or
	 * measures it.
	 */
	static Activity chapter(int chapter) {
		Host.start();
		Activity activity = Host.launch(ChapterActivity.class, new Intent().putExtra("chapter", chapter));
		Host.draw(activity);
		return activity;
	}

	/**
	 * The ChapterCanvas is the first child of the stage layout.
	 */
	static ChapterCanvas canvas(Activity chapter) {
		return (ChapterCanvas) ((ViewGroup) chapter.findViewById(R.id.stage_main_layout)).getChildAt(0);
	}

	/** The panel of a stage as ChapterCanvas lays it out (3 columns, WVGA margins). */
	static Panel panel(ChapterCanvas canvas, int stage) {
		// For a 480-wide canvas, width = (480 - 20 - 10) / 3 = 150 and height 165; stage 5 sits at
		// gx 1, gy 1, so x = 150 + 5 + 10 = 165 and y = 165 + 10 + 48 = 223.
		int width = (canvas.getWidth() - 2 * 10 - 5 * 2) / 3;
		int height = (int) (width * 1.1f);
		int gx = (stage - 1) % 3, gy = (stage - 1) / 3;
		return new Panel(gx * width + 5 + 10 * gx, gy * height + 10 + 48 * gy, width, height,
				Property.getPcb(canvas.getCurrentChapter(), stage));
	}

	static void touchStage(ChapterCanvas canvas, int stage) {
		Panel panel = panel(canvas, stage);
		// Only an ACTION_DOWN at the panel's centre is sent, which is enough to pick the stage.
		Host.touch(canvas, MotionEvent.ACTION_DOWN, panel.getStartX() + panel.getWidth() / 2,
				panel.getStartY() + panel.getHeight() / 2);
	}

	/**
	 * Each hint's first point lies on a pad; the number getConnectedPadNumber gives for it selects
	 * which route the hint is set as, so the stage ends up routed exactly as its hint.
	 */
	static void routeByHints(int chapter, int stage) {
		Pcb pcb = Property.getPcb(chapter, stage);
		for (int order = 1; order <= Property.getMaxHintSize(chapter, stage); order++) {
			Vector<Dot> hint = Property.getHints(chapter, stage, order);
			pcb.setRouteByPadNumber(pcb.getConnectedPadNumber(hint.get(0).x, hint.get(0).y), hint);
		}
	}

	@Test
	public void touchingAStageOpensItAndALockedOneSaysSo() {
		Activity chapter = chapter(1);
		assertEquals("CHAPTER 1 SCORE", ((TextView) chapter.findViewById(R.id.textstageactivityscore)).getText().toString());
		// Stage 2 starts locked, because stage 1 is unrouted and stage 2 was never passed.
		touchStage(canvas(chapter), 2);
		assertEquals(chapter.getString(R.string.CHOOSED_STAGE_IS_LOCKED),
				((TextView) chapter.findViewById(R.id.textDescription)).getText().toString());
		// A locked stage shows the message and starts no screen.
		assertNull(shadowOf(chapter).peekNextStartedActivity());
		touchStage(canvas(chapter), 1);
		Activity stage = Host.next(chapter);
		assertTrue(stage instanceof PlayActivity);
		assertEquals(1, stage.getIntent().getIntExtra("assignedstage", 0));
	}

	@Test
	public void aStageIsLockedWhileItAndTheOneBeforeAreUnroutedAndItWasNeverPassed() {
		ChapterCanvas canvas = canvas(chapter(1));
		Pcb[] pcbs = Property.getPcbs(1);
		// Stage 1 is open from the start, while stage 3 is locked until it is passed or the stage
		// before it is routed.
		assertFalse(canvas.isLockedPcb(pcbs, 1));
		assertTrue(canvas.isLockedPcb(pcbs, 3));
		Property.addPassedStage(1, 3);
		assertFalse(canvas.isLockedPcb(pcbs, 3));
		routeByHints(1, 1);
		assertFalse(canvas.isLockedPcb(pcbs, 2));
	}

	@Test
	public void theChapterScreenDrawsRoutesUnlessTheSettingHidesThem() {
		Host.start();
		routeByHints(1, 1);
		int shown = routePixel();
		// The bitmap is ARGB_8888 with an opaque route, so the expected colour gets full alpha.
		assertEquals(Painter.getRouteColor(1) | 0xff000000, shown);
		Property.setHiddenChapterLine(true);
		// Hiding chapter lines must change the colour drawn at the same point.
		assertNotEquals(shown, routePixel());
	}

	/** The colour drawn half way along stage 1's first route, (1,1) to (5,1). */
	private static int routePixel() {
		Activity chapter = Host.launch(ChapterActivity.class, new Intent().putExtra("chapter", 1));
		Host.draw(chapter);
		Bitmap screen = Host.draw(chapter);
		ChapterCanvas canvas = canvas(chapter);
		int[] location = new int[2];
		// The canvas's position in the window shifts canvas coordinates into the bitmap of the
		// whole window.
		canvas.getLocationInWindow(location);
		Panel panel = panel(canvas, 1);
		return screen.getPixel(location[0] + panel.toX(3), location[1] + panel.toY(1));
	}

	@Test
	public void theArrowsMoveBetweenChaptersAndPastTheSecondOnlyWith130() {
		Activity first = chapter(1);
		// The first chapter has no chapter to its left.
		assertEquals(View.INVISIBLE, first.findViewById(R.id.imagebuttonleftarrow).getVisibility());
		first.findViewById(R.id.imagebuttonrightarrow).performClick();
		Activity second = Host.next(first);
		assertEquals(2, second.getIntent().getIntExtra("chapter", 0));
		Host.draw(second);
		second.findViewById(R.id.imagebuttonrightarrow).performClick();
		// With chapter 2 scoring below 130, the right arrow shows a toast and starts nothing.
		assertEquals(second.getString(R.string.CURRENT_CHAPTER_SHOULD_BE_MORE_THAN_130), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(second).peekNextStartedActivity());
		second.findViewById(R.id.imagebuttonleftarrow).performClick();
		assertEquals(1, Host.next(second).getIntent().getIntExtra("chapter", 0));

		// With the base scores set to hint length plus 25, each hint-routed stage scores 25, so
		// the six give 150, which reaches 130.
		for (int stage = 1; stage <= 6; stage++) routeByHints(2, stage);
		assertTrue(Property.getStageScore(2, 1) + Property.getStageScore(2, 2) + Property.getStageScore(2, 3)
				+ Property.getStageScore(2, 4) + Property.getStageScore(2, 5) + Property.getStageScore(2, 6) >= 130);
		second = Host.launch(ChapterActivity.class, new Intent().putExtra("chapter", 2));
		Host.draw(second);
		second.findViewById(R.id.imagebuttonrightarrow).performClick();
		Activity third = Host.next(second);
		assertEquals(3, third.getIntent().getIntExtra("chapter", 0));
		Host.draw(third);
		// the last chapter shows the way to the ranking only once it is completed
		assertEquals(View.INVISIBLE, third.findViewById(R.id.imagebuttonrightarrow).getVisibility());

		// a chapter entered before stays open whatever the score
		for (Pcb pcb : Property.getPcbs(2)) pcb.initRoute();
		second = Host.launch(ChapterActivity.class, new Intent().putExtra("chapter", 2));
		Host.draw(second);
		second.findViewById(R.id.imagebuttonrightarrow).performClick();
		assertEquals(3, Host.next(second).getIntent().getIntExtra("chapter", 0));

		// Marking chapter 3 applauded makes it count as completed, which shows the right arrow
		// leading to the ranking.
		Property.addOnceApplaudChapter(3);
		third = Host.launch(ChapterActivity.class, new Intent().putExtra("chapter", 3));
		Host.draw(third);
		assertEquals(View.VISIBLE, third.findViewById(R.id.imagebuttonrightarrow).getVisibility());
		third.findViewById(R.id.imagebuttonrightarrow).performClick();
		assertTrue(Host.next(third) instanceof RankActivity);
	}

	@Test
	public void settingsAreSetFromTheirControlsAndTheScreenLeadsBack() {
		Activity chapter = chapter(2);
		chapter.findViewById(R.id.imagebuttonsetting).performClick();
		Activity setting = Host.next(chapter);
		assertTrue(setting instanceof SettingActivity);
		setting.findViewById(R.id.optionSoundOff).performClick();
		assertFalse(Property.isSoundOn());
		setting.findViewById(R.id.optionGraphicQualityLow).performClick();
		assertEquals(Property.GRAPHIC_QUALITY_LOW, Property.getGraphicQuality());
		for (int id : new int[] {R.id.checkMaintainStageRoute, R.id.checkAutoMoveToChapterWhenNextStageIsCleard,
				R.id.checkHiddenChapterLine}) {
			setting.findViewById(id).performClick();
			assertTrue(((CheckBox) setting.findViewById(id)).isChecked());
		}
		assertTrue(Property.isMaintainStageRoute() && Property.isAutoMoveToChapterOn() && Property.isHiddenChapterLine());
		((SeekBar) setting.findViewById(R.id.seekbarBGMVolume)).setProgress(30);
		((SeekBar) setting.findViewById(R.id.seekbarRouteWidth)).setProgress(10);
		assertEquals(30, Property.getBGMVolumeRate());
		// The route-width bar at progress 10 reads back as a rate of 30, and its label shows the
		// same.
		assertEquals(30, Property.getRouteWidthRate());
		assertEquals("Route width 30%", ((TextView) setting.findViewById(R.id.textRouteWidthRate)).getText().toString());

		setting.findViewById(R.id.imagebuttoninformation).performClick();
		// The information button opens a dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		setting.findViewById(R.id.imagebuttonsettingleftarrow).performClick();
		assertEquals(2, Host.next(setting).getIntent().getIntExtra("chapter", 0));
		View canvas = ((ViewGroup) setting.findViewById(R.id.setting_main_layout)).getChildAt(0);
		// Touching the setting canvas, like the left arrow, returns to the chapter the settings
		// were opened from.
		Host.touch(canvas, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(2, Host.next(setting).getIntent().getIntExtra("chapter", 0));
	}

	@Test
	public void theRankingLoadsTheTopRankingUntilTheLastChapterIsCompleted() {
		Activity chapter = chapter(1);
		chapter.findViewById(R.id.imagebuttontopscore).performClick();
		Activity rank = Host.next(chapter);
		WebView web = rank.findViewById(R.id.webview);
		// Before the last chapter is completed, the ranking opens the top-ranking page.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("/page/list_rank_top.php?type=3"));
		assertEquals(rank.getString(R.string.TITLE_TOP_SCORE_RANK), rank.getTitle().toString());
		assertNull(rank.findViewById(R.id.imagebuttonrouteraquashortcut));
		// A load error is reported as a toast naming its description.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "no network", "x");
		assertEquals(rank.getString(R.string.INTERNET_ERROR) + " : no network", ShadowToast.getTextOfLatestToast());
		rank.findViewById(R.id.imagebuttonrankleft).performClick();
		assertEquals(1, Host.next(rank).getIntent().getIntExtra("chapter", 0));
	}

	@Test
	public void aCompletedLastChapterSendsTheScoresAndTheRightButtonSwitchesPages() {
		// Only chapter 1 stage 1 is routed, by hints, so the total score sent is 30 - 10 = 20.
		Host.start();
		routeByHints(1, 1);
		Property.addOnceApplaudChapter(3);
		Activity rank = Host.launch(RankActivity.class, new Intent().putExtra("chapter", 3));
		WebView web = rank.findViewById(R.id.webview);
		String start = shadowOf(web).getLastLoadedUrl();
		assertTrue(start, start.contains("/page/start.php?appID=" + Property.getApplicationUniqueID() + "&score=20&"));
		assertTrue(start, start.contains("&c1=s120s20s30s40s50"));
		// Once the page finishes loading, the right button appears.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.VISIBLE, rank.findViewById(R.id.imagebuttonrankright).getVisibility());
		rank.findViewById(R.id.imagebuttonrankright).performClick();
		// The right button first switches to the top ranking for the device's locale, and a second
		// click returns to the score page.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/list_rank_top.php?type=3&country=" + rank.getResources().getConfiguration().locale));
		rank.findViewById(R.id.imagebuttonrankright).performClick();
		assertEquals(start, shadowOf(web).getLastLoadedUrl());
	}
}
