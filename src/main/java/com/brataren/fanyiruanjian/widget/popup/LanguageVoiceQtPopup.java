/*
 * Bottom popup for choosing a voice language from the bundled languageVoice2.json, with the same
 * label, icon, color and callback handling as the other voice popup. Before binding, it looks at
 * the label on the side not being picked and may put one language at the top of the list. If that
 * label is 中文, 英语 (code en) is prepended. If it is 英语, 中文 (code zh) is prepended. Any other label
 * adds nothing. The list and the picked side's label are then passed to bindData, and a selection
 * goes to the Callback method for that side, followed by a call to k().
 */
package com.brataren.fanyiruanjian.widget.popup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import assetutil.AssetFiles;

import com.velmetia.cityselect.model.LanguageBean;
import com.velmetia.cityselect.view.LanguageVoiceSelectView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import json.JsonConverter;
import popupsupport.QtVoiceLanguageListToken;

/**
 * <p>Pick language popup</p>
 */
public class LanguageVoiceQtPopup extends BottomPopupView {

    /**
     * Receives the picked language for the side the popup was opened for.
     */
    public interface Callback {
        void onFromLanguageSelected(String language, String code);

        void onToLanguageSelected(String language, String code);
    }

    public LanguageVoiceSelectView voiceSelectView;
    public String leftLabel;
    public String rightLabel;
    /**
     * True when the source language is being picked. It decides which opposite label the top entry
     * is based on and which Callback method gets the result.
     */
    public boolean fromSide;
    public Callback callback;
    public JsonConverter jsonParser = new JsonConverter();

    public LanguageVoiceQtPopup(Context context,
                                String fromLabel,
                                String toLabel,
                                boolean fromSide,
                                Callback callback) {
        super(context);
        this.leftLabel = fromLabel;
        this.rightLabel = toLabel;
        this.fromSide = fromSide;
        this.callback = callback;
    }

    @Override
    public void s() {
        voiceSelectView = findViewById(2131230906);
        TextView labelLeft = findViewById(2131231891);
        TextView labelRight = findViewById(2131231799);
        ImageView iconLeft = findViewById(2131231203);
        ImageView iconRight = findViewById(2131231202);
        // Data and UI config
        labelLeft.setText(leftLabel);
        labelRight.setText(rightLabel);
        // The icons and colors swap with fromSide, so the side being picked gets 0xFF368AFC and
        // the other 0xFF333333.
        iconLeft.setImageResource(fromSide ? 2131165416 : 2131165414);
        iconRight.setImageResource(fromSide ? 2131165414 : 2131165416);
        labelLeft.setTextColor(fromSide ? 0xFF368AFC : 0xFF333333);
        labelRight.setTextColor(fromSide ? 0xFF333333 : 0xFF368AFC);
        String jsonString = AssetFiles.readText("languageVoice2.json");
        // The result is cast unchecked to a list, using the type from a QtVoiceLanguageListToken.
        // The list must be non-null and modifiable, because an entry may be inserted at index 0
        // below.
        List<LanguageBean> dataList = (List<LanguageBean>) jsonParser.fromJson(
                jsonString, new QtVoiceLanguageListToken(this).getType());
        // add top bean
        if (fromSide) {
            if (rightLabel.equals("中文")) {
                dataList.add(0, new LanguageBean("英语", "en"));
            } else if (rightLabel.equals("英语")) {
                dataList.add(0, new LanguageBean("中文", "zh"));
            }
        } else {
            if (leftLabel.equals("中文")) {
                dataList.add(0, new LanguageBean("英语", "en"));
            } else if (leftLabel.equals("英语")) {
                dataList.add(0, new LanguageBean("中文", "zh"));
            }
        }
        // The label of the side being picked is passed, so leftLabel when choosing the source.
        voiceSelectView.bindData(dataList, fromSide ? leftLabel : rightLabel);
        // The Callback method is chosen by fromSide, and k() is called after the callback returns.
        voiceSelectView.setOnCitySelectListener(model -> {
            if (fromSide) {
                callback.onFromLanguageSelected(model.getLanguage(), model.getCode());
            } else {
                callback.onToLanguageSelected(model.getLanguage(), model.getCode());
            }
            k();
        });
    }

    @Override
    public int getImplLayoutId() {
        return 2131427628;
    }
}
