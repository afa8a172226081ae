/*
 * Wraps a title-less Dialog built from dialog_audio_listener and keeps a status and a language
 * flag that together choose the status text and colour. setmStatus and setZhORen both rewrite the
 * label, so a language change re-renders the current status. setWave hands raw bytes to the nested
 * WaveView, which draws them as bars.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;

/**
 * The listening dialog of the voice tab: the status (listening in Chinese or English,
 * release-to-cancel, too quiet) and a wave of the heard audio. clickOrTouch is true for a tap,
 * when the dialog stays up until it is cancelled (a touch anywhere), false for a hold.
 */
public class AudioListenerDialog {

    public enum VoiceStatus {
        LISTENER, OUT_TOUCH_CANCEL, VOICE_NO
    }

    private final Dialog mDialog;
    private final TextView tvStatus;
    private final WaveView waveView;
    private VoiceStatus mStatus = VoiceStatus.LISTENER;
    private boolean clickOrTouch = true;
    private boolean isZh = true;

    public AudioListenerDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_audio_listener);
        mDialog.setCanceledOnTouchOutside(true);
        tvStatus = mDialog.findViewById(R.id.tv_status);
        waveView = mDialog.findViewById(R.id.wave);
        mDialog.findViewById(R.id.ll_audio).setOnClickListener(v -> mDialog.cancel());
    }

    public Dialog getmDialog() {
        return mDialog;
    }

    public boolean getClickOrTouch() {
        return clickOrTouch;
    }

    public void setClickORtouch(boolean clickOrTouch) {
        this.clickOrTouch = clickOrTouch;
    }

    public void setZhORen(boolean isZh) {
        this.isZh = isZh;
        // Re-applies the current status so the shown text switches language at once.
        setmStatus(mStatus);
    }

    public VoiceStatus getmStatus() {
        return mStatus;
    }

    public void setmStatus(VoiceStatus status) {
        mStatus = status;
        switch (status) {
            case OUT_TOUCH_CANCEL:
                tvStatus.setText(isZh ? "松开手指，取消发送" : "Release to cancel");
                tvStatus.setTextColor(Color.RED);
                break;
            case VOICE_NO:
                tvStatus.setText(isZh ? "声音太小，请大声一点" : "Too quiet, please speak up");
                tvStatus.setTextColor(Color.rgb(0xFF, 0x98, 0x00));
                break;
            // LISTENER ends up here and gets the listening prompt in white.
            default:
                tvStatus.setText(isZh ? "正在聆听，请说中文" : "Listening, please speak English");
                tvStatus.setTextColor(Color.WHITE);
        }
    }

    public void setWave(byte[] data) {
        // Stores the caller's array itself, so the next onDraw reads whatever that array holds at
        // that moment.
        waveView.data = data;
        waveView.invalidate();
    }

    public void show() {
        // Keeps repeated calls from showing a dialog that is already visible.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Bars as high as the heard samples. */
    public static class WaveView extends View {
        byte[] data;
        private final Paint paint = new Paint();

        public WaveView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (data == null || data.length == 0) {
                return;
            }
            // Samples are spread evenly over at most 32 bars: with 320 bytes each bar reads every
            // tenth byte, starting at index 0.
            int bars = Math.min(data.length, 32);
            float w = getWidth() / (float) bars;
            float mid = getHeight() / 2f;
            for (int i = 0; i < bars; i++) {
                // Height scales the byte's magnitude against half the view height, with a floor of
                // 2 px; e.g. a byte of 64 on a 100 px view extends 64/128 × 50 = 25 px above and
                // below the middle.
                float h = Math.max(2, Math.abs(data[i * data.length / bars]) / 128f * mid);
                // Each bar is inset 1 px on both sides to leave gaps between bars.
                canvas.drawRect(i * w + 1, mid - h, (i + 1) * w - 1, mid + h, paint);
            }
        }
    }
}
