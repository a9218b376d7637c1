package prirevia.android.product.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
