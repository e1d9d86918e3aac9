/*
 * Entry screen. On create it initialises Tapjoy and fills in empty ad network settings in AdUtils
 * when they are null. When AdMob is the first network, NetworkWaitTask shows a modal loading
 * dialog until the ad loads or fails. The static showAdNext flag is shared with every other screen
 * and reset to true here, so the next screen opened shows a full-screen ad. The start button opens
 * Select, and back shows a full-screen ad followed by an exit confirmation.
 */
package com.eltaria.fake.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltaria.fake.free.anu.AdUtils;
import com.eltaria.fake.free.anu.classes.AdLoader;
import com.eltaria.fake.free.anu.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.TapjoyConnect;

public class Inicio extends ClassAnuncios {

	ProgressDialog loadingDialog;


	LinearLayout banner;
	/**
	 * Each other screen reads this in onCreate: if true, it shows a full-screen ad and clears the
	 * flag; otherwise it sets the flag. Ads therefore appear on alternate screens, and the back
	 * handlers clear the flag.
	 */
	public static boolean showAdNext=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio);

		ImageView start = (ImageView) findViewById(R.id.bStart);
		banner = (LinearLayout)findViewById(R.id.banner);
		showAdNext = true;

		// Init Tap Joy
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");


		// The loading wait runs only when the first configured network is admob. A null list is
		// replaced with one empty entry, so later reads of index 0 find a value.
		if(AdUtils.AD_NETWORKS != null){
			if(AdUtils.AD_NETWORKS[0].equalsIgnoreCase("admob")){
				new NetworkWaitTask().execute();
			}
		}else{
			AdUtils.AD_NETWORKS = new String[1];
			AdUtils.AD_NETWORKS[0] = "";
		}

		// A banner is shown only when default networks are configured; otherwise the list becomes
		// a single empty entry.
		if(AdUtils.DEFAULT_AD_NETWORKS != null)
			showBanner(banner);
		else{
			AdUtils.DEFAULT_AD_NETWORKS = new String[1];
			AdUtils.DEFAULT_AD_NETWORKS[0] = "";
		}

		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(Inicio.this, Select.class);
				startActivity(i);
				finish();

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() {
		showFullScreenAd(this);
		showExitDialog();
	}

	public void showExitDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // Not cancelable, so the dialog closes only through Yes, which finishes this activity, or
	    // No.
	    builder.setCancelable(false);
	    builder.setMessage("Do you want to Exit?");
	    builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 finish();
			}
		});
	    builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	   builder.show();
	}

	/**
	 * Runs in order: onPreExecute touches the AdLoader and shows the dialog, doInBackground waits,
	 * and onPostExecute dismisses the dialog.
	 */
	public class NetworkWaitTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {

			return loadAds(params);
		}

		@Override
		protected void onPostExecute(Void result) {

			dismissLoading(result);
			super.onPostExecute(result);
		}

		protected Void loadAds(Void... params){

			if(isNetworkAvailable(Inicio.this)){
				// Busy-waits until the ad has loaded or failed
				while(!AdLoader.forActivity(Inicio.this).isLoaded() && !AdLoader.forActivity(Inicio.this).isFailed()){}
			}else{
				// With no connection it waits a fixed 5000 ms before the dialog is dismissed.
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		private boolean isNetworkAvailable(Activity activity) {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    // Counts as online only when an active network exists and is both available and
		    // connected; a null active network means offline.
		    return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
		}

		protected void dismissLoading(Void result){
			loadingDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {

			AdLoader.forActivity(Inicio.this);

			loadingDialog = new ProgressDialog(Inicio.this);

			loadingDialog.setIndeterminate(true);
			loadingDialog.setMessage("Loading...");

			loadingDialog.setCancelable(false);
			loadingDialog.show();

			super.onPreExecute();
		}

	}

}
