/*
 * Collects the caller's name and number, shows a toast and stays on screen if either is empty,
 * then forwards both to CallIn with the photo extras it received. Photo handling follows TipoFoto:
 * 0 reads a drawable id, 1 reads a URI string, and any other value carries no photo extra forward.
 * Back returns to Select and clears the ad flag.
 */
package com.eltaria.fake.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eltaria.fake.free.anu.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

/**
 *
 * This screen is used to set the fake call params.
 *
 */
public class IntroducirDatos extends ClassAnuncios {


	private final int PHOTO_TYPE_RES=0;
	private final int PHOTO_TYPE_URL=1;
	private int photoResId;
	private String photoUrl;

	LinearLayout banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducirdatos);

        banner = (LinearLayout)findViewById(R.id.banner);

		Intent intent = getIntent();
		// Declared final so the click listener can read it. It is -1 when the extra is missing,
		// which matches neither photo type.
		final int photoType = intent.getIntExtra("TipoFoto", -1);

 		if(photoType==PHOTO_TYPE_RES){
        	photoResId = intent.getIntExtra("FotoElegida",-1);
        }else if(photoType==PHOTO_TYPE_URL){
        	photoUrl = intent.getStringExtra("urlElegida");
        }

		final EditText nameField = (EditText)findViewById(R.id.eTNombre);
		nameField.requestFocus();
		final EditText phoneNumberField = (EditText)findViewById(R.id.eTNumero);
        final ImageView next = (ImageView)findViewById(R.id.bNext);

        showBanner(banner);

        if(Inicio.showAdNext){
        	showFullScreenAd(this);
        	Inicio.showAdNext = false;
        }else{
        	Inicio.showAdNext = true;
        }


		next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String name = nameField.getText().toString();
                String phoneNumber = phoneNumberField.getText().toString();
                Context context = IntroducirDatos.this;
                CharSequence text="";

                // The name is checked before the number, so with both empty only the name message
                // appears. Whitespace-only text counts as filled in.
                if(name.length() == 0){
	                text = getResources().getText(R.string.MensajeNombreVacio);
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					return;
                }

                if(phoneNumber.length() == 0){
	                text = getResources().getText(R.string.MensajeNumeroVacio);
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					return;
                }

				Intent intent = new Intent(IntroducirDatos.this, CallIn.class);
         		// The type is passed on unchanged. Select's no-photo button, for example, sends 0
         		// with the default drawable, and CallIn then shows that drawable.
         		intent.putExtra("TipoFoto", photoType);
         		if(photoType==PHOTO_TYPE_RES){
         			intent.putExtra("FotoElegida", photoResId);
         		}else if(photoType==PHOTO_TYPE_URL){
         			intent.putExtra("urlElegida", photoUrl);
         		}
         		intent.putExtra("Nombre", name);
         		intent.putExtra("Numero", phoneNumber);
                startActivity(intent);
                finish();
            }
        });
	}
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// Clearing the flag means Select toggles it back on and skips its full-screen ad.
    	Inicio.showAdNext = false;
    	Intent i = new Intent(this,Select.class);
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


}
