/*
 * Exercises screenmain through Robolectric: open builds and sets it up, and every tap or selection
 * is followed by frames, which steps three paused choreographer frames so work posted to the main
 * looper runs. Preferences go through the static PreferenceManager, so tests seed values before
 * open to see how the screen shows them and read them after taps to see what was stored. Started
 * intents are taken one at a time from the shadow's queue, and the speech engine, dialogs and
 * toasts are read through their Robolectric shadows.
 */
package com.syvovo.caller.name.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * screenmain as a user taps through it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainTest {

	/**
	 * Prefix of the store web links, shared by the rate, share and more-apps checks.
	 */
	private static final String STORE = "https://play.google.com/store/apps/";

	/**
	 * Set only by open; every helper reads views through it, so each test must call open first.
	 */
	private screenmain screen;

	/**
	 * Runs before each test and before open, so the screen's animation never advances on its own.
	 */
	@Before
	public void pauseFrames() {
		// The gift animation restarts itself at each end: frames are stepped by hand.
		ShadowChoreographer.setPaused(true);
	}

	private void open() {
		screen = Robolectric.buildActivity(screenmain.class).setup().get();
		frames();
	}

	private void frames() {
		for (int i = 0; i < 3; i++) {
			// Each idle advances the clock by one frame delay, running one paused frame plus
			// anything due by then.
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		}
	}

	private View view(int id) {
		return screen.findViewById(id);
	}

	private void tap(int id) {
		view(id).performClick();
		frames();
	}

	private int image(int id) {
		// Reports which drawable resource the background was made from, so switches are compared
		// by resource id, not by pixels.
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	private Intent started() {
		// Removes and returns the oldest started intent not yet read, so successive calls see
		// intents in the order the taps started them.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void navButtonsSwitchPanels() {
		open();
		int[] panels = { R.id.callsettingview, R.id.smssettingview, R.id.rel_settingview, R.id.rel_userlist };
		int[] buttons = { R.id.bt_callsetings, R.id.bt_smssettings, R.id.bt_settings, R.id.bt_user };
		// Each index in 1, 2, 3, 0 differs from the one before, so every tap changes the panel,
		// and after it only the tapped button's panel is VISIBLE while the other three are GONE.
		for (int shown : new int[] { 1, 2, 3, 0 }) {
			tap(buttons[shown]);
			for (int i = 0; i < panels.length; i++) {
				assertEquals(i == shown ? View.VISIBLE : View.GONE, view(panels[i]).getVisibility());
			}
		}
	}

	/** A switch shows the stored value: switch_on for true. */
	private void assertSwitch(int id, boolean stored, boolean expected) {
		// Both the stored value and the drawable are checked, so a switch whose image and
		// preference disagree fails.
		assertEquals(expected, stored);
		assertEquals(expected ? R.drawable.switch_on : R.drawable.switch_off, image(id));
	}

	@Test
	public void callSwitchesShowStoredValuesAndStoreTheInverse() {
		// Only call announce is seeded before open; the unknown-number and silent asserts rely on
		// the starting values, true and false.
		PreferenceManager.PUTCALLANNOUNCE(false);
		open();
		assertSwitch(R.id.btn_callannounce, PreferenceManager.GETCALLANNOUNCE(), false);
		assertSwitch(R.id.btn_unknownumber, PreferenceManager.GETUNKNOWNNUMBER(), true);
		assertSwitch(R.id.btn_slientmode, PreferenceManager.GETSLIENTMODE(), false);

		tap(R.id.btn_callannounce);
		assertSwitch(R.id.btn_callannounce, PreferenceManager.GETCALLANNOUNCE(), true);
		tap(R.id.btn_unknownumber);
		assertSwitch(R.id.btn_unknownumber, PreferenceManager.GETUNKNOWNNUMBER(), false);
		tap(R.id.btn_slientmode);
		assertSwitch(R.id.btn_slientmode, PreferenceManager.GETSLIENTMODE(), true);
		// Tapped twice: the first tap stores false and the second true, so each tap stores the
		// inverse of what is shown.
		tap(R.id.btn_vibratemode);
		assertSwitch(R.id.btn_vibratemode, PreferenceManager.GET_CALL_VIBRATEMODE(), false);
		tap(R.id.btn_vibratemode);
		assertSwitch(R.id.btn_vibratemode, PreferenceManager.GET_CALL_VIBRATEMODE(), true);
	}

	@Test
	public void smsSwitchesStoreTheInverse() {
		open();
		// The SMS switches are on the SMS panel, so it is shown first; each switch starts true, a
		// tap stores false, and a second tap on announce restores true.
		tap(R.id.bt_smssettings);
		tap(R.id.btn_smsannounce);
		assertSwitch(R.id.btn_smsannounce, PreferenceManager.GETANNOUNCESENDERNAME(), false);
		tap(R.id.btn_smsunknownumber);
		assertSwitch(R.id.btn_smsunknownumber, PreferenceManager.GET_SMS_Unknowno(), false);
		tap(R.id.btn_smsslientmode);
		assertSwitch(R.id.btn_smsslientmode, PreferenceManager.GET_SMS_SLIENTMODE(), false);
		tap(R.id.btn_smsvibratemode);
		assertSwitch(R.id.btn_smsvibratemode, PreferenceManager.GET_SMS_VIBRATEMODE(), false);
		tap(R.id.btn_smsannounce);
		assertSwitch(R.id.btn_smsannounce, PreferenceManager.GETANNOUNCESENDERNAME(), true);
	}

	@Test
	public void repeatRowsOpenTheDialogThatStoresTheCount() {
		open();
		// Choosing the third option stores 3, writes "3 Time " with its trailing space into the
		// row and dismisses the dialog.
		tap(R.id.rel_callrepeat);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.chk_repeat3).performClick();
		assertEquals(3, PreferenceManager.GETREPEATCOUNT());
		assertEquals("3 Time ", ((TextView) view(R.id.txtcallrepeat)).getText().toString());
		assertFalse(dialog.isShowing());

		tap(R.id.bt_smssettings);
		tap(R.id.rel_smsrepeat);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.chk_repeat2).performClick();
		// Both rows share one stored count: the SMS choice of 2 replaces the call choice of 3.
		assertEquals(2, PreferenceManager.GETREPEATCOUNT());
		assertEquals("2 Time ", ((TextView) view(R.id.txtsmsrepeat)).getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void spinnersStoreTheCountAndStartAtTheStoredOne() {
		// Seeded before open, so the row text shows 3 from the start.
		PreferenceManager.PUTREPEATCOUNT(3);
		open();
		assertEquals(3, PreferenceManager.GETREPEATCOUNT());
		assertEquals("3 Time ", ((TextView) view(R.id.txtcallrepeat)).getText().toString());

		((Spinner) view(R.id.count_spinner)).setSelection(1);
		// Spinner position is count minus one: position 1 stores 2 and position 0 stores 1; frames
		// lets the selection reach the listener.
		frames();
		assertEquals(2, PreferenceManager.GETREPEATCOUNT());
		tap(R.id.bt_smssettings);
		((Spinner) view(R.id.count_smsspinner)).setSelection(0);
		frames();
		assertEquals(1, PreferenceManager.GETREPEATCOUNT());
	}

	@Test
	public void testSoundSaysCallAnnouncer() {
		open();
		// The static engine is read after open, so the shadow watches the engine the screen
		// created.
		ShadowTextToSpeech tts = shadowOf(screenmain.tts);
		tap(R.id.txt_calltestSound);
		tap(R.id.bt_smssettings);
		tap(R.id.txt_smstestSound);
		// Both test links speak through the same engine, so two entries, and the last one, from
		// the SMS panel, also says CallAnnouncer.
		assertEquals(2, tts.getSpokenTextList().size());
		assertEquals("CallAnnouncer", tts.getLastSpokenText());
	}

	@Test
	public void generalPanelRatesSharesAndShowsMoreApps() {
		open();
		tap(R.id.bt_settings);
		tap(R.id.bt_txtRateapps);
		// Robolectric does not check by default that an intent resolves, so the market link is
		// started as is.
		assertEquals("market://details?id=com.syvovo.caller.name.speaker", started().getDataString());
		tap(R.id.bt_txtshareapps);
		// Share starts a chooser; the message intent is its EXTRA_INTENT, and its text ends with
		// the store web link.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "details?id=com.syvovo.caller.name.speaker"));
		tap(R.id.bt_txtmoreapps);
		assertTrue(started().getDataString().startsWith(STORE + "developer"));
	}

	@Test
	public void rateFallsBackToTheWebWithoutAStore() {
		open();
		// A browser and no store app: only the web link resolves.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "details?id=com.syvovo.caller.name.speaker"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web link has a resolver, and checkActivities makes startActivity throw for an
		// intent with none, so the market link fails and the screen starts the web link instead.
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(screen.getApplication()).checkActivities(true);
		tap(R.id.bt_settings);
		tap(R.id.bt_txtRateapps);
		assertEquals(STORE + "details?id=com.syvovo.caller.name.speaker", started().getDataString());
	}

	@Test
	public void backKeyTogglesTheExitPanel() {
		open();
		// The first back press shows the exit panel, and once frames run its large ad frame holds
		// one view; the second press hides the panel instead of leaving.
		screen.onBackPressed();
		frames();
		assertEquals(View.VISIBLE, view(R.id.exitdialog).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.framelargnative).getVisibility());
		assertEquals(1, ((ViewGroup) view(R.id.framelargnative)).getChildCount());
		screen.onBackPressed();
		assertEquals(View.GONE, view(R.id.exitdialog).getVisibility());

		// Reopened: yes starts the developer page, and exit finishes with RESULT_OK.
		screen.onBackPressed();
		tap(R.id.txt_yes);
		assertTrue(started().getDataString().startsWith(STORE + "developer"));
		tap(R.id.txt_exit);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void noLargeAdWithoutNetwork() {
		open();
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the exit panel still shows, but no large ad is added to its
		// frame.
		shadowOf(cm).setActiveNetworkInfo(null);
		screen.onBackPressed();
		assertEquals(View.VISIBLE, view(R.id.exitdialog).getVisibility());
		assertEquals(0, ((ViewGroup) view(R.id.framelargnative)).getChildCount());
	}

	@Test
	public void adsShowOnceLoadedAndGiftOpensTheAdsLibrary() {
		// System.out is swapped only around open and always restored in finally, to catch what the
		// ad listener prints while loading.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			open();
		} finally {
			System.setOut(out);
		}
		// open's frames run the ads' posted load callbacks, so the listener has printed and the
		// small ad is shown by now.
		assertTrue(printed.toString().contains("AdLoadSucces"));
		assertEquals(View.VISIBLE, view(R.id.smallnative).getVisibility());
		tap(R.id.btnhome_gift);
		// In this build the gift button's only visible effect is this toast.
		assertEquals("Ads library", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void assetFontIsOnEveryTextView() {
		open();
		// The repeat dialog is opened first so its views can be checked too.
		tap(R.id.rel_callrepeat);
		assertFont(view(R.id.mainrootview));
		assertFont(ShadowDialog.getLatestDialog().findViewById(R.id.relmain));
	}

	private void assertFont(View v) {
		// A spinner's item views are added after the font is applied.
		if (v instanceof ViewGroup && !(v instanceof Spinner)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				assertFont(((ViewGroup) v).getChildAt(i));
			}
		} else if (v instanceof TextView) {
			Typeface font = ((TextView) v).getTypeface();
			// The typeface is identified by the asset file name Robolectric records as its family
			// name.
			assertEquals("montserrat_regular.otf", shadowOf(font).getFontDescription().getFamilyName());
		}
	}
}
