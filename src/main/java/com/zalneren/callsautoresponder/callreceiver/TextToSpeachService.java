/*
 * Speaks each text it is started with, in arrival order and each at its own rate. Start commands
 * that arrive before the engine finishes starting up are parked in pending and spoken from the
 * init callback once ready turns true. The service stops itself when the engine fails to start,
 * when an utterance fails, or when an utterance ends and nothing else is speaking.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import unnamed.Logger2;

/**
 * Reads a text aloud (extras "text" and "speech_rate") and stops when the last text is spoken.
 */
public class TextToSpeachService extends Service {
    private static final String TAG = "TextToSpeachService";
    private TextToSpeech textToSpeech;
    private boolean ready;
    /**
     * Each entry is {text, rate as a string}; the init callback parses the rate back with
     * Float.parseFloat, so 1.5f is stored as "1.5".
     */
    private final java.util.ArrayList<String[]> pending = new java.util.ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        textToSpeech = new TextToSpeech(this, status -> {
            Logger2.debug(TAG, "onInit status=" + status);
            if (status != TextToSpeech.SUCCESS) {
                stopSelf();
                return;
            }
            ready = true;
            for (String[] item : pending) {
                speak(item[0], Float.parseFloat(item[1]));
            }
            pending.clear();
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // With QUEUE_ADD more utterances may still be queued behind this one, so the
                // service stops only when the engine reports that nothing is speaking.
                if (!textToSpeech.isSpeaking()) {
                    stopSelf();
                }
            }

            @Override
            public void onError(String utteranceId) {
                stopSelf();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("text") != null) {
            String text = intent.getStringExtra("text");
            float rate = intent.getFloatExtra("speech_rate", 1.0f);
            Logger2.debug(TAG, "speak text=" + text + " rate=" + rate);
            if (ready) {
                speak(text, rate);
            } else {
                pending.add(new String[]{text, String.valueOf(rate)});
            }
        }
        // Not sticky: if the process is killed, the texts are not delivered again.
        return START_NOT_STICKY;
    }

    private void speak(String text, float rate) {
        textToSpeech.setSpeechRate(rate);
        // The utterance id comes from the clock; without an id the progress listener gets no
        // callbacks. Two calls in the same millisecond share an id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
