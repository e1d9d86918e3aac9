/*
 * Offers a choice between a custom caller photo, which opens Custom, and no photo, which opens
 * IntroducirDatos with the default drawable. On the first tap of either button while ads are
 * enabled, the tap is used up instead: the primeraV preference is cleared and the stars dialog
 * activity opens. The user must then tap again to continue. Back returns to Inicio.
 */
package com.eltaria.fake.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltaria.fake.free.anu.AdUtils;
import com.eltaria.fake.free.anu.activity.ActivityDialogStars;
import com.eltaria.fake.free.anu.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * 
 * The screen where you can select if you want user photo or not into call screen.
 *
 */
public class Select extends ClassAnuncios{

	/**
	 * Equal to the resource photo type used by IntroducirDatos and CallIn, so the default drawable
	 * below is displayed like any bundled photo.
	 */
	private final int MODE_NONE=0;

	SharedPreferences prefs;
	LinearLayout banner;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        
		banner = (LinearLayout)findViewById(R.id.banner);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        
        final ImageView withPhoto=(ImageView)findViewById(R.id.bConFoto);
        final ImageView withoutPhoto=(ImageView)findViewById(R.id.bSinFoto);
        
        showBanner(banner);
        
        
        if(Inicio.showAdNext){
        	showFullScreenAd(this);
        	Inicio.showAdNext = false;
        }else{
        	Inicio.showAdNext = true;
        }
        
        withPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	// primeraV defaults to true, so with ads enabled the dialog shows once per
            	// install. commit() writes the preference synchronously before the dialog opens.
            	if(prefs.getBoolean("primeraV", true) && AdUtils.adsEnabled){
            		prefs.edit().putBoolean("primeraV", false).commit();
            		//mostrar dialogostar
            		showStarsDialog();
            	}else{
                	Intent intent = new Intent(Select.this, Custom.class);
                    startActivity(intent);
                    finish();
            	}
                
            }
        }); 

        withoutPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	if(prefs.getBoolean("primeraV", true) && AdUtils.adsEnabled){
            		prefs.edit().putBoolean("primeraV", false).commit();
            		//mostrar dialogostar
            		showStarsDialog();
            	}else{
           		 	Intent intent = new Intent(Select.this, IntroducirDatos.class);
           		 	
            	 	intent.putExtra("TipoFoto", MODE_NONE);
           		 	intent.putExtra("FotoElegida", R.drawable.default_photo);
                    startActivity(intent);   
                    finish();
            	}
                         
            }
        });
        
    }
    
	@Override
    public void onBackPressed() {
    	// Unlike the other screens, back here skips super.onBackPressed and starts Inicio
    	// explicitly. Inicio's onCreate then sets the cleared flag back to true.
    	Inicio.showAdNext = false;
    	Intent i = new Intent(this,Inicio.class);
        startActivity(i);
        finish();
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
     
    /**
     * Starts the dialog activity without finishing this one, so Select stays underneath for the
     * second tap.
     */
    public void showStarsDialog(){
    	Intent i = new Intent(this, ActivityDialogStars.class);
    	startActivity(i);
    }
}
