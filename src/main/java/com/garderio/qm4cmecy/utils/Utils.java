/*
 * Static helpers that load a bitmap from the assets, set a view's background and share a photo
 * file through a chooser.
 */
package com.garderio.qm4cmecy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * Null when the asset is missing.
	 */
	public static Bitmap readBitmapFromAsset(Context context, String path) {
		// The stream is closed whether decoding succeeds or fails; decodeStream can also return
		// null for data it can't decode.
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	/**
	 * Offers the JPEG to other apps through the app's FileProvider.
	 */
	public static void sharePhoto(File file, Activity activity) {
		// The authority is the package name plus ".fileprovider", and getUriForFile throws unless
		// the file lies under that provider's configured paths.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Without this grant the receiving app can't open the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
