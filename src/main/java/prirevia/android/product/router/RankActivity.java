/*
 * Shows the online score ranking in a WebView. On creation it trims the bottom bar and may load an
 * ad, depending on Property.BUILD_FOR_STORE. It then picks a start page. If the last chapter is
 * marked applauded, it builds a start URL carrying an app ID, scores, star points and every stage
 * score; otherwise it opens the top-ranking list. currentPage and startURL are shared with the
 * right button, which swaps between those two pages and appears only once a page has fully loaded
 * and the last chapter is finished. The left button opens ChapterActivity and the shortcut button
 * sends the user to a store page.
 */
package prirevia.android.product.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.UUID;
import java.util.Vector;

import prirevia.android.product.router.util.SAlertDialog;

public class RankActivity extends Activity implements AdListener{

    public static final int PAGE_START = 0;
	public static final int PAGE_TOP_RANKING = 1;
	/**
	 * Which of the two pages the WebView shows. setTitle and the right button read it, so it must
	 * change together with each loadUrl call.
	 */
	private int currentPage = PAGE_START;
	/**
	 * Set once in onCreate; it decides both whether the personal start page is used and whether
	 * the right button can ever appear.
	 */
	private boolean isLastChapterFinished;
	/**
	 * Built once in onCreate and reused by the right button when switching back to the start page.
	 */
	private String startURL;
	private ImageButton buttonRight;
	/**
	 * Assigned only in store builds 3 to 5 and stays null otherwise, which onDestroy checks.
	 */
	private AdView googleadView;
	private final String topRankingURL = "http://www.router-rank.example/router_c9/page/list_rank_top.php";
	private static final String URL_POST = "http://www.router-rank.example/router_c9";

	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must be requested before setContentView, because the window rejects feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.rank);

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        
        // AQUA Shortcut button or description textview
        final LinearLayout layout = (LinearLayout)findViewById(R.id.layoutbottom);
        final TextView textDescription = (TextView)findViewById(R.id.textdescription);
		// store builds 3, 4 and 5 show the description and the Google ad
		if(Property.BUILD_FOR_STORE==3 || Property.BUILD_FOR_STORE==4 || Property.BUILD_FOR_STORE==5){
			int textsize;
        	if(Property.isJapanese(getBaseContext())) textsize =18;
        	else textsize =16;

        	textDescription.setTextSize(textsize);
        	textDescription.setTypeface(RouterResource.typefaceFontDroidSansBold);
        	final View buttonShortcut = findViewById(R.id.imagebuttonrouteraquashortcut);
			// Taking the shortcut button out of the layout here makes the later lookup of it
			// return null, so it gets no listener.
			layout.removeView(buttonShortcut);
		}
		else{
	    	// All other builds keep the shortcut button and drop the description instead.
	    	layout.removeView(textDescription);
	    }

        // Ad
        if(Property.BUILD_FOR_STORE==3 || Property.BUILD_FOR_STORE==4 || Property.BUILD_FOR_STORE==5){
			googleadView = (AdView)this.findViewById(R.id.adviewgoogle);
			final AdRequest request = new AdRequest();
			googleadView.loadAd(request);
		}

		// WebView
        final WebView webView = (WebView)findViewById(R.id.webview);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFontSize(13);
        
		// Button Right
		buttonRight = (ImageButton)findViewById(R.id.imagebuttonrankright);
        final Context context = getBaseContext(); 
		final int LAST_CHAPTER_NUMBER = Property.getLastChapterNumber();
		// Only when the last chapter is marked applauded does the activity send the player's
		// scores; otherwise it stays on the public top list.
		if(Property.isOnceApplaudChapter(context, LAST_CHAPTER_NUMBER)) isLastChapterFinished = true;

		// Set web loading setting
        final RankActivity rankActivity = this;
		webView.setWebChromeClient(new WebChromeClient(){
			// progressBar setting
			public void onProgressChanged(WebView view, int progress){
				// Every progress update shows the loading title; the real title comes back only at
				// 100.
				rankActivity.setTitle(rankActivity.getString(R.string.LOADING));
				// WebView reports 0 to 100 while the window progress bar runs 0 to 10000, so 45
				// becomes 4500.
				rankActivity.setProgress(progress * 100);
				if(progress == 100){
					setTitle();
					// The button appears only after a full load, so a page switch cannot start
					// while another page is loading; if the last chapter is unfinished it never
					// appears.
					if(isLastChapterFinished) buttonRight.setVisibility(View.VISIBLE);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient(){
			public void onReceivedError(WebView view, int errorCode, String description, String falingUrl){
				// Load errors only raise a toast; the page and currentPage are left as they were.
				Toast.makeText(rankActivity, rankActivity.getString(R.string.INTERNET_ERROR) + " : " + description, Toast.LENGTH_SHORT).show();
			}
		});

		// start URL setting
		if(isLastChapterFinished){
			String appID = Property.getApplicationUniqueID();
			// The ID is created once and saved straight away, so later visits send the same ID.
			if(appID==null){
				appID = UUID.randomUUID().toString();
				Property.setApplicationUniqueID(appID);
				Property.saveRankingInformation(context);
			}
			final int score = Property.getTotalRouteScore();
			final int point = Property.getAvailableStarPoint();
			this.startURL = URL_POST + "/page/start.php?appID="+appID
							+"&score="+score+"&point="+point+"&ppoint="+Property.getPurchasedStarPoint(); 
			// Each chapter adds one parameter whose value packs all 16 stage scores as "s" + stage
			// + score; stage 1 with score 0 and stage 2 with score 15 give &c1=s10s215 and so on.
			for(int chapter=1; chapter<=LAST_CHAPTER_NUMBER; chapter++){
				String string = "";
				for(int stage=1; stage<=16; stage++){
					final int stageScore = Property.getStageScore(chapter, stage);
					string += "s" + stage + stageScore;
				}
				startURL += "&c"+chapter +"="+string;
			}
			// Derived from the score and available points sent above; with score 100 and point 10
			// it is (100 + 77 - 30) * 2 = 294.
			final int security = (score+77-point*3)*2; 
			startURL += "&security="+security+"&type="+Property.BUILD_FOR_STORE;

			currentPage = PAGE_START;
		}
		else{
			startURL = topRankingURL+"?type="+Property.BUILD_FOR_STORE;
			currentPage = PAGE_TOP_RANKING;
		}
    
		final Configuration config = getResources().getConfiguration();
		// Both branches already hold a query string, so the locale is joined with "&"; the value
		// is the locale's text form, such as ja_JP.
		startURL += "&country="+config.locale;

		
		// load page
		webView.setBackgroundColor(Color.BLACK);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.loadUrl(startURL);

    	// Button Left
        final View.OnClickListener onLeftListener = new View.OnClickListener(){
			public void onClick(View view) {
				// Reads the chapter from the newest activity in Property's list and defaults to 1
				// when that intent has no such extra; lastElement throws if the list is empty.
				final Vector<Activity> activities = Property.getActivities();
				final Activity activity = activities.lastElement();
				final int chapter = activity.getIntent().getIntExtra("chapter", 1);
				
				// getIdentity is used because inside the listener "this" is the listener, not the
				// activity.
				final Intent intent = new Intent(getIdentity(), ChapterActivity.class);
				intent.putExtra("chapter", chapter);
				getIdentity().startActivity(intent);
			}
		};
        final ImageButton buttonLeft = (ImageButton)findViewById(R.id.imagebuttonrankleft);
        buttonLeft.setOnClickListener(onLeftListener);

		// Button Right
        final View.OnClickListener onRightListener = new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				setTitle();
				// Hidden again until the new page finishes loading, when onProgressChanged shows
				// it.
				buttonRight.setVisibility(View.INVISIBLE);
				final WebView webView = (WebView)findViewById(R.id.webview);

				if(currentPage==PAGE_TOP_RANKING){
					webView.loadUrl(startURL);
					currentPage = PAGE_START;
				}
				else{
					// Rebuilds the same top-ranking URL that onCreate uses when the last chapter
					// is unfinished.
					webView.loadUrl(topRankingURL+"?type="+Property.BUILD_FOR_STORE+"&country="+config.locale);
					currentPage = PAGE_TOP_RANKING;
				}
			}
		};
		buttonRight.setOnClickListener(onRightListener);
		// Starts hidden; only the progress callback can show it.
		buttonRight.setVisibility(View.INVISIBLE);
		
		// Router Aqua shortcut
        final View.OnClickListener onShortcutListener = new View.OnClickListener(){
			public void onClick(View view) {
				Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.GO_TO_INTRODUCTION_PAGE_OF_ROUTER_AQUA), Toast.LENGTH_LONG).show();
				// Each store build opens its own store entry and then finishes every activity;
				// builds other than 0 to 3 only show the toast.
				if(Property.BUILD_FOR_STORE==0){
					final PackageManager pm = getBaseContext().getPackageManager();
					if (pm != null){
						String appCode = "A000Z00040";
						String prodId  = "SKT_PRODUCT_ID";
						// getLaunchIntentForPackage returns null when that package is not
						// installed, and in that case nothing follows the toast.
						Intent intent  = pm.getLaunchIntentForPackage("com.skt.skaf."+appCode);
						if(intent != null)  {
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.setClassName("com.skt.skaf."+appCode, "com.skt.skaf."+appCode+"."+appCode);
							intent.setAction("COLLAB_ACTION");
							intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/"+prodId+"/0").getBytes());
							intent.putExtra("com.skt.skaf.COL.REQUESTER", appCode);
							startActivity(intent);
							Property.finishAllActivities();
						}
					}
				}
				else if(Property.BUILD_FOR_STORE==2){
					final Intent intent = new Intent();
					intent.setClassName("android.lgt.appstore", "android.lgt.appstore.Store");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String aquaProductID = "LGU_PRODUCT_ID";
					intent.putExtra("payload", "PID=" + aquaProductID);
					startActivity(intent);
					Property.finishAllActivities();
				}
				else if(Property.BUILD_FOR_STORE==1){
					String aquaProductID = "KT_PRODUCT_ID";
			        Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setType("vnd.kt.olleh.storefront/detail.kt.olleh.storefront");
			        intent.putExtra("CONTENT_TYPE", "APPLICATION");
			        intent.putExtra("P_TYPE", "c");
			        intent.putExtra("P_ID", aquaProductID);
					intent.putExtra("N_ID", "A001001");

					startActivity(intent);
					Property.finishAllActivities();
				}
				else if(Property.BUILD_FOR_STORE==3){
					Uri uri;
					uri = Uri.parse("market://details?id=prirevia.android.product.router");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
					Property.finishAllActivities();
				}
			}
		};
		final ImageButton buttonShortcut = (ImageButton)findViewById(R.id.imagebuttonrouteraquashortcut);
		// Null in builds 3 to 5, where the button was removed from the layout above.
		if(buttonShortcut!=null) buttonShortcut.setOnClickListener(onShortcutListener);
		
		setTitle();
		// Registers this screen in the activity list that the left button reads from.
		Property.addActivity(this);
		Toast.makeText(this, R.string.CONNECTING_TO_THE_INTERNET, Toast.LENGTH_LONG).show();
	}

    /**
     * Lets the anonymous listeners reach this activity as a Context.
     */
    public Activity getIdentity(){
    	return this;
    }
    
	/**
	 * Picks the title from currentPage; any value other than the two page constants falls back to
	 * the app name.
	 */
	public void setTitle(){
		if(currentPage==PAGE_START) this.setTitle(R.string.TITLE_MY_SCORE_RANK);
		else if(currentPage==PAGE_TOP_RANKING) this.setTitle(R.string.TITLE_TOP_SCORE_RANK);
		else this.setTitle(R.string.app_name);
	}
	  
	public void onPause(){
		super.onPause();
		// pauseBGM only pauses when the pausable flag is set, which onResume turns on.
		RouterResource.pauseBGM();
	}
	
	public void onResume(){
		super.onResume();
		// Turns looping off and marks the music pausable, so leaving this screen pauses it.
		RouterResource.setBGMLooping(false);
		RouterResource.setPausableBGM(true);
	}
	
    /***
     * Back key asks whether to exit the application
     */
    public void onBackPressed(){
    	// Only pressedYes is overridden, so the dialog closes every activity through Property only
    	// on Yes.
    	SAlertDialog ad = new SAlertDialog(){
	        public void pressedYes(){
        	    Property.finishAllActivities();
	        }
	      };					
	      ad.showYesNo(this, 0, R.string.REQUEST_EXIT);
    }

    public void didDownloadAd_AdListener(){
    	
    }

    public void failedDownloadAd_AdListener(int error, String exception){
    	
    }

	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad arg0) {
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Destroys the ad view only in builds that created it.
		if(googleadView!=null) googleadView.destroy();
	}
}
