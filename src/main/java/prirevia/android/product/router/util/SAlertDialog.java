/*
 * Helpers for Android alert dialogs. The static show displays a title and message with a single
 * close button. showYesNo builds a Yes/No dialog whose buttons dismiss it and then call pressedYes
 * or pressedNo, which do nothing here, so a subclass overrides them to react.
 */
package prirevia.android.product.router.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import prirevia.android.product.router.R;

public class SAlertDialog {
	public static void show(Activity activity, Context context, String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setNegativeButton(context.getString(R.string.BUTTON_CLOSE), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int which) {
				dlg.dismiss();

			}
		});
		alert.setTitle(title);
		alert.setMessage(message);
		alert.show();
	}

	public void showYesNo(Activity activity, int titleid, int messageid) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

		// Button and message strings come from the activity's base context.
		Context context = activity.getBaseContext();
		// A title id of zero or less means no title is set, and only the message is shown.
		if(titleid > 0){
			dialog.setTitle(context.getString(titleid));
		}
		dialog.setMessage(context.getString(messageid));
		dialog.setPositiveButton(context.getString(R.string.BUTTON_YES), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int which) {
				dlg.dismiss();
				pressedYes();
			}
		});
		dialog.setNegativeButton(context.getString(R.string.BUTTON_NO), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int which) {
				dlg.dismiss();
				pressedNo();
			}
		});
		dialog.create();
		dialog.show();

	}

	public void pressedYes() {};

	public void pressedNo() {};
}
