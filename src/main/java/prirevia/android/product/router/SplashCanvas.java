/*
 * Splash view that, on its first draw, starts a background thread. The thread loads all saved
 * data, stores ranking information and picks the chapter and stage to resume. It then launches
 * either the play screen or the chapter screen, passing both values as extras.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;

/*

画像を表示するための独自View

-説明-
  本Viewはスプラッシュの表示を行う。
*/
public class SplashCanvas extends View
{
	/**
	 * Set before the thread starts and cleared at the end of run, so redraws during loading do not
	 * start a second thread.
	 */
	private boolean isRunningThread;

	//呼び出し元のActivity
	private SplashActivity parentActivity;
	
	public SplashCanvas(SplashActivity parentActivity)
	{
        super(parentActivity);
        
        this.parentActivity=parentActivity;
    }

    @Override 
    public void onDraw(Canvas canvas) 
    {
    	super.onDraw(canvas);
    	if(!isRunningThread)actionPlay();//データを読み込んで、次の画面へ移行。
    }
    
  
    //データ読み込みと画面遷移を別スレッドで開始
    public void actionPlay()
    {
    	isRunningThread=true;
    	
    	//スレッドを生成
    	Thread thr=new Thread
    	(
    		new Runnable()
    		{
				@Override
				public void run()
				{
					Activity activity=parentActivity;
					//現在のアクテビティのcontextを取得
					Context context= activity.getWindow().getContext();
					
					Property.loadAll(getContext());
					//ランキング情報セット
					Property.saveRankingInformation(SplashCanvas.this.getContext());
					
					
					int chapter=1;
					int stage=1;
					//最後にプレイした章とステージを取得
					int[] chapterAndStage=Property.loadLatestPlayChapterAndStage(context);
					if(chapterAndStage!=null) 
					{
						// A saved chapter of 0 is treated as chapter 1. If nothing was saved,
						// chapter and stage both stay at 1.
						chapter=(chapterAndStage[0]==0)?1:chapterAndStage[0];
						stage=chapterAndStage[1];
					}
					
					
					//ルート画面へ移行
					Intent intent;
					
					// For example, a saved pair of {0,0} gives chapter 1 and stage 0, so the first
					// unfinished stage of chapter 1 is taken. If that is 3, PlayActivity opens
					// with stage 3; if it is 0, the chapter screen opens instead.
					if(!Property.isAllPcbsRouted(chapter))
					{
						//stageが0かルート済みの時は、未完了の最初のステージを取る
						if(stage==0 || Property.getPcb(chapter, stage).isAllRouted())
						{
							stage=Property.getNotCompletedFirstStageNumber(chapter);
						}
						
						if(stage==0)
						{
							intent= new Intent(activity,ChapterActivity.class);
						}else
						{
							intent = new Intent(activity,PlayActivity.class);
						}
						
					}else
					{
						intent = new Intent(activity,ChapterActivity.class);
					}
					
					//章or stageの初期化を定義する。
					intent.putExtra("chapter", chapter);
					intent.putExtra("stage", stage);
					
					activity.startActivity(intent);
					
			    	isRunningThread=false;										
				}
    		}
    	);
    	
    	thr.start();
    	
    }

}
