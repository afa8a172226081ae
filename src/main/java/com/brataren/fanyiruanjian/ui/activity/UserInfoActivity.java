/*
 * Shows the user's profile: avatar, nickname, phone number and membership state. The values come
 * from the fields of MyApplication.mApp. initData draws them once, then calls getInfo and draws
 * them again on a successful answer, so showInfo is the only place that maps those fields to
 * views.
 */
package com.brataren.fanyiruanjian.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;

/**
 * 个人资料：显示 getInfo 取回的头像、昵称、手机号与会员状态
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * These views are filled by UserInfoActivity_ViewBinding before initToolbar and initData use
     * them.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.img_info_head)
    ImageView mHead;
    @BindView(R.id.tv_info_nickname)
    TextView mNickname;
    @BindView(R.id.tv_info_mobile)
    TextView mMobile;
    @BindView(R.id.tv_info_vip)
    TextView mVip;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        title.setText("个人资料");
        paddingTop(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Shows what is already held, then refreshes it from the server.
        showInfo();
        getInfo(new InfoUpdateListener() {
            @Override
            public void onUpdate(UserInfoBean bean) {
                // A reply can arrive without success; only a successful one triggers a redraw, and
                // the other paths only toast.
                if (bean.getSuccess()) {
                    showInfo();
                } else {
                    showToast("获取个人资料失败");
                }
            }

            @Override
            public void onFiled(String msg) {
                showToast("服务器开小差了，请稍后重试～");
            }
        });
    }

    private void showInfo() {
        // Everything shown is read from the application-wide fields, not from the reply bean.
        MyApplication app = MyApplication.mApp;
        if (TextUtils.isEmpty(app.userHead)) {
            mHead.setImageResource(R.mipmap.default_head);
        } else {
            // The default head stays as placeholder while the URL loads.
            Glide.with(this).load(app.userHead).placeholder(R.mipmap.default_head).into(mHead);
        }
        mNickname.setText(TextUtils.isEmpty(app.nickName) ? "用户昵称" : app.nickName);
        mMobile.setText(app.mobile);
        // Three states: not a member, member with no end time shown as permanent, or member with
        // an end time; a 19-character time string is cut to its first 10 characters.
        if (!isVip()) {
            mVip.setText("未开通");
        } else if (TextUtils.isEmpty(app.vipTime)) {
            mVip.setText("永久有效");
        } else {
            mVip.setText("有效期至" + (app.vipTime.length() > 10 ? app.vipTime.substring(0, 10) : app.vipTime));
        }
    }

    @Override
    protected void finishModule() {
    }
}
