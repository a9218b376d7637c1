/*
 * Holds the app's sound effects, background-music player and fonts in static fields, so every
 * activity shares one set. Constructing an instance loads all effects into a SoundPool and creates
 * both typefaces; until then the sound methods do nothing and the typefaces are null. Effects play
 * only when Property.isSoundOn is true. The music player is created lazily by soundBGM and lives
 * across screens. Activities mark it pausable in onResume and call pauseBGM in onPause, while
 * pauseBGMForcely, stopBGM and releaseMediaPlayer control it directly. Every music method catches
 * and logs its own exceptions.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public class RouterResource{
	
	/**
	 * Null until soundBGM first creates it, and again after releaseMediaPlayer, so the next
	 * soundBGM builds a new one.
	 */
	private static MediaPlayer bgmPlayMediaPlayer;
	
	/**
	 * Created by the constructor with room for a single stream, so starting an effect stops any
	 * effect still playing.
	 */
	private static SoundPool soundPool;
	
	// sound ID
	private static int soundIDPadSelected;
	/**
	 * IDs returned by SoundPool.load; they stay 0 until the constructor runs.
	 */
	private static int soundIDAllPadConnected;
	private static int soundIDUndo;
	private static int soundIDToPlayActivity;
	private static int soundIDScoreChanged;
	private static int soundIDStageEnded;
	private static int soundIDAcquireExcellentScore;
	private static int soundIDNotifyStarPoint;
	private static int soundIDUseHint;
	private static int soundIDLackOfStarPoint;

	// bgm pausable
	private static boolean isPausableBGM;
	
	// font
	public static Typeface typefaceFontDroidSansBold;
	/**
	 * Null until an instance is constructed; RankActivity reads the bold one.
	 */
	public static Typeface typefaceFontDroidSans;
	
	/***
	 * constructor
	 */
	public RouterResource(Activity activity){
		// SoundPool Manager 
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		
		// sound ID load
		soundIDPadSelected = soundPool.load(activity, R.raw.select_pad_sound_drip, 1);
		// SoundPool loads asynchronously, so an effect played right after construction may not
		// sound yet.
		soundIDAllPadConnected = soundPool.load(activity, R.raw.route_end_sound_chimes2, 1);
		soundIDUndo = soundPool.load(activity, R.raw.undo_fx0242, 1);
		soundIDToPlayActivity = soundPool.load(activity, R.raw.to_play_activity_fx0247, 1);
		soundIDScoreChanged = soundPool.load(activity, R.raw.score_changed_sound_fx0199, 1);
		soundIDStageEnded = soundPool.load(activity, R.raw.stage_end_sound_applau, 1);
		soundIDAcquireExcellentScore = soundPool.load(activity, R.raw.dingdong, 1);
		soundIDNotifyStarPoint = soundPool.load(activity, R.raw.notify_star_point, 1);
		soundIDUseHint = soundPool.load(activity, R.raw.fx0145, 1);
		soundIDLackOfStarPoint = soundPool.load(activity, R.raw.lack_of_star_point_doorb2, 1);
		
		// font resource
		typefaceFontDroidSansBold = Typeface.createFromAsset(activity.getAssets(),"font/DroidSans-Bold.ttf"); 
		typefaceFontDroidSans = Typeface.createFromAsset(activity.getAssets(),"font/DroidSans.ttf"); 
	}
	
	private static void createBGM(Activity activity, MediaPlayer.OnCompletionListener listener){
		// Creates the player only once. MediaPlayer.create returns it already prepared, and a
		// non-null listener replaces any earlier completion listener while null keeps it.
		if(bgmPlayMediaPlayer==null) bgmPlayMediaPlayer = MediaPlayer.create(activity, R.raw.bgm_piano_short_climax);
		if(listener!=null) bgmPlayMediaPlayer.setOnCompletionListener(listener);
	}
	
	/***
	 * Sound: select pad in the board
	 */
	public static void soundPadSelected(){
		// Plays at full volume on both channels, priority 0, no loop and normal rate; the other
		// effect methods use the same call.
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDPadSelected, 1, 1, 0, 0, 1);
	}

	/***
	 * Sound: all pads are connected
	 */
	public static void soundAllPadConnected(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDAllPadConnected, 1, 1, 0, 0, 1);
	}
	
	/***
	 * Sound: undo button push
	 */
	public static void soundUndo(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDUndo, 1, 1, 0, 0, 1);
	}
	
	/***
	 * Sound: play started
	 */
	public static void soundToPlayActivity(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDToPlayActivity, 1, 1, 0, 0, 1);
	}
	
	/***
	 * Sound: score changed
	 */
	public static void soundScoreChanged(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDScoreChanged, 1, 1, 0, 0, 1);
	}    

	/***
	 * Sound: stage ended
	 */
	public static void soundStageEnded(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDStageEnded, 1, 1, 0, 0, 1);
	}
	
	/***
	 * Sound: acquire excellent score
	 */
	public static void soundAcquireExcellentScore(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDAcquireExcellentScore, 1, 1, 0, 0, 1);
	}

	/***
	 * Sound: notify star point
	 */
	public static void soundNotifyStarPoint(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDNotifyStarPoint, 1, 1, 0, 0, 1);
	}
	
	/***
	 * Sound: use hint
	 */
	public static void soundUseHint(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDUseHint, 1, 1, 0, 0, 1);
	}
	
	/***
	 * Sound: lack of star point
	 */
	public static void soundLackOfStarPoint(){
		if(Property.isSoundOn()==true && soundPool!=null) soundPool.play(soundIDLackOfStarPoint, 1, 1, 0, 0, 1);
	}
	
	// bgm method
    public static void prepareBGM(){
    	try{
    		// Needed after stopBGM, since a stopped player must be prepared again before start; a
    		// call on a freshly created player, or with no player at all, throws and is only
    		// logged.
    		bgmPlayMediaPlayer.prepare();
    	}catch(Exception exception){
    		Log.w("prepareBGM error", ""+exception); 
    	}
    }
    
    /**
     * Reports false when no player exists or the query throws.
     */
    public static boolean isBGMPlaying(){
    	if(bgmPlayMediaPlayer!=null){
	    	try{
	    		return bgmPlayMediaPlayer.isPlaying();
	    	}catch(Exception exception){
	    		Log.w("isBGMPlaying error", ""+exception); 
	    	}
    	}
    	return false;
    }
    
    public static boolean isPausableBGM(){
    	return isPausableBGM;
    }
    
    /**
     * Set true by the activities' onResume; pauseBGM ignores calls while it is false.
     */
    public static void setPausableBGM(boolean pausable){
    	isPausableBGM = pausable;
    }
    
    public static void setBGMVolume(){
    	// The same value goes to both channels; a missing player throws and is only logged.
    	final float volume = Property.getExecutableBGMVolume();
    	try{
    		bgmPlayMediaPlayer.setVolume(volume, volume);
    	}catch(Exception exception){
    		Log.w("setBGMVolume error", ""+exception); 
    	}
    }

    public static void setBGMLooping(boolean flag){
    	if(bgmPlayMediaPlayer!=null){
    		try{
    			bgmPlayMediaPlayer.setLooping(flag);
	    	}catch(Exception exception){
	    		Log.e("setBGMLoopeing error", ""+exception); 
	    	}
    	}
    }
    /***
     * Start BGM Playing
     */
    public static void soundBGM(Activity activity){
    	// With sound off nothing happens, and the player is not even created.
    	if(Property.isSoundOn()==true){
    		if(bgmPlayMediaPlayer==null) createBGM(activity, null);
    		setBGMVolume();

    		try{
    			bgmPlayMediaPlayer.start();
    		}catch(Exception exception){
        		Log.w("soundBGMPlay error2", ""+exception); 
        	}
    	}
    }
    
    /***
     * Pause BGM playing
     */
    public static void pauseBGM(){
	  	try{
	  		if(bgmPlayMediaPlayer!=null){
	  			if(isPausableBGM==true) bgmPlayMediaPlayer.pause();
	  		}
		}catch(Exception error){
			Log.w("setBackgroundMusicPause error", ""+error);
		}
    }
    
    /**
     * Pauses regardless of the pausable flag.
     */
    public static void pauseBGMForcely(){
    	try{
    		if(bgmPlayMediaPlayer!=null){
    			bgmPlayMediaPlayer.pause();
    		}
	    }catch(Exception error){
	    	Log.w("setBackgroundMusicPause2 error", ""+error);
	    }
    }
    
    public static void stopBGM(){
    	if(bgmPlayMediaPlayer!=null){
    		try{
    			bgmPlayMediaPlayer.stop();
    		}catch(Exception ex){
    			Log.e("Exception stopBGM", ""+ex);
    		}
    	}
    }
    
    public static void releaseMediaPlayer(){
    	if(bgmPlayMediaPlayer!=null){
	    	try{
	    		bgmPlayMediaPlayer.release();
	    		// Cleared after release so soundBGM builds a new player; if release throws, the
	    		// old reference stays.
	    		bgmPlayMediaPlayer = null;
	    	}catch(Exception error){
	    		Log.w("error4", ""+error);
	    	}
    	}
    }
}
