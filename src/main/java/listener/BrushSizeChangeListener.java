package listener;

import android.widget.SeekBar;

import com.brataren.fanyiruanjian.ui.activity.CutEditActivity;

/**
 * The brush size bar: strokes started later are 10 px wider than the bar's value.
 */
public class BrushSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final CutEditActivity activity;

    public BrushSizeChangeListener(CutEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.mCrop.setStrokeWidth(progress + 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
