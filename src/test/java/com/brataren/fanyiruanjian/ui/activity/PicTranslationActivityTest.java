/*
 * Tests PicTranslationActivity on a record made by PictureFixtures and opened through the history
 * screen, so the activity gets the intent the history list builds. Target changes go through
 * pickTarget, which answers the picker's request directly. A valid change sends a new translation
 * to the server and inserts a second record, which the tests await through PicImpl.queryAll. The
 * second test also expires the stored token on the server and checks that the translation still
 * goes through with a new token.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static com.brataren.fanyiruanjian.ui.activity.TestAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.helper.PicImpl;
import com.brataren.fanyiruanjian.entity.bean.PicTransBean;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.hjq.permissions.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServerProcess;

/**
 * Translated picture opened from a history record: toggle, re-translate with another target,
 * save to the gallery, open the text comparison; the target rules and the token renewal.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicTranslationActivityTest {

    /** Opens the type "1" record (from en to ja) as the history list does. */
    static PicTranslationActivity openRecord() throws Exception {
        // The record is inserted before the history screen opens so its list already contains it
        // when HistoryActivityTest opens the first row.
        Application app = RuntimeEnvironment.getApplication();
        PictureFixtures.record(app, "1", "en", "ja", PictureFixtures.textPhoto(app));
        Intent intent = HistoryActivityTest.openRecord(HistoryActivityTest.open(), 0);
        return Robolectric.buildActivity(PicTranslationActivity.class, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicking language_to must start an activity for result. The picker is never built: the test
     * replies with the same language and language_code extras LanguagePicActivity returns.
     */
    static void pickTarget(PicTranslationActivity activity, String language, String code) {
        click(activity, R.id.language_to);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("language", language).putExtra("language_code", code));
    }

    @Test
    public void togglesRetranslatesSavesAndCompares() throws Exception {
        StubServerProcess.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        PicTranslationActivity activity = openRecord();
        assertEquals("日语", ((TextView) activity.findViewById(R.id.language_to)).getText().toString());

        click(activity, R.id.iv_show);
        // iv_show flips showingOutput, so two clicks bring the translation back.
        assertFalse(activity.showingOutput);
        click(activity, R.id.iv_show);
        assertTrue(activity.showingOutput);

        pickTarget(activity, "中文", "zh");
        waitFor(() -> PicImpl.queryAll(app).size() == 2);
        // Index 0 is the new record, so queryAll lists the latest insert first. It keeps type "1"
        // and the source side "英语", takes the new target, and holds the server's translation of
        // HELLO WORLD.
        LocalPicBean record = PicImpl.queryAll(app).get(0);
        assertEquals("1", record.getType());
        assertEquals("zh", record.getTo());
        assertEquals("英语", record.getFromText());
        assertEquals("中文", record.getToText());
        assertTrue(record.getContent().contains("\"dst\":\"你好世界\""));
        // The chosen target name is also stored in preferences under tran_to_pic.
        assertEquals("中文", SPUtil.getString(app, "tran_to_pic", ""));

        // Saving to the gallery through tv_copy needs the storage group granted first. The success
        // toast arrives asynchronously, hence the wait.
        shadowOf(app).grantPermissions(Permission.Group.STORAGE);
        click(activity, R.id.tv_copy);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        click(activity, R.id.lotte_anim);
        Intent compare = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextDzActivity.class.getName(), compare.getComponent().getClassName());
        // The comparison screen gets the updated record's content inside a PicTransBean extra.
        assertEquals(record.getContent(), ((PicTransBean) compare.getSerializableExtra("picTransBean")).getContent());
    }

    @Test
    public void refusesBadTargetsAndRenewsAnExpiredToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in here because this test needs a stored token to expire.
        TestAccount.signIn(app, "13712340061");
        String token = SPUtil.getToken(app);
        PicTranslationActivity activity = openRecord();

        // Choosing the record's own source "en", or "auto", is refused with a toast before any
        // request; the record count still at 1 confirms nothing was translated.
        pickTarget(activity, "英语", "en");
        assertEquals("源语言与目标语言不能相同~", ShadowToast.getTextOfLatestToast());
        pickTarget(activity, "自动检测", "auto");
        assertEquals("目标语言不能为自动检测！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PicImpl.queryAll(app).size());

        // After the server expires the token, the new record still appears and the stored token
        // has changed, so the app obtained a new token to finish the translation.
        StubServerProcess.admin("admin/expireToken?token=" + token, null);
        pickTarget(activity, "中文", "zh");
        waitFor(() -> PicImpl.queryAll(app).size() == 2);
        assertNotEquals(token, SPUtil.getToken(app));
        List<LocalPicBean> records = PicImpl.queryAll(app);
        assertEquals("zh", records.get(0).getTo());
    }
}
