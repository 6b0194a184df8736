/*
 * Wraps one TextToSpeech engine in an eagerly created singleton. init starts the engine, and the
 * engine later calls onInit. Until onInit reports success, speak and stop do nothing, so early
 * calls are dropped without notice.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 运动中的语音播报
 */
public class VoiceManager implements TextToSpeech.OnInitListener {

    private static final VoiceManager instance = new VoiceManager();

    private TextToSpeech tts;
    private boolean ready;

    public static VoiceManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINESE);
        }
    }

    public void speak(String text) {
        if (ready) {
            // QUEUE_ADD plays this after anything still speaking; the text also serves as the
            // utterance id.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
    }

    public void stop() {
        if (ready) {
            tts.stop();
        }
    }
}
