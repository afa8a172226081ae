/*
 * Runs a two-way Chinese/English spoken conversation screen. The list shows stored dialog entries,
 * or two built-in sample entries when the database is empty, and the two speak buttons drive
 * speech recognition owned by the host HomeActivity. A touch on a button either opens the
 * listening dialog as a tap, or, after more than two move events, acts as hold-to-talk, where
 * release stops or cancels recognition. When the activity reports a final result, the best text is
 * translated through RequestMap in the direction set by isZh, inserted into the DialogImpl store,
 * and the list is reloaded. initData reads the activity set in setListener, so initView must run
 * first; the fields isZh, count, listenerDialog and currPos carry state between the touch handler,
 * the recognition callbacks and the popup.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.core.request.RequestMap;
import com.brataren.fanyiruanjian.db.bean.DialogBean;
import com.brataren.fanyiruanjian.db.helper.DialogImpl;
import com.brataren.fanyiruanjian.entity.bean.common.TextTranslateBean;
import com.brataren.fanyiruanjian.entity.bean.common.VoiceBean;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.ui.adapter.DialogAdapter;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.audio.MyRecognizer;
import com.brataren.fanyiruanjian.utils.audio.VoiceManager;
import com.brataren.fanyiruanjian.utils.audio.listener.RecogResult;
import com.brataren.fanyiruanjian.utils.times.ThreeTimesEveryDay;
import com.brataren.fanyiruanjian.widget.dialog.AudioListenerDialog;
import com.brataren.fanyiruanjian.widget.dialog.EditDialogPopup;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class VoiceFragment extends BaseFragment {

    /**
     * These six views are assigned by VoiceFragment_ViewBinding from the listed ids and set back
     * to null by its unbind.
     */
    @BindView(R.id.toolbar_right_img)
    ImageView rightImg;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.rv_dialogue)
    RecyclerView dialogList;

    @BindView(R.id.tv_speak_china)
    Button china;
    @BindView(R.id.tv_speak_english)
    Button english;

    private DialogAdapter adapter;

    /**
     * Result of the last record-audio permission check; the grant callbacks update it, and
     * requestPermission returns whatever value it holds at the moment it returns.
     */
    private boolean isVoice;
    /**
     * Taken from the host activity in initData; the touch handler, the dialog's cancel listener
     * and the 59-second timer all stop it.
     */
    private MyRecognizer recognizer;

    private AudioListenerDialog listenerDialog;
    private EditDialogPopup popup;

    /**
     * Adapter position of the last child click, read by the popup's delete and copy actions; -1
     * until an item is clicked.
     */
    private int currPos = -1;

    private RequestMap requestMap;

    /**
     * Gates the recognition callbacks: it is set on each press and in initData and cleared in
     * onPause, so waveform, volume and result updates are ignored while the page is paused.
     */
    private boolean pageIsShow = false;

    private HomeActivity activity;

    // true while the Chinese button is being used, false for the English one
    private boolean isZh = true;
    /**
     * The 59-second limit of the current press; it is replaced on every ACTION_DOWN and cancelled
     * on release after a hold, on a final result, or when the dialog is cancelled in click mode.
     */
    private CountDownTimer count;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    protected void initView() {

        dialogList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DialogAdapter(null);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_empty, null, false);
        adapter.setEmptyView(emptyView);

        // Clicks on these six child views reach the listener set in setListener: the four voice
        // ids play audio and the two image ids open the edit popup.
        adapter.addChildClickViewIds(R.id.tv_form_voice_zh, R.id.tv_to_voice_zh, R.id.tv_form_voice_en, R.id.tv_to_voice_en, R.id.img_en, R.id.img_zh);

        dialogList.setAdapter(adapter);

        // Stored entries are shown as they are; only an empty table gets the two sample entries,
        // and those are not written to the database.
        List<DialogBean> dialogBeans = DialogImpl.queryAll(getContext());
        if (dialogBeans.size() == 0) {
            addDefaultData();
        } else {
            adapter.setList(dialogBeans);
        }

        if (popup == null) {
            popup = new EditDialogPopup(getContext());
        }
        setListener();
    }

    /**
     * Replaces the whole list with one entry of item type 0 (Chinese spoken) and one of item type
     * 1 (English spoken).
     */
    private void addDefaultData() {
        List<DialogBean> list = new ArrayList<>();
        // The delete handler removes an entry whose id is null or -6 from the list only, without
        // touching the database.
        DialogBean chineseLine = new DialogBean();
        DialogBean englishLine = new DialogBean();
        chineseLine.setItemType(0);
        englishLine.setId(-6L);
        chineseLine.setFormText("\u6b22\u8fce\u4f7f\u7528\u8f6f\u4ef6\u7ffb\u8bd1,\u5c1d\u8bd5\u8bf4\u51e0\u53e5\u8bdd\u5427");
        chineseLine.setToText("welcome to voice translation.itsipportstranslation between;Chineseand English");

        englishLine.setItemType(1);
        englishLine.setId(-6L);

        englishLine.setFormText("click or press the button below to speak");
        englishLine.setToText("\u70b9\u51fb\u6216\u957f\u6309\u4e0b\u65b9\u6309\u94ae\u5f00\u59cb\u8bf4\u82f1\u8bed\u5427");

        list.add(chineseLine);
        list.add(englishLine);
        adapter.setList(list);
    }

    private void setListener() {

        // activity is assigned here and read later by touchLogic and initData, so setListener has
        // to run before either of them.
        activity = (HomeActivity) getActivity();

        popup.setClickListener(new EditDialogPopup.ResultPopupClickListener() {
            @Override
            public void onDeleteClick() {
                popup.dismiss();
                // currPos was set by the image click that opened this popup, so it indexes the
                // entry that was tapped.
                DialogBean data = adapter.getData().get(currPos);
                if (data == null) return;
                Long id = data.getId();

                List<DialogBean> list;
                // The null check comes first because id == -6 unboxes the Long.
                if (id == null || id == -6) {
                    // default entries are not stored in the database
                    list = adapter.getData();
                    list.remove(data);
                    adapter.setList(list);
                } else {
                    // Stored entries are deleted by id, and the list is then reloaded from the
                    // database so that it matches storage.
                    DialogImpl.deleteByid(getContext(), id);
                    list = DialogImpl.queryAll(getContext());
                    adapter.setList(list);
                }

                // The clear-all icon is visible only while the list has entries.
                if (list == null || list.size() == 0) {
                    rightImg.setVisibility(View.GONE);
                } else {
                    rightImg.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onCopyClick() {
                popup.dismiss();
                if (currPos != -1) {
                    MyUtils.copyText(getContext(), adapter.getData().get(currPos).getToText());
                    showToast("\u5df2\u590d\u5236\u6587\u672c\u5230\u7c98\u8d34\u677f");
                }

            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                currPos = position;
                String formVoice = VoiceFragment.this.adapter.getData().get(position).getFormVoice();
                String toVoice = VoiceFragment.this.adapter.getData().get(position).getToVoice();

                // A voice view plays the entry's URL through doVoice, or a bundled raw sample when
                // that URL is null; for example, a null form URL on tv_form_voice_en plays
                // voice_en_2. Any other child id, which means the two images, opens the popup
                // anchored at the view.
                if (view.getId() == R.id.tv_form_voice_zh || view.getId() == R.id.tv_form_voice_en) {
                    if (formVoice == null) {
                        // no recorded audio: play the bundled sample
                        int resId = 0;
                        if (view.getId() == R.id.tv_form_voice_zh) {
                            resId = R.raw.voice_zh_1;
                        } else {
                            resId = R.raw.voice_en_2;
                        }
                        VoiceManager.getInstance().start(getContext(), resId, (ImageView) view, false);
                    } else {
                        doVoice(formVoice, view);
                    }
                } else
                    if (view.getId() == R.id.tv_to_voice_zh || view.getId() == R.id.tv_to_voice_en) {
                    if (toVoice == null) {
                        int resId = 0;
                        if (view.getId() == R.id.tv_to_voice_zh) {
                            resId = R.raw.voice_zh_2;
                        } else {
                            resId = R.raw.voice_en_1;
                        }
                        VoiceManager.getInstance().start(getContext(), resId, (ImageView) view, false
                        );
                    } else {
                        doVoice(toVoice, view);
                    }
                } else {
                    popup.showUp(view);
                }

            }
        });

        // Confirming drops the whole table and restores the two sample entries. The dialog is not
        // cancelable, so it closes only through its two buttons.
        rightImg.setOnClickListener(v -> {

            CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_message, (dialog1, v1) -> {
                View sure = v1.findViewById(R.id.tv_sure);
                View cancel = v1.findViewById(R.id.tv_cancel);
                TextView title = v1.findViewById(R.id.tv_title);
                TextView content = v1.findViewById(R.id.tv_content);

                title.setText("\u63d0\u793a");
                content.setText("\u786e\u5b9a\u8981\u6e05\u7a7a\u5168\u90e8\u5bf9\u8bdd\u7ffb\u8bd1\u8bb0\u5f55\u5417?");

                sure.setOnClickListener(v2 -> {
                    DialogImpl.deleteTable(getContext());

                    addDefaultData();

                    dialog1.doDismiss();
                });

                cancel.setOnClickListener(v2 -> {
                    dialog1.doDismiss();
                });


            }).setCancelable(false);


        });

        // Each button's touches go to touchLogic with its language. While the permission is
        // missing the handler returns false, so the gesture is not consumed.
        china.setOnTouchListener((v, event) -> {
            if (!requestPermission()) {
                return false;
            }
            return touchLogic(event, true);
        });

        english.setOnTouchListener((v, event) -> {
            if (!requestPermission()) {
                return false;
            }
            return touchLogic(event, false);
        });
    }

    /**
     * The pattern {0, 10} with repeat -1 vibrates once for 10 ms with no delay before it.
     */
    private void vibrate() {
        Context c = getContext();
        ((Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 10}, -1);
    }

    /**
     * Plays a recorded voice URL into the clicked view, or shows a toast when the URL is null or
     * empty.
     */
    private void doVoice(String url, View view) {

        if (url == null || url.isEmpty()) {
            showToast("\u65e0\u97f3\u9891\u8d44\u6e90");
        } else {
            VoiceManager.getInstance().start(getContext(), url, (ImageView) view, false);
        }

    }

    // counts move events of the current press; above 2 it is treated as a long press
    int moveCount = 0;

    /**
     * Returns true for every event so the button keeps receiving the gesture. A press with at most
     * two move events is a tap: on release, recognition is started and the dialog is shown and
     * stays open. After a third move it becomes hold-to-talk: release stops recognition, or
     * cancels it if the finger ended at or above the button's top edge.
     */
    private boolean touchLogic(MotionEvent event, boolean isZh) {
        // Stored on the fragment so that the timer's message and the translation direction in
        // vFinish follow the button touched last.
        this.isZh = isZh;

        // Created once and reused. Its cancel listener stops the timer and recognition only in
        // click mode, because in hold mode the release branch does this itself.
        if (listenerDialog == null) {
            listenerDialog = new AudioListenerDialog(getContext());

            listenerDialog.getmDialog().setOnCancelListener(dialog -> {
                if (listenerDialog.getClickOrTouch()) {
                    if (count != null) {
                        count.cancel();
                    }
                    recognizer.stop();
                }
            });
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                vibrate();
                // On down the dialog starts in click mode, and recognition starts at once if the
                // dialog reports click mode.
                listenerDialog.setClickORtouch(true);
                setBg(isZh ? china : english, isZh ? R.drawable.shape_china2 : R.drawable.shape_english2);

                // The 59-second limit starts at the moment of the press, not at release. A limit
                // still running from an earlier press ends here.
                if (count != null) {
                    count.cancel();
                }
                count = createRecordTimer();

                pageIsShow = true;
                Log.e("longClick", "setListener: down");
                listenerDialog.setZhORen(isZh);
                listenerDialog.setmStatus(AudioListenerDialog.VoiceStatus.LISTENER);

                if (listenerDialog.getClickOrTouch()) {
                    activity.start(isZh);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                setBg(isZh ? china : english, isZh ? R.drawable.shape_china : R.drawable.shape_english);

                // More than two moves means the finger was held: the limit is cancelled here, and
                // the finger's final position chooses between stop and cancel.
                if (moveCount > 2) {
                    if (count != null) {
                        count.cancel();
                    }

                    if (!isTouchPointTopView(isZh ? china : english, event.getX(), event.getY())) {
                        Log.e("longClick", "setListener: up");
                        recognizer.stop();
                    } else {
                        recognizer.cancel();
                    }

                    listenerDialog.dismiss();

                } else {
                    activity.start(isZh);
                    listenerDialog.show();
                }

                // Reset so that the next press starts counting its moves from zero.
                moveCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("longClick", "setListener: move");
                // Capped at 3 so the count cannot grow without bound; the third move switches the
                // dialog to touch mode.
                if (moveCount < 3) {
                    moveCount += 1;
                }

                if (moveCount > 2) {
                    listenerDialog.setClickORtouch(false);
                }

                listenerDialog.show();

                // Dragging to or above the button's top edge shows the cancel status, and moving
                // back below it shows listening again.
                if (isTouchPointTopView(isZh ? china : english, event.getX(), event.getY())) {
                    listenerDialog.setmStatus(AudioListenerDialog.VoiceStatus.OUT_TOUCH_CANCEL);
                } else {
                    listenerDialog.setmStatus(AudioListenerDialog.VoiceStatus.LISTENER);
                }

                break;

            default:
                Log.e(TAG, "-OnTouchListener-default");

        }

        return true;
    }

    private void setBg(Button view, int resId) {
        view.setBackground(getContext().getDrawable(resId));
    }

    @Override
    protected void initToolbar() {
        paddingTop(this, mToolbar);
        mTitle.setText("\u4e2d\u82f1\u5bf9\u8bdd");
        rightImg.setImageResource(R.mipmap.ic_delete);
    }

    /**
     * Stops and releases the shared VoiceManager player whenever the fragment leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();

        VoiceManager.getInstance().stop();
        VoiceManager.getInstance().release();
        VoiceManager.getInstance().to_null();
    }

    @Override
    protected void initData() {
        pageIsShow = true;

        // Relies on activity having been assigned in setListener during initView.
        recognizer = activity.getmRecognizer();

        activity.setListener(new HomeActivity.VoiceListener() {
            @Override
            public void onAsrAudio(byte[] data, int offset, int length) {
                if (pageIsShow) {
                    listenerDialog.setWave(data);
                }
            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                // non-VIP users spend one of their daily free uses
                if (isVip()) {
                    vFinish(recogResult);
                } else {
                    // consumeTimes with the key "dialog_tran" decides whether a free use remains;
                    // when none is left, the VIP dialog is shown and this result is not
                    // translated.
                    if (ThreeTimesEveryDay.consumeTimes(getContext(), "dialog_tran")) {
                        vFinish(recogResult);
                    } else {
                        showVipDialog();
                    }

                    ThreeTimesEveryDay.debugCheckTimes(getContext());
                }
            }

            private void vFinish(RecogResult recogResult) {
                if (pageIsShow) {
                    // the sentence has ended, so its 59-second limit ends too
                    if (count != null) {
                        count.cancel();
                    }
                    listenerDialog.dismiss();
                    VoiceBean bean = GsonUtils.formJson(recogResult.getOrigalJson(), VoiceBean.class);
                    // A zero-filled wave is passed so the dialog's waveform shows silence after
                    // the result.
                    listenerDialog.setWave(new byte[]{0, 0, 0, 0, 0, 0});

                    if (requestMap == null) {
                        requestMap = new RequestMap(getContext());
                    }

                    // The direction follows isZh: true translates zh to en, and false translates
                    // en to zh.
                    requestMap.startTranslation(bean.getBest_result(), isZh ? "zh" : "en", !isZh ? "zh" : "en", new RequestMap.TranslationListener() {
                        @Override
                        public void onTran(TextTranslateBean bean) {
                            // The item type is 0 for an entry spoken in Chinese and 1 for one
                            // spoken in English, as in addDefaultData. Only the first trans_result
                            // element is used, and the list is reloaded from the database after
                            // the insert.
                            DialogBean dialogBean = new DialogBean(!isZh ? 1 : 0, bean.getTrans_result().get(0).getSrc(), bean.getTrans_result().get(0).getDst(), bean.getTrans_result().get(0).getSrc_tts(), bean.getTrans_result().get(0).getDst_tts());
                            DialogImpl.insertFile(getContext(), dialogBean);
                            adapter.setList(DialogImpl.queryAll(getContext()));
                            rightImg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail(String code) {

                            Log.e(TAG, "onFail: " + code);
                        }
                    }, false);
                }
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {

                // The low-volume warning applies only in hold mode (getClickOrTouch false) and
                // outside the cancel zone. For example, a volume of 15 while holding sets
                // VOICE_NO, while 25 leaves the status unchanged.
                if (pageIsShow && listenerDialog.getmStatus() != AudioListenerDialog.VoiceStatus.OUT_TOUCH_CANCEL && !listenerDialog.getClickOrTouch()) {
                    // volume too low
                    if (volume <= 20) {
                        listenerDialog.setmStatus(AudioListenerDialog.VoiceStatus.VOICE_NO);
                    }
                }

            }
        });
    }

    @Override
    public void onPause() {
        // Cleared before anything else so that recognition callbacks arriving from here on are
        // ignored.
        pageIsShow = false;
        super.onPause();

        if (VoiceManager.getInstance().isPlay()) {
            VoiceManager.getInstance().pause(getContext(), false);
        }
    }

    // Only the vertical position is checked: a touch at or above the view's top edge counts as outside
    private boolean isTouchPointTopView(View view, float x, float y) {
        // Maps y to 1 above zero, 0 at zero and -1 below; for example, y = -5 gives -1 and returns
        // true, while y = 30 gives 1 and returns false.
        int top = y
                > 0 ? 1 : (y
                == 0 ? 0 : -1);

        return top > 0 ? false : true;
    }

    // Stops recognition after at most 59 seconds of input
    private CountDownTimer createRecordTimer() {
        // Runs for 59 000 ms with a 1 s tick. onTick does nothing, so only onFinish has an effect.
        CountDownTimer countDownTimer = new CountDownTimer(59 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                // isZh is read when the timer fires, so the message follows the button touched
                // last.
                if (isZh) {
                    showToast("\u8bed\u97f3\u8f93\u5165\u76ee\u524d\u6700\u957f\u652f\u63011\u5206\u949f\u5185\u5bb9");
                } else {
                    showToast("Voice input currently supports up to 1 minute of content");
                }

                recognizer.stop();

            }
        };

        // Started here, so callers always receive a running timer that they can cancel.
        countDownTimer.start();

        return countDownTimer;

    }

    /**
     * Returns true right away when the record-audio permission is already held; otherwise it
     * starts the library's request, whose callbacks set isVoice and show a toast when access is
     * refused.
     */
    protected boolean requestPermission() {
        if (XXPermissions.isHasPermission(getContext(), Permission.RECORD_AUDIO)) {
            isVoice = true;
        } else {
            XXPermissions.with(getActivity())
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                isVoice = true;

                            } else {
                                isVoice = false;
                                showToast("\u8bf7\u6388\u4e88\u5e94\u7528\u6743\u9650\u4ee5\u4f7f\u7528\u6b64\u529f\u80fd\uff01");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            isVoice = false;
                            if (quick) {
                                XXPermissions.gotoPermissionSettings(getContext());
                                showToast("\u8bf7\u6388\u4e88\u5e94\u7528\u6743\u9650\u4ee5\u4f7f\u7528\u6b64\u529f\u80fd\uff01");
                            } else {
                                showToast("\u8bf7\u6388\u4e88\u5e94\u7528\u6743\u9650\u4ee5\u4f7f\u7528\u6b64\u529f\u80fd\uff01");
                            }
                        }
                    });
        }

        return isVoice;
    }

    @Override
    protected void finishModule() {

    }

}
