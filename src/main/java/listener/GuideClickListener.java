package listener;

import android.view.View;

import com.brataren.fanyiruanjian.ui.activity.CutEditActivity;

/**
 * Ends the smear guide and shows the language tip, which iv_cc_cd closes.
 */
public class GuideClickListener implements View.OnClickListener {
    public final CutEditActivity activity;

    public GuideClickListener(CutEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clTeacher1.setVisibility(View.GONE);
        activity.llTeacher2.setVisibility(View.VISIBLE);
    }
}
