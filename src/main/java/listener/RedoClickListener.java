/*
 * On each click, asks the CutEditActivity's mCrop to redo; this is the counterpart of
 * UndoClickListener.
 */
package listener;

import android.view.View;

import com.brataren.fanyiruanjian.ui.activity.CutEditActivity;

/**
 * Puts back the last stroke taken back.
 */
public class RedoClickListener implements View.OnClickListener {
    public final CutEditActivity activity;

    public RedoClickListener(CutEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mCrop.redo();
    }
}
