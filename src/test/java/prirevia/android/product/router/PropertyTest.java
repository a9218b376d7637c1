package prirevia.android.product.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import prirevia.android.product.router.pcb.Pcb;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PropertyTest {
	@Test
	public void aRestartResumesWhereThePlayerLeft() {
		Activity play = Host.start();
		PlayCanvas canvas = PlayTest.canvas(play);
		Host.draw(play);
		PlayTest.solve(canvas);
		PlayTest.finish(play);
		PlayTest.drag(canvas, new int[] {1, 1}, new int[] {6, 1});
		Property.setSoundOn(false);
		Property.setRouteWidthRate(70);
		Property.saveSetting(play);
		Property.addOnceApplaudChapter(2);
		Property.saveOnceApplaudChapters(play);
		Property.addEntrancePermittedChapter(2);
		Property.saveEnterancePermittedChapters(play);
		Host.pause(play);

		Activity again = Host.start();
		assertEquals(2, again.getIntent().getIntExtra("stage", 0));
		assertEquals(PlayTest.route(1, 1, 6, 1), Property.getPcb(1, 2).getRouteByPadNumber().get(1));
		assertTrue(Property.getPcb(1, 1).isAllRouted());
		assertTrue(Property.isPassedStage(again, 1, 1));
		assertEquals(1, Property.getAvailableStarPoint());
		assertFalse(Property.isSoundOn());
		assertEquals(70, Property.getRouteWidthRate());
		assertTrue(Property.isOnceApplaudChapter(again, 2));
		assertTrue(Property.isEnterancePermittedChapter(again, 2));
	}

	@Test
	public void unreadableRoutesMakeTheChapterScreenCloseTheGame() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		try (FileOutputStream out = context.openFileOutput("routes1", Context.MODE_PRIVATE)) {
			out.write(new byte[] {1, 2, 3});
		}
		Host.start();
		assertTrue(Property.isNeedToLoadRoutingNumberCheck());
		Activity chapter = Host.launch(ChapterActivity.class, new Intent().putExtra("chapter", 1));
		assertTrue(chapter.isFinishing());
		assertFalse(Property.isNeedToLoadRoutingNumberCheck());
	}

	@Test
	public void starPointsAreEarnedByPerfectStagesSpentByFivesAndGivenBackByAPurchase() {
		Host.start();
		assertFalse(Property.increaseUsedStarPoint(5));
		for (int stage = 1; stage <= 5; stage++) Property.addPerfectStage(2, stage);
		assertEquals(5, Property.getAvailableStarPoint());
		assertTrue(Property.increaseUsedStarPoint(5));
		assertFalse(Property.increaseUsedStarPoint(1));
		assertEquals(0, Property.getAvailableStarPoint());
		Property.decreaseUsedStarPoint(20);
		assertEquals(20, Property.getAvailableStarPoint());
	}

	@Test
	public void eachAddIsTrueOnlyForANewEntry() {
		Host.start();
		assertTrue(Property.addPassedStage(1, 2));
		assertFalse(Property.addPassedStage(1, 2));
		assertTrue(Property.addPerfectStage(1, 2));
		assertFalse(Property.addPerfectStage(1, 2));
		assertTrue(Property.addOnceApplaudChapter(1));
		assertFalse(Property.addOnceApplaudChapter(1));
		assertTrue(Property.addEntrancePermittedChapter(2));
		assertFalse(Property.addEntrancePermittedChapter(2));
	}

	@Test
	public void stageScoresCountOnlyAllRoutedStagesAndMissingStagesScoreNothing() {
		Host.start();
		assertEquals(1, Property.getNotCompletedFirstStageNumber(1));
		ChapterTest.routeByHints(1, 1);
		Pcb pcb = Property.getPcb(1, 2);
		pcb.setRouteByPadNumber(1, PlayTest.route(1, 1, 6, 1));
		assertEquals(20, Property.getStageScore(1, 1));
		assertEquals(0, Property.getStageScore(1, 2));
		assertEquals(0, Property.getStageScore(1, 5));
		assertEquals(0, Property.getStageScore(4, 1));
		assertEquals(20, Property.getTotalRouteScore());
		assertEquals(2, Property.getNotCompletedFirstStageNumber(1));
		for (int stage = 2; stage <= 4; stage++) ChapterTest.routeByHints(1, stage);
		assertEquals(0, Property.getNotCompletedFirstStageNumber(1));
		assertTrue(Property.isAllPcbsRouted(1));
	}

	@Test
	public void everyStageIsSolvedByItsHintsWithAPerfectScore() {
		Host.start();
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
				if (stage < stages) Host.until(play, () -> canvas.getCurrentStage() == next);
			}
			assertTrue(Host.next(play) instanceof ChapterActivity);
		}
	}
}
