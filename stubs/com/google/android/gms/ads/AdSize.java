package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdSize (the SDK is not served here): a width and height in dp, where
 * FULL_WIDTH means the whole screen width.
 */
public class AdSize {

	public static final int FULL_WIDTH = -1;

	/**
	 * Width and height are dropped; the SDK's AdSize keeps them.
	 */
	public AdSize(int width, int height) {
	}
}
