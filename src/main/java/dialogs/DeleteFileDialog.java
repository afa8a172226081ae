/*
 * A confirmation alert: Cancel only dismisses, while Delete calls the caller's listener, which
 * does the actual removal.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks to confirm deleting one document record.
 */
public class DeleteFileDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public DeleteFileDialog(Context context, OnConfirmListener listener) {
        super(context);
        setMessage("删除后无法恢复，确定删除该记录吗？");
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        // The dialog closes by itself after this button's click, once onConfirm has returned.
        setButton(BUTTON_POSITIVE, "删除", (dialog, which) -> listener.onConfirm());
    }
}
