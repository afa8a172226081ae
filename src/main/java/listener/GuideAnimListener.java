package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brataren.fanyiruanjian.ui.activity.CutEditActivity;

/**
 * Once the smear guide has played, it closes as a tap on it would.
 */
public class GuideAnimListener extends AnimatorListenerAdapter {
    public final CutEditActivity activity;

    public GuideAnimListener(CutEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        new GuideClickListener(activity).onClick(activity.clTeacher1);
    }
}
