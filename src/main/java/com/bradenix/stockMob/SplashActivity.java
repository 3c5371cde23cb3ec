/*
 * Shows the splash layout and closes itself when an empty message, posted from onCreate with a 2 s
 * delay, reaches the handler on the main thread.
 */
package com.bradenix.stockMob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Splash screen that stockMob opens on top of itself at launch; it closes itself after a short
 * delay, leaving the main screen in front.
 */
public class SplashActivity extends Activity{
	
	/** Created on the main thread, so the delayed message finishes this activity on the UI thread. */
	private Handler handler = new Handler()
	{
		// Ignores the message's fields: any message sent to this handler finishes the activity.
		public void handleMessage(Message msg)
		{
			finish();
		}
	};

	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.splash);

	        // The splash closes itself 2 s later.
	        handler.sendEmptyMessageDelayed(0, 2000);
	    }
}
