/*
 * Small working replacement for the simple-crop-image library's CropImage activity (not served
 * by any registry here). It crops the image at "image-path" to the largest centred area of
 * aspect "aspectX":"aspectY", writes it back to the same path as JPEG and returns RESULT_OK with
 * "image-path". There is no crop frame for the user to drag.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the path and aspect extras are read, so a "scale" extra, which the library's
		// CropImage honours, has no effect here.
		String path = getIntent().getStringExtra("image-path");
		int aspectX = getIntent().getIntExtra("aspectX", 1);
		int aspectY = getIntent().getIntExtra("aspectY", 1);

		Bitmap source = BitmapFactory.decodeFile(path);
		int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
		int height = width * aspectY / aspectX;
		Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
				(source.getHeight() - height) / 2, width, height);
		try (FileOutputStream out = new FileOutputStream(path)) {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			setResult(RESULT_OK, new Intent().putExtra("image-path", path));
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
