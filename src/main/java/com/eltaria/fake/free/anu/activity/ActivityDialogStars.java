/*
 * Dialog-styled screen with two buttons: Rate sends a view intent for this package's store page
 * and then closes, while Later only closes. Both paths end in finish, so the screen never stays
 * open after a choice.
 */
package com.eltaria.fake.free.anu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.eltaria.fake.free.R;

/**
 * Shown as a dialog: asks the user to rate the app. Rate opens the app's store page, Later
 * just closes.
 */
public class ActivityDialogStars extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_stars);

		findViewById(R.id.bRate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The store id comes from getPackageName, so it always names the running package;
				// SelectTest expects "com.eltaria.fake.free".
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				finish();
			}
		});
		findViewById(R.id.bLater).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
