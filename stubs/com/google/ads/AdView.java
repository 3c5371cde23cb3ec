/*
 * Stand-in for the ad service's SDK (com.google.ads), which no registry serves: the banner view that
 * main.xml inflates. loadAd shows a plain placeholder banner instead of fetching an ad.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		// The text is set during the call itself, whereas the real SDK view fills in only after
		// its network request completes.
		setText(request.testing ? "Test ad" : "Ad");
	}
}
