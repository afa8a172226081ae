/*
 * Builds the help alert once, in the constructor; both buttons report through ResultCallback with
 * empty text, so the caller tells them apart only by the code.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import callback.ResultCallback;

/**
 * Explains the text comparison page; "意见反馈" answers code 2, "知道了" code 1.
 */
public class HelpDialog {
    /**
     * Nothing here shows the dialog; the caller shows it through this field.
     */
    public final Dialog dialog;

    public HelpDialog(Context context, ResultCallback callback) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("帮助")
                .setMessage("每行上方为识别出的原文，下方为译文，点击一行即可复制译文。识别或翻译有误时，欢迎反馈给我们。")
                .setNegativeButton("知道了", (d, w) -> callback.onResult(1, ""))
                .setPositiveButton("意见反馈", (d, w) -> callback.onResult(2, ""))
                .create();
    }
}
