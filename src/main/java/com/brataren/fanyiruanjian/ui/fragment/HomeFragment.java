package com.brataren.fanyiruanjian.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.ui.activity.CameraActivity;
import com.brataren.fanyiruanjian.ui.activity.DocumentActivity;

/**
 * The home tab: entries to the three photo modes and to document translation.
 */
public class HomeFragment extends BaseFragment {

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        getView().findViewById(R.id.home_ocr).setOnClickListener(v -> CameraActivity.startCamera(getActivity(), 0));
        getView().findViewById(R.id.home_photo_tran).setOnClickListener(v -> CameraActivity.startCamera(getActivity(), 1));
        getView().findViewById(R.id.home_word_tran).setOnClickListener(v -> CameraActivity.startCamera(getActivity(), 2));
        getView().findViewById(R.id.home_document).setOnClickListener(v -> startActivity(new Intent(getActivity(), DocumentActivity.class)));
    }

    /**
     * Shows a language name on a picker label, in a smaller size when the name is long.
     */
    public static void longNameLogic(TextView textView, String name) {
        textView.setText(name);
        textView.setTextSize(name != null && name.length() > 4 ? 12 : 14);
    }
}
