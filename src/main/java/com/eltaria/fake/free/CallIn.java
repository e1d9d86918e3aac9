/*
 * Shows the caller's name, number and photo passed in the intent, then lets the user choose a
 * delay of 5, 10, 30 or 60 seconds before the call screen opens. The delay runs in CallDelayTask,
 * which sleeps on a background thread and then, on the main thread, starts llamada1 with the same
 * extras this screen received. The photo extras follow the TipoFoto convention shared with
 * IntroducirDatos and Custom: 0 means a drawable id under FotoElegida, and 1 means a URI string
 * under urlElegida. The activity finishes as soon as the task starts.
 */
package com.eltaria.fake.free;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltaria.fake.free.anu.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

/**
 *
 * The screen before to a call.
 *
 */
public class CallIn extends ClassAnuncios {

	/**
	 * Values of the TipoFoto extra. Any other value, such as the -1 default when the extra is
	 * absent, reads no photo extra and leaves the photo view as the layout set it.
	 */
	private final int PHOTO_TYPE_RES=0;
	private final int PHOTO_TYPE_URL=1;
	String	userName;
	String	phoneNumber;
	String	photoUrl;
	int		photoType,photoResId;
	/**
	 * Set on the first delay tap so that a second tap, arriving before finish() takes effect,
	 * cannot queue a second call task.
	 */
	private boolean callPending;

	LinearLayout banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callin);

        callPending = false;

        banner = (LinearLayout)findViewById(R.id.banner);

		final ImageView btn5=(ImageView)findViewById(R.id.b5s);
		final ImageView btn10=(ImageView)findViewById(R.id.b10s);
		final ImageView btn30=(ImageView)findViewById(R.id.b30s);
		final ImageView btn60=(ImageView)findViewById(R.id.b60s);
		final TextView nameText=(TextView)findViewById(R.id.tVNombre);
		final TextView phoneNumberText=(TextView)findViewById(R.id.tVNumero);
		final ImageView photo=(ImageView)findViewById(R.id.iVFoto);


        Intent intent = getIntent();
        photoType = intent.getIntExtra("TipoFoto", -1);
        userName = intent.getStringExtra("Nombre");
        phoneNumber = intent.getStringExtra("Numero");


        showBanner(banner);

        // Every other screen opened shows the full-screen ad; see Inicio.showAdNext.
        if(Inicio.showAdNext){
        	showFullScreenAd(this);
        	Inicio.showAdNext = false;
        }else{
        	Inicio.showAdNext = true;
        }

        if(photoType==PHOTO_TYPE_RES){
        	photoResId = intent.getIntExtra("FotoElegida",-1);
        }else if(photoType==PHOTO_TYPE_URL){
        	photoUrl = intent.getStringExtra("urlElegida");
        }

        nameText.setText(userName);
        phoneNumberText.setText(phoneNumber);

        if(photoType==PHOTO_TYPE_RES){
            photo.setImageResource(photoResId);
        }else if(photoType==PHOTO_TYPE_URL){
            photo.setImageURI(Uri.parse(photoUrl));
        }


        btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!callPending){
					Toast.makeText(CallIn.this, getResources().getString(R.string.wait) + " 5 " + getResources().getString(R.string.seconds), Toast.LENGTH_SHORT).show();
					// The task argument is the delay in seconds; delay() turns 5 into a 5000 ms
					// sleep.
					new CallDelayTask().execute(5);
					callPending = true;
					// The screen closes while the task keeps running; openCallScreen later
					// launches the call screen from this finished activity's context.
					finish();
				}
			}
		});
		btn10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!callPending){
					Toast.makeText(CallIn.this, getResources().getString(R.string.wait) + " 10 " + getResources().getString(R.string.seconds), Toast.LENGTH_SHORT).show();
					new CallDelayTask().execute(10);
					callPending = true;
					finish();
				}
			}
		});
		btn30.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!callPending){
					Toast.makeText(CallIn.this, getResources().getString(R.string.wait) + " 30 " + getResources().getString(R.string.seconds), Toast.LENGTH_SHORT).show();
					new CallDelayTask().execute(30);
					callPending = true;
					finish();
				}

			}
		});
		btn60.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!callPending) {
					Toast.makeText(CallIn.this, getResources().getString(R.string.wait) + " 60 " + getResources().getString(R.string.seconds), Toast.LENGTH_SHORT).show();
					new CallDelayTask().execute(60);
					callPending = true;
					finish();
				}

			}
		});

	}
    /**
     * Sleeps for the chosen delay off the UI thread. onPostExecute then runs on the main thread,
     * where starting an activity is allowed.
     */
    private class CallDelayTask extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			return delay(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			openCallScreen(result);
		}

		protected Void delay(Integer... params){
			try {
				// params[0] is in seconds, so 60 becomes a 60000 ms sleep. An interrupt only logs
				// the exception and ends the wait early; the call screen still opens.
				Thread.sleep(params[0] * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void openCallScreen(Void result){
			// Forwards the photo type, the matching photo extra, the name and the number, so
			// llamada1 renders the same caller shown here.
			Intent intent = new Intent(CallIn.this, llamada1.class);
	 		intent.putExtra("TipoFoto", photoType);
	 		if(photoType==PHOTO_TYPE_RES){
	 			intent.putExtra("FotoElegida", photoResId);
	 		}else if(photoType==PHOTO_TYPE_URL){
	 			intent.putExtra("urlElegida", photoUrl);
	 		}
	 		intent.putExtra("Nombre", userName);
	 		intent.putExtra("Numero", phoneNumber);
	 		startActivity(intent);
	 		finish();
		}
	}

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// Back returns to Select with the ad flag cleared, so Select toggles it back on and shows
    	// no full-screen ad.
    	Inicio.showAdNext = false;
    	Intent i = new Intent(this,Select.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with activityStop in onStop, so analytics covers the time this screen is visible.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
