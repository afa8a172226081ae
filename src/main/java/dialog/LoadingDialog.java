package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.brataren.fanyiruanjian.R;

/**
 * A loading dialog that back and outside touches do not close. Built from the context given,
 * or left for the caller to fill in (context and dialog) when it is null.
 */
public class LoadingDialog {
    public Context context;
    public Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        if (context != null) {
            dialog = new Dialog(context, R.style.LoadingDialog);
            dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
