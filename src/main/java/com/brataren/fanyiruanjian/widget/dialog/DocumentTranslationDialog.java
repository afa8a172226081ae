/*
 * Title-less dialog that shows a source and a target language name; setLanguage fills them in and
 * the two clickable views forward to the DocumentListener.
 */
package com.brataren.fanyiruanjian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;

/**
 * Asks to confirm a document translation between the shown languages; the swap icon asks the
 * page to swap them, the button starts the translation.
 */
public class DocumentTranslationDialog extends Dialog {

    public interface DocumentListener {
        void onTranslation();

        void onChangeLanguage();
    }

    private final TextView from;
    private final TextView to;
    private DocumentListener listener;

    public DocumentTranslationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_document_translation);
        from = findViewById(R.id.tv_dialog_from);
        to = findViewById(R.id.tv_dialog_to);
        // Both handlers call the listener without a null check, so it has to be set before either
        // view is tapped.
        findViewById(R.id.iv_dialog_change).setOnClickListener(v -> listener.onChangeLanguage());
        findViewById(R.id.btn_dialog_translate).setOnClickListener(v -> {
            // Dismisses first, then starts the translation; the swap icon leaves the dialog open
            // so a later setLanguage call can refresh the names.
            dismiss();
            listener.onTranslation();
        });
    }

    public void setLanguage(String languageFrom, String languageTo) {
        from.setText(languageFrom);
        to.setText(languageTo);
    }

    public void setDocumentListener(DocumentListener listener) {
        this.listener = listener;
    }
}
