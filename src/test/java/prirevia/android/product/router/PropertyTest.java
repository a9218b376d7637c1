package prirevia.android.product.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import customized.google.billing.BillingService;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropertyTest {
	@After
	public void unpaid() {
		BillingService.setPaidForTest(false);
	}

	@Test
	public void aRestartResumesWhereThePlayerLeft() {
		BillingService.setPaidForTest(true);
		Activity play = Host.start();
		PlayCanvas canvas = PlayTest.canvas(play);
		Host.draw(play);
		play.findViewById(R.id.imagebuttonhint).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.until(play, () -> Property.getPurchasedStarPoint() == 20);
		play.findViewById(R.id.imagebuttonhint).performClick();
		Host.until(play, () -> Property.getPcb(1, 1).isConnectedPadNumber(1));
		// Hint 1 was already drawn by the paid hint, so solving resumes at hint 2.
		PlayTest.solve(canvas, 2);
		for (int stage = 2; stage <= 4; stage++) {
			final int current = stage;
			Host.until(play, () -> canvas.getCurrentStage() == current);
			PlayTest.solve(canvas);
		}
		Activity chapter = Host.next(play);
		Host.draw(chapter);
		// Chapter 1 is complete, so the right arrow leads into chapter 2.
		chapter.findViewById(R.id.imagebuttonrightarrow).performClick();
		Activity second = Host.next(chapter);
		Host.draw(second);
		second.findViewById(R.id.imagebuttonsetting).performClick();
		Activity setting = Host.next(second);
		setting.findViewById(R.id.optionSoundOff).performClick();
		setting.findViewById(R.id.checkHiddenChapterLine).performClick();
		// Pausing the settings screen is the last step before the restart, so everything asserted
		// below must have been saved by then.
		Host.pause(setting);

		Activity again = Host.start();
		assertEquals(2, again.getIntent().getIntExtra("chapter", 0));
		assertEquals(Property.getHints(1, 1, 1), Property.getPcb(1, 1).getRouteByPadNumber().get(1));
		assertTrue(Property.isAllPcbsRouted(1));
		assertTrue(Property.isPassedStage(again, 1, 4));
		assertTrue(Property.isOnceApplaudChapter(again, 1));
		assertTrue(Property.isEnterancePermittedChapter(again, 2));
		assertFalse(Property.isSoundOn());
		assertTrue(Property.isHiddenChapterLine());
		// four perfect stages and twenty bought, less one hint's five
		assertEquals(19, Property.getAvailableStarPoint());
		assertEquals(20, Property.getPurchasedStarPoint());
	}

	@Test
	public void unreadableRoutesMakeTheChapterScreenCloseTheGame() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Three bytes that cannot be read as chapter 1's routes are written to the routes file
		// before the game starts.
		try (FileOutputStream out = context.openFileOutput("routes1", Context.MODE_PRIVATE)) {
			out.write(new byte[] {1, 2, 3});
		}
		Host.start();
		assertTrue(Property.isNeedToLoadRoutingNumberCheck());
		Activity chapter = Host.launch(ChapterActivity.class, new Intent().putExtra("chapter", 1));
		assertTrue(chapter.isFinishing());
		// Opening the chapter screen consumes the pending check and closes the game.
		assertFalse(Property.isNeedToLoadRoutingNumberCheck());
	}

	@Test
	public void everyStageIsSolvedByItsHintsWithAPerfectScore() {
		Host.start();
		// This plays every stage of every chapter through its hints. A hint set that does not
		// route its board fails here, with chapter-stage in the message.
		for (int chapter = 1; chapter <= Property.getLastChapterNumber(); chapter++) {
			Activity play = Host.launch(PlayActivity.class, new Intent().putExtra("chapter", chapter).putExtra("assignedstage", 1));
			PlayCanvas canvas = PlayTest.canvas(play);
			Host.draw(play);
			int stages = Property.getTotalStageNumber(chapter);
			for (int stage = 1; stage <= stages; stage++) {
				final int next = stage + 1;
				PlayTest.solve(canvas);
				assertTrue(chapter + "-" + stage, Property.getPcb(chapter, stage).isAllRouted());
				assertTrue(chapter + "-" + stage, Property.getStageScore(chapter, stage) >= 10);
				// The last stage of a chapter leads to the chapter screen instead of a next stage.
				if (stage < stages) Host.until(play, () -> canvas.getCurrentStage() == next);
			}
			assertTrue(Host.next(play) instanceof ChapterActivity);
		}
	}
}
