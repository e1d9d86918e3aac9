/*
 * Last screen of the simulated call. It shows the background, name and number from the intent sent
 * by llamada2, then closes itself about one second later. A one-shot Timer posts finish() to the
 * UI thread after 1000 ms.
 */
package com.eltaria.fake.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class llamada3 extends Activity {
	
	private final int TYPE_PHOTO_RESOURCE = 0; 
	private final int TYPE_PHOTO_URL = 1; 
	
	private int photoResId;
	private String photoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_llamada3);
		
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutImagenLlamada3);
		Intent i = getIntent();   
		
		// The extras are read by the same rules as the earlier screens: 0 takes the resource id, 1
		// takes the path or URI string, and any other value keeps the layout's background.
		final int photoType = i.getIntExtra("TipoFoto", -1);
		if(photoType == TYPE_PHOTO_RESOURCE){
			photoResId = i.getIntExtra("FotoElegida", -1);
		}else if(photoType == TYPE_PHOTO_URL){
			photoUrl = i.getStringExtra("urlElegida");
		}
		String name = i.getStringExtra("Nombre");
		String number = i.getStringExtra("Numero");
		
		if(photoType == TYPE_PHOTO_RESOURCE){
			layout.setBackgroundResource(photoResId);
		}else if(photoType == TYPE_PHOTO_URL){
			
			// Strings that contain "content" go through the content resolver, and any other string
			// is treated as a file path. An IOException is only logged and leaves the default
			// background.
			if (photoUrl.contains("content")){
				try (InputStream stream = getContentResolver().openInputStream(Uri.parse(photoUrl))) {
					Drawable background =  Drawable.createFromStream(stream,Uri.parse(photoUrl).toString());
					layout.setBackgroundDrawable(background);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				Drawable background =  Drawable.createFromPath(photoUrl);
				layout.setBackgroundDrawable(background);
			}
	
			
		}
		TextView  nameText = (TextView) findViewById(R.id.tVNombreLlamada3);
		TextView  numberText = (TextView) findViewById(R.id.tVNumeroLlamada3);
		
		nameText.setText(name);
		numberText.setText(number);
		
		
		Timer timer = new Timer();
		 
		
		// The task runs once and does not repeat. After 1000 ms it hands finish() to the UI
		// thread, because Activity methods are called there.
		timer.schedule(new TimerTask(){
		 
			@Override
			public void run() {
			
				runOnUiThread(new Runnable() {
				      public void run() {
				    	  finish();
				      } 
				  });
		
			}
			
			}, 1000); 
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Reports the screen's start to Google Analytics through EasyTracker. It is paired with
		// activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}


	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}


}
