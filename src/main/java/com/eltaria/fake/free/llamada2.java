/*
 * Second screen of the simulated call, shown once the call is accepted. It shows the same
 * background, name and number, and counts the call time up once per second as mm:ss. Ending the
 * call stops the timer and passes the extras on to llamada3.
 */
package com.eltaria.fake.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class llamada2 extends Activity {
	
	/**
	 * Uses the same TipoFoto codes as llamada1: 0 means the resource id, and 1 means the path or
	 * content URI string.
	 */
	private final int TYPE_PHOTO_RESOURCE = 0; 
	private final int TYPE_PHOTO_URL = 1; 
	
	 TextView counter;
	 /**
	  * Seconds elapsed. It is changed only on the UI thread, inside the posted Runnable.
	  */
	 private int cont;
	 private int photoResId;
	 private String photoUrl;
	 private Timer timer;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_llamada2);
		Intent i = getIntent();   
		cont = 0;
		
	
		final int photoType = i.getIntExtra("TipoFoto", -1);
		if(photoType == TYPE_PHOTO_RESOURCE){
			photoResId = i.getIntExtra("FotoElegida", -1);
		}else if(photoType == TYPE_PHOTO_URL){
			photoUrl = i.getStringExtra("urlElegida");
		}
		final String name = i.getStringExtra("Nombre");
		final String number = i.getStringExtra("Numero");
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutImagenLlamada2);
		
		if(photoType == TYPE_PHOTO_RESOURCE){
			layout.setBackgroundResource(photoResId);
		}else if(photoType == TYPE_PHOTO_URL){
			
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
		
		TextView  nameText = (TextView) findViewById(R.id.tVNombreLlamada2);
		TextView  numberText = (TextView) findViewById(R.id.tVNumeroLlamada2);
		counter = (TextView) findViewById(R.id.tVContador);
		ImageView finalizar = (ImageView) findViewById(R.id.bFinalizarLlamada);
		
		
		nameText.setText(name);
		numberText.setText(number);
		timer = new Timer();
		
		// The Timer runs its task on its own thread, so each tick posts the counter update to the
		// UI thread, where views may be changed. The first tick fires at once because the delay is
		// 0, so the display starts at 00:01.
		timer.schedule(new TimerTask(){
		 
			@Override
			public void run() {
			
				runOnUiThread(new Runnable() {
				      public void run() {
				    	  cont = cont+1;
				    	  // For example, a cont of 75 gives 1 minute and 15 seconds, shown as
				    	  // 01:15. Each part below 10 gets a leading zero, and minutes keep
				    	  // growing past 59 instead of rolling into hours.
				    	  int minutos = cont/60;
				    	  int segundos = cont%60;
				    	  
				    	  
				    	  String s = "";
				    	  if(minutos < 10){
				    		  s = s+"0"+minutos+":";
				    	  }else{
				    		  s = s+""+minutos+":";
				    	  }
				    	  if(segundos < 10){
				    		  s = s+"0"+segundos;
				    	  }else{
				    		  s = s+""+segundos;
				    	  }
				    			  
				    	  counter.setText(s);
				         } 
				          }); 
				          
					 
				      
		
			}}, 0, 1000); 
		
		
		finalizar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Stops the ticks before llamada3 starts. Leaving the screen another way cancels
				// the timer when it is destroyed.
				timer.cancel();
				   Intent j = new Intent(llamada2.this,llamada3.class);
				   j.putExtra("TipoFoto", photoType);
				   if(photoType == TYPE_PHOTO_RESOURCE){
					   j.putExtra("FotoElegida", photoResId);
				   }else if(photoType == TYPE_PHOTO_URL){
					   j.putExtra("urlElegida", photoUrl);
				   }
				   j.putExtra("Nombre", name);
				   j.putExtra("Numero", number);
				   startActivity(j);
				   finish();
				
				 
				 
			}
		});
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread when the screen goes away. Calling cancel on a Timer that is
		// already cancelled has no effect.
		timer.cancel();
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
}
