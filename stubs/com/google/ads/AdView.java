// Stand-in for the ad service's banner view (stubs/, see README): it is laid out from the layout
// and takes requests, but shows no ad and reaches no server.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad is fetched. */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
