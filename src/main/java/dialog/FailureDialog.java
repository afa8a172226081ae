/*
 * Builds the alert once, in the constructor; the OK button has no listener, so clicking it only
 * closes the dialog, and the same instance can be shown again.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells that the network request failed.
 */
public class FailureDialog {
    public final AlertDialog dialog;

    public FailureDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("网络异常，请检查网络后重试")
                .setPositiveButton("确定", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
