package prirevia.android.product.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import customized.google.billing.BillingService;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import prirevia.android.product.router.pcb.Panel;
import prirevia.android.product.router.pcb.Pcb;
import prirevia.android.product.router.util.DataUtil;
import prirevia.android.product.router.util.Dot;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
	/**
	 * The paid flag is static in the billing stub and outlives a test, so each test is reset here
	 * to start unpaid.
	 */
	@After
	public void unpaidAndSilent() {
		BillingService.setPaidForTest(false);
		RouterResource.releaseMediaPlayer();
	}

	/**
	 * The board canvas is taken to be the first child of play_main_layout. The cast fails if the
	 * layout puts another view first.
	 */
	static PlayCanvas canvas(Activity play) {
		return (PlayCanvas) ((ViewGroup) play.findViewById(R.id.play_main_layout)).getChildAt(0);
	}

	/**
	 * This maps grid points to pixels from the canvas's current size. Before layout both sizes are
	 * 0, so call it only after Host.draw.
	 */
	static Panel panel(PlayCanvas canvas) {
		return new Panel(0, 0, canvas.getWidth(), canvas.getHeight(), canvas.getCurrentPcb());
	}

	/** Presses at the first grid point, drags through the others and lifts at the last. */
	static void drag(PlayCanvas canvas, int[]... points) {
		// This needs at least one point. With two or more, the last point gets a second move
		// before the lift, which repeats the last position.
		press(canvas, points);
		lift(canvas, points[points.length - 1]);
	}

	static void press(PlayCanvas canvas, int[]... points) {
		touch(canvas, MotionEvent.ACTION_DOWN, points[0]);
		for (int i = 1; i < points.length; i++) touch(canvas, MotionEvent.ACTION_MOVE, points[i]);
	}

	/** Drags on from the press to the given point and lifts there. */
	static void lift(PlayCanvas canvas, int[] point) {
		touch(canvas, MotionEvent.ACTION_MOVE, point);
		touch(canvas, MotionEvent.ACTION_UP, point);
	}

	/**
	 * A fresh Panel is built on every touch because the current pcb changes when a finished stage
	 * advances.
	 */
	static void touch(PlayCanvas canvas, int action, int[] point) {
		Panel panel = panel(canvas);
		Host.touch(canvas, action, panel.toX(point[0]), panel.toY(point[1]));
	}

	/** Draws each hint of the canvas's stage, in order, as a player would. */
	static void solve(PlayCanvas canvas) {
		solve(canvas, 1);
	}

	/** Draws the hints of the canvas's stage from the given one on, in order. */
	static void solve(PlayCanvas canvas, int first) {
		// The stage is read once, so a finish that advances the stage after the last drag does not
		// switch the hints mid-loop.
		int stage = canvas.getCurrentStage();
		for (int order = first; order <= Property.getMaxHintSize(canvas.getCurrentChapter(), stage); order++) {
			Vector<Dot> hint = Property.getHints(canvas.getCurrentChapter(), stage, order);
			int[][] points = new int[hint.size()][];
			// Each hint dot is a corner of the route, so the drag passes through every turn.
			for (int i = 0; i < points.length; i++) points[i] = new int[] {hint.get(i).x, hint.get(i).y};
			drag(canvas, points);
		}
	}

	/** Lets the finish sequence of a routed stage run to the next stage, ending its thread. */
	static void finish(Activity play) {
		// This only fits a finish of stage 1. It waits for stage 2 so the finish sequence ends
		// before the test does.
		Host.until(play, () -> canvas(play).getCurrentStage() == 2);
	}

	/**
	 * The arguments are read as x,y pairs, and an odd last value is dropped. For example, route(1,
	 * 1, 5, 1) gives the dots (1,1) and (5,1).
	 */
	static Vector<Dot> route(int... xys) {
		int[][] ps = new int[xys.length / 2][];
		for (int i = 0; i < ps.length; i++) ps[i] = new int[] {xys[2 * i], xys[2 * i + 1]};
		return DataUtil.generateDotVectorFromArrays(ps);
	}

	@Test
	public void routingJoinsAPairWithStraightAndLShapedMoves() {
		Activity play = Host.start();
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		Pcb pcb = Property.getPcb(1, 1);
		drag(canvas, new int[] {1, 1}, new int[] {5, 1});
		assertEquals(route(1, 1, 5, 1), pcb.getRouteByPadNumber().get(1));
		// a diagonal target runs horizontally first
		drag(canvas, new int[] {1, 3}, new int[] {5, 5});
		assertEquals(route(1, 3, 5, 3, 5, 5), pcb.getRouteByPadNumber().get(2));
		// Both pairs are now joined, which completes the stage and starts the finish sequence.
		finish(play);
	}

	@Test
	public void movesOverAPadTheOutlineOrARouteAreRefusedWithTheForbiddenMark() {
		Activity play = Host.start();
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		Pcb pcb = Property.getPcb(1, 1);
		// over pad (1,3) of the other pair
		press(canvas, new int[] {1, 1}, new int[] {1, 4});
		Bitmap screen = Host.draw(play);
		Panel panel = panel(canvas);
		int[] location = new int[2];
		canvas.getLocationInWindow(location);
		// The screen bitmap covers the whole window, so the canvas offset is added. The sample is
		// taken a third of a grid step right of pad (1,1), where the red forbidden mark is
		// expected.
		int mark = screen.getPixel(location[0] + panel.toX(1) + panel.getGridSize() / 3, location[1] + panel.toY(1));
		assertTrue(Color.red(mark) > 200 && Color.blue(mark) < 100);
		lift(canvas, new int[] {5, 1});
		// The refused move leaves no trace, and the route runs straight from the press.
		assertEquals(route(1, 1, 5, 1), pcb.getRouteByPadNumber().get(1));
		// over the outline, then over the route just drawn
		press(canvas, new int[] {1, 3}, new int[] {1, 6}, new int[] {3, 3}, new int[] {3, 1});
		lift(canvas, new int[] {5, 5});
		assertEquals(route(1, 3, 5, 3, 5, 5), pcb.getRouteByPadNumber().get(2));
		finish(play);
	}

	@Test
	public void aMoveOverAHoleIsRefused() {
		Host.start();
		// The "assignedstage" extra opens stage 3 directly. There, the straight run along row 3
		// crosses a hole.
		Intent intent = new Intent().putExtra("chapter", 1).putExtra("assignedstage", 3);
		PlayActivity play = Host.launch(PlayActivity.class, intent);
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		drag(canvas, new int[] {1, 3}, new int[] {7, 3});
		assertFalse(Property.getPcb(1, 3).isConnectedPadNumber(1));
	}

	@Test
	public void aRouteThatCrossesItselfIsCutBackAndLiftingInsideDropsIt() {
		Activity play = Host.start();
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		Pcb pcb = Property.getPcb(1, 1);
		drag(canvas, new int[] {1, 3}, new int[] {3, 3});
		// A drag that ends on a pad that is not the partner keeps no route.
		assertTrue(pcb.isEmptyRoute());
		drag(canvas, new int[] {1, 3}, new int[] {1, 5}, new int[] {4, 5}, new int[] {4, 4}, new int[] {2, 4},
				new int[] {2, 5}, new int[] {5, 5});
		// The move to (2,5) crosses the earlier segment (1,5)-(4,5), so the route is cut back to
		// (1,3),(1,5),(2,5). The final move to (5,5) then continues that line.
		assertEquals(route(1, 3, 1, 5, 5, 5), pcb.getRouteByPadNumber().get(2));
	}

	@Test
	public void undoDropsTheRouteBeingDrawnElseTheLastRoute() {
		Activity play = Host.start();
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		Pcb pcb = Property.getPcb(1, 1);
		drag(canvas, new int[] {1, 1}, new int[] {5, 1});
		assertTrue(play.findViewById(R.id.imagebuttonundo).isEnabled());
		// This is a press without a lift, so a route is still in progress. The first undo drops
		// only that route.
		press(canvas, new int[] {1, 3}, new int[] {3, 3});
		play.findViewById(R.id.imagebuttonundo).performClick();
		assertEquals(1, pcb.getRouteByPadNumber().size());
		play.findViewById(R.id.imagebuttonundo).performClick();
		assertTrue(pcb.isEmptyRoute());
		assertFalse(play.findViewById(R.id.imagebuttonundo).isEnabled());
	}

	@Test
	public void finishingAStageSavesItScoresItAndOpensTheNext() {
		Activity play = Host.start();
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		solve(canvas);
		Host.until(play, () -> canvas.getCurrentStage() == 2);
		assertTrue(Property.isPassedStage(play, 1, 1));
		assertEquals(20, Property.getStageScore(1, 1));
		assertEquals(1, Property.getAvailableStarPoint());
		assertEquals("STAGE 2", ((TextView) play.findViewById(R.id.textstage)).getText().toString());
	}

	@Test
	public void finishingTheLastUnroutedStageCongratulatesOnceThenOpensTheChapter() {
		Activity play = Host.start();
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		for (int stage = 1; stage <= 4; stage++) {
			final int next = stage + 1;
			solve(canvas);
			// After the last stage the game leaves for the chapter screen, so there is no next
			// stage to wait for.
			if (stage < 4) Host.until(play, () -> canvas.getCurrentStage() == next);
		}
		Activity chapter = Host.next(play);
		assertTrue(chapter instanceof ChapterActivity);
		assertEquals(play.getString(R.string.CONGRATULATION_PASSED_ALL_STAGES), ShadowToast.getTextOfLatestToast());
		assertTrue(Property.isOnceApplaudChapter(play, 1));
		// There is one star point per stage, as the previous test shows for stage 1.
		assertEquals(4, Property.getAvailableStarPoint());
	}

	@Test
	public void withAutoMoveASolvedNextStageSendsBackToTheChapter() {
		Host.start();
		Property.setAutoMoveToChapterOn(true);
		// Routes are kept, so marking stage 2 as routed by its hints makes the next stage already
		// solved when stage 1 is finished.
		Property.setMaintainStageRoute(true);
		ChapterTest.routeByHints(1, 2);
		Activity play = Host.launch(PlayActivity.class, new Intent().putExtra("chapter", 1).putExtra("stage", 1));
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		solve(canvas);
		assertTrue(Host.next(play) instanceof ChapterActivity);
	}

	@Test
	public void withoutStarPointsTheHintOffersAPurchaseThatStaysUnpaid() {
		Activity play = Host.start();
		Host.draw(play);
		play.findViewById(R.id.imagebuttonhint).performClick();
		assertEquals(play.getString(R.string.PURCHASE_STAR_POINT),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// a paid answer's count-up (20 ticks) would be over by now on the game's clock
		long end = SystemClock.uptimeMillis() + 5400;
		Host.until(play, () -> SystemClock.uptimeMillis() >= end);
		assertEquals(0, Property.getAvailableStarPoint());
		assertEquals(0, Property.getPurchasedStarPoint());
	}

	@Test
	public void aPaidPurchaseCountsTwentyPointsUpAndAHintSpendsFive() {
		BillingService.setPaidForTest(true);
		Activity play = Host.start();
		PlayCanvas canvas = canvas(play);
		Host.draw(play);
		play.findViewById(R.id.imagebuttonhint).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Purchased points count up over time, so the test waits for the full 20.
		Host.until(play, () -> Property.getPurchasedStarPoint() == 20);
		assertEquals(20, Property.getAvailableStarPoint());
		assertEquals("20", ((TextView) play.findViewById(R.id.texthintcount)).getText().toString());
		play.findViewById(R.id.imagebuttonhint).performClick();
		Pcb pcb = Property.getPcb(1, 1);
		// Once points are held, the hint draws the first hint's route itself, and it costs 5
		// points: 20 - 5 = 15.
		Host.until(play, () -> pcb.isConnectedPadNumber(1));
		assertEquals(Property.getHints(1, 1, 1), pcb.getRouteByPadNumber().get(1));
		assertEquals(15, Property.getAvailableStarPoint());
	}

	@Test
	public void theStageChoiceButtonOpensTheChapterScreen() {
		Activity play = Host.start();
		Host.draw(play);
		play.findViewById(R.id.imagebuttonstagechoice).performClick();
		Activity chapter = Host.next(play);
		assertTrue(chapter instanceof ChapterActivity);
		assertEquals(1, chapter.getIntent().getIntExtra("chapter", 0));
	}

	@Test
	public void backAsksAndYesClosesEveryScreen() {
		Activity play = Host.start();
		Host.draw(play);
		play.onBackPressed();
		assertEquals(play.getString(R.string.REQUEST_EXIT),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The list is copied before confirming, because exiting empties Property.getActivities().
		Vector<Activity> screens = new Vector<Activity>(Property.getActivities());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.until(play, play::isFinishing);
		assertEquals(2, screens.size());
		for (Activity screen : screens) assertTrue(screen.isFinishing());
		assertTrue(Property.getActivities().isEmpty());
	}

	@Test
	public void soundAndMusicFollowTheSoundSettingAndTheVolume() throws Exception {
		// Robolectric's ShadowMediaPlayer refuses a data source it has no media info for. This
		// gives every source 1000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Activity play = Host.start();
		Host.until(play, RouterResource::isBGMPlaying);
		assertEquals(0.5f, shadowOf((MediaPlayer) field("bgmPlayMediaPlayer")).getLeftVolume(), 0.001f);
		SoundPool pool = (SoundPool) field("soundPool");
		PlayCanvas canvas = canvas(play);
		press(canvas, new int[] {1, 1});
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.select_pad_sound_drip));
		// This clears the record, so only sounds played after sound is turned off are checked.
		shadowOf(pool).clearPlayed();
		Property.setSoundOn(false);
		play.findViewById(R.id.imagebuttonundo).performClick();
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.undo_fx0242));
	}

	@Test
	public void leavingTheGameBeforeTheMusicStartsKeepsItSilent() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Host.pause(Host.start());
		// The pause comes at once, and the sleep gives any delayed music start time to run.
		Thread.sleep(500);
		assertFalse(RouterResource.isBGMPlaying());
	}

	/**
	 * This reads a private static field of RouterResource by name. Renaming that field breaks
	 * these tests.
	 */
	private static Object field(String name) throws Exception {
		Field field = RouterResource.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
