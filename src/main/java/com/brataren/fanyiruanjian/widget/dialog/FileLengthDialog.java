package com.brataren.fanyiruanjian.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells that the picked document is over the 20M upload limit.
 */
public class FileLengthDialog extends AlertDialog {

    public FileLengthDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("文档大小超过20M，暂不支持翻译，请选择20M以内的文档");
        setButton(BUTTON_POSITIVE, "我知道了", (dialog, which) -> dismiss());
    }
}
