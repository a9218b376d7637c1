/*
 * A View base class that keeps the owning Activity and a chapter number, and sends chapter lookups
 * (PCBs, stage scores, panel and board colors) to Property and Painter keyed by that number. Stage
 * arguments are 1-based and become array indexes by subtracting one. Each showup method builds an
 * Intent carrying the chapter, plus the stage for play. It then clears the BGM pausable flag and
 * starts the target activity from the held Activity.
 */
package prirevia.android.product.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import prirevia.android.product.router.pcb.Pcb;

public class CanvasEntity extends View {
	private Activity parentActivity;
	/*
	 * 1 ~ ...
	 * -1 : secret chapter
	 */
	private int currentChapter;
	
	public CanvasEntity(Activity parentActivity) {
		super(parentActivity);
		this.parentActivity = parentActivity;
	}
	
	public Activity getParentActivity() {
		return parentActivity;
	}
	
	public int getCurrentChapter() {
		return currentChapter;
	}
	
	public void setCurrentChapter(int chapter) {
		this.currentChapter = chapter;
	}
	
	/**
	 * The stage is 1-based, so stage 1 reads index 0. A stage of 0 or above the PCB count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Pcb getCurrentChapterPcb(int stage) {
		return getCurrentChapterPcbs()[stage - 1];
	}

	public Pcb[] getCurrentChapterPcbs() {
		return Property.getPcbs(currentChapter);
	}
	
	public int[] getCurrentChapterStageScores() {
		return Property.getStageScores(currentChapter);
	}
	
	public int getCurrentChapterStageScore(int stage) {
		return getCurrentChapterStageScores()[stage - 1];
	}
	
	/**
	 * A stage earns its base score minus the total route length, and only once every pad is
	 * routed; an unfinished board scores 0. For example, a base of 20 and a route length of 12
	 * give 8.
	 */
	public int getCurrentChapterStageScore(Pcb pcb, int stage) {
		return pcb.isAllRouted() ? getCurrentChapterStageScores()[stage - 1] - pcb.getTotalRouteLength() : 0;
	}
	
	/**
	 * Stops at the first unrouted PCB. An empty array counts as all routed.
	 */
	public boolean isAllRoutedCurrentChapter() {
		Pcb[] pcbs = getCurrentChapterPcbs();
		for (int i = 0 ; i < pcbs.length ; i++)
			if (pcbs[i].isAllRouted() == false) {
				return false;
			}
		return true;
	}
	
	public int getPanelColor() {
		return Painter.getChapterPanelColor(currentChapter);
	}
	
	public int getBoardColor() {
		return Painter.getChapterBoardColor(currentChapter);
	}
	
	// exceptional pad color number code - in the first chapter, the first 3 stages use shifted pad colors
	public int getColorNumber(int padnumber, int stage) {
		// With N pad colors the result stays in 1..N for positive pad numbers. In chapter 1, pad 1
		// gets color 1 at stage 1, color 2 at stage 2 and color 3 at stage 3. Everywhere else pad
		// 1 always gets color 1, and pad N+1 wraps back to color 1.
		return (currentChapter == 1 && stage <= 3) ?
				(padnumber + stage - 2) % Painter.PAD_COLORS.length + 1 :
				(padnumber - 1) % Painter.PAD_COLORS.length + 1;
	}
	
	public void showToast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	public void showToast(int number) {
		Context c = getContext();
		Toast.makeText(c, String.valueOf(number), Toast.LENGTH_LONG).show();
	}
	
	public void requestDraw() {
		invalidate();
	}
	
	public void showupChapterActivity() {
		showupChapterActivity(getCurrentChapter());
	}
	
	public void showupChapterActivity(boolean isForward) {
		// The target chapter is not range-checked here. ChapterCanvas hides the left arrow on
		// chapter 1 and sends the secret chapter straight to chapter 1.
		int chaptr = currentChapter + (isForward ? +1 : -1);
		showupChapterActivity(chaptr);
	}
	
	public void showupChapterActivity(int chapter) {
		
		try {
			// System.gc only requests a collection. The catch just logs and the switch goes on.
			System.gc();
		} catch (Exception e) {
			Log.w("Error", "showupChapterActivity");// Nothing to do
		}
		
		Intent intent = new Intent(parentActivity, ChapterActivity.class);
		intent.putExtra("chapter", chapter);
		
		// The flag is cleared before the switch, so the leaving activity's onPause sees it off.
		// ChapterActivity and PlayActivity set it back to true in onResume.
		RouterResource.setPausableBGM(false);
		parentActivity.startActivity(intent);
	}

	public void showupPlayActivity(int stage) {
		Intent intent = new Intent(parentActivity, PlayActivity.class);
		intent.putExtra("chapter", getCurrentChapter());
		intent.putExtra("assignedstage", stage);

		RouterResource.setPausableBGM(false);
		parentActivity.startActivity(intent);
	}
	
	public void showupSettingActivity(int chapter) {
		Intent intent = new Intent(parentActivity, SettingActivity.class);
		intent.putExtra("chapter", chapter);
		
		RouterResource.setPausableBGM(false);
		parentActivity.startActivity(intent);
	}
	
	public void showupRankActivity() {
		Intent intent = new Intent(parentActivity, RankActivity.class);
		intent.putExtra("chapter", currentChapter);
		
		RouterResource.setPausableBGM(false);
		parentActivity.startActivity(intent);
	}
	
}
