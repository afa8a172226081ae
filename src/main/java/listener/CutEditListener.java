package listener;

import com.brataren.fanyiruanjian.ui.activity.CutEditActivity;
import com.brataren.fanyiruanjian.widget.EraseImageView;

/**
 * Ties the erase view to its screen, whose buttons and result list the view updates.
 */
public class CutEditListener implements EraseImageView.EraseEditListener {
    public final CutEditActivity activity;

    public CutEditListener(CutEditActivity activity) {
        this.activity = activity;
    }
}
