/*
 * Binds the two buttons of a custom confirmation dialog. Cancel only dismisses the dialog. Confirm
 * deletes the records with the given ids, reloads the fragment's list and then dismisses. The
 * fragment and the id list are kept from construction and read only when confirm is tapped.
 */
package actions;

import android.view.View;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.ui.fragment.HistoryDocumentFragment;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.List;

/**
 * Binds the delete confirmation: deletes the checked document records and reloads the list.
 */
public class DeleteCheckedAction implements CustomDialog.OnBindView {

    private final HistoryDocumentFragment fragment;
    /**
     * The list is held by reference and read at tap time, so changes made to it before the tap are
     * included in the delete.
     */
    private final List<Long> ids;

    public DeleteCheckedAction(HistoryDocumentFragment fragment, List<Long> ids) {
        this.fragment = fragment;
        this.ids = ids;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.doDismiss());
        v.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            FileImpl.deleteFile(fragment.getContext(), ids);
            fragment.loadFiles(false);
            dialog.doDismiss();
        });
    }
}
