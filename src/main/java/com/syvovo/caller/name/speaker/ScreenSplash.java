/*
 * A splash activity that also carries the announcement logic. On creation it requests runtime
 * permissions, starts a text-to-speech data check, registers receivers for incoming SMS and
 * phone-state broadcasts, and schedules a switch to screenmain after three seconds. Each broadcast
 * looks up the sender in contacts, which also sets a static unknown-number flag. It then raises
 * the music stream volume and picks an announcer from the ringer mode and the PreferenceManager
 * settings. The receivers live only as long as this activity: onDestroy, which follows the finish
 * call in GotoMainScreen, unregisters them and destroys the Speaker.
 */
package com.syvovo.caller.name.speaker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ScreenSplash extends Activity {

	public static AudioManager myAudioManager;

	/**
	 * Seeded from the unknown-number setting in Initviews. getContactName then overwrites it on
	 * every ringing call, setting it to true when the caller has no contact entry.
	 */
	public static boolean UnknowNo = false;
	/**
	 * Set by getContactNameForMessage for each SMS part: true when the sender matches no contact.
	 * It chooses between SMSANNOUNCER and SMSFromUnKnowNo.
	 */
	public static boolean UnknowNoForMessage = false;
	private BroadcastReceiver smsReceiver;
	private BroadcastReceiver CallReceiver;
	/**
	 * Identifies the batch runtime-permission request made in GETPERMISSION.
	 */
	private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

	/**
	 * Stays null until onActivityResult reports that the TTS voice data passed the check; until then
	 * nothing is announced.
	 */
	private Speaker speaker;
	private CompoundButton.OnCheckedChangeListener toggleListener;
	 /**
	  * Request code that matches the TTS data check result in onActivityResult.
	  */
	 private final int CHECK_CODE = 0x1;
	ImageButton btn_setting, btn_callsetting, btn_smssetting, btn_ratenow, btn_shareus;
	
	
	RelativeLayout mainroot;
	
	
		

	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   
	    setContentView(R.layout.screensplash);
	    
	    
	    Initviews();

		// Speaker
		checkTTS();

		initializeSMSReceiver();
		registerSMSReceiver();
		initializeCallReceiver();
		registerCallReceiver();
		
		// Runs last. The delayed finish leads to onDestroy, which unregisters both receivers
		// registered above.
		GotoMainScreen();
	}

	public void Initviews() {
		
		
		
		// Runtime permission checks exist only from API 23 (M); older versions rely on
		// install-time grants.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			GETPERMISSION();
		}
		
		
		
		// A ringing call replaces this value with the result of the contact lookup, so it only
		// matters before the first call.
		if(PreferenceManager.GETUNKNOWNNUMBER()){
			UnknowNo=true;
			
		}
		else{
			UnknowNo=false;
		}
		

	}

	

	
	void GotoMainScreen()
	
	{
		
		// The Handler is bound to the main thread's looper. After 3000 ms it opens screenmain and
		// finishes this activity.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				
				Intent i = new Intent(ScreenSplash.this, screenmain.class);
				startActivity(i);
				finish();
				
			}
		}, 3000);
		
		
	}
	
	
	@TargetApi(Build.VERSION_CODES.M)
	private void GETPERMISSION() {

		

		List<String> permissionsNeeded = new ArrayList<String>();

		final List<String> permissionsList = new ArrayList<String>();
		// Every denied permission goes into permissionsList. A label is added to permissionsNeeded
		// only when addPermission returns false.
		if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
			permissionsNeeded.add("Read Storage");
		if (!addPermission(permissionsList, Manifest.permission.PROCESS_OUTGOING_CALLS))
			permissionsNeeded.add("Write Storage");
		if (!addPermission(permissionsList, Manifest.permission.VIBRATE))
			permissionsNeeded.add("Camera");
		if (!addPermission(permissionsList, Manifest.permission.RECEIVE_SMS))
			permissionsNeeded.add("Receive Sms");
		if (!addPermission(permissionsList, Manifest.permission.READ_SMS))
			permissionsNeeded.add("Read Sms");
		if (!addPermission(permissionsList, Manifest.permission.SEND_SMS))
			permissionsNeeded.add("Send Sms");

		if (!addPermission(permissionsList, Manifest.permission.WRITE_CONTACTS))
			permissionsNeeded.add("Write Contact");
		if (!addPermission(permissionsList, Manifest.permission.READ_CONTACTS))
			permissionsNeeded.add("Read Contact");

		// If any permission is denied, all of them are requested in a single request, whichever
		// branch runs.
		if (permissionsList.size() > 0) {
			if (permissionsNeeded.size() > 0) {

				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
						REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

			} else {
				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
						REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
				return;
			}

		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(List<String> permissionsList, String permission) {
		// Adds each denied permission to the list. Returns false only when it is denied and no
		// rationale should be shown; returns true when it is granted or a rationale is due.
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			if (!shouldShowRequestPermissionRationale(permission))
				return false;
		}
		return true;
	}

	private void checkTTS() {
		Intent check = new Intent();
		// Asks the TTS engine whether voice data is installed. The answer comes back to
		// onActivityResult with CHECK_CODE.
		check.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		startActivityForResult(check, CHECK_CODE);
	}

	private void initializeSMSReceiver() {
		smsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {

					// "pdus" holds one raw PDU per message part. This loop parses and announces
					// each part on its own.
					Object[] pdus = (Object[]) bundle.get("pdus");
					for (int i = 0; i < pdus.length; i++) {
						byte[] pdu = (byte[]) pdus[i];
						SmsMessage message = SmsMessage.createFromPdu(pdu);

						message.getDisplayMessageBody();
						// The lookup also sets UnknowNoForMessage, which the branch below reads.
						// When there is no match, sender is the originating number itself.
						String sender = getContactNameForMessage(message.getOriginatingAddress());

						Speaker.IsCall = false;


						
						if (UnknowNoForMessage == false) {
							

							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							// Sets the music stream to index 20 with flags 0, so no volume UI is
							// shown, before anything is spoken.
							am.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);

							// In silent or vibrate ringer mode, the message is announced when
							// either the SMS silent or the SMS vibrate setting is on. In normal
							// mode it is announced subject only to SMSANNOUNCER's own checks, and
							// any other mode announces nothing. Example: ringer vibrate, SMS
							// silent false, SMS vibrate true leads to SMSANNOUNCER(sender).
							if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
								if (PreferenceManager.GET_SMS_SLIENTMODE() == true) {
									SMSANNOUNCER(sender);
								} else if (PreferenceManager.GET_SMS_VIBRATEMODE() == true) {
									SMSANNOUNCER(sender);
								}

							} else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
								if (PreferenceManager.GET_SMS_SLIENTMODE() == true) {
									SMSANNOUNCER(sender);
								} else if (PreferenceManager.GET_SMS_VIBRATEMODE() == true) {
									SMSANNOUNCER(sender);
								}

							} else if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
								SMSANNOUNCER(sender);

							}

						
						} else if (UnknowNoForMessage == true) {
							

							// For an unknown sender the same ringer-mode rules apply, but the raw
							// originating address is passed to SMSFromUnKnowNo.
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							am.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);

							if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
								if (PreferenceManager.GET_SMS_SLIENTMODE() == true) {
									SMSFromUnKnowNo(message.getOriginatingAddress());
								} else if (PreferenceManager.GET_SMS_VIBRATEMODE() == true) {
									SMSFromUnKnowNo(message.getOriginatingAddress());
								}

							} else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
								if (PreferenceManager.GET_SMS_SLIENTMODE() == true) {
									SMSFromUnKnowNo(message.getOriginatingAddress());
								} else if (PreferenceManager.GET_SMS_VIBRATEMODE() == true) {
									SMSFromUnKnowNo(message.getOriginatingAddress());
								}

							} else if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
								SMSFromUnKnowNo(message.getOriginatingAddress());

							}

						}

					}

				}
			}
		};

	}

	private void initializeCallReceiver() {
		CallReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The outgoing-call action only stores the dialled number. Every other action is
				// read as a phone-state change and must carry EXTRA_STATE.
				if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
					savedNumber = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
				} else {
					String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
					intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
					// Only the RINGING state leads to an announcement; IDLE and OFFHOOK do
					// nothing.
					if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

					} else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

					} else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
						String PhoneNumbers = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

						// getContactName sets UnknowNo, so this call must run before the branch
						// below tests that flag.
						String ContactName = getContactName(PhoneNumbers);



						Speaker.IsCall = true;

						if (UnknowNo == false) {

							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							am.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);

							// Uses the same ringer-mode rules as the SMS path, with the call
							// silent and vibrate settings. Example: ringer silent, call silent
							// false, call vibrate true (its default) announces the name.
							if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
								if (PreferenceManager.GETSLIENTMODE() == true) {
									CallNameAnnouncer(ContactName);
								} else if (PreferenceManager.GET_CALL_VIBRATEMODE() == true) {
									CallNameAnnouncer(ContactName);
								}

							} else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
								if (PreferenceManager.GETSLIENTMODE() == true) {
									CallNameAnnouncer(ContactName);
								} else if (PreferenceManager.GET_CALL_VIBRATEMODE() == true) {
									CallNameAnnouncer(ContactName);
								}

							} else if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
								CallNameAnnouncer(ContactName);

							}

						} else if (UnknowNo == true) {

							// For an unknown caller the raw incoming number is spoken. This equals
							// ContactName here, since getContactName falls back to the number when
							// there is no match.
							AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							am.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);

							if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
								if (PreferenceManager.GETSLIENTMODE() == true) {
									CallNameAnnouncer(PhoneNumbers);
								} else if (PreferenceManager.GET_CALL_VIBRATEMODE() == true) {
									CallNameAnnouncer(PhoneNumbers);
								}

							} else if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
								if (PreferenceManager.GETSLIENTMODE() == true) {
									CallNameAnnouncer(PhoneNumbers);
								} else if (PreferenceManager.GET_CALL_VIBRATEMODE() == true) {
									CallNameAnnouncer(PhoneNumbers);
								}

							} else if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
								CallNameAnnouncer(PhoneNumbers);

							}

						}

					}

				}
			}
		};
	}

	/**
	 * Pause in milliseconds between repeated phrases in every announcer.
	 */
	private final int SHORT_DURATION=1200;
	private final int LONG_DURATION=5000;
	
	/**
	 * Speaks nothing unless the speaker exists, call announcing is on and the repeat count is 1, 2
	 * or 3. For example, a count of 3 gives pause(2000), then three phrases separated by two
	 * SHORT_DURATION pauses.
	 */
	void CallNameAnnouncer(String ContactName) {

		System.out.println("====================>>>CallllName=====>>" + PreferenceManager.GETREPEATCOUNT());
		// GETREPEATCOUNT is read from preferences again for each comparison below.
		if (speaker != null && PreferenceManager.GETCALLANNOUNCE() == true) {

			if (PreferenceManager.GETREPEATCOUNT() == 3) {
				
				speaker.pause(2000);
				speaker.speak("You have a new Call from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Call from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Call from " + ContactName + "!");

			} else if(PreferenceManager.GETREPEATCOUNT() == 2){
				
				
				speaker.pause(2000);
				speaker.speak("You have a new Call from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Call from " + ContactName + "!");
			}
			else if(PreferenceManager.GETREPEATCOUNT() == 1){
				
				
				speaker.pause(2000);
				speaker.speak("You have a new Call from " + ContactName + "!");
				
				
			}
		}

	}

	/**
	 * Gated by the speaker and the sender-name setting. Follows the same repeat pattern as
	 * CallNameAnnouncer.
	 */
	void SMSANNOUNCER(String ContactName) {

		if (speaker != null && PreferenceManager.GETANNOUNCESENDERNAME() == true) {

			if (PreferenceManager.GETREPEATCOUNT() == 3) {

				speaker.pause(2000);
				speaker.speak("You have a new Message from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Message from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Message from " + ContactName + "!");

			} else if (PreferenceManager.GETREPEATCOUNT() == 2) {

				speaker.pause(2000);
				speaker.speak("You have a new Message from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Message from " + ContactName + "!");

			} else if (PreferenceManager.GETREPEATCOUNT() == 1) {

				speaker.pause(2000);
				speaker.speak("You have a new Message from " + ContactName + "!");

			}

		}

	}

	/**
	 * Speaks the sender's number for a message from a non-contact. It needs speaker, the
	 * sender-name setting and the SMS unknown-number setting, and repeats like SMSANNOUNCER.
	 */
	void SMSFromUnKnowNo(String ContactName) {

		System.out.println("===============>>>>-=-=-=-=-=>>CallUnknowNo====>" + UnknowNo);
		System.out.println("===============>>>>-=-=-=-=-=>>GETCALLANNOUNCE====>" + PreferenceManager.GETCALLANNOUNCE());

		if (speaker != null && PreferenceManager.GETANNOUNCESENDERNAME() == true && PreferenceManager.GET_SMS_Unknowno() == true) {

			if (PreferenceManager.GETREPEATCOUNT() == 3) {

				System.out.println("===============>>>>-=-=-=-=-=>>GETREPEATCOUNT====>" + PreferenceManager.GETREPEATCOUNT());
				speaker.pause(2000);
				speaker.speak("You have a new Message from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Message from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Message from " + ContactName + "!");
			} else if (PreferenceManager.GETREPEATCOUNT() == 2) {

				System.out.println("===============>>>>-=-=-=-=-=>>GETREPEATCOUNT====>" + PreferenceManager.GETREPEATCOUNT());
				speaker.pause(2000);
				speaker.speak("You have a new Message from " + ContactName + "!");
				speaker.pause(SHORT_DURATION);
				speaker.speak("You have a new Message from " + ContactName + "!");
			} else if (PreferenceManager.GETREPEATCOUNT() == 1) {

				System.out.println("===============>>>>-=-=-=-=-=>>GETREPEATCOUNT====>" + PreferenceManager.GETREPEATCOUNT());
				speaker.pause(2000);
				speaker.speak("You have a new Message from " + ContactName + "!");
			}

		}

	}

	/**
	 * Queries PhoneLookup with the URI-encoded number and takes DISPLAY_NAME from the first
	 * matching row. It records in UnknowNo whether a match was found, and the call receiver reads
	 * that flag right after.
	 */
	private String getContactName(String phone) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
		String[] projection = new String[] { ContactsContract.Data.DISPLAY_NAME };

		// Falls back to the number itself when no contact matches
		String name = phone;

		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

		if (cursor.moveToFirst()) {
			// Column 0 is DISPLAY_NAME, because the projection requests only that column.
			int column = 0;
			System.out.println("===========ReturnNameIs===>" + cursor.getString(column));
			UnknowNo = false;
			name = cursor.getString(column);
		} else {
			UnknowNo = true;
		}
		cursor.close();

		return name;
	}

	/**
	 * Same lookup as getContactName, but the match result goes to UnknowNoForMessage for the SMS
	 * path.
	 */
	private String getContactNameForMessage(String phone) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
		String[] projection = new String[] { ContactsContract.Data.DISPLAY_NAME };

		// Falls back to the number itself when no contact matches
		String name = phone;

		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

		if (cursor.moveToFirst()) {
			int column = 0;
			System.out.println("===========ReturnNameIs===>" + cursor.getString(column));
			UnknowNoForMessage = false;
			name = cursor.getString(column);
		} else {
			UnknowNoForMessage = true;
		}
		cursor.close();

		return name;
	}

	private void registerSMSReceiver() {
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Only a broadcaster holding BROADCAST_SMS can deliver SMS_RECEIVED to this receiver.
		registerReceiver(smsReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null);
	}

	private void registerCallReceiver() {
		IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
		// Only a broadcaster holding MODIFY_PHONE_STATE can deliver PHONE_STATE to this receiver.
		registerReceiver(CallReceiver, intentFilter, Manifest.permission.MODIFY_PHONE_STATE, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsReceiver);
		unregisterReceiver(CallReceiver);
		// speaker is still null if the TTS check never passed or had not returned yet.
		if (speaker != null) {
			speaker.destroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				speaker = new Speaker(this);
			} else {
				// When voice data is missing, the TTS installer opens and speaker stays null. A
				// new check runs only when onCreate runs again.
				Intent install = new Intent();
				install.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(install);
			}
		}
	}

	/**
	 * Receives the dialled number from the NEW_OUTGOING_CALL branch of the call receiver.
	 */
	private static String savedNumber;

}
