/*
 * Runs ScreenSplash in Robolectric with a fake contacts provider, then feeds it call-state and SMS
 * broadcasts and reads back what its speech engine was asked to say. start installs the provider
 * before setup, so number lookups during the test reach Contacts; each test answers the TTS data
 * check itself, since announcements depend on a passed check. ring and text build the broadcasts,
 * and deliver idles the main looper and returns only the phrases that one broadcast added.
 * Preferences and the ringer mode change between broadcasts to show which combinations let an
 * announcement through.
 */
package com.syvovo.caller.name.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The splash as Android starts it: the TTS check, and the calls and messages its receivers announce.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenSplashTest {

	/**
	 * The phone's contacts (the host's part): 5551234 is Alice, any other number is unknown.
	 */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Answers by the last path segment, the number in a phone lookup: a match gives one row
		 * with Alice, anything else an empty cursor; addRow throws unless the projection names
		 * exactly one column.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getLastPathSegment().equals("5551234")) {
				cursor.addRow(new Object[] { "Alice" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// SMS-DELIVER PDUs saying "hi", from Alice's number and from an unknown one.
	private static final String ALICE_PDU = "00040781551532F4000022101021436500" + "02E834";
	/**
	 * Same as ALICE_PDU except for the sender, so only the contact lookup differs.
	 */
	private static final String UNKNOWN_PDU = "00040781550500F1000022101021436500" + "02E834";

	private static final String CALL_ALICE = "You have a new Call from Alice!";
	private static final String SMS_ALICE = "You have a new Message from Alice!";

	/**
	 * Kept so the lifecycle can be driven past setup, as the first test does to see the receivers
	 * unregistered.
	 */
	private ActivityController<ScreenSplash> controller;
	private ScreenSplash splash;
	private AudioManager audio;

	@Before
	public void start() {
		// Registered before the splash is built, so the contacts authority already resolves to
		// Contacts when a receiver looks up a number.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		controller = Robolectric.buildActivity(ScreenSplash.class).setup();
		splash = controller.get();
		audio = (AudioManager) splash.getSystemService(Context.AUDIO_SERVICE);
		// Normal ringer mode is the baseline the ringer tests move away from.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}

	/** Answers the splash's TTS data check as the host does. */
	private void answerTtsCheck(int result) {
		// Takes the oldest start-for-result, which must be the TTS data check with request code 1,
		// and feeds the result back to the splash.
		ShadowActivity.IntentForResult check = shadowOf(splash).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		assertEquals(1, check.requestCode);
		shadowOf(splash).receiveResult(check.intent, result, null);
	}

	/** Rings from the number, and returns what the splash's Speaker said. */
	private List<String> ring(String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		return deliver(intent, Manifest.permission.MODIFY_PHONE_STATE);
	}

	/** Delivers an SMS from the hex PDU, and returns what the splash's Speaker said. */
	private List<String> text(String hex) {
		// Two hex digits per byte, so an odd-length string loses its last digit.
		byte[] pdu = new byte[hex.length() / 2];
		for (int i = 0; i < pdu.length; i++) {
			pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The pdus extra holds an array of byte arrays, one per message part; here there is a
		// single part.
		intent.putExtra("pdus", new Object[] { pdu });
		return deliver(intent, Manifest.permission.BROADCAST_SMS);
	}

	private List<String> deliver(Intent intent, String permission) {
		// Counting first lets only this broadcast's phrases be returned, though the engine's list
		// keeps everything said in the test.
		int before = spoken().size();
		splash.sendBroadcast(intent, permission);
		// idle runs the broadcast and whatever it posts for now, but not tasks delayed into the
		// future.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> spoken = spoken();
		return spoken.subList(before, spoken.size());
	}

	/** What the splash's Speaker has said so far; nothing while there is none. */
	private List<String> spoken() {
		// The last engine created in the test is taken as the splash's Speaker; while none exists
		// the result is an empty list.
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return engine == null ? Collections.<String>emptyList() : shadowOf(engine).getSpokenTextList();
	}

	@Test
	public void startAsksPermissionsRegistersReceiversAndOpensMainAfterSplash() {
		assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.READ_CONTACTS));
		// One receiver for calls and one for messages, registered on the application.
		assertEquals(2, shadowOf(splash.getApplication()).getRegisteredReceivers().size());

		// At 2500 ms the splash is still open; the next 500 ms reaches 3000, when main is started
		// and the splash finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(screenmain.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Tearing down the lifecycle has to unregister both receivers.
		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(splash.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void failedTtsCheckOpensTheInstaller() {
		answerTtsCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
				shadowOf(splash).getNextStartedActivity().getAction());
	}

	@Test
	public void callsAndMessagesWithoutAPassedTtsCheckAreSkipped() {
		// Before any answer, and after a failed one, announcements are skipped for known and
		// unknown senders alike.
		assertEquals(Collections.emptyList(), ring("5551234"));
		assertEquals(Collections.emptyList(), text(UNKNOWN_PDU));
		answerTtsCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertEquals(Collections.emptyList(), text(ALICE_PDU));
	}

	@Test
	public void knownCallerIsAnnouncedByNameRepeatCountTimes() {
		PreferenceManager.PUTREPEATCOUNT(3);
		answerTtsCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The test calls onInit with SUCCESS itself, as a ready engine would, and then checks the
		// language.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.US, tts.getCurrentLanguage());
		// A repeat count of 3 gives three identical phrases from one ring.
		assertEquals(Arrays.asList(CALL_ALICE, CALL_ALICE, CALL_ALICE), ring("5551234"));
		// The mode of the last speak: QUEUE_ADD, so repeats append instead of flushing.
		assertEquals(TextToSpeech.QUEUE_ADD, tts.getQueueMode());
	}

	@Test
	public void unknownCallerIsAnnouncedByNumber() {
		answerTtsCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		// 5550001 has no row in Contacts, so the number itself is spoken.
		assertEquals(Arrays.asList("You have a new Call from 5550001!"), ring("5550001"));
	}

	@Test
	public void ringerModeAndCallSettingsDecide() {
		answerTtsCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		PreferenceManager.PUTREPEATCOUNT(2);
		assertEquals(Arrays.asList(CALL_ALICE, CALL_ALICE), ring("5551234"));
		PreferenceManager.PUTREPEATCOUNT(1);

		// Vibrate and silent modes still announce while the call vibrate setting keeps its start
		// value; turning it off silences both callers in silent mode, and turning the silent
		// setting on brings the known caller back.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		assertEquals(Arrays.asList(CALL_ALICE), ring("5551234"));
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertEquals(Arrays.asList(CALL_ALICE), ring("5551234"));
		PreferenceManager.PUT_CALL_VIBRATEMODE(false);
		assertEquals(Collections.emptyList(), ring("5551234"));
		assertEquals(Collections.emptyList(), ring("5550001"));
		PreferenceManager.PUTSLIENTMODE(true);
		assertEquals(Arrays.asList(CALL_ALICE), ring("5551234"));

		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// In normal mode, turning call announce off on its own stops the announcement.
		PreferenceManager.PUTCALLANNOUNCE(false);
		assertEquals(Collections.emptyList(), ring("5551234"));
	}

	@Test
	public void knownSenderIsAnnouncedByName() {
		answerTtsCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		assertEquals(Arrays.asList(SMS_ALICE), text(ALICE_PDU));
	}

	@Test
	public void unknownSenderIsAnnouncedByNumber() {
		answerTtsCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		assertEquals(Arrays.asList("You have a new Message from 5550001!"), text(UNKNOWN_PDU));
	}

	@Test
	public void ringerModeAndSmsSettingsDecide() {
		answerTtsCheck(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		// With unknown-number off, the unknown sender is skipped while Alice is still announced.
		PreferenceManager.PUT_SMS_Unknowno(false);
		assertEquals(Collections.emptyList(), text(UNKNOWN_PDU));
		assertEquals(Arrays.asList(SMS_ALICE), text(ALICE_PDU));

		// In silent mode, SMS silent off still lets Alice through; turning SMS vibrate off as well
		// silences her.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		PreferenceManager.PUT_SMS_SLIENTMODE(false);
		assertEquals(Arrays.asList(SMS_ALICE), text(ALICE_PDU));
		PreferenceManager.PUT_SMS_VIBRATEMODE(false);
		assertEquals(Collections.emptyList(), text(ALICE_PDU));

		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// In normal mode, turning sender-name announce off stops message announcements.
		PreferenceManager.PUTANNOUNCESENDERNAME(false);
		assertEquals(Collections.emptyList(), text(ALICE_PDU));
	}
}
