/*
 * Runs the main screen, whose price, change and volume figures are random numbers, not fetched
 * data. onCreate sets the layout, loads an ad, shows a toast, opens a splash activity on top and
 * wires touch listeners on four labels. Touching price, change or volume writes a new random
 * figure and calls createThreadAndDialog, whose worker thread sleeps and then messages the handler
 * to close the loading dialog. The menu opens a browser page, preferences or help, and both its
 * exit item and Back go through the exit confirmation dialog. onDestroy closes any open loading
 * dialog and empties the cache directory.
 */
package com.bradenix.stockMob;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class stockMob extends Activity
{

	private ProgressDialog loadingDialog; // 로딩 창을 위한 Progress Dialog

	/**
	 * Built on the UI thread when the activity is constructed, so handleMessage runs there and may
	 * touch the dialog even though the message comes from a worker thread. It dismisses whatever
	 * dialog loadingDialog holds when the message arrives, which a later createThreadAndDialog
	 * call may have replaced.
	 */
	private Handler handler = new Handler() // Progress Dialog 종료를 위한 Handler
	{
		public void handleMessage(Message msg)
		{
			loadingDialog.dismiss();
		}
	};

	/**
	 * Id passed to showDialog and matched in onCreateDialog for the exit confirmation.
	 */
	final int ALERT_DIALOG_EXIT_ID = 1;
	TextView price1;
	TextView date1;
	TextView change;
	TextView volume;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// Create an ad.
		AdView adView = (AdView) findViewById(R.id.adView);

		// Initiate a test request to load it with an ad.
		AdRequest adRequest = new AdRequest();
		adRequest.setTesting(true);
		adView.loadAd(adRequest);

		Toast
				.makeText(
						this,
						"www.shop.example\n예시상점,독일 유기농 화장품 쇼핑몰",
						Toast.LENGTH_LONG).show();

		// startActivity returns at once, so the rest of onCreate still runs and wires the labels
		// while the splash screen sits above this one.
		startActivity(new Intent(this, SplashActivity.class));

		price1 = (TextView) findViewById(R.id.price1);

		price1.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean result = false;

		        // Only press and release are consumed; returning true on ACTION_DOWN keeps this
		        // view receiving the gesture, so the matching ACTION_UP arrives and clears the red
		        // highlight. Other actions return false.
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	price1.setBackgroundColor(0xff990000);

					// Math.random() is in [0,1), so the int cast truncates to 0..12899; widening
					// back to float makes the text end in .0, e.g. 0.5 gives 6449.95, cast to
					// 6449, shown as "Price: 6449.0".
					float x = (int)(Math.random() * 12899.9);
					String str = String.valueOf(x);
					price1.setText("Price: "+str);
					
					Toast
					.makeText(
							stockMob.this,
							"www.shop.example\n예시상점,독일 유기농 화장품 쇼핑몰",
							Toast.LENGTH_LONG).show();

					createThreadAndDialog();
					
		            result = true;
		        }
		        else if(event.getAction() == MotionEvent.ACTION_UP)
		        {
		        	price1.setBackgroundColor(Color.TRANSPARENT);
		            result = true;
		        }

				return result;
			}
		});
		
		
		
		
		date1 = (TextView) findViewById(R.id.date1);
		date1.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean result = false;

		        // The date label only changes color on touch; its text is set once at the end of
		        // onCreate.
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {

		        	date1.setBackgroundColor(0xff990000);
		            result = true;
		            
		        }
		        else if(event.getAction() == MotionEvent.ACTION_UP)
		        {
		        	date1.setBackgroundColor(Color.TRANSPARENT);
		            result = true;
		        }

				return result;
			}
		});

		
		
		
		change = (TextView) findViewById(R.id.change);
		change.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean result = false;

		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {

		        	change.setBackgroundColor(0xff990000);
					// Same truncation as price, giving 0..150 as a float, e.g. 0.2 gives 30.18,
					// shown as "Change: +30.0"; the plus sign is literal text, so every change
					// shows as positive.
					float x = (int)(Math.random() * 150.9);
					String str = String.valueOf(x);
					
					change.setText("Change: +"+str);
					createThreadAndDialog();
					
					Toast
					.makeText(
							stockMob.this,
							"www.shop.example\n예시상점,독일 유기농 화장품 쇼핑몰",
							Toast.LENGTH_LONG).show();
					
					result = true;
		        }
		        else if(event.getAction() == MotionEvent.ACTION_UP)
		        {
		        	change.setBackgroundColor(Color.TRANSPARENT);
		            result = true;
		        }

				return result;
			}
		});
		
		
		volume = (TextView) findViewById(R.id.volume);
		volume.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{

				boolean result = false;

		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {

		        	volume.setBackgroundColor(0xff990000);
					 
					
					// Kept as an int, so the text has no decimal part: 0 to 92898, e.g. 0.5 gives
					// 46449.5, shown as "Volume: 46449".
					int x = (int) (Math.random() * 92899.0);
					String str = String.valueOf(x);
					
					volume.setText("Volume: "+str);
		        	createThreadAndDialog();
		        	Toast
					.makeText(
							stockMob.this,
							"www.shop.example\n예시상점,독일 유기농 화장품 쇼핑몰",
							Toast.LENGTH_LONG).show();

					
		            result = true;
		        }
		        else if(event.getAction() == MotionEvent.ACTION_UP)
		        {
		        	volume.setBackgroundColor(Color.TRANSPARENT);
		            result = true;
		        }

				return result;
			}
		});

    	// Formats the current time in the default time zone as two-digit month, two-digit day and
    	// four-digit year, once at creation; it is not refreshed while the activity lives.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
   	
    	Date date = new Date();
    	String today = dateFormat.format(date);
    	date1.setText("Last Trade: \"" + today +"\"");// It shows the current date.
    	

	}

	protected void createThreadAndDialog()
	{
		// The dialog is indeterminate and not cancelable, so Back cannot close it; only the
		// handler message does, about 2.5 s later, or onDestroy if the activity goes first.
		loadingDialog = ProgressDialog.show(stockMob.this, getString(R.string.toast_title),
				getString(R.string.toast_summary), true, false);

		// The sleep runs off the UI thread so the spinner keeps animating, and the thread reports
		// back only through handler, since the dialog must be handled on the UI thread.
		Thread loadingThread = new Thread(new Runnable()
		{ // **로딩과
			public void run()
			{ // 동시에 처리가 진행될 부분을 Thread로 묶음
				try
				{
					// 2.5초간 중지
					Thread.sleep(2500);
				}
				catch (InterruptedException e)
				{
					// If interrupted early, the trace is printed and the dismiss message is still
					// sent, only sooner.
					e.printStackTrace();
				}
				// **로딩이 끝났다면 Progressdialog객체를 제거함
				handler.sendEmptyMessage(0);// Progress Dialog 종료하기 위한 메시지 핸들러에 전송

			}
		});
		loadingThread.start();
	}

	// Menu 선언 -------------------------------- //
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Handle item selection
		boolean result = false;
		// Returns true only for the four known items; any other id leaves result false so the
		// framework may handle it.
		switch(item.getItemId())
		{

			case R.id.jjajang:
				result = true;

				// Open the home page link stored in preferences
				String homepage;
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext());

				// The saved "homepage" preference wins when set; otherwise the given fallback page
				// opens.
				homepage = prefs.getString("homepage",
						"http://stockcharts.com/freecharts/historical/djia1900.html");
				// home page url의 기본값

				Uri uri = Uri.parse(homepage);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;

			case R.id.jjambbong:

				// 설정 클릭
				Intent i = new Intent();
				i.setClass(this, pref.class);
				startActivity(i);
				result = true;
				break;

			case R.id.jjang:

				// 도움말 클릭
				Intent a = new Intent();
				a.setClass(this, help.class);
				startActivity(a);
				result = true;
				break;

			case R.id.submenu:

				// Exit 클릭

				result = true;
				showDialog(ALERT_DIALOG_EXIT_ID);

				break;

		}
		return result;
	}

	/* Override backbutton ---------------------- */

	public void onBackPressed()
	{
		// Replaces the default finish on Back, so leaving needs the dialog's positive button.
		showDialog(ALERT_DIALOG_EXIT_ID);

	}

	/* Alert ------------------------------- */
	@Override
	protected Dialog onCreateDialog(int id)
	{

		switch(id)
		{
			case ALERT_DIALOG_EXIT_ID:

				// The dialog is shown here directly and not handed back for the activity to manage
				new AlertDialog.Builder(stockMob.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(getString(R.string.exit_title))
						.setMessage(getString(R.string.exit_summary))
						.setNegativeButton(getString(R.string.exit_no), new DialogInterface.OnClickListener()
						{
							// Empty on purpose: the builder's buttons dismiss the dialog on click,
							// so this button only closes it.
							public void onClick(DialogInterface dialog, int which)
							{}
						})
						.setPositiveButton(getString(R.string.exit_yes), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// Finish
								finish();
							}
						}).show();
				break;
		}

		// The base method returns null, so showDialog stores nothing under this id and builds and
		// shows a fresh alert on each call.
		return super.onCreateDialog(id);

	}

	public void onDestroy()
	{
		super.onDestroy();
		// A loading dialog still showing closes with the activity, so its window does not leak and
		// the handler's late dismiss finds it already closed.
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		clearApplicationCache(null);// clear cache
	}

	
	/**
	 * Walks dir depth-first and deletes every file it finds; directories are entered but left in
	 * place, emptied. Any exception, including listFiles returning null for a missing or
	 * unreadable directory, ends the walk silently and leaves the remaining entries.
	 */
	private void clearApplicationCache(File dir)
	{

		if(dir == null)
		{
			dir = getCacheDir();
		}
		if(dir == null)
		{
			return;
		}

		File[] children = dir.listFiles();
		try
		{
			for (int i = 0; i < children.length; i++)
			{
				if(children[i].isDirectory())
				{
					clearApplicationCache(children[i]);
				}
				else
				{
					children[i].delete();
				}
			}
		}
		catch (Exception e)
		{}
	}
	
}
