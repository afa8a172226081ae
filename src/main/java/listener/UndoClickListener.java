/*
 * On each click, asks the CutEditActivity's mCrop to undo; this is the counterpart of
 * RedoClickListener.
 */
package listener;

import android.view.View;

import com.brataren.fanyiruanjian.ui.activity.CutEditActivity;

/**
 * Takes back the last stroke.
 */
public class UndoClickListener implements View.OnClickListener {
    public final CutEditActivity activity;

    public UndoClickListener(CutEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mCrop.undo();
    }
}
