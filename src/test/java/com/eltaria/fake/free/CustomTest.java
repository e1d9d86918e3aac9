/*
 * Tests the three photo sources of Custom and the extras each one passes to IntroducirDatos. A
 * built-in drawable goes as TipoFoto 0 with its resource id, and a gallery pick or a camera shot
 * goes as TipoFoto 1 with urlElegida. receiveResult feeds results back on the intent Custom
 * started for result, acting as the other app. The camera case installs a stub media provider and
 * runs CropImage on the written file.
 */
package com.eltaria.fake.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CustomTest {

    @Test
    public void builtInPhotoAndBackOpenTheirScreens() {
        Custom custom = Robolectric.setupActivity(Custom.class);
        custom.findViewById(R.id.foto3).performClick();
        Intent intent = Flow.started(IntroducirDatos.class);
        assertEquals(0, intent.getIntExtra("TipoFoto", -1));
        assertEquals(R.drawable.f3, intent.getIntExtra("FotoElegida", -1));

        Robolectric.setupActivity(Custom.class).onBackPressed();
        Flow.started(Select.class);
    }

    @Test
    public void galleryImageGoesOnAsItsUri() {
        Custom custom = Robolectric.setupActivity(Custom.class);
        custom.findViewById(R.id.bGaleria).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(custom).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The returned data URI reaches IntroducirDatos unchanged as the urlElegida string.
        shadowOf(custom).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent intent = Flow.started(IntroducirDatos.class);
        assertEquals(1, intent.getIntExtra("TipoFoto", -1));
        assertEquals("content://media/external/images/media/7", intent.getStringExtra("urlElegida"));
    }

    /**
     * The URI the stub scanner hands back; the camera request must carry it as EXTRA_OUTPUT.
     */
    static final Uri SCANNED = Uri.parse("content://media/external/images/media/1");

    /** The device's media scanner: on target SDK 22 a camera request's file output is scanned and sent as its content URI. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every call to this provider returns SCANNED under EXTRA_STREAM, whatever the method; the
         * other operations are empty stubs.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void cameraPhotoIsCroppedSquareAndGoesOnAsItsPath() throws Exception {
        // Registered under MediaStore.AUTHORITY before Custom is created, so the camera request
        // reaches this stub in place of the media provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Custom custom = Robolectric.setupActivity(Custom.class);
        custom.findViewById(R.id.bCamara).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(custom).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(SCANNED, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        String path = custom.photoPath;
        // Custom keeps the path of a file under Pictures named IMG_ followed by 8 digits, an
        // underscore and 6 digits.
        assertTrue(path, path.matches(".*/Pictures/IMG_\\d{8}_\\d{6}\\.jpg"));

        // The camera app writes a 200x120 photo to that file and answers without data.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A null result intent means the camera app wrote to EXTRA_OUTPUT; Custom must then use
        // its photoPath and start the crop.
        shadowOf(custom).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(custom).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // Only create is run; CropImage sets RESULT_OK during create, and its result intent goes
        // back to Custom as the crop result.
        CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropImage).getResultCode());
        shadowOf(custom).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropImage).getResultIntent());

        Intent intent = Flow.started(IntroducirDatos.class);
        assertEquals(1, intent.getIntExtra("TipoFoto", -1));
        assertEquals(path, intent.getStringExtra("urlElegida"));
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // The 200x120 photo is cropped square to the shorter side, 120x120, and written back over
        // the same path.
        assertEquals(120, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
    }
}
