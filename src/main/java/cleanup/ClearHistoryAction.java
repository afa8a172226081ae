/*
 * Binds the same two-button dialog as the checked-delete action, but confirm calls deleteTable
 * with no ids, then reloads the fragment's list and dismisses. Cancel only dismisses.
 */
package cleanup;

import android.view.View;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.ui.fragment.HistoryDocumentFragment;
import com.kongzue.dialog.v3.CustomDialog;

/**
 * Binds the delete confirmation: deletes every document record and reloads the list.
 */
public class ClearHistoryAction implements CustomDialog.OnBindView {

    private final HistoryDocumentFragment fragment;

    public ClearHistoryAction(HistoryDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.doDismiss());
        v.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            FileImpl.deleteTable(fragment.getContext());
            // The reload comes after the delete call, so the list is rebuilt only once deleteTable
            // has returned.
            fragment.loadFiles(false);
            dialog.doDismiss();
        });
    }
}
