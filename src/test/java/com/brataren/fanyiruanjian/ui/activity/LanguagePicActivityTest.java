/*
 * Drives the language picker from CameraActivity, which CameraActivityTest.open(1) brings up.
 * Clicking a language label makes the camera start LanguagePicActivity for a result. The test
 * builds the picker from that same intent, filters by typing in the search box, taps a row, and
 * feeds the result intent back to the camera screen. The second test opens the picker from the
 * source label instead and checks the common row and the order of displayList.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The one language picker, opened by the photo screen's target label: search filter, picked
 * language handed back and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagePicActivityTest {

    /**
     * Lays the list out at a fixed 480x800 before asking for a holder, because
     * findViewHolderForAdapterPosition returns null for a position that has no laid-out view.
     * Callers must pass a position that is visible after this layout.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void filtersAndHandsBackThePickedLanguage() {
        CameraActivity camera = CameraActivityTest.open(1);
        camera.findViewById(R.id.tv_language_to).performClick();
        // Robolectric records the launch instead of performing it. Request code 1 and an isOcr
        // extra that reads false (the default here is true) show what the target label sends.
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertEquals(false, request.intent.getBooleanExtra("isOcr", true));

        // Building from request.intent gives the picker the exact extras the camera sent, so its
        // common row depends on isOcr.
        LanguagePicActivity picker = Robolectric.buildActivity(LanguagePicActivity.class, request.intent).setup().get();
        // without isOcr the common row offers no auto detection
        assertEquals(3, picker.languageSelectView.adapter.hotList.size());
        EditText search = picker.findViewById(R.id.et_language_search);
        // While the query is typed, languageSelectView is hidden. The query "日" then shows
        // rv_language with exactly one match, which row(list, 0) can click.
        search.setText("语");
        assertEquals(View.GONE, picker.languageSelectView.getVisibility());
        search.setText("日");
        RecyclerView list = picker.findViewById(R.id.rv_language);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).itemView.performClick();

        // Tapping a row finishes the picker with both the language name and the language_code
        // extra.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("日语", result.getStringExtra("language"));
        assertEquals("jp", result.getStringExtra("language_code"));

        // The result must be delivered with the same request intent and the main looper idled
        // before the camera screen applies it. It both relabels tv_language_to and stores the code
        // under ocr_to_type.
        shadowOf(camera).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日语", ((TextView) camera.findViewById(R.id.tv_language_to)).getText().toString());
        assertEquals("jp", SPUtil.getString(camera, "ocr_to_type", ""));
    }

    @Test
    public void sourcePickerOffersAutoDetectionInTheCommonRow() {
        CameraActivity camera = CameraActivityTest.open(1);
        // The source label sends a different intent, and with it the common row starts with
        // "自动检测".
        camera.findViewById(R.id.tv_language_from).performClick();
        ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
        LanguagePicActivity picker = Robolectric.buildActivity(LanguagePicActivity.class, request.intent).setup().get();
        assertEquals("自动检测", picker.languageSelectView.adapter.hotList.get(0).getCityName());
        // the list starts with the common row, then the languages by pinyin
        assertEquals("常用语言", picker.languageSelectView.displayList.get(0).getSortName());
        assertEquals("阿拉伯语", picker.languageSelectView.displayList.get(1).getCityName());
    }
}
