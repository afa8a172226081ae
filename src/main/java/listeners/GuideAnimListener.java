/*
 * Hides the PicTranslationActivity's clGuideOn overlay when the animation it listens to ends, with
 * the same effect as this package's GuideClickListener, so the guide closes whether or not it is
 * tapped.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brataren.fanyiruanjian.ui.activity.PicTranslationActivity;

/**
 * Once the guide animation has played, its overlay goes.
 */
public class GuideAnimListener extends AnimatorListenerAdapter {
    public final PicTranslationActivity activity;

    public GuideAnimListener(PicTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.clGuideOn.setVisibility(View.GONE);
    }
}
