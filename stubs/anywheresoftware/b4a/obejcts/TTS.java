// Stand-in for the B4A runtime's TTS (anywheresoftware.b4a.obejcts, spelled so): own code written from its callers.
package anywheresoftware.b4a.obejcts;

import java.util.Locale;

import android.speech.tts.TextToSpeech;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** The device's text-to-speech engine; raises prefix_ready(success) once the engine is ready. */
public class TTS extends AbsObjectWrapper<TextToSpeech> {
	public void Initialize(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul) + "_ready";
		setObject(new TextToSpeech(ba.context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(final int status) {
				BA.handler.post(new Runnable() {
					@Override
					public void run() {
						ba.raiseEvent(getObjectOrNull(), ev, status == TextToSpeech.SUCCESS);
					}
				});
			}
		}));
	}

	public void Speak(String text, boolean clearQueue) {
		getObject().speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null,
				String.valueOf(System.nanoTime()));
	}

	/** An empty language means the device's default; true when the language is available. */
	public boolean SetLanguage(String language, String country) {
		Locale l = language.length() == 0 ? Locale.getDefault() : new Locale(language, country);
		return getObject().setLanguage(l) >= TextToSpeech.LANG_AVAILABLE;
	}

	public void setPitch(float value) {
		getObject().setPitch(value);
	}

	public void setSpeechRate(float value) {
		getObject().setSpeechRate(value);
	}
}
