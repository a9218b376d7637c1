/*
 * Shows the chapter screen. It inflates the layout, builds a ChapterCanvas from the layout's
 * widgets and adds it to the main layout. It then registers itself with Property so
 * finishAllActivities can close it. On resume the music is made pausable and non-looping. On pause
 * it is paused and the chapter is saved as the latest played, with stage 0. Back asks for
 * confirmation before closing every registered activity.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import prirevia.android.product.router.util.FNDView;
import prirevia.android.product.router.util.SAlertDialog;

public class ChapterActivity extends Activity {

	private ChapterCanvas canvas;  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter);
		
		canvas = new ChapterCanvas(this,
				(ImageButton)findViewById(R.id.imagebuttontopscore),
				(TextView)findViewById(R.id.textstageactivityscore),
				(ImageButton)findViewById(R.id.imagebuttonsetting),
				(FNDView)findViewById(R.id.fndtotalscore),
				(ImageButton)findViewById(R.id.imagebuttonleftarrow),
				(TextView)findViewById(R.id.textDescription),
				(ImageButton)findViewById(R.id.imagebuttonrightarrow)
				);
		
		LinearLayout ly = (LinearLayout)findViewById(R.id.stage_main_layout);
		ly.addView(canvas);
		
		Property.addActivity(this);
        
        // When a routing-number check is pending and no routes exist, the flag is reset and all
        // activities are closed right after creation.
        if (Property.isNeedToLoadRoutingNumberCheck() && Property.hasRoutes() == false) {
        	Property.initIsNeedToLoadRoutingNumberCheck();
        	Property.finishAllActivities();
        }
	}
	
	public Activity getThis() {
		return this;
	}
	
	@Override
	public void onPause() {
		super.onPause();
        RouterResource.pauseBGM();
        
        // Stage 0 records that the player was on the chapter screen, not inside a stage.
        Property.saveLatestPlayChapterAndStage(canvas.getContext(), canvas.getCurrentChapter(), 0);// activity change
	}

	@Override
	public void onResume() {
		super.onResume();
        RouterResource.setBGMLooping(false);
        RouterResource.setPausableBGM(true);
	}
	
	@Override
	public void onBackPressed() {
		SAlertDialog d = new SAlertDialog() {
			public void pressedYes() {
				Property.finishAllActivities();
			}
		};
		d.showYesNo(this, 0, R.string.REQUEST_EXIT);
	}
	
}
