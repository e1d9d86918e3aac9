/*
 * Stand-in for the ad networks named in AdUtils (AdMob, StartApp, MobileCore, ...): an ad
 * service that can't be had here. The banner is a plain bar with the word "Ad" and the network's
 * name; a full-screen request is answered at once, loaded with a connected network and failed
 * without one; a loaded ad shows as a plain full-screen dialog with the same words.
 */
package com.adnetwork;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {

	public interface FullScreenListener {
		void onAdLoaded();

		void onAdFailed();
	}

	private final String name;

	public AdNetwork(String name) {
		this.name = name;
	}

	public View createBanner(Context context) {
		return label(context);
	}

	public void requestFullScreen(Context context, FullScreenListener listener) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailed();
		}
	}

	public void showFullScreen(Context context) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View view = label(context);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	private TextView label(Context context) {
		TextView view = new TextView(context);
		view.setText("Ad " + name);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
		view.setGravity(Gravity.CENTER);
		view.setPadding(16, 16, 16, 16);
		return view;
	}
}
