/*
 * Shows the settings screen. It inflates the layout, passes the title, navigation, sound, volume,
 * checkbox, route-width and graphics-quality widgets to a SettingCanvas, and adds that view to the
 * main layout. Music handling and the exit prompt match the other screens: music pauses on
 * leaving, and Back asks whether to close every activity.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import prirevia.android.product.router.util.SAlertDialog;

public class SettingActivity extends Activity{
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView();
        // The widgets are passed in the order the SettingCanvas constructor expects; reordering
        // them changes which view it treats as which.
        final SettingCanvas settingCanvas = new SettingCanvas(this, 
	    		(TextView)findViewById(R.id.textsettingtitle),
	    		(TextView)findViewById(R.id.textDescription),
	    		(ImageButton)findViewById(R.id.imagebuttonsettingleftarrow),
	    		(ImageButton)findViewById(R.id.imagebuttoninformation),
	    		
	    		(RadioButton)findViewById(R.id.optionSoundOn),
	    		(RadioButton)findViewById(R.id.optionSoundOff),
	    		(TextView)findViewById(R.id.textBGMVolume),
	    		(SeekBar)findViewById(R.id.seekbarBGMVolume),
	    		
	    		(CheckBox)findViewById(R.id.checkMaintainStageRoute),
	    		(CheckBox)findViewById(R.id.checkAutoMoveToChapterWhenNextStageIsCleard),
	    		(CheckBox)findViewById(R.id.checkHiddenChapterLine),
	    		
	    		(TextView)findViewById(R.id.textRouteWidthRate),
	    		(SeekBar)findViewById(R.id.seekbarRouteWidth),
	    		
	    		(RadioButton)findViewById(R.id.optionGraphicQualityHigh),
	    		(RadioButton)findViewById(R.id.optionGraphicQualityLow)
        		);
        
        final LinearLayout mainLayout = (LinearLayout)findViewById(R.id.setting_main_layout);
        mainLayout.addView(settingCanvas);
        
        Property.addActivity(this);
    }
    
    /**
     * No-argument overload that inflates the settings layout.
     */
    public void setContentView(){
    	setContentView(R.layout.setting);
    }
	
	public void onPause(){
		super.onPause();
		// Pauses only because onResume marked the music pausable.
		RouterResource.pauseBGM();
	}
	
	public void onResume(){
		super.onResume();
		RouterResource.setBGMLooping(false);
		RouterResource.setPausableBGM(true);
	}
	
    /***
     * Back key asks whether to exit the application
     */
    public void onBackPressed(){
  	  // Only pressedYes is overridden, so the dialog acts only on Yes.
  	  SAlertDialog ad = new SAlertDialog(){
	        public void pressedYes(){
          	    Property.finishAllActivities();
	        }
	      };					
	      ad.showYesNo(this, 0, R.string.REQUEST_EXIT);
    }
}
