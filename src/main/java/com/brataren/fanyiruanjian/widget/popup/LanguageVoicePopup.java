/*
 * Bottom popup for choosing a voice translation language, with the same two-sided labels,
 * highlighting and callbacks as the text language popup. s() marks the side being picked with its
 * icon and text color, and always parses the bundled languageVoice1.json, with no preference
 * override. The parsed list goes to LanguageVoiceSelectView.bindData along with the label of the
 * side being picked. A selection is reported through onFromLanguageSelected or
 * onToLanguageSelected depending on fromSide, followed by a call to k().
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
import popupsupport.VoiceLanguageListToken;

/**
 * <p>Pick language popup</p>
 */
public class LanguageVoicePopup extends BottomPopupView {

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
     * True when the source language is being picked. It selects the highlighted side, the label
     * passed to bindData, and the Callback method used.
     */
    public boolean fromSide;
    public Callback callback;
    public JsonConverter jsonParser = new JsonConverter();

    public LanguageVoicePopup(Context context,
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
        String jsonString = AssetFiles.readText("languageVoice1.json");
        // The result is cast unchecked to a list, using the type from a VoiceLanguageListToken
        // built with this popup.
        List<LanguageBean> dataList = (List<LanguageBean>) jsonParser.fromJson(
                jsonString, new VoiceLanguageListToken(this).getType());
        // Passes the label of the side currently being picked, for example leftLabel when fromSide
        // is true.
        voiceSelectView.bindData(dataList, fromSide ? leftLabel : rightLabel);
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
