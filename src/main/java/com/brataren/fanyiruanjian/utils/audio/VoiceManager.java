/*
 * Keeps one shared MediaPlayer that is created on first use and reset before each new sound, so
 * starting a sound always ends the one before it. Playback begins from the prepared callback after
 * prepareAsync, and completion, errors, pause or stop clear the blinking of the current icon.
 * release frees the player, and to_null must follow before the next start, or reset would reach a
 * released player.
 */
package com.brataren.fanyiruanjian.utils.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * One MediaPlayer for the app's speech: plays a URL (the translation's tts) or a raw resource.
 * While it plays, the speaker icon blinks when anim is true; pause and stop end the blinking.
 */
public class VoiceManager {

    private static VoiceManager instance;
    private MediaPlayer player;
    /**
     * The icon that is blinking now, or null; only one icon is tracked, so a new start clears the
     * previous one first.
     */
    private ImageView icon;

    public static synchronized VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    public void start(Context context, String url, ImageView imageView, boolean anim) {
        try {
            MediaPlayer mp = reset(imageView, anim);
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e("VoiceManager", "start: " + e);
            stopIcon();
        }
    }

    public void start(Context context, int rawResId, ImageView imageView, boolean anim) {
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawResId)) {
            MediaPlayer mp = reset(imageView, anim);
            // MediaPlayer keeps its own copy of the descriptor, so closing fd when the try block
            // ends does not cut off playback.
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e("VoiceManager", "start: " + e);
            stopIcon();
        }
    }

    private MediaPlayer reset(ImageView imageView, boolean anim) {
        // stop runs first so the old icon stops blinking before icon is replaced.
        stop();
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            // Listeners are attached once, when the player is created, and stay in place across
            // resets.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stopIcon());
            player.setOnErrorListener((mp, what, extra) -> {
                stopIcon();
                // Returning false makes MediaPlayer call the completion listener as well, which
                // clears the icon again without effect.
                return false;
            });
        }
        // reset returns the player to the idle state, the only state in which setDataSource is
        // allowed.
        player.reset();
        icon = imageView;
        if (anim && imageView != null) {
            AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
            blink.setDuration(400);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            imageView.startAnimation(blink);
        }
        return player;
    }

    private void stopIcon() {
        if (icon != null) {
            icon.clearAnimation();
            icon = null;
        }
    }

    public boolean isPlay() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pause(Context context, boolean anim) {
        if (isPlay()) {
            player.pause();
        }
        // With anim false, the icon keeps blinking while playback is paused.
        if (anim) {
            stopIcon();
        }
    }

    public void stop() {
        stopIcon();
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }

    /** Drops the released player so the next start builds a new one. */
    public void to_null() {
        player = null;
    }
}
