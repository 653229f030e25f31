/*
 * Drives a whole launch in one JUnit method: start resolves the launcher intent, launch builds
 * each activity through setup and steps three frames, and snap renders the decor view into a
 * bitmap and writes it. The choreographer is paused first, so frames only advance when launch
 * idles the main looper by one frame delay each. NATIVE graphics mode makes draw produce real
 * pixels for the PNGs. The TTS check is answered before the 3000 ms idle, and that idle is what
 * leaves the next activity's intent for getNextStartedActivity.
 */
package com.syvovo.caller.name.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as Android does, with Robolectric as the host: the manifest's launcher activity,
 * its TTS data check answered with a pass, the splash's 3000 ms, then the activity it started.
 * Writes a PNG of each screen under target/ and prints its path. Not a test: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The gift animation restarts itself at each end: frames are stepped by hand.
		ShadowChoreographer.setPaused(true);
		Context app = RuntimeEnvironment.getApplication();
		Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The splash's first start-for-result is taken to be the TTS data check; if the splash
		// started none, this returns null and check.intent throws.
		ShadowActivity.IntentForResult check = shadowOf(splash).getNextStartedActivityForResult();
		shadowOf(splash).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		snap(splash, "screensplash.png");

		// Idling 3000 ms of looper time runs the splash's delayed work, which leaves the intent it
		// started in the shadow's queue.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		snap(launch(shadowOf(splash).getNextStartedActivity()), "screenmain.png");
	}

	private Activity launch(Intent intent) throws ClassNotFoundException {
		// The class is loaded by the intent's component name, so any activity the manifest names
		// can be launched; an intent without a component would throw here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Three frame delays let layout, drawing and work posted for the first frames run while
		// the choreographer stays paused.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
		}
		return activity;
	}

	private void snap(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory, and target must already exist, since FileOutputStream
		// creates no folders.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getAbsolutePath());
	}
}
