package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the Tencent TBS document reader (a renderer, not served by any registry): it shows
 * the text of the opened document (DocumentText) in a scrolling text view. onStop takes the
 * reader off the screen.
 */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer action, Object args, Object result);
    }

    private final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        ScrollView scroll = new ScrollView(context);
        text = new TextView(context);
        text.setPadding(24, 24, 24, 24);
        text.setTextColor(0xFF222222);
        scroll.addView(text);
        addView(scroll);
    }

    /**
     * True for the document types this reader shows.
     */
    public boolean preOpen(String fileType, boolean unused) {
        return Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt").contains(fileType);
    }

    /**
     * Shows the text of the bundle's "filePath".
     */
    public void openFile(Bundle bundle) {
        text.setText(DocumentText.read(new File(bundle.getString("filePath"))));
    }

    public void onStop() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
