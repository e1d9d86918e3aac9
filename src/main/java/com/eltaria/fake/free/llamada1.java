/*
 * First of three screens of a simulated call. It reads the background photo, the name and the
 * number from the intent that launched it, shows them, then rings and vibrates. Accepting passes
 * the same extras on to llamada2 and closes this screen. Rejecting just closes it.
 */
package com.eltaria.fake.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;

/**
 * Incoming-call screen. It rings and vibrates until the user accepts, rejects or presses back, or
 * the screen is destroyed.
 */
public class llamada1 extends Activity{

	/**
	 * The TipoFoto extra picks the background source: 0 means a drawable resource id in
	 * FotoElegida, and 1 means a path or content URI string in urlElegida. Any other value,
	 * including the -1 used when the extra is missing, keeps the layout's own background.
	 */
	private final int TYPE_PHOTO_RESOURCE = 0; 
	private final int TYPE_PHOTO_URL = 1; 
	
	 MediaPlayer ringtone;
	 Vibrator vibrator;
	 private int photoResId;
	 private String photoUrl;
  
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_llamada1);
		
		Intent i = getIntent();   
		final int photoType = i.getIntExtra("TipoFoto", -1);
		if(photoType == TYPE_PHOTO_RESOURCE){
			photoResId = i.getIntExtra("FotoElegida", -1);
		}else if(photoType == TYPE_PHOTO_URL){
			photoUrl = i.getStringExtra("urlElegida");
		}
		final String name = i.getStringExtra("Nombre");
		final String number = i.getStringExtra("Numero");
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutImagenLlamada);
		
		if(photoType == TYPE_PHOTO_RESOURCE){
			layout.setBackgroundResource(photoResId);
		}else if(photoType == TYPE_PHOTO_URL){
			
			// Strings that contain "content" are opened as URIs through the content resolver; any
			// other string is read as a file path. Try-with-resources closes the stream once the
			// drawable is built, and a failed open is only logged, so the default background
			// stays.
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
		
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern starts at once, vibrates for 500 ms, then pauses for 1000 ms. Repeat index 0
		// loops the whole pattern until cancel() is called.
		long[] pattern = {0, 500, 1000};
		vibrator.vibrate(pattern, 0);
		
		// With no default ringtone, or one that cannot be opened, the call only vibrates.
		Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
		ringtone = ringtoneUri == null ? null : MediaPlayer.create(this, ringtoneUri);
		
		TextView  nameText = (TextView) findViewById(R.id.tVNombreLlamada1);
		TextView  numberText = (TextView) findViewById(R.id.tVNumeroLlamada1);

		
		nameText.setText(name);
		numberText.setText(number);
		
		if(ringtone != null){
			ringtone.start();
		}
		
		ImageView aceptar = (ImageView) findViewById(R.id.bAceptarLlamada);
		ImageView rechazar = (ImageView) findViewById(R.id.bRechazarLlamada);
		
		aceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   Intent j = new Intent(llamada1.this,llamada2.class);
				   // Only the extra that matches photoType is forwarded, so llamada2 rebuilds the
				   // background by the same rule.
				   j.putExtra("TipoFoto", photoType);
				   if(photoType == TYPE_PHOTO_RESOURCE){
					   j.putExtra("FotoElegida", photoResId);
				   }else if(photoType == TYPE_PHOTO_URL){
					   j.putExtra("urlElegida", photoUrl);
				   }
				   j.putExtra("Nombre", name);
				   j.putExtra("Numero", number);
					if(ringtone != null){
						ringtone.stop();
						ringtone.release();
					}
					vibrator.cancel();  // cancel the vibrator
					
					startActivity(j);
					finish();
			}
		});
		// Every exit path (accept, reject, back, destroy) stops and releases the ringtone and
		// cancels the repeating vibration.
		rechazar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if(ringtone != null){
				 	ringtone.stop();
				 	ringtone.release();
				 }
				 vibrator.cancel();  // cancel the vibrator
				 finish();
			}
		});
		 
		
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(ringtone != null){
			ringtone.stop();
			ringtone.release();
		}
		vibrator.cancel();  // cancel the vibrator
		finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This covers exits that skip the handlers above, such as the system destroying the
		// screen, so release and cancel are run here as well.
		if(ringtone != null){
			ringtone.release();
		}
		vibrator.cancel();  // cancel the vibrator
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
