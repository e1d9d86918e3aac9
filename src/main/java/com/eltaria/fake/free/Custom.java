/*
 * Lets the user pick the caller photo from six bundled drawables, the camera or the gallery, then
 * passes the choice to IntroducirDatos. Bundled photos go straight across as TipoFoto 0 with a
 * drawable id. Camera shots first pass through CropImage at a square aspect. Gallery picks and
 * cropped images are both sent as TipoFoto 1 with a string under urlElegida. onActivityResult
 * routes each returning request by its request code. capturePhoto depends on timestamp being set
 * first, because the file name is built from it. Every path that leaves this screen also finishes
 * it.
 */
package com.eltaria.fake.free;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltaria.fake.free.anu.classes.ClassAnuncios;
import com.google.analytics.tracking.android.EasyTracker;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * The screen where you can select a photo.
 *
 */
public class Custom extends ClassAnuncios {
	private int mode = 0;
	/**
	 * Set by the capture button just before capturePhoto, in yyyyMMdd_HHmmss form; it becomes part
	 * of the picture file name.
	 */
	String timestamp;
	/**
	 * The file the camera is asked to write. onActivityResult reads it back to check that the
	 * picture decodes and to give the cropper its input.
	 */
	String photoPath;
	Uri photoUri;
	/**
	 * Request codes for startActivityForResult. REQUEST_CAMERA and REQUEST_CAMERA_RESULT share the
	 * value 1, so a capture started with one is matched by the other in onActivityResult.
	 */
	private final int REQUEST_NONE=0;
    private final int REQUEST_CAMERA=1;
    private final int REQUEST_CAMERA_RESULT=1;
    private final int REQUEST_GALLERY=2;
    private final int REQUEST_CROP=3;

    LinearLayout banner;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        
        
        final ImageView foto1=(ImageView)findViewById(R.id.foto1);
        final ImageView foto2=(ImageView)findViewById(R.id.foto2);
		final ImageView foto3=(ImageView)findViewById(R.id.foto3);
		final ImageView foto4=(ImageView)findViewById(R.id.foto4);
		final ImageView foto5=(ImageView)findViewById(R.id.foto5);
		final ImageView foto6=(ImageView)findViewById(R.id.foto6);
		final ImageView bCapture=(ImageView)findViewById(R.id.bCamara);
		final ImageView bGallery=(ImageView)findViewById(R.id.bGaleria);
		
		banner = (LinearLayout)findViewById(R.id.banner);
        
		showBanner(banner);
		
		if(Inicio.showAdNext){
        	showFullScreenAd(this);
        	Inicio.showAdNext = false;
        }else{
        	Inicio.showAdNext = true;
        }
		
		foto1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent(Custom.this, IntroducirDatos.class);
            	// TipoFoto 0 tells IntroducirDatos that FotoElegida holds a drawable resource id.
            	intent.putExtra("TipoFoto", 0);
         		intent.putExtra("FotoElegida", R.drawable.f1);
                startActivity(intent); 
                finish();
        	}
		}); 
        foto2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent(Custom.this, IntroducirDatos.class);
            	intent.putExtra("TipoFoto", 0);
         		intent.putExtra("FotoElegida", R.drawable.f2);
                startActivity(intent);
                finish();
            }
        });
        foto3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent(Custom.this, IntroducirDatos.class);
         		intent.putExtra("FotoElegida", R.drawable.f3);
         		intent.putExtra("TipoFoto", 0);
                startActivity(intent);
                finish();
            }
        });
        foto4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent(Custom.this, IntroducirDatos.class);
         		intent.putExtra("FotoElegida", R.drawable.f4);
         		intent.putExtra("TipoFoto", 0);
                startActivity(intent);
                finish();
            }
        });
        foto5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent(Custom.this, IntroducirDatos.class);
         		intent.putExtra("FotoElegida", R.drawable.f5);
         		intent.putExtra("TipoFoto", 0);
                startActivity(intent);
                finish();
            }
        });
        foto6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent(Custom.this, IntroducirDatos.class);
         		intent.putExtra("FotoElegida", R.drawable.f6);
         		intent.putExtra("TipoFoto", 0);
                startActivity(intent);  
                finish();
            }
        });
        bCapture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A new timestamp on each tap gives each capture its own file name, down to the
                // second.
                timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                capturePhoto();
            }
        });
        bGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
                 
                // Picks from the user's images on shared storage.
                Intent intent= new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
	}
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	Inicio.showAdNext = false;
    	Intent i = new Intent(this,Select.class);
        startActivity(i);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results fall through untouched, and the user stays on this screen.
        if(resultCode == RESULT_OK){
        	if(requestCode == REQUEST_CAMERA){
                // When EXTRA_OUTPUT is set, a camera may return no intent and only write the file.
                // Decoding photoPath confirms a picture exists before cropping; if it does not
                // decode, nothing happens.
                if(data == null){
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    if(bitmap != null){
                        Intent intent = new Intent(this, CropImage.class);
                        intent.putExtra("image-path", photoPath);
                        // aspectX and aspectY of 1 ask CropImage for a square crop.
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        startActivityForResult(intent, REQUEST_CROP);
                    }
                }
                else if(data.hasExtra("data")){
                	photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "IMG_" + timestamp +".jpg";
                	Intent intent = new Intent(this, CropImage.class);
                    intent.putExtra("image-path", photoPath);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    startActivityForResult(intent, REQUEST_CROP);
                }
            }
            
            else if(requestCode == REQUEST_GALLERY){
            	if (data != null) {
                    
                    Uri myUri = Uri.parse("content://media"+data.getData().getPath());
                    
                    Intent intent = new Intent(this, IntroducirDatos.class);
                	intent.putExtra("TipoFoto", 1);
             		intent.putExtra("urlElegida", myUri.toString());
                    startActivity(intent); 
                    finish();
                }
            	
            }
            else if(requestCode == REQUEST_CROP){
        
            	Intent intent = new Intent(this, IntroducirDatos.class);
            	intent.putExtra("TipoFoto", 1);
         		// The cropped image's location is read back from the image-path extra and
         		// forwarded as the photo URL.
         		intent.putExtra("urlElegida", data.getStringExtra("image-path"));
                startActivity(intent);  
                finish();	
            	
            }
            
        }
    }
    
    
    /**
     * Builds a path in the public Pictures directory from timestamp, so the capture button sets
     * timestamp before calling this.
     */
    public void capturePhoto(){
    	photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "IMG_" + timestamp +".jpg";
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
       
        photoUri = Uri.fromFile(new File(photoPath));
        
        Log.d("URL", "URL Path2 "+photoPath);
        // Tells the camera to save the full picture to this file URI rather than only returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAMERA_RESULT);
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
