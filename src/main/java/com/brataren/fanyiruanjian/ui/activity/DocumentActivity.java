/*
 * Scans device storage for Office documents and PDFs, lists them with a name filter, and runs a
 * chain of network calls that translates the picked file. A scan fills fileList on an IO thread
 * and hands it to the adapter on the main thread. checkPosition indexes whichever list the adapter
 * holds at that moment. A translation runs getBaiduKey, preDocTran, consumeInit, startTran,
 * getDocuResult (which polls) and then downFile, and each step starts the next from its success
 * callback. The times field counts polls, and loadFia ends any failed step by resetting it, hiding
 * the loading view and showing a toast.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.ApiHelper;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.request.DownloadManager;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.entity.bean.BaseBean;
import com.brataren.fanyiruanjian.entity.bean.common.DocuResultBean;
import com.brataren.fanyiruanjian.entity.bean.common.DocumentBean;
import com.brataren.fanyiruanjian.entity.bean.user.ConfigBean;
import com.brataren.fanyiruanjian.entity.params.DocuParams;
import com.brataren.fanyiruanjian.ui.adapter.DocumentAdapter;
import com.brataren.fanyiruanjian.utils.FileUtil;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils2;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.brataren.fanyiruanjian.utils.docu.DocSigner;
import com.brataren.fanyiruanjian.utils.listener.SimpleTextWatcher;
import com.brataren.fanyiruanjian.utils.uuid.AESUtil;
import com.brataren.fanyiruanjian.widget.dialog.DocumentTranslationDialog;
import com.brataren.fanyiruanjian.widget.dialog.FileLengthDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.tencent.smtt.sdk.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements ValueCallback<String> only so that onReceiveValue can log what it receives.
 */
public class DocumentActivity extends BaseActivity implements ValueCallback<String> {

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.iv_language_change)
    ImageView mChange;
    @BindView(R.id.tv_language_from)
    TextView mLanguageForm;
    @BindView(R.id.tv_language_to)
    TextView mLanguageTo;
    @BindView(R.id.top_layout)
    RelativeLayout mTop;
    @BindView(R.id.iv_scan)
    ImageView mHistory;
    @BindView(R.id.et_document_search)
    EditText documentSearch;
    @BindView(R.id.rv_document)
    RecyclerView documentList;
    @BindView(R.id.btn_start_tran)
    Button startTran;
    @BindView(R.id.show_text)
    TextView textShow;
    /**
     * Language codes sent in the translation requests. languageFormToChange and onActivityResult
     * keep them in step with the labels in mLanguageForm and mLanguageTo.
     */
    private String mLanguageFormType = "zh";
    private String mLanguageToType = "en";
    private CustomDialog scanDialog;
    /**
     * Index into mAdapter.getData(), which is fileList after a scan and searchList after a search.
     * A value of -1 means no row is picked, and startTranslation refuses to run then.
     */
    private int checkPosition = -1;
    private DocumentAdapter mAdapter;
    /**
     * Filled by addFile while the scan runs off the main thread, and passed to the adapter only
     * once the scan has finished.
     */
    private ArrayList<DocumentBean> fileList;
    /**
     * Created once and then cleared and refilled on each keystroke, so the adapter keeps the same
     * list object.
     */
    private ArrayList<DocumentBean> searchList;
    /**
     * Poll counter for getDocuResult. A result and loadFia set it back to zero.
     */
    private int times = 0;
    private int requestCount = 0;
    private Gson gson = new Gson();
    /**
     * Both are assigned near the end of initView. The row click listener reads them only when a
     * row is clicked, which is after initView has returned.
     */
    private View.OnClickListener translateListener, openListener;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_document;
    }

    /**
     * Sets up the list and the button roles. The row click listener stores the picked position and
     * then looks at the row's form_to view. If it is visible, the button opens the document;
     * otherwise the button translates it and the hint text is shown.
     */
    @Override
    protected void initView() {
        mHistory.setImageResource(R.mipmap.ic_scan);
        documentList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DocumentAdapter(null, this);
        documentList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            checkPosition = position;
            mAdapter.setPos(position);
            TextView formTo = view.findViewById(R.id.form_to);
            if (formTo.getVisibility() == View.VISIBLE) {
                startTran.setText("打开文档");
                startTran.setOnClickListener(openListener);
                textShow.setVisibility(View.INVISIBLE);
            } else {
                startTran.setText("翻译文档");
                startTran.setOnClickListener(translateListener);
                textShow.setVisibility(View.VISIBLE);
            }
        });
        mHistory.setOnClickListener(v -> {
            showScanDialog();
        });
        View.OnClickListener listener = v -> {
            showScanDialog();
        };
        // Until a row is picked, the main button only rescans. Picking a row swaps in
        // translateListener or openListener.
        startTran.setOnClickListener(listener);
        translateListener = v -> {
            startTranslation();
        };
        openListener = v -> {
            // The adapter supplies the saved record for the picked row. If it returns null, the
            // user is sent to the history screen by a toast instead.
            LocalFileBean fileBean = mAdapter.getFileBean();
            if (fileBean != null) {
                FileReaderActivity.launch(this, fileBean.getMLocalPath(), fileBean.getMOriginPath());
            } else {
                showToast("打开失败，请前往翻译记录操作");
            }
        };
    }

    /**
     * Reloads the adapter's local records, so rows can reflect results saved by downFile while
     * another screen was in front.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mAdapter != null) {
            mAdapter.updateLocal();
        }
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        mLanguageForm.setText("中文");
    }

    /**
     * Starts the first scan as soon as the screen loads. Every later edit of the search box
     * filters the scanned list.
     */
    @Override
    protected void initData() {
        showScanDialog();
        documentSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                searchFile(s);
            }
        });
    }

    @Override
    protected void finishModule() {
    }

    /**
     * Request codes 0 and 1 passed to launchForResult2 are the same codes that onActivityResult
     * uses to tell the source-language pick from the target-language pick.
     */
    @OnClick({R.id.iv_back, R.id.iv_language_change, R.id.tv_language_from, R.id.tv_language_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_language_change:
                languageFormToChange();
                break;
            case R.id.tv_language_from:
                launchForResult2(0);
                break;
            case R.id.tv_language_to:
                launchForResult2(1);
                break;
        }
    }

    /**
     * Keeps only the names that contain the typed text. The match is case-sensitive, so "rep"
     * matches "report.pdf" but not "Report.pdf", and empty text keeps every file. The selection is
     * cleared because positions in the new list no longer match the old ones.
     */
    private void searchFile(CharSequence charSequence) {
        checkPosition = -1;
        if (searchList == null) {
            searchList = new ArrayList<>();
        } else {
            searchList.clear();
        }
        for (DocumentBean bean : fileList) {
            if (bean.getFileName().contains(charSequence)) {
                searchList.add(bean);
            }
        }
        mAdapter.setList(searchList);
        mAdapter.setPos(-1);
    }

    /**
     * Swaps the codes and the labels together. The swap is refused while the source label reads
     * auto-detect, because the target side would then show it.
     */
    private void languageFormToChange() {
        if ("自动检测".equals(mLanguageForm.getText().toString())) {
            showToast("目标语言不能为自动检测！");
            return;
        }
        String typeTemp = mLanguageFormType;
        mLanguageFormType = mLanguageToType;
        mLanguageToType = typeTemp;
        String languageTemp = mLanguageForm.getText().toString();
        mLanguageForm.setText(mLanguageTo.getText().toString());
        mLanguageTo.setText(languageTemp);

    }

    /**
     * An empty result (for example, after the user backs out) returns early, so the languages stay
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case 0:
                String languageCode = data.getStringExtra("language_code");
                // Picking auto-detect changes only the label. The code keeps the last concrete
                // language, so later requests still send a real source code.
                if (!languageCode.equals("auto")) {
                    mLanguageFormType = languageCode;
                }
                mLanguageForm.setText(data.getStringExtra("language"));
                break;
            case 1:
                mLanguageToType = data.getStringExtra("language_code");
                mLanguageTo.setText(data.getStringExtra("language"));
                break;
        }
    }

    /**
     * Clearing fileList first stops a rescan from listing files twice. The dialog cannot be
     * cancelled by the user, and findFile's callbacks are what close it.
     */
    private void showScanDialog() {
        if (fileList == null) {
            fileList = new ArrayList<>();
        } else {
            fileList.clear();
        }
        scanDialog = CustomDialog.show(this, R.layout.layout_dialog_scan, (dialog, contentView) -> {
            View iv_radar = contentView.findViewById(R.id.iv_radar);
            // The radar view spins one full turn about its own centre every 1.5 s, with no end and
            // at constant speed.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(1500);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            iv_radar.setAnimation(rotateAnimation);
            rotateAnimation.start();
            // The scan starts from the dialog's view binder, so it begins only once the dialog
            // content exists.
            findFile();
        }).setCancelable(false);
    }

    /**
     * On Android 10 and later, scanFiles walks the public Downloads and Documents trees
     * recursively. Below that, findStart lists only the top level of the three fixed folders that
     * exist.
     */
    private void findFile() {
        File qqDir = new File("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");
        File weChatDir = new File("/storage/emulated/0/Android/data/com.tencent.mm/micromsg/download");
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File[] files = new File[]{qqDir, weChatDir, downloadDir};
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file_download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file_document = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                scanFiles(file_download);
                scanFiles(file_document);
            } else {
                for (File file : files) {
                    if (file.exists()) {
                        findStart(file);
                    }
                }
            }
            // Runs after the scan on the IO thread, so the dialog stays up for at least 1.5 s more
            // even when the scan is instant.
            Thread.sleep(1500);
            emitter.onNext("");
        }).compose(RxSchedulers.io_main()).subscribe(o -> {
            // Runs on the main thread because of io_main, so handing fileList to the adapter here
            // happens after every addFile call has finished.
            if (scanDialog != null) {
                scanDialog.doDismiss();
            }
            mAdapter.setList(fileList);
        }, e -> {
            if (scanDialog != null) {
                scanDialog.doDismiss();
                showToast("扫描失败");
            }
            Log.e(TAG, "findFile: " + e.getMessage());
        });

    }


    /**
     * Looks only at direct children and skips subfolders. A null from listFiles throws, and the
     * exception reaches findFile's error branch. The ".xls" and ".xlsx" tests cannot both match,
     * because endsWith compares the whole suffix.
     */
    private void findStart(File file) {
        for (File filex : file.listFiles()) {
            if (filex.isDirectory()) {
                continue;
            }
            String filexName = filex.getName();
            String path = filex.getAbsolutePath();
            if (filexName.endsWith(".pdf")) {
                addFile(path, filexName, "pdf");
            } else if (filexName.endsWith(".xls")) {
                addFile(path, filexName, "xls");
            } else if (filexName.endsWith(".xlsx")) {
                addFile(path, filexName, "xlsx");
            } else if (filexName.endsWith(".docx")) {
                addFile(path, filexName, "docx");
            } else if (filexName.endsWith(".pptx")) {
                addFile(path, filexName, "pptx");
            } else if (filexName.endsWith(".ppt")) {
                addFile(path, filexName, "ppt");
            }
        }
    }

    /**
     * Null entries are skipped. These come from uriToFileApiQ when a Uri has no usable scheme.
     */
    private void findStart(List<File> list) {
        for (File filex : list) {
            if (filex == null || filex.isDirectory()) {
                continue;
            }
            String myFileName = filex.getName();
            String myFilePath = filex.getAbsolutePath();
            if (myFileName.endsWith(".pdf")) {
                addFile(myFilePath, myFileName, "pdf");
            } else if (myFileName.endsWith(".xls")) {
                addFile(myFilePath, myFileName, "xls");
            } else if (myFileName.endsWith(".xlsx")) {
                addFile(myFilePath, myFileName, "xlsx");
            } else if (myFileName.endsWith(".doc")) {
                addFile(myFilePath, myFileName, "doc");
            } else if (myFileName.endsWith(".docx")) {
                addFile(myFilePath, myFileName, "docx");
            } else if (myFileName.endsWith(".pptx")) {
                addFile(myFilePath, myFileName, "pptx");
            }
        }
    }

    /**
     * Copies each matching MediaStore entry into the external cache, then classifies the copies.
     * The paths it adds therefore point to the cache copies, not to the original files.
     */
    private void findStartAQ() throws Exception {
        List<Ubean> lists = dFiles(this, "Download");
        List<File> list = new ArrayList<>();
        for (Ubean bean : lists) {
            File file = uriToFileApiQ(bean.name, bean.uri, this);
            list.add(file);
        }
        findStart(list);
    }

    private void findStart(DocumentFile file) {
        for (DocumentFile child : file.listFiles()) {
            if (child.isDirectory()) {
                continue;
            }
            String myFileName = child.getName();
            // The path comes from the document Uri, not from the file system, so it may not open
            // as a java.io.File.
            String myFilePath = child.getUri().getPath();
            if (myFileName.endsWith(".pdf")) {
                addFile(myFilePath, myFileName, "pdf");
            } else if (myFileName.endsWith(".xls")) {
                addFile(myFilePath, myFileName, "xls");
            } else if (myFileName.endsWith(".xlsx")) {
                addFile(myFilePath, myFileName, "xlsx");
            } else if (myFileName.endsWith(".doc")) {
                addFile(myFilePath, myFileName, "doc");
            } else if (myFileName.endsWith(".docx")) {
                addFile(myFilePath, myFileName, "docx");
            } else if (myFileName.endsWith(".pptx")) {
                addFile(myFilePath, myFileName, "pptx");
            }
        }
    }

    /**
     * Checks the selection, that the file exists and its size before showing the language dialog.
     * The limit is 1024 * 1024 * 20 = 20,971,520 bytes, so a 21 MB file gets FileLengthDialog.
     */
    private void startTranslation() {
        if (checkPosition == -1) {
            showToast("请选择需要翻译的文档");
            return;
        }
        DocumentBean documentBean = mAdapter.getData().get(checkPosition);
        File file = new File(documentBean.getFilePath());

        if (!file.exists()) {
            showToast("文件不存在");
            return;
        }
        if (file.length() > (1024 * 1024 * 20)) {
            new FileLengthDialog(this).show();
            return;
        }
        DocumentTranslationDialog dialog = new DocumentTranslationDialog(this);
        dialog.setLanguage(mLanguageForm.getText().toString(), mLanguageTo.getText().toString());
        // Confirming in the dialog starts the network chain. Swapping languages inside the dialog
        // swaps the activity's state and redraws the dialog labels from it.
        dialog.setDocumentListener(new DocumentTranslationDialog.DocumentListener() {
            @Override
            public void onTranslation() {
                getBaiduKey();
            }

            @Override
            public void onChangeLanguage() {
                languageFormToChange();
                dialog.setLanguage(mLanguageForm.getText().toString(), mLanguageTo.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * Every request in this chain uses the same envelope. A header key is made by AES-encrypting
     * ApiHelper.baseParams with HEADER_KEY. The JSON body is AES-encrypted with BODY_KEY and sent
     * as {"vs": ...}. The loading view shown here is hidden at each point where the chain ends.
     */
    private void getBaiduKey() {
        showLoading("翻译中…");
        JsonObject jsonObject = ApiHelper.baseParams(this);
        String key = AESUtil.encrypt(jsonObject.toString(), ApiHelper.HEADER_KEY);

        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        String body = AESUtil.encrypt(jsonObject1.toString(), ApiHelper.BODY_KEY);

        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("vs", body);
        RetrofitUtils.getInstance2(true).netCreate(ApiService.user.class)
                .GET_BAIDU_KEY(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject2.toString()), "FANYIRUANJIAN", key)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<ConfigBean>() {
                    @Override
                    public void accept(ConfigBean configBean) throws Exception {
                        if (configBean.getSuccess()) {
                            ConfigBean.Result result = configBean.getResult();
                            // The returned id and key arrive encrypted and are decrypted with
                            // MyUtils.decrypt before the document is uploaded.
                            String baiduAppId = MyUtils.decrypt(result.getBaiduAppId(), "YOUR_DECRYPT_KEY");
                            String baiduAppKey = MyUtils.decrypt(result.getBaiduAppKey(), "YOUR_DECRYPT_KEY");
                            preDocTran(baiduAppId, baiduAppKey);
                        } else {
                            hideLoading();
                            showToast("请求翻译失败，请稍后重试");
                        }
                    }
                }, e -> {
                    Log.e(TAG, "accept: " + e.getMessage());
                    loadFia();
                });
    }

    /**
     * Uploads the file with signed parameters to count its pages and words, works out the cards
     * needed, and goes on to consumeInit only for a logged-in user with enough cards.
     */
    private void preDocTran(String baiduAppId, String baiduAppKey) {
        Log.e(TAG, "preDocTran");
        DocumentBean documentBean = mAdapter.getData().get(checkPosition);
        DocuParams params = new DocuParams(baiduAppId, baiduAppKey);
        params.lang(mLanguageFormType, mLanguageToType);
        params.setType(documentBean.getFileType());
        params.put("file", new File(documentBean.getFilePath()), "mutipart/form-data");
        HashMap<String, String> body = params.toMap(false);
        File file = new File(documentBean.getFilePath());
        RequestBody fileBody = RequestBody.create(MediaType.parse("mutipart/form-data"), file);
        MultipartBody.Part part = null;
        try {
            // The file name is URL-encoded for the form part. UTF-8 is always supported, so the
            // catch does not run in practice.
            part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), fileBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature is computed after every parameter is set, and is added both to the params
        // object and to the form map sent with the file.
        String sign = DocSigner.sign(params, false);
        params.setSign(sign);
        body.put("sign", sign);
        RetrofitUtils2.getInstance().netCreate(ApiService.user.class).DOCCOUNT(part, body)
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    Log.e(TAG, "preDocTran123: " + gson.toJson(bean));
                    // Only code 52000 lets the flow go on. Any other code falls to loadFia.
                    if (bean.getError_code().equals("52000")) {
                        Integer pageCount = bean.getData().getPageCount();
                        Integer wordCount = bean.getData().getWordCount();
                        // Zero pages and zero words means an empty document.
                        if (pageCount == 0 && wordCount == 0) {
                            hideLoading();
                            showToast("您可能上传了一份空文件，请核查～");
                            return;
                        }
                        // A local variable that shadows the poll counter field. The balance check
                        // below reads this.getTimes(), not the field.
                        int times = 0;
                        if (pageCount == 0) {
                            // Counts by words when there are no pages, using integer division with
                            // a minimum of one: 4500 words gives 2, and 1500 words gives 0, which
                            // becomes 1. Otherwise each page costs two, so 3 pages give 6.
                            times = wordCount / 2000;
                            if (times == 0) {
                                times++;
                            }
                            Log.e(TAG, "根据单词字数消耗翻译卡: --->" + times);
                        } else {
                            times = pageCount * 2;
                            Log.e(TAG, "根据页数消耗翻译卡: --->" + times);
                        }
                        if (isLogin()) {
                            if (times > this.getTimes()) {
                                showToast("您的翻译卡不足～");
                                hideLoading();
                                showVipDialog(false);
                            } else {
                                consumeInit(times, bean.getData().getFileId(), params);
                            }
                        } else {
                            hideLoading();
                            goToLogin();
                        }
                    } else {
                        loadFia();
                    }
                }, e -> {
                    loadFia();
                    Log.e(TAG, "preDocTran: " + e.getMessage());
                });
    }

    /**
     * Submits the translation job. The file id must be set before toMap(true) and sign(true), so
     * that it is included in both the body and the signature. The result argument is the consume
     * id from consumeInit, passed on to getDocuResult.
     */
    private void startTran(String s, DocuParams params, String result) {
        params.setFileId(s);
        HashMap<String, String> body = params.toMap(true);
        String sign = DocSigner.sign(params, true);
        body.put("sign", sign);
        RetrofitUtils2.getInstance().netCreate(ApiService.user.class).DOCCOUNT_TRAN(body)
                .compose(RxSchedulers.io_main())
                .subscribe(bean -> {
                    requestCount = 0;
                    // The loading view stays up only for 52000, which goes on to polling. Each
                    // known error code hides it and shows its own toast, and any other code goes
                    // to loadFia.
                    if (!"52000".equals(bean.getError_code())) {
                        hideLoading();
                    }
                    if (bean.getError_code().equals("52000")) {
                        getDocuResult(bean.getData().getRequestId(), result);
                    } else if ("52001".equals(bean.getError_code())) {
                        showToast("请求超时，请稍后重试");
                    } else if ("52002".equals(bean.getError_code())) {
                        showToast("服务处理异常，请重试");
                    } else if ("70201".equals(bean.getError_code())) {
                        showToast("文档翻译失败，请咨询客服获取帮助");
                    } else if ("70202".equals(bean.getError_code())) {
                        showToast("文档翻译失败，请重新操作");
                    } else if ("70203".equals(bean.getError_code())) {
                        showToast("上传文件大小超限，请上传50M以下文件");
                    } else if ("70204".equals(bean.getError_code())) {
                        showToast("文档翻译失败，请重新提交翻译文件");
                    } else if ("70205".equals(bean.getError_code())) {
                        showToast("文档翻译失败，请重试");
                    } else if ("70206".equals(bean.getError_code())) {
                        showToast("文件类型不支持，仅支持docx、xls、xlsx、ppt、pptx、pdf");
                    } else if ("70207".equals(bean.getError_code())) {
                        showToast("文件内容无法翻译");
                    } else {
                        loadFia();
                    }
                }, e -> {
                    loadFia();
                    Log.e(TAG, "startTran: " + e.getMessage());
                });
    }

    /**
     * Polls for the finished job. On success it resets the counter, calls getInfo(null) and
     * downloads the file. Either of the two error codes named below means "try again later".
     */
    private void getDocuResult(String requestId, String s) {
        Log.e(TAG, "getDocuResult: " + requestId + ":" + s);
        JsonObject jsonObject = ApiHelper.baseParams(this);
        String key = AESUtil.encrypt(jsonObject.toString(), ApiHelper.HEADER_KEY);

        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("groupType", "TYPE_TWO");
        jsonObject1.addProperty("consumeId", s + "");
        jsonObject1.addProperty("accountId", SPUtil.getAssId(this) + "");
        jsonObject1.addProperty("requestId", requestId);
        jsonObject1.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        String body = AESUtil.encrypt(jsonObject1.toString(), ApiHelper.BODY_KEY);

        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("vs", body);
        RetrofitUtils.getInstance2(false).netCreate(ApiService.user.class)
                .DOCCOUNT_RESULT(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject2.toString()), "FANYIRUANJIAN", key)
                .compose(RxSchedulers.io_main()).subscribe(bean -> {
            Log.e(TAG, "getDocuResult: " + gson.toJson(bean));
            if (bean.getSuccess()) {
                times = 0;
                getInfo(null);
                downFile(bean, mAdapter.getData().get(checkPosition).getFilePath());
            } else if (bean.getErrorCode().equals("S24-A1-2010") || bean.getErrorCode().equals("S20-A1-7403")) {
                // The counter runs from 0 to 35, so at most 36 requests are sent with 35 waits of
                // 5 s, about 175 s in all, before giving up.
                if (times >= 35) {
                    loadFia();
                } else {
                    times++;
                    // The subscriber runs on the main thread (io_main), so the next poll is posted
                    // there 5 s later instead of sleeping.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> getDocuResult(requestId, s), 5 * 1000);
                }
            } else {
                loadFia();
            }
        }, e -> {
            hideLoading();
            showToast("亲，获取翻译结果失败，请稍后重试");
            Log.e(TAG, "getDocuResult: " + e.getMessage());
        });
    }

    /**
     * Registers the completion listener on the shared DownloadManager before starting the download
     * into the app cache directory. The result is then saved as a record and opened.
     */
    private void downFile(DocuResultBean bean, final String localPath) {
        DownloadManager manager = DownloadManager.getInstance();
        manager.setProgressListener(new DownloadManager.ProgressListener() {
            @Override
            public void progressChanged(int progress) {

            }

            @Override
            public void progressCompleted(String path) {
                hideLoading();
                // Only the saved record gets this rewritten URL. The download itself uses the URL
                // exactly as it was returned.
                String fileUrl = bean.getResult().getFileSrcUrl().replace("/u003d", "=");
                //下载完成，保存并打开
                LocalFileBean localFile = new LocalFileBean(new File(localPath).getName(), path, localPath, mAdapter.getData().get(checkPosition).getFileType(), fileUrl, true, mLanguageForm.getText().toString(), mLanguageTo.getText().toString());
                FileImpl.insertFile(DocumentActivity.this, localFile);
                FileReaderActivity.launch(DocumentActivity.this, path, localPath);
            }
        });
        File file = getCacheDir();
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = new File(localPath).getName();
        // Takes the text after the last dot as the type. A name without a dot gets lastIndexOf -1,
        // so the type is the whole name.
        String type = fileName.substring(fileName.lastIndexOf(".") + 1);
        // PDF results are saved as a docx under the source name, so "a.pdf" becomes "result_a.docx".
        // Other files keep their name behind the prefix, so "a.xlsx" becomes "result_a.xlsx".
        if (type.contains("pdf")) {
            manager.start(this, bean.getResult().getFileSrcUrl(), file.getAbsolutePath(), "result_" + fileName.substring(0, fileName.lastIndexOf(".")) + ".docx");
        } else {
            manager.start(this, bean.getResult().getFileSrcUrl(), file.getAbsolutePath(), "result_" + new File(localPath).getName());
        }

    }

    /**
     * Asks the server to take the given number of card uses for this account. On success, the
     * server's result is passed to startTran as the consume id. On failure, the server's own
     * message is shown.
     */
    private void consumeInit(int times, String s, final DocuParams params) {
        Log.e(TAG, "consumeIni123t: " + times + ":" + s);
        JsonObject jsonObject = ApiHelper.baseParams(this);
        String key = AESUtil.encrypt(jsonObject.toString(), ApiHelper.HEADER_KEY);

        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("accountId", SPUtil.getAssId(this));
        jsonObject1.addProperty("consumeType", "TIMES");
        jsonObject1.addProperty("groupType", "TYPE_TWO");
        jsonObject1.addProperty("times", times);
        jsonObject1.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        String body = AESUtil.encrypt(jsonObject1.toString(), ApiHelper.BODY_KEY);

        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("vs", body);
        RetrofitUtils.getInstance2(true).netCreate(ApiService.user.class)
                .CONSUME_INIT(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject2.toString()), "FANYIRUANJIAN", key)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getSuccess()) {
                            startTran(s, params, baseBean.getResult());
                        } else {
                            hideLoading();
                            showToast(baseBean.getErrorMsg());
                        }
                    }
                }, e -> {
                    hideLoading();
                    showToast("消耗翻译卡次数失败,请稍后重试！！");
                });
    }


    /**
     * The shared end point for failed steps. It resets the poll counter so that the next
     * translation polls its full 36 times.
     */
    private void loadFia() {
        if (times != 0) {
            times = 0;
        }
        hideLoading();
        showToast("亲，服务器开小差，请稍后重试");
    }

    /**
     * Called from the scan code on the IO thread, and adds to whatever fileList holds at that
     * moment.
     */
    private void addFile(String path, String myFileName, String type) {
        DocumentBean bean = new DocumentBean(path, type, myFileName);
        fileList.add(bean);
    }

    @Override
    public void onReceiveValue(String s) {
        Log.e(TAG, "onReceiveValue: ---" + s);
    }


    /**
     * Queries the whole external files collection with no projection or filter, and keeps rows
     * whose last dot-separated part is one of six types. "report.final.docx" keeps "docx";
     * "README" has one part and is skipped; ".PDF" does not match, because the check is
     * case-sensitive. Each match gets a content Uri built by appending its row id.
     */
    private List<Ubean> dFiles(Context context, String subDir) {
        List<Ubean> filesList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = contentResolver.query(filesUri, null, null, null, null);

        if (cursor != null) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            int displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(displayNameColumn);
                String[] strings = name.split("\\.");
                if (strings.length >= 2) {
                    String s = strings[strings.length - 1];
                    if (s.equals("docx") || s.equals("xlsx") || s.equals("doc") || s.equals("xls") || s.equals("pdf") || s.equals("pptx")) {
                        Log.e(TAG, "uriToFileApiQ: " + name);
                        Uri fileUri = filesUri.buildUpon().appendPath(id + "").build();
                        filesList.add(new Ubean(fileUri, name));
                    }
                }
            }
            cursor.close();
        }
        return filesList;
    }

    /**
     * Pairs a content Uri with its display name, so that uriToFileApiQ can name the cache copy.
     */
    private class Ubean {
        private Uri uri;
        private String name;

        public Ubean(Uri uri, String name) {
            this.uri = uri;
            this.name = name;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Walks the tree depth-first. Only existing, readable files that pass checkSuffix are
     * considered. After that, only the seven suffixes tested below are added; "dot" passes
     * checkSuffix but adds nothing.
     */
    public void scanFiles(File dir) {
        // A directory that listFiles cannot read returns null and throws here. Under findFile,
        // that ends up in its error branch.
        if (dir.isDirectory()) {
            for (int i = 0; i < dir.listFiles().length; i++) {
                scanFiles(dir.listFiles()[i]);
            }
        } else {
            if (dir.exists() && dir.canRead()) {
                if (FileUtil.checkSuffix(dir.getAbsolutePath(), new String[]{"doc", "docx", "dot", "xls", "xlsx", "pdf", "ppt", "pptx"})) {
                    if (null == dir) {
                        return;
                    }
                    String myFileName = dir.getName();
                    String myFilePath = dir.getAbsolutePath();
                    if (myFileName.endsWith(".pdf")) {
                        addFile(myFilePath, myFileName, "pdf");
                    } else if (myFileName.endsWith(".xls")) {
                        addFile(myFilePath, myFileName, "xls");
                    } else if (myFileName.endsWith(".xlsx")) {
                        addFile(myFilePath, myFileName, "xlsx");
                    } else if (myFileName.endsWith(".doc")) {
                        addFile(myFilePath, myFileName, "doc");
                    } else if (myFileName.endsWith(".docx")) {
                        addFile(myFilePath, myFileName, "docx");
                    } else if (myFileName.endsWith(".pptx")) {
                        addFile(myFilePath, myFileName, "pptx");
                    } else if (myFileName.endsWith(".ppt")) {
                        addFile(myFilePath, myFileName, "ppt");
                    }
                }
            }
        }
    }

    /**
     * File Uris map straight to their path. Content Uris are copied into the external cache under
     * the display name, so two entries with the same name overwrite one copy. Any other scheme
     * returns null, and IO errors go to the caller.
     */
    private File uriToFileApiQ(String name, Uri uri, Context context) throws Exception {
        File file = null;
        //android10以上转换
        if (uri == null) {
            return null;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            InputStream is = context.getContentResolver().openInputStream(uri);
            file = new File(context.getExternalCacheDir().getAbsolutePath(), name);
            FileOutputStream fos = new FileOutputStream(file);
            FileUtils.copy(is, fos);
            fos.close();
            is.close();
        }
        return file;
    }

}
