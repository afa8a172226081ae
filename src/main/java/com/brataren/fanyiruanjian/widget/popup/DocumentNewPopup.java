/*
 * Bottom popup for choosing a local document and the languages to translate it between. s() looks
 * up every view by resource id, sets up an empty file list, and attaches a listener object built
 * with this popup to the action, switch, upload, close and language option views. setFile records
 * the chosen path, shows its name and a type icon in both the top and bottom rows, then sets state
 * to 1. refreshActionView then derives the action label and whether the translate panel is visible
 * from that state. The fields are public, so the listener objects holding this popup can reach
 * them.
 */
package com.brataren.fanyiruanjian.widget.popup;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FileAdapter;

import com.flyco.roundview.RoundLinearLayout;
import com.brataren.fanyiruanjian.utils.FileTypeUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.io.File;

import popupsupport.ActionClickListener;
import popupsupport.CloseClickListener;
import popupsupport.FromEnglishClickListener;
import popupsupport.SwitchClickListener;
import popupsupport.ToChineseClickListener;
import popupsupport.ToEnglishClickListener;
import popupsupport.ToFrenchClickListener;
import popupsupport.ToGermanClickListener;
import popupsupport.ToJapaneseClickListener;
import popupsupport.ToKoreanClickListener;
import popupsupport.ToRussianClickListener;
import popupsupport.UploadClickListener;

public class DocumentNewPopup extends BottomPopupView {
    /**
     * Matches the state value that refreshActionView treats as "no file chosen".
     */
    public static final int STATE_NONE = 0;

    public RoundLinearLayout translateLayout;
    public TextView fileNameText;
    public ImageView fileIconTop;
    public TextView actionText;
    public TextView switchText;
    public LinearLayout uploadLayout;
    public ImageView closeButton;

    public TextView fromLanguageLabel;
    public TextView toLanguageLabel;
    public TextView fromLanguageValue;
    public TextView toLanguageValue;

    public RelativeLayout pickFromLayout;
    public RelativeLayout pickToLayout;

    public TextView underlinedText;

    public ImageView fileIconBottom;
    public TextView fileNameTextSecond;

    public RecyclerView recycler;
    public FileAdapter adapter;

    /**
     * 0 means no file: shows the upload label, hides translateLayout and clears filePath. 1 means
     * a file is set: shows the translate label and reveals translateLayout. Only setFile assigns
     * it here.
     */
    public int state;

    /**
     * Holds the path given to setFile, and is reset to an empty string whenever refreshActionView
     * runs with state 0.
     */
    public String filePath; // importing file path

    public LanguageNewPopup languagePopup;
    public String fromLanguage;
    public String toLanguage;

    @Override
    public void s() {
        translateLayout = findViewById(2131231247);
        fileNameText = findViewById(2131231800);
        fileIconTop = findViewById(2131231144);
        actionText = findViewById(2131231876);
        switchText = findViewById(2131231812);
        uploadLayout = findViewById(2131231251);
        closeButton = findViewById(2131231143);
        fromLanguageLabel = findViewById(2131231864);
        toLanguageLabel = findViewById(2131231780);
        fromLanguageValue = findViewById(2131231865);
        toLanguageValue = findViewById(2131231781);
        pickFromLayout = findViewById(2131231481);
        pickToLayout = findViewById(2131231482);
        underlinedText = findViewById(2131231805);

        fileIconBottom = findViewById(2131231145);
        fileNameTextSecond = findViewById(2131231877);

        recycler = findViewById(2131231458);
        RelativeLayout layout = findViewById(2131231477);
        // Draws the switch text underlined by setting the underline flag on its paint.
        switchText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // data
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data, so the list is empty until items are supplied.
        adapter = new FileAdapter(null);
        recycler.setAdapter(adapter);
        // Clicks on these three child view ids inside each row are routed to the
        // FileItemChildClickListener assigned below.
        adapter.addChildClickViewIds(2131231756, 2131231831, 2131231040);
        adapter.onItemChildClickListener = new FileItemChildClickListener(this);

        actionText.setOnClickListener(new ActionClickListener(this));
        switchText.setOnClickListener(new SwitchClickListener(this));
        uploadLayout.setOnClickListener(new UploadClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        // Each source and target language option gets its own listener object built with this
        // popup.
        findViewById(2131231475).setOnClickListener(new PickFromLanguageClickListener(this));
        findViewById(2131231486).setOnClickListener(new PickToLanguageClickListener(this));
        findViewById(2131231476).setOnClickListener(new FromAutoClickListener(this));
        findViewById(2131231487).setOnClickListener(new FromChineseClickListener(this));
        findViewById(2131231771).setOnClickListener(new FromEnglishClickListener(this));
        findViewById(2131231772).setOnClickListener(new ToChineseClickListener(this));
        findViewById(2131231835).setOnClickListener(new ToEnglishClickListener(this));
        findViewById(2131231836).setOnClickListener(new ToFrenchClickListener(this));
        findViewById(2131231727).setOnClickListener(new ToJapaneseClickListener(this));
        findViewById(2131231479).setOnClickListener(new ToKoreanClickListener(this));
        findViewById(2131231160).setOnClickListener(new ToRussianClickListener(this));
        findViewById(2131231161).setOnClickListener(new ToGermanClickListener(this));
    }

    public void setFile(String path) {
        // The state is set before refreshActionView runs at the end, so the popup switches to the
        // translate label and shows translateLayout.
        state = 1;
        this.filePath = path;
        File f = new File(path);
        fileNameText.setText(f.getName());
        fileNameTextSecond.setText(f.getName());
        String type = FileTypeUtils.getFileType(path);
        // The checks run in order with contains, so "pptx" matches the first branch and "docx" the
        // second. Any type that matches none falls back to the same icon as the doc branch.
        if (type.contains("ppt")) {
            fileIconTop.setImageResource(2131558547);
            fileIconBottom.setImageResource(2131558547);
        } else if (type.contains("doc")) {
            fileIconTop.setImageResource(2131558559);
            fileIconBottom.setImageResource(2131558559);
        } else if (type.contains("txt")) {
            fileIconTop.setImageResource(2131558549);
            fileIconBottom.setImageResource(2131558549);
        } else if (type.contains("xls")) {
            fileIconTop.setImageResource(2131558560);
            fileIconBottom.setImageResource(2131558560);
        } else if (type.contains("pdf")) {
            fileIconTop.setImageResource(2131558546);
            fileIconBottom.setImageResource(2131558546);
        } else {
            fileIconTop.setImageResource(2131558559);
            fileIconBottom.setImageResource(2131558559);
        }
        refreshActionView();
    }

    /**
     * Any state other than 0 or 1 leaves the label, the panel visibility and filePath unchanged.
     */
    public final void refreshActionView() {
        if (state == 0) {
            actionText.setText("上传本地文件");
            translateLayout.setVisibility(GONE);
            filePath = "";
        } else if (state == 1) {
            actionText.setText("立即翻译");
            translateLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getImplLayoutId() {
        return 2131427624;
    }

    protected DocumentNewPopup() {
        super(null);
    }
}
