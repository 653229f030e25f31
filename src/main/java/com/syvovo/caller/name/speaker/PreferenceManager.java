/*
 * Keeps the app's announcement switches and repeat count in one private SharedPreferences file and
 * exposes them through static put/get pairs, so any class can read them without a Context. The
 * Application's onCreate opens the file and creates a single editor, and every accessor goes
 * through these static fields. That means no accessor works until the application has been
 * created. Each put commits at once, and each get supplies its own default when the key has never
 * been written.
 */
package com.syvovo.caller.name.speaker;

import android.app.Application;
import android.content.SharedPreferences;

public class PreferenceManager extends Application {
	
	
	public static String timeString;
	private static PreferenceManager mInstance = null;
	/**
	 * Both fields are null until onCreate runs; they are shared by every static accessor.
	 */
	static SharedPreferences preferences;
	static SharedPreferences.Editor prefEditor;
	
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		timeString="";
		preferences = getSharedPreferences("myGamePreferences",
				MODE_PRIVATE);

		// One editor is created for the app's lifetime and reused by all put methods.
		prefEditor = preferences.edit();
	
	}

	
	public static void PUTCALLANNOUNCE(boolean CallAnnounce) {
		prefEditor.putBoolean("CallAnnounce",  CallAnnounce);
		// commit writes synchronously, so the value is on disk before the method returns; every
		// put method repeats this step.
		prefEditor.commit();
	}
	
	public static boolean GETCALLANNOUNCE() {
		return preferences.getBoolean("CallAnnounce", true);
	}
	
	public static boolean GETUNKNOWNNUMBER() {
		return preferences.getBoolean("unknowno", true);
	}
	
	public static void PUTUNKNOWNNUMBER(boolean unknowno) {
		prefEditor.putBoolean("unknowno", unknowno);
		prefEditor.commit();
	}
	
	public static void PUTSLIENTMODE(boolean  slientmode) {
		prefEditor.putBoolean("slientmode",  slientmode);
		prefEditor.commit();
	}
	
	public static boolean GETSLIENTMODE() {
		// This is the only boolean setting that defaults to false; all other flags default to
		// true.
		return preferences.getBoolean("slientmode",false);
	}
	
	public static void PUT_CALL_VIBRATEMODE(boolean callvibratemode) {
		prefEditor.putBoolean("callvibratemode", callvibratemode);
		prefEditor.commit();
	}
	
	public static boolean GET_CALL_VIBRATEMODE() {
		return preferences.getBoolean("callvibratemode", true);
	}
	
	
	
	
	
	public static void PUTANNOUNCESENDERNAME(boolean sendername) {
		prefEditor.putBoolean("sendername", sendername);
		prefEditor.commit();
	}
	
	public static boolean GETANNOUNCESENDERNAME() {
		return preferences.getBoolean("sendername", true);
	}
	
	
	
	
	
	public static void PUT_SMS_VIBRATEMODE(boolean smsvibratemode) {
		prefEditor.putBoolean("smsvibratemode", smsvibratemode);
		prefEditor.commit();
	}
	
	public static boolean GET_SMS_VIBRATEMODE() {
		return preferences.getBoolean("smsvibratemode", true);
	}
	
	public static void PUT_SMS_SLIENTMODE(boolean smsslientmode) {
		prefEditor.putBoolean("smsslientmode", smsslientmode);
		prefEditor.commit();
	}
	
	public static boolean GET_SMS_SLIENTMODE() {
		return preferences.getBoolean("smsslientmode",true);
	}
	
	public static void PUT_SMS_Unknowno(boolean smsunknowno) {
		prefEditor.putBoolean("smsunknowno", smsunknowno);
		prefEditor.commit();
	}
	
	public static boolean GET_SMS_Unknowno() {
		return preferences.getBoolean("smsunknowno",true);
	}
	
	public static void PUTREPEATCOUNT(int repeatcount) {
		prefEditor.putInt("repeatcount", repeatcount);
		prefEditor.commit();
	}
	
	public static int GETREPEATCOUNT() {
		// Defaults to 1. ScreenSplash announces only for the values 1, 2 or 3, so any other stored
		// count produces no speech.
		return preferences.getInt("repeatcount",1);
	}
	
}
