/*
 * Builds the settings screen out of views the activity passes in. The constructor styles them,
 * loads the current values from Property into the radio buttons, check boxes and seek bars, and
 * then registers itself as their listener. Radio and check box clicks write to Property and save
 * at once. Slider moves update Property on every step but are only saved when the thumb is
 * released. Tapping the left arrow or the canvas itself returns to the chapter screen for the
 * chapter carried by the launching intent.
 */
package prirevia.android.product.router;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class SettingCanvas  extends CanvasEntity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	private CheckBox checkMaintainRoute;
	
	private CheckBox checkAutoMoveToChapterWhenNextStageIsCleard;
	private CheckBox checkHiddenChapterLine;
	
	private SettingActivity parentActivity;
	private SeekBar seekBarBGMVolume;
	private TextView textBGMVolume;
	private TextView textRouteWidthRate;
	private SeekBar seekBarRouteWidthRate;	
	private RadioButton optionSoundOn;
	private RadioButton optionSoundOff;
	private RadioButton optionGraphicQualityHigh;
	private RadioButton optionGraphicQualityLow;
	public SettingCanvas(SettingActivity activity,TextView title,TextView description,ImageButton buttonLeftArrow,ImageButton buttonInformation,RadioButton optionSoundOn,RadioButton optionSoundOff,TextView textBGMVolume, SeekBar seekBarBGMVolume,CheckBox checkMaintainRoute,CheckBox checkAutoMoveToChapterWhenNextStageIsCleard,CheckBox checkHiddenChapterLine,TextView textRouteWidthRate,SeekBar seekBarRouteWidthRate,RadioButton optionGraphicQualityHigh,RadioButton optionGraphicQualityLow)
	{
		super(activity);
		parentActivity=activity;
		
		//設定項目のフォントをセット
		description.setTypeface(RouterResource.typefaceFontDroidSansBold);
		title.setTypeface(RouterResource.typefaceFontDroidSansBold);
		textBGMVolume.setTypeface(RouterResource.typefaceFontDroidSans);
		textRouteWidthRate.setTypeface(RouterResource.typefaceFontDroidSans);
		description.setTypeface(RouterResource.typefaceFontDroidSans);

		//設定項目のフォントサイズをセット
		final float fontSizeLarge=22.0f;
		title.setTextSize(fontSizeLarge);
		optionSoundOn.setTextSize(fontSizeLarge);
		optionSoundOff.setTextSize(fontSizeLarge);
		textBGMVolume.setTextSize(16f);
		checkHiddenChapterLine.setTextSize(fontSizeLarge);
		checkMaintainRoute.setTextSize(fontSizeLarge);
		checkAutoMoveToChapterWhenNextStageIsCleard.setTextSize(fontSizeLarge);
		textRouteWidthRate.setTextSize(16f);
		
		optionGraphicQualityHigh.setTextSize(fontSizeLarge);
		optionGraphicQualityLow.setTextSize(fontSizeLarge);
		// The description text is 12 for Japanese and 16 for any other language.
		description.setTextSize((Property.isJapanese(this.getContext()))?12:16);
		
		this.seekBarBGMVolume=seekBarBGMVolume;
		this.textBGMVolume=textBGMVolume;
		this.checkMaintainRoute=checkMaintainRoute;
		this.checkAutoMoveToChapterWhenNextStageIsCleard=checkAutoMoveToChapterWhenNextStageIsCleard;
		this.checkHiddenChapterLine=checkHiddenChapterLine;
		this.textRouteWidthRate=textRouteWidthRate;
		this.seekBarRouteWidthRate=seekBarRouteWidthRate;
		
		// Only one of the two sound options is set from the stored flag; the graphic quality pair
		// is handled the same way at the end of the constructor.
		if(Property.isSoundOn())optionSoundOn.setChecked(true); else optionSoundOff.setChecked(true) ;
		
		this.optionSoundOn=optionSoundOn;
		this.optionSoundOff=optionSoundOff;
		
		optionSoundOn.setTypeface(RouterResource.typefaceFontDroidSans);
		optionSoundOff.setTypeface(RouterResource.typefaceFontDroidSans);
		checkMaintainRoute.setTypeface(RouterResource.typefaceFontDroidSans);
		checkAutoMoveToChapterWhenNextStageIsCleard.setTypeface(RouterResource.typefaceFontDroidSans);
		checkHiddenChapterLine.setTypeface(RouterResource.typefaceFontDroidSans);
		
		//ラジオボタンにリスナーをセット
		optionSoundOn.setOnClickListener(this);
		optionSoundOff.setOnClickListener(this);

		
		//左矢印ボタンが押された時の処理を登録
		View.OnClickListener cl=new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//章アクティビティへ遷移。
				Intent intent=getParentActivity().getIntent();
				// If the launching intent carries no chapter extra, this falls back to chapter 1.
				int chapter=intent.getIntExtra("chapter", 1);
				showupChapterActivity(chapter);
				
			}
			
		};
		
		//左矢印ボタンにリスナーをセット
		buttonLeftArrow.setOnClickListener(cl);	
		
		//i)ボタンが押された時の処理を登録
		View.OnClickListener c2=new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The anonymous Dialog overrides onTouchEvent so that a touch anywhere dismisses
				// the information layout, and the touch is consumed.
				Dialog dialog=new Dialog(parentActivity)
				{
					@Override
					public boolean onTouchEvent(MotionEvent event)
					{
						//dialogが表示されているときはタッチで閉じる。
						this.dismiss();
						return true;
					}
					
				};
				
				// The no-title feature is requested before setContentView, because Android rejects
				// feature requests once content has been added.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE );
					

				dialog.setContentView(R.layout.information);
				dialog.show();
				
			}
			
		};
		
		//i)ボタンににリスナーをセット
		buttonInformation.setOnClickListener(c2);		
		
		//ラインルートをメンテナンスをセット
		checkMaintainRoute.setChecked(Property.isMaintainStageRoute());
		checkMaintainRoute.setOnClickListener(this);
		
		checkAutoMoveToChapterWhenNextStageIsCleard.setChecked(Property.isAutoMoveToChapterOn());
		checkAutoMoveToChapterWhenNextStageIsCleard.setOnClickListener(this);		
		
		checkHiddenChapterLine.setChecked(Property.isHiddenChapterLine());
		checkHiddenChapterLine.setOnClickListener(this);	
		
		//BGMVolumeをセット
		seekBarBGMVolume.setMax(100);
		int progress=Property.getBGMVolumeRate();
		seekBarBGMVolume.setProgress(progress);
		this.showBGMVolume(progress);
		
		// The listener is attached only after the stored progress is set, so loading the initial
		// value does not call onProgressChanged and write the value back.
		seekBarBGMVolume.setOnSeekBarChangeListener(this);
		
		//ルート太さ率をセット
		seekBarRouteWidthRate.setMax(60);
		// The stored rate is shifted down by 20 through max minus 40. For example, a rate of 50
		// gives progress 30, which is shown as 50%, so the 0 to 60 slider covers rates 20 to 80.
		// Changing setMax changes this offset too.
		progress=Property.getRouteWidthRate()-seekBarRouteWidthRate.getMax()+40;//a)progressはルート太さ率から20を引いた値になる。
		seekBarRouteWidthRate.setProgress(progress);
		this.showRouteWidthRate(progress);
		seekBarRouteWidthRate.setOnSeekBarChangeListener(this);	
		
		optionGraphicQualityHigh.setOnClickListener(this);
		optionGraphicQualityLow.setOnClickListener(this);
		
		this.optionGraphicQualityHigh=optionGraphicQualityHigh;
		this.optionGraphicQualityLow=optionGraphicQualityLow;		
		
		optionGraphicQualityHigh.setTypeface(RouterResource.typefaceFontDroidSans);
		optionGraphicQualityLow.setTypeface(RouterResource.typefaceFontDroidSans);
		
		if(Property.getGraphicQuality()==Property.GRAPHIC_QUALITY_HIGH)optionGraphicQualityHigh.setChecked(true); else optionGraphicQualityLow.setChecked(true) ;
	}
	

	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
	
	@Override
	public void onClick(View view)
	{
		   // Every radio click re-reads both the sound pair and the quality pair, whichever button
		   // was pressed, and writes both settings before saving.
		   if(view instanceof RadioButton)
		   {
			   if(optionSoundOn.isChecked())
			   {
				   Property.setSoundOn(true);
			   }else if(optionSoundOff.isChecked())
			   {
				   // Turning sound off pauses the BGM before the flag is cleared.
				   RouterResource.pauseBGM();
				   Property.setSoundOn(false);
			   }
			   
			   if(optionGraphicQualityHigh.isChecked())
			   {
				   Property.setGraphicQuality(Property.GRAPHIC_QUALITY_HIGH);
			   }else if(optionGraphicQualityLow.isChecked())
			   {
				   Property.setGraphicQuality(Property.GRAPHIC_QUALITY_LOW);
			   }	

			   
			   // The click sound checks the flag after it has been updated, so choosing Off plays
			   // no sound.
			   if(Property.isSoundOn())RouterResource.soundPadSelected();
			   
				//保存
				Property.saveSetting(getContext());				   
		   }else if(view instanceof CheckBox)
		   {
			   // The sender is matched by identity against the three stored check boxes, and only
			   // the matching setting takes its checked state.
			   if(view==checkMaintainRoute) Property.setMaintainStageRoute(checkMaintainRoute.isChecked()); else if(view==checkAutoMoveToChapterWhenNextStageIsCleard)Property.setAutoMoveToChapterOn(checkAutoMoveToChapterWhenNextStageIsCleard.isChecked()); else if( view==checkHiddenChapterLine)Property.setHiddenChapterLine(checkHiddenChapterLine.isChecked());
			   
			   if(Property.isSoundOn())RouterResource.soundPadSelected();
			   
			   //保存
				Property.saveSetting(getContext());				   
		   }
	} 
	
	private void showBGMVolume(int progress)
	{
		String s=getContext().getString(R.string.BGM_VOLUME);
		textBGMVolume.setText(s+" "+progress+"%");
	}
	
	private void showRouteWidthRate(int progress)
	{
		String s=getContext().getString(R.string.ROUTE_THICKENESS_RATE);
		// Adds back the 20 that was subtracted when the stored rate was turned into a slider
		// position.
		textRouteWidthRate.setText(s+" "+(progress+20)+"%");//a)のコメント参照
	}	
	
    @Override 
    public boolean onTouchEvent(MotionEvent event)
    {
		//章アクティビティへ遷移。
		Intent intent=getParentActivity().getIntent();
		int chapter=intent.getIntExtra("chapter", 1);
		showupChapterActivity(chapter);
		
	    return true;
    } 	
    

    //ツマミの値を変化する時
    public void onProgressChanged(SeekBar seekBar,int value,boolean touch)
    {
    	int progress=seekBar.getProgress();
    	
    	if(seekBar==seekBarRouteWidthRate)
    	{
	    	showRouteWidthRate(progress);
	    	// Property changes on every step of the drag, but it is only saved in
	    	// onStopTrackingTouch.
	    	Property.setRouteWidthRate(progress+20);//a)で20を引いてあるので、２０を戻す。
    	}else if(seekBar==seekBarBGMVolume)
    	{
	    	showBGMVolume(progress);
	    	Property.setBGMVolumeRate(progress);    		
    	}
    }        
    
    //ツマミをタッチした時
    public void onStartTrackingTouch(SeekBar seekBar){}
    
    //ツマミをリリースした時
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    	// Saves once per drag and then calls RouterResource.setBGMVolume, rather than doing either
    	// on each progress step.
    	Property.saveSetting(this.getContext());
    	RouterResource.setBGMVolume();
    }    
   
}
