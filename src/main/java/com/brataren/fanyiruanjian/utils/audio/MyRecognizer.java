/*
 * Wraps one platform SpeechRecognizer and serves as its own listener, turning the recognizer's
 * callbacks into calls on the voice listener. Only buffered audio, loudness and final results are
 * passed on; errors are logged, and the other callbacks do nothing. Calls follow the recognizer's
 * life: start before stop or cancel, and release last, after which the object is not used again.
 */
package com.brataren.fanyiruanjian.utils.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.utils.audio.listener.RecogResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Speech recognition for the voice tab over the platform's SpeechRecognizer: start(language)
 * listens, stop() ends and delivers what was heard, cancel() drops it, release() frees it. Its
 * events reach HomeActivity.VoiceListener: heard audio, the loudness (0..100) and the final
 * sentences with their JSON (best_result first).
 */
public class MyRecognizer implements RecognitionListener {

    private static final String TAG = "MyRecognizer";

    private final SpeechRecognizer recognizer;
    private final HomeActivity.VoiceListener listener;

    public MyRecognizer(Context context, HomeActivity.VoiceListener listener) {
        this.listener = listener;
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(this);
    }

    /**
     * Listens for the given language tag ("zh-CN", "en-US"); a listening still going is dropped.
     */
    public void start(String language) {
        // Cancelling first keeps an earlier session from running alongside the new one.
        recognizer.cancel();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The tag is passed on unchanged; the recognizer decides which languages it supports.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        recognizer.startListening(intent);
    }

    public void stop() {
        recognizer.stopListening();
    }

    public void cancel() {
        recognizer.cancel();
    }

    public void release() {
        recognizer.destroy();
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        listener.onAsrAudio(buffer, 0, buffer.length);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // the platform gives about -2..10 dB
        int percent = Math.max(0, Math.min(100, Math.round((rmsdB + 2) * 100 / 12)));
        // Maps rmsdB linearly onto 0..100 and clamps it: 4 dB gives (4+2)*100/12 = 50, -2 gives 0,
        // and 13 would give 125, which is kept at 100. The same value fills both volume arguments.
        listener.onAsrVolume(percent, percent);
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (list == null || list.isEmpty()) {
            // An empty result notifies nothing, so the listener gets no final callback for that
            // session.
            return;
        }
        JsonObject json = new JsonObject();
        JsonArray array = new JsonArray();
        for (String s : list) {
            array.add(s);
        }
        json.add("results_recognition", array);
        // best_result is the first entry, the candidate the platform lists first.
        json.addProperty("best_result", list.get(0));
        listener.onAsrFinalResult(list.toArray(new String[0]), new RecogResult(json.toString()));
    }

    @Override
    public void onError(int error) {
        // Errors go only to the log; the listener is not told, so a failed session ends without a
        // result.
        Log.e(TAG, "onError: " + error);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
