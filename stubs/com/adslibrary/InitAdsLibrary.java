package com.adslibrary;

import android.content.Context;

/**
 * Stand-in for the ads library's InitAdsLibrary (the library is not served here): asking for
 * banner data reaches no server and brings none.
 */
public class InitAdsLibrary {

	public InitAdsLibrary(Context context) {
	}

	public void getBannerData(String type) {
	}
}
