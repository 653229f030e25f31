/*
 * Runs the main settings screen for spoken call and SMS announcements, switching between four
 * panels (call settings, SMS settings, general settings, user list) from toolbar buttons. Each
 * switch button reads a boolean from PreferenceManager, stores its negation and swaps the switch
 * drawable, so the drawable follows the stored value. The repeat count from 1 to 3 is one value
 * shared by call and SMS settings; it is edited through two spinners and two checkbox dialogs, and
 * the dialogs mirror it into the repeatcall and repeatsms labels. A static TextToSpeech is created
 * in Initviews, set to US English in onInit, used by speakOut for the test-sound buttons and shut
 * down in onDestroy. Ads load at startup, and a large native ad loads when back press opens the
 * in-layout exit panel with a network connection.
 */
package com.syvovo.caller.name.speaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adslibrary.InitAdsLibrary;
import com.adslibrary.utils.AdsLibrary;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Locale;

public class screenmain extends Activity implements View.OnClickListener, TextToSpeech.OnInitListener,AdapterView.OnItemSelectedListener {
 
	RecyclerView rvContacts;
		/**
		 * Static so the static speakOut can reach it; it is assigned in Initviews, and speakOut
		 * relies on that having happened.
		 */
		public  static TextToSpeech tts;
		RelativeLayout relsettingview,relcallsetting,relsmssetting,reluserlist;
		RelativeLayout mainrootview,rel_exit,rel_callrepeat,rel_smsrepeat;
    ImageButton bt_setting,bt_callsetting,bt_smssetting,bt_user,bt_userlist,btnhomegift;
    ImageButton bt_callannounce,bt_callspeakunknowno,bt_callslientmode,bt_callvibratemode;
    ImageButton bt_smsannounce,bt_smsspeakunknowno,bt_smsslientmode,bt_smsvibratemode;
 
    
	Spinner sms_countspinner,call_countspinner;
	TextView txt_calltestSound,txtexit,txtyes,txt_smstestsound,repeatcall,repeatsms;
	/**
	 * Containers for the small and large native ads; each is hidden when its ad starts loading and
	 * shown again only from onAdLoaded.
	 */
	FrameLayout frmsmallnative, nativeLarg;
	/**
	 * Spinner labels whose position plus one equals the stored count, e.g. a stored count of 2
	 * selects position 1, "Repeat-2".
	 */
	String[] RepeatCount ={ "Repeat-1", "Repeat-2","Repeat-3"};
	
	TextView txtbt_ratenow, txt_shareapps,txtbt_moreapps;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before Initviews, because every findViewById there needs the
		// inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenmain);
		Initviews();
		LoadInterstialAds();
	}
	
	/**
	 * Builds a local interstitial, requests an ad and shows it the moment onAdLoaded fires, so a
	 * successful load puts the ad on screen once per onCreate with no user action.
	 */
	public void LoadInterstialAds() {
		final InterstitialAd interstitialAds= new InterstitialAd(getApplicationContext());
		interstitialAds.setAdUnitId(getResources().getString(
				R.string.InterstialAds));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAds.loadAd(adRequest);
		interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Show is only attempted when the ad reports itself loaded; otherwise only a log
				// line is printed.
				if (interstitialAds.isLoaded()) {
					interstitialAds.show();
					System.out.println("===============>>AdLoadSucces==>>");
				}
				else{
					System.out.println("===============>>AdLoadfails==>>");
					}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
			 super.onAdFailedToLoad(errorCode);
			}
	});
	}
	  
	/**
	 * Order matters: every widget field is looked up before listeners are attached and before
	 * CALLBUTTONSETUP and CheckRepeatcount read them.
	 */
	public void Initviews(){
		tts=new TextToSpeech(this, this);
		 new InitAdsLibrary(this).getBannerData("banner");
		frmsmallnative = (FrameLayout) findViewById(R.id.smallnative);
		LoadsmallNative(frmsmallnative);
		nativeLarg = (FrameLayout) findViewById(R.id.framelargnative);
		
		rel_exit = (RelativeLayout) findViewById(R.id.exitdialog);
		txtyes=(TextView) findViewById(R.id.txt_yes);
		txtexit=(TextView) findViewById(R.id.txt_exit);
		
		repeatcall=(TextView) findViewById(R.id.txtcallrepeat);
		repeatsms=(TextView) findViewById(R.id.txtsmsrepeat);
		
		btnhomegift = (ImageButton) findViewById(R.id.btnhome_gift);
		btnhomegift.setOnClickListener(this);
		// The gift button animation restarts itself from onAnimationEnd, so it keeps playing for
		// as long as the activity lives.
		final Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.myanimation);
		btnhomegift.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				// Changes the repeat count of the animation that is already running, which applies
				// to its remaining repeats.
				animation.setRepeatCount(2);
				System.out.println("=====>callreverse--->");
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				btnhomegift.startAnimation(animation);
			}
		});
		
		bt_callsetting=(ImageButton) findViewById(R.id.bt_callsetings);
		bt_smssetting=(ImageButton) findViewById(R.id.bt_smssettings);
		bt_setting=(ImageButton) findViewById(R.id.bt_settings);
		bt_user=(ImageButton) findViewById(R.id.bt_user);
		bt_setting=(ImageButton) findViewById(R.id.bt_settings);
		mainrootview=(RelativeLayout) findViewById(R.id.mainrootview);
		relcallsetting=(RelativeLayout) findViewById(R.id.callsettingview);
		relsmssetting=(RelativeLayout) findViewById(R.id.smssettingview);
		relsettingview=(RelativeLayout) findViewById(R.id.rel_settingview);
		reluserlist=(RelativeLayout) findViewById(R.id.rel_userlist);
		bt_userlist=(ImageButton) findViewById(R.id.bt_user);
		
		//CALL SETINGS WIDGETS INITILIZATION//
		bt_callannounce=(ImageButton) findViewById(R.id.btn_callannounce);
		bt_callspeakunknowno=(ImageButton) findViewById(R.id.btn_unknownumber);
		bt_callslientmode=(ImageButton) findViewById(R.id.btn_slientmode);
		bt_callvibratemode=(ImageButton) findViewById(R.id.btn_vibratemode);
		call_countspinner=(Spinner) findViewById(R.id.count_spinner);
		txt_calltestSound=(TextView) findViewById(R.id.txt_calltestSound);
		rel_callrepeat=(RelativeLayout) findViewById(R.id.rel_callrepeat);
		
		//SMS SETINGS WIDGETS INITILIZATION//
		bt_smsannounce=(ImageButton) findViewById(R.id.btn_smsannounce);
		bt_smsspeakunknowno=(ImageButton) findViewById(R.id.btn_smsunknownumber);
		bt_smsslientmode=(ImageButton) findViewById(R.id.btn_smsslientmode);
		bt_smsvibratemode=(ImageButton) findViewById(R.id.btn_smsvibratemode);
		sms_countspinner=(Spinner) findViewById(R.id.count_smsspinner);
		txt_smstestsound=(TextView) findViewById(R.id.txt_smstestSound);
		rel_smsrepeat=(RelativeLayout) findViewById(R.id.rel_smsrepeat);
		
		//USER INFO OR MORE//
		txtbt_ratenow = (TextView) findViewById(R.id.bt_txtRateapps);
		txtbt_moreapps = (TextView) findViewById(R.id.bt_txtmoreapps);
		txt_shareapps = (TextView) findViewById(R.id.bt_txtshareapps);
	
		
		// Runs after all lookups so every TextView under the root, including the settings labels,
		// gets the custom font.
		overrideFonts(getApplicationContext(), mainrootview);
		////LISTENER//
		
		bt_callsetting.setOnClickListener(this);
		bt_smssetting.setOnClickListener(this);
		bt_setting.setOnClickListener(this);
		bt_user.setOnClickListener(this);
		bt_setting.setOnClickListener(this);
		bt_userlist.setOnClickListener(this);
		txtbt_ratenow.setOnClickListener(this);
		txt_shareapps.setOnClickListener(this);
		txtbt_moreapps.setOnClickListener(this);
		
		
		//CALL SETINGS LISTENER//
		bt_callannounce.setOnClickListener(this);
		bt_callspeakunknowno.setOnClickListener(this);
		bt_callslientmode.setOnClickListener(this);
		bt_callvibratemode.setOnClickListener(this);
		sms_countspinner.setOnItemSelectedListener(this);
		txt_calltestSound.setOnClickListener(this);
		rel_callrepeat.setOnClickListener(this);
		//SMS SETING LISTENER//
		bt_smsannounce.setOnClickListener(this);
		bt_smsspeakunknowno.setOnClickListener(this);
		bt_smsslientmode.setOnClickListener(this);
		bt_smsvibratemode.setOnClickListener(this);
		call_countspinner.setOnItemSelectedListener(this);
		txt_smstestsound.setOnClickListener(this);
   	    rel_smsrepeat.setOnClickListener(this);
		
		 CALLBUTTONSETUP();
		 // One adapter backs both spinners, so both always offer the same three labels in the same
		 // order.
		 ArrayAdapter countAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,RepeatCount );
		 countAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 sms_countspinner.setAdapter(countAdapter);
		 call_countspinner.setAdapter(countAdapter);
		 // Each spinner starts at the stored count, so its first reported selection keeps it.
		 sms_countspinner.setSelection(PreferenceManager.GETREPEATCOUNT() - 1);
		 call_countspinner.setSelection(PreferenceManager.GETREPEATCOUNT() - 1);
		 CheckRepeatcount();
		 }
	
	
	/**
	 * Maps the stored count 1, 2 or 3 to the same label text on both call and SMS rows; any other
	 * stored value leaves the labels as the layout set them.
	 */
	public void CheckRepeatcount(){
		if(PreferenceManager.GETREPEATCOUNT()==1){
			repeatcall.setText("1 Time ");
			repeatsms.setText("1 Time ");
			
		}else if(PreferenceManager.GETREPEATCOUNT()==2){
			repeatcall.setText("2 Time ");
			repeatsms.setText("2 Time ");
		}
		else if(PreferenceManager.GETREPEATCOUNT()==3){
			repeatcall.setText("3 Time ");
			repeatsms.setText("3 Time ");
		}
		
	}
 
	@Override
	public void onBackPressed() {
		 // Back press toggles the exit panel: the first press shows it, the next hides it, and the
		 // activity only finishes through txtexit.
		 if(rel_exit.getVisibility()==View.VISIBLE){
			 rel_exit.setVisibility(View.GONE);	
		 }
		 else{
			 
			 rel_exit.setVisibility(View.VISIBLE);
			 // The large native ad is requested only when a connected network exists.
			 if(isNetworkAvailable()){
				 LoadnativeLarg(nativeLarg);	 
			 }	 
			 
			 // Listeners are set each time the panel opens; setOnClickListener replaces the
			 // previous one, so only one handler is active per view.
			 txtexit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					  // Reports RESULT_OK to a caller that started this activity for a result,
					  // then closes it.
					  setResult(RESULT_OK);
					  finish();
				}
			});
			 
			 // The confirm button opens the developer's store page through an ACTION_VIEW intent
			 // rather than exiting.
			 txtyes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String url = "https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
		    
		 }
	}

	
	
	/**
	 * Returns true only when an active network exists and reports itself connected; a null active
	 * network gives false.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	  /**
	   * Adds a full-width native ad 250 dp tall to the given frame and hides the frame until
	   * onAdLoaded makes it visible, so a failed load leaves it hidden; any exception during setup
	   * is caught and ignored.
	   */
	  public void LoadnativeLarg(final FrameLayout framenative) {
		try {
			NativeExpressAdView mAdView = new NativeExpressAdView(
					getApplicationContext());
			mAdView.setAdUnitId(getResources().getString(R.string.NativeLarg));
			mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
			framenative.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			// Hides the nativeLarg field rather than the parameter; the only caller shown passes
			// that same frame.
			nativeLarg.setVisibility(View.GONE);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					nativeLarg.setVisibility(View.VISIBLE);
				}
			});
		} catch (Exception ex) {
		}
	}

		/**
		 * Opens a dialog whose three checkboxes act as a single choice for the shared repeat
		 * count; it preselects the stored count, and checking any box stores that count, updates
		 * both labels and closes the dialog.
		 */
		public void RepeatCountsDialogForCallSetting() {
			final Dialog dialog = new Dialog(this, R.style.GdxTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
			dialogColor.setAlpha(10);
			dialog.getWindow().setBackgroundDrawable(dialogColor);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.setContentView(R.layout.repeattimesdialog);
			final CheckBox chk_repeat1=(CheckBox) dialog.findViewById(R.id.chk_repeat1);
			final CheckBox chk_repeat2=(CheckBox) dialog.findViewById(R.id.chk_repeat2);
			final CheckBox chk_repeat3=(CheckBox) dialog.findViewById(R.id.chk_repeat3);
			 RelativeLayout relmain=(RelativeLayout) dialog.findViewById(R.id.relmain);
			 overrideFonts(getApplicationContext(), relmain);
			 // Preselection runs before the listeners are attached, so these setChecked calls
			 // neither store a value nor close the dialog.
			 if(PreferenceManager.GETREPEATCOUNT()==1){
				repeatcall.setText("1 Time ");
				chk_repeat1.setChecked(true);
				chk_repeat2.setChecked(false);
				chk_repeat3.setChecked(false);
			}else if(PreferenceManager.GETREPEATCOUNT()==2){
				repeatcall.setText("2 Time ");
				chk_repeat1.setChecked(false);
				chk_repeat2.setChecked(true);
				chk_repeat3.setChecked(false);
			}
			else if(PreferenceManager.GETREPEATCOUNT()==3){
				repeatcall.setText("3 Time ");
				chk_repeat1.setChecked(false);
				chk_repeat2.setChecked(false);
				chk_repeat3.setChecked(true);
			}
			// Fires on any state change, including a tap that unchecks it; unchecking the other
			// boxes can fire their listeners nested inside this one, but this outer listener
			// writes last, so the stored count and label text end as the tapped box's number.
			chk_repeat1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					chk_repeat2.setChecked(false);
					chk_repeat3.setChecked(false);
					PreferenceManager.PUTREPEATCOUNT(1);
					repeatcall.setText("1 Time ");
					repeatsms.setText("1 Time ");
					// cancel dismisses the dialog; the count was already stored above, so
					// cancelling does not undo it.
					dialog.cancel();
				}
			});
			
			chk_repeat2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					  chk_repeat1.setChecked(false);
					  chk_repeat3.setChecked(false);
					  PreferenceManager.PUTREPEATCOUNT(2);
					  repeatcall.setText("2 Time ");
					  repeatsms.setText("2 Time ");
					  dialog.cancel();
				}
			});
			chk_repeat3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					  chk_repeat1.setChecked(false);
					  chk_repeat2.setChecked(false);
					  PreferenceManager.PUTREPEATCOUNT(3);
					  repeatcall.setText("3 Time ");
					  repeatsms.setText("3 Time ");
					  dialog.cancel();
				}
			});
			dialog.show();
		}

		/**
		 * Same dialog as the call version over the same shared count; it differs only in which
		 * label it sets before the listeners are attached.
		 */
		public void RepeatCountsDialogForSmsSetting() {
			final Dialog dialog = new Dialog(this, R.style.GdxTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
			dialogColor.setAlpha(10);
			dialog.getWindow().setBackgroundDrawable(dialogColor);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.setContentView(R.layout.repeattimesdialog);
			final CheckBox chk_repeat1=(CheckBox) dialog.findViewById(R.id.chk_repeat1);
			final CheckBox chk_repeat2=(CheckBox) dialog.findViewById(R.id.chk_repeat2);
			final CheckBox chk_repeat3=(CheckBox) dialog.findViewById(R.id.chk_repeat3);
			 RelativeLayout relmain=(RelativeLayout) dialog.findViewById(R.id.relmain);
			 overrideFonts(getApplicationContext(), relmain);
			 if(PreferenceManager.GETREPEATCOUNT()==1){
				repeatsms.setText("1 Time ");
				chk_repeat1.setChecked(true);
				chk_repeat2.setChecked(false);
				chk_repeat3.setChecked(false);
			}else if(PreferenceManager.GETREPEATCOUNT()==2){
				repeatsms.setText("2 Time ");
				chk_repeat1.setChecked(false);
				chk_repeat2.setChecked(true);
				chk_repeat3.setChecked(false);
			}
			else if(PreferenceManager.GETREPEATCOUNT()==3){
				repeatsms.setText("3 Time ");
				chk_repeat1.setChecked(false);
				chk_repeat2.setChecked(false);
				chk_repeat3.setChecked(true);
			}
			chk_repeat1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					chk_repeat2.setChecked(false);
					chk_repeat3.setChecked(false);
					PreferenceManager.PUTREPEATCOUNT(1);
					repeatsms.setText("1 Time ");
					repeatcall.setText("1 Time ");
					dialog.cancel();
				}
			});
			
			chk_repeat2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					  chk_repeat1.setChecked(false);
					  chk_repeat3.setChecked(false);
					  PreferenceManager.PUTREPEATCOUNT(2);
					  repeatsms.setText("2 Time ");
					  repeatcall.setText("2 Time ");
					  dialog.cancel();
				}
			});
			chk_repeat3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					  chk_repeat1.setChecked(false);
					  chk_repeat2.setChecked(false);
					  PreferenceManager.PUTREPEATCOUNT(3);
					  repeatsms.setText("3 Time ");
					  repeatcall.setText("3 Time ");
					  dialog.cancel();
				}
			});
			dialog.show();
		}
		
	/**
	 * Same as LoadnativeLarg with the small ad unit and a height of 100 dp, hiding and later
	 * showing frmsmallnative.
	 */
	public void LoadsmallNative(final FrameLayout framenative) {
		try {
			NativeExpressAdView mAdView = new NativeExpressAdView(
					getApplicationContext());
			mAdView.setAdUnitId(getResources().getString(R.string.Nativesmall));
			mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
			framenative.addView(mAdView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			frmsmallnative.setVisibility(View.GONE);
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					frmsmallnative.setVisibility(View.VISIBLE);
				}
			});
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Walks the view tree depth first: groups recurse into every child, and any TextView, buttons
	 * included since they extend TextView, gets the font loaded from assets.
	 */
	private void overrideFonts(final Context context, final View v) {
		try {
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					// Each recursion has its own try, so a font failure on one view is swallowed
					// there and the loop over its siblings continues.
					overrideFonts(context, child);
					}
				} else if (v instanceof TextView) {
							((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "montserrat_regular.otf"));  
					   }
			
			} catch (Exception e) {
			}
	}		//*===========CALL BUTTON STATUS========*//
	/**
	 * Draws each of the four call switches from its stored boolean: switch_on for true, switch_off
	 * for false.
	 */
	public  void CALLBUTTONSETUP(){
		if(PreferenceManager.GETCALLANNOUNCE()){
			bt_callannounce.setBackgroundResource(R.drawable.switch_on);
		}else{
			bt_callannounce.setBackgroundResource(R.drawable.switch_off);
		}
		
		if(PreferenceManager.GETUNKNOWNNUMBER()){
			bt_callspeakunknowno.setBackgroundResource(R.drawable.switch_on);
		}else{
			bt_callspeakunknowno.setBackgroundResource(R.drawable.switch_off);
		}
		
		if(PreferenceManager.GETSLIENTMODE()){
			bt_callslientmode.setBackgroundResource(R.drawable.switch_on);
		}else{
			bt_callslientmode.setBackgroundResource(R.drawable.switch_off);
		}
		
		
		if(PreferenceManager.GET_CALL_VIBRATEMODE()){
			bt_callvibratemode.setBackgroundResource(R.drawable.switch_on);
		}else{
			bt_callvibratemode.setBackgroundResource(R.drawable.switch_off);
		}
		
	}
	
	/*==========CLICK LISTENER IMPLEMENTATION==========*/
	
	@Override
	public void onClick(View v) {
		
		// Views are matched by identity against the fields, so one handler serves every clickable
		// view registered in Initviews.
		if(v==bt_callsetting){
			// Each panel button shows its panel and hides the other three; tapping the button of
			// the panel already shown does nothing.
			if(!(relcallsetting.getVisibility()==View.VISIBLE)){
				 relsettingview.setVisibility(View.GONE);
				 reluserlist.setVisibility(View.GONE);
				 relsmssetting.setVisibility(View.GONE);
				 relcallsetting.setVisibility(View.VISIBLE);
			}
			
		}else if(v==bt_smssetting){
			if(!(relsmssetting.getVisibility()==View.VISIBLE)){
				
				reluserlist.setVisibility(View.GONE);
				relcallsetting.setVisibility(View.GONE);
				relsmssetting.setVisibility(View.VISIBLE);
				relsettingview.setVisibility(View.GONE);			
			}
		}
		else if(v==bt_setting){
			if(!(relsettingview.getVisibility()==View.VISIBLE)){
				reluserlist.setVisibility(View.GONE); 
				relcallsetting.setVisibility(View.GONE);
				relsmssetting.setVisibility(View.GONE);
				relsettingview.setVisibility(View.VISIBLE);
			}
		}
		
		else if(v==bt_userlist){
			// bt_userlist and bt_user are looked up from the same id, so a tap on bt_user lands in
			// this branch.
			if(!(reluserlist.getVisibility()==View.VISIBLE)){
				relcallsetting.setVisibility(View.GONE);
				relsmssetting.setVisibility(View.GONE);
				relsettingview.setVisibility(View.GONE);
				reluserlist.setVisibility(View.VISIBLE);
			}
		}
		
		/*==========CALL SETING CAPTORS===========*/
		else if(v==bt_callannounce){
			// Toggle pattern shared by all eight switches: read the stored flag, store the
			// opposite and set the matching drawable.
			if(PreferenceManager.GETCALLANNOUNCE()){
				PreferenceManager.PUTCALLANNOUNCE(false);
				bt_callannounce.setBackgroundResource(R.drawable.switch_off);
			}
			else{
				PreferenceManager.PUTCALLANNOUNCE(true);
				bt_callannounce.setBackgroundResource(R.drawable.switch_on);
			}
			
	   }
		else if(v==bt_callspeakunknowno){
			if(PreferenceManager.GETUNKNOWNNUMBER()){
				PreferenceManager.PUTUNKNOWNNUMBER(false);
				bt_callspeakunknowno.setBackgroundResource(R.drawable.switch_off);
			}
			else{
				PreferenceManager.PUTUNKNOWNNUMBER(true);
				bt_callspeakunknowno.setBackgroundResource(R.drawable.switch_on);
			}
		}
		
		else if(v==bt_callslientmode){
			if(PreferenceManager.GETSLIENTMODE()){
				PreferenceManager.PUTSLIENTMODE(false);
				bt_callslientmode.setBackgroundResource(R.drawable.switch_off);
			}
			else{
				PreferenceManager.PUTSLIENTMODE(true);
				bt_callslientmode.setBackgroundResource(R.drawable.switch_on);
			}
		}
		
		
		else if(v==bt_callvibratemode){
			if(PreferenceManager.GET_CALL_VIBRATEMODE()){
				PreferenceManager.PUT_CALL_VIBRATEMODE(false);
				bt_callvibratemode.setBackgroundResource(R.drawable.switch_off);
			}
			else{
				PreferenceManager.PUT_CALL_VIBRATEMODE(true);
				bt_callvibratemode.setBackgroundResource(R.drawable.switch_on);
			}
		}
		
		else if(v==txt_calltestSound){
			  // Both test-sound buttons speak the same fixed phrase through the shared engine.
			  speakOut();
			}
		else if(v==rel_callrepeat){
			// Call and SMS repeat rows open separate dialogs that edit one shared stored count.
			RepeatCountsDialogForCallSetting();
		}
			
		/*=====sms setig======*/
 		else if(v==bt_smsannounce){
			
			if(PreferenceManager.GETANNOUNCESENDERNAME()){
			    PreferenceManager.PUTANNOUNCESENDERNAME(false);
				bt_smsannounce.setBackgroundResource(R.drawable.switch_off);
			}
			else{
				PreferenceManager.PUTANNOUNCESENDERNAME(true);
				bt_smsannounce.setBackgroundResource(R.drawable.switch_on);
			}
			// Reads the flag back after writing it, so the log shows the value actually stored.
			System.out.println("=======>>GETPrefrance===>SmsSetting===>>--->>GETANNOUNCESENDERNAME--->>"+PreferenceManager.GETANNOUNCESENDERNAME());
	     }
		
		else if(v==bt_smsspeakunknowno){
			
			if(PreferenceManager.GET_SMS_Unknowno()){
			    PreferenceManager.PUT_SMS_Unknowno(false);
				bt_smsspeakunknowno.setBackgroundResource(R.drawable.switch_off);
			}
			else{
				PreferenceManager.PUT_SMS_Unknowno(true);
				bt_smsspeakunknowno.setBackgroundResource(R.drawable.switch_on);
			}
			
			System.out.println("=======>>GETPrefrance===>SmsSetting===>>--->>GET_SMS_Unknowno--->>"+PreferenceManager.GET_SMS_Unknowno());
	     }
		else if(v==bt_smsslientmode){
			
			if(PreferenceManager.GET_SMS_SLIENTMODE()){
			    PreferenceManager.PUT_SMS_SLIENTMODE(false);
				bt_smsslientmode.setBackgroundResource(R.drawable.switch_off);
			}
			else{
				PreferenceManager.PUT_SMS_SLIENTMODE(true);
				bt_smsslientmode.setBackgroundResource(R.drawable.switch_on);
			}
			System.out.println("=======>>GETPrefrance===>SmsSetting===>>--->>GET_SMS_SLIENTMODE--->>"+PreferenceManager.GET_SMS_SLIENTMODE());
	     }
		else if(v==bt_smsvibratemode){
			
			if(PreferenceManager.GET_SMS_VIBRATEMODE()){
			    PreferenceManager.PUT_SMS_VIBRATEMODE(false);
				bt_smsvibratemode.setBackgroundResource(R.drawable.switch_off);
			}
			else{
				PreferenceManager.PUT_SMS_VIBRATEMODE(true);
				bt_smsvibratemode.setBackgroundResource(R.drawable.switch_on);
			}
			
			System.out.println("=======>>GETPrefrance===>SmsSetting===>>--->>GET_SMS_VIBRATEMODE--->>"+PreferenceManager.GET_SMS_VIBRATEMODE());
	     }
		
		else if(v==txt_smstestsound){
			  speakOut();
			}
		else if(v==rel_smsrepeat){
			RepeatCountsDialogForSmsSetting();
		}
		
		
		else if (v == txtbt_ratenow) {
			RateNow();
			
		} else if (v == txt_shareapps) {
			ShareNow();
			
		} else if (v == txtbt_moreapps) {
			MoreApps();
		}
		
		else if(v==btnhomegift){
			// The gift button hands control to the ads library with this activity.
			AdsLibrary.startADs(this);
		}
		
	}
 /*SHARE NOW*/
		void ShareNow() {
			final String appPackageName = this.getPackageName();
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "Caller Name Announcer");
			String shareText = "Caller Name Announcer"
					+ "\n\nLet me recommend you this application\n\n";
			shareText = shareText + "https://play.google.com/store/apps/details?id="
					+ appPackageName;
			i.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(i, "Share With Frinds"));
		}

		// /RATE NOW/
		void RateNow() {
			final String appPackageName = this.getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}
		}

		// /MORE APPS/
		public void MoreApps() {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
						"https://play.google.com/store/apps/developer?id=Example+Studio")));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
			}
		}
		
		
		/**
		 * Shows a dialog from dialog_repeatcount over a darker backdrop (alpha 100 against 10 in
		 * the repeat dialogs); it sets no listeners, so the layout alone defines what the dialog
		 * does.
		 */
		void SetRepeatCount(){
			
			final Dialog dialog = new Dialog(this, R.style.GdxTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
			dialogColor.setAlpha(100);
			dialog.getWindow().setBackgroundDrawable(dialogColor);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.setContentView(R.layout.dialog_repeatcount);
		    dialog.show();
		}

		
		@Override
		public void onPause() {
			super.onPause();
			
		}
		
		//=======CALLBACK FOR INITILIZE TTS ENGINE//
		@Override
		public void onInit(int status) {

			if (status == TextToSpeech.SUCCESS) {
				int result = tts.setLanguage(Locale.US);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				}
			} else {
				Log.e("TTS", "Initilization Failed!");
			}

		}
		
		
		public static void speakOut()
	
	    {
	     // QUEUE_FLUSH drops any phrase still queued, so repeated taps restart speech instead of
	     // stacking it; this four-argument overload needs API level 21 or later.
	     tts.speak("CallAnnouncer", TextToSpeech.QUEUE_FLUSH, null,"id1");
	  
	    }
		
		
		
		/**
		 * Stops any speech and releases the engine before the activity is destroyed; because tts
		 * is static, speakOut reaches this released instance until Initviews runs again.
		 */
		public void onDestroy() {
			// Close the Text to Speech Library
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}
			super.onDestroy();
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// One handler serves both spinners, so a selection in either changes the single shared
			// count; the label text is matched against the three RepeatCount entries to choose 1,
			// 2 or 3.
			String item = parent.getItemAtPosition(position).toString();
			 
			System.out.println("========>>>ITEMSELECTED===>"+item);	
			
			if(item=="Repeat-1"){
				System.out.println("========>>>ITEMSELECTED===>item1");	
				PreferenceManager.PUTREPEATCOUNT(0);
				PreferenceManager.PUTREPEATCOUNT(1);
				
			}
			else if(item=="Repeat-2"){
				System.out.println("========>>>ITEMSELECTED===>item2");	
				PreferenceManager.PUTREPEATCOUNT(0);
				PreferenceManager.PUTREPEATCOUNT(2);
			}
			
			else if(item=="Repeat-3"){
				System.out.println("========>>>ITEMSELECTED===>item3");	
				PreferenceManager.PUTREPEATCOUNT(0);
				PreferenceManager.PUTREPEATCOUNT(3);
			}
			// Logs the count read back from storage after the write.
			System.out.println("========>>>ITEMSELECTED===>PrefranceValue====>"+PreferenceManager.GETREPEATCOUNT());	
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}	
}
