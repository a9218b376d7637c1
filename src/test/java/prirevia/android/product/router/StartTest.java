package prirevia.android.product.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void freshInstallOpensChapterOneStageOne() {
		Activity play = Host.start();
		assertTrue(play instanceof PlayActivity);
		Host.draw(play);
		assertEquals("STAGE 1", ((TextView) play.findViewById(R.id.textstage)).getText().toString());
	}

	@Test
	public void theLastPlayedStageOpensAgain() {
		// The saved chapter and stage reach the play screen as its "chapter" and "stage" extras.
		Property.saveLatestPlayChapterAndStage(RuntimeEnvironment.getApplication(), 2, 3);
		Activity play = Host.start();
		assertTrue(play instanceof PlayActivity);
		assertEquals(2, play.getIntent().getIntExtra("chapter", 0));
		assertEquals(3, play.getIntent().getIntExtra("stage", 0));
	}

	@Test
	public void stageZeroOpensTheFirstUnroutedStageAndAnAllRoutedChapterTheChapterScreen() {
		Context context = RuntimeEnvironment.getApplication();
		Host.start();
		ChapterTest.routeByHints(1, 1);
		Property.saveRoutes(context, 1);
		// A saved stage of 0 means the first unrouted stage. Stage 1 is routed here, so stage 2
		// opens.
		Property.saveLatestPlayChapterAndStage(context, 1, 0);
		Activity play = Host.start();
		assertTrue(play instanceof PlayActivity);
		assertEquals(2, play.getIntent().getIntExtra("stage", 0));

		// Once all four stages are routed and saved, the start leads to the chapter screen
		// instead.
		for (int stage = 2; stage <= 4; stage++) ChapterTest.routeByHints(1, stage);
		Property.saveRoutes(context, 1);
		Activity chapter = Host.start();
		assertTrue(chapter instanceof ChapterActivity);
		assertEquals(1, chapter.getIntent().getIntExtra("chapter", 0));
	}
}
