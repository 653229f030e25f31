package com.adslibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ads library's AdsLibrary (the library is not served here): instead of the
 * library's ads screen it shows a short note.
 */
public class AdsLibrary {

	public static void startADs(Context context) {
		Toast.makeText(context, "Ads library", Toast.LENGTH_SHORT).show();
	}
}
