/*
 * Hides clGuideOn on click. It only sets the overlay's visibility, so a later run of the
 * animation-end listener leaves the overlay hidden.
 */
package listeners;

import android.view.View;

import com.brataren.fanyiruanjian.ui.activity.PicTranslationActivity;

/**
 * Closes the first-use guide of the translated picture.
 */
public class GuideClickListener implements View.OnClickListener {
    public final PicTranslationActivity activity;

    public GuideClickListener(PicTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clGuideOn.setVisibility(View.GONE);
    }
}
