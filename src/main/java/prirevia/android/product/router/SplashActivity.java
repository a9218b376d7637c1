/*
 * Sets up the splash screen. It shows a toast, inflates the splash layout and constructs the
 * shared Painter, RouterResource and Property objects. It then adds a SplashCanvas, whose first
 * draw loads data and moves on to the next screen. Finally it sets location, size and margin scale
 * factors relative to a screen density of 1.5 and registers itself in Property's activity list.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import prirevia.android.product.router.util.FNDView;

public class SplashActivity extends Activity
{
    //エラーがないもの
    public static final int NO_ERROR=0;
    
    //メモリーエラー
    public static final int MEMORY_ERROR=1;
    
    //ロード時エラー
    public static final int LOADING_ERROR=2;    
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		Toast.makeText(this,"   sample_group Presents\n-releases.example -", Toast.LENGTH_LONG).show();
		
        super.onCreate(savedInstanceState);
        
		setContentView();
		
		//ペイントを生成
        new Painter(this); 

		//リソースobjectを生成
        new RouterResource(this); 
        
        //Propertyを生成
        new Property(this);
	
		//SplashCanvasを生成。
        SplashCanvas splashCanvas=setSplashCanvas();
	    
	    //画面のサイズで、ボードの位置の調整値を決める　（WVGAを基準）
        float scale = splashCanvas.getResources().getDisplayMetrics().density;
	    // A density of exactly 1.5 gives location and margin factors of 1.0, and any other density
	    // gives 0.9 and 0.4. The size factor is density divided by 1.5, so a density of 2.0 gives
	    // about 1.33.
	    FNDView.locationScaleFactor=(scale==1.5)?1.0f:0.9f;
	    
	    //画面サイズでfieldのサイズの調整値を決める　（WVGA基準）
	    FNDView.sizeScaleFactor=scale/1.5f;
	    
	    //画面サイズでfieldの余白サイズの調整値を決める　（WVGA基準）
	    ChapterCanvas.marginScaleFactor=(scale==1.5)?1.0f:0.4f;//(WVGA)1.5 では1.0,それ以外は0.4
		
	     
	    //Actiivtyの管理クラスに登録
	    Property.addActivity(this);
        

	}
	
	//Resourceのcontentteをセット
	public void setContentView()
	{
        setContentView(R.layout.splash);		
	}

	
	//SplashCanvasを生成してレイアウトに追加する。
	public SplashCanvas setSplashCanvas()
	{
		SplashCanvas canvas;
	    LinearLayout   ly;
        ly = (LinearLayout)findViewById(R.id.splash_main_layout);
        // The canvas is added only after Painter, RouterResource and Property are constructed, so
        // they exist by the time its first onDraw starts loading.
        canvas=new SplashCanvas(this);  
        ly.addView(canvas);
        
        return canvas;
	}
	
	@Override
    public void onResume()
	{
        super.onResume();
    }
	
	@Override
    public void onPause()
	{
        super.onPause();
    }
}
