package prirevia.android.product.router;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import prirevia.android.product.router.util.FNDView;
import prirevia.android.product.router.util.SAlertDialog;

public class PlayActivity extends Activity {
	private PlayCanvas canvas;
	/**
	 * Set on exit confirmation so the delayed music thread does not start BGM after the app is
	 * closing.
	 */
	private volatile boolean isStoped;
	/** Set when a pause paused the music, so that the delayed music thread does not start it. */
	private volatile boolean isPaused;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		canvas = new PlayCanvas(this, 
				(TextView)findViewById(R.id.textstage),
				(TextView)findViewById(R.id.textscore),
				(FNDView)findViewById(R.id.fndstagescore),
				(FNDView)findViewById(R.id.fndtotalscore),
				(ImageButton)findViewById(R.id.imagebuttonhint),
				(TextView)findViewById(R.id.texthintcount),
				(ImageButton)findViewById(R.id.imagebuttonundo),
				(TextView)findViewById(R.id.textDescription),
				(ImageButton)findViewById(R.id.imagebuttonstagechoice)
				);

		LinearLayout ly = (LinearLayout)findViewById(R.id.play_main_layout);
		ly.addView(canvas);
		
		Property.addActivity(this);
	}

	private PlayActivity getThis() {
		return this;
	}
	
	@Override
	public void onPause() {
		super.onPause();
        isPaused = RouterResource.isPausableBGM();
        RouterResource.pauseBGM();
        // Play state is saved on every pause, so leaving the screen in any way keeps progress.
        canvas.saveCurrentPlayStatus();// store the play status automatically
	}

	@Override
	public void onResume() {
		super.onResume();
        RouterResource.setPausableBGM(true);
        RouterResource.setBGMLooping(true);
		// Music starts 1.5 s later on a background thread; isStoped and isPaused are checked again
		// after the wait because the player may have confirmed exit or left the game meanwhile.
		isPaused = false;
		if (!isStoped && Property.isSoundOn()) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					SystemClock.sleep(1500);
					if (!isStoped && !isPaused) {
				        RouterResource.soundBGM(getThis());// sound bgm
				        RouterResource.setBGMLooping(true);
					}
				}
			});
	        thread.start();
		}
	}
	
	@Override
	public void onBackPressed() {
		SAlertDialog d = new SAlertDialog() {
			public void pressedYes() {
				Property.finishAllActivities();
				isStoped = true;
			}
		};
		d.showYesNo(this, 0, R.string.REQUEST_EXIT);
	}
}
