/*
 * Wraps one TextToSpeech engine: the constructor starts it with this object as its init listener,
 * onInit sets US English once the engine reports success, speak and pause append to the engine's
 * queue, and destroy stops and releases the engine.
 */
package com.syvovo.caller.name.speaker;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the announcements through the text-to-speech engine. Phrases and pauses are queued after
 * what is already queued, so an announcement and its repeats play in order.
 */
public class Speaker implements TextToSpeech.OnInitListener {

	/**
	 * Set by the receivers: true for an incoming call, false for a message.
	 */
	public static boolean IsCall = false;

	private TextToSpeech tts;

	public Speaker(Context context) {
		tts = new TextToSpeech(context, this);
	}

	@Override
	public void onInit(int status) {
		// US English is chosen once the engine is ready.
		if (status == TextToSpeech.SUCCESS) {
			tts.setLanguage(Locale.US);
		}
	}

	public void speak(String text) {
		tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
	}

	/**
	 * Queues that many milliseconds of silence.
	 */
	public void pause(int duration) {
		tts.playSilentUtterance(duration, TextToSpeech.QUEUE_ADD, null);
	}

	/**
	 * Queued speech is stopped before the engine is shut down; this Speaker can't speak after
	 * this.
	 */
	public void destroy() {
		tts.stop();
		tts.shutdown();
	}
}
