/*
 * Drives the user screen, which shows either a logged-in header (avatar, nickname, VIP expiry) or
 * a login prompt, a fixed list of feature rows, and a grid of extra services supplied by the
 * server. initView builds both lists and the request maps. initData then switches the two header
 * layouts, takes user info from the host BaseActivity's getInfo callback, and fetches the service
 * grid through getIndex, which reads the maps that initMap filled. Clicks lead to other
 * activities, an external browser, the host's login flow, or a support dialog whose buttons copy a
 * contact id and try to open a chat app.
 */
package com.brataren.fanyiruanjian.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brataren.fanyiruanjian.MyApplication;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.api.Api;
import com.brataren.fanyiruanjian.api.ApiService;
import com.brataren.fanyiruanjian.core.base.BaseActivity;
import com.brataren.fanyiruanjian.core.base.BaseFragment;
import com.brataren.fanyiruanjian.entity.bean.common.IndexBean;
import com.brataren.fanyiruanjian.entity.bean.user.UserInfoBean;
import com.brataren.fanyiruanjian.ui.activity.HelpActivity;
import com.brataren.fanyiruanjian.ui.activity.HistoryActivity;
import com.brataren.fanyiruanjian.ui.activity.SettingActivity;
import com.brataren.fanyiruanjian.ui.activity.VipActivity;
import com.brataren.fanyiruanjian.ui.activity.WebActivity;
import com.brataren.fanyiruanjian.ui.adapter.NormalFuncAdapter;
import com.brataren.fanyiruanjian.ui.adapter.ServiceAdapter;
import com.brataren.fanyiruanjian.utils.DataFactory;
import com.brataren.fanyiruanjian.utils.EncryptionUtils;
import com.brataren.fanyiruanjian.utils.GlideUtils;
import com.brataren.fanyiruanjian.utils.GsonUtils;
import com.brataren.fanyiruanjian.utils.MyUtils;
import com.brataren.fanyiruanjian.utils.RetrofitUtils;
import com.brataren.fanyiruanjian.utils.RxSchedulers;
import com.brataren.fanyiruanjian.utils.SPUtil;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.HashMap;

/**
 * The bound view fields are injected by UserFragment_ViewBinding, so they are null before binding
 * and after unbind.
 */
public class UserFragment extends BaseFragment {


    /**
     * Header fields that getIndex serializes to JSON and encrypts into the token argument; they
     * are filled once in initMap.
     */
    private HashMap<String, Object> headMap;
    /**
     * Body fields for the index request; getIndex refreshes accountId on every call, while
     * timestamp and vs keep the values set in initMap.
     */
    private HashMap<String, Object> bodyMap;

    @BindView(R.id.rv_normal_func)
    RecyclerView normalFunc;
    @BindView(R.id.ll_logined)
    RelativeLayout mLogined;
    @BindView(R.id.ll_un_logined)
    LinearLayout mUnLogined;
    @BindView(R.id.img_user)
    ImageView haedView;
    @BindView(R.id.tv_user_name)
    TextView nickName;
    @BindView(R.id.tv_vip)
    TextView vipTime;
    @BindView(R.id.main_vip)
    RelativeLayout mainVip;
    @BindView(R.id.btn_vip)
    TextView vipOpen;
    /**
     * Made visible only in the VIP branch of initData and hidden in every other branch.
     */
    @BindView(R.id.img_user_vip)
    ImageView kuang;
    private ServiceAdapter moreAdapter;
    @BindView(R.id.ll_more)
    LinearLayout moreLayout;
    @BindView(R.id.rv_more)
    RecyclerView moreList;
    /**
     * Null until normalAdapter runs, which is why initData checks it before refreshing row 2.
     */
    private NormalFuncAdapter funcAdapter;


    @Override()
    protected int bindLayoutId() {
        return R.layout.fragment_user2;
    }

    @Override
    protected void initView() {
        normalAdapter();
        initMore();
        initMap();
    }

    @Override
    protected void initToolbar() {
        // Does the same as function row 1, which launches VipActivity with true.
        vipOpen.setOnClickListener(v -> VipActivity.launch(getContext(), true));
    }

    @Override
    protected void finishModule() {
    }

    @Override
    protected void initData() {
        // INVISIBLE rather than GONE, so the hidden header still keeps its space in the layout.
        mLogined.setVisibility(isLogin()?View.VISIBLE:View.INVISIBLE);
        mUnLogined.setVisibility(isLogin()?View.INVISIBLE:View.VISIBLE);
        // The cast requires the host to be a BaseActivity; user info arrives through its getInfo
        // callback, not through a request made here.
        BaseActivity parentActivity = (BaseActivity) getActivity();
        // The service grid is requested whether or not the user is logged in.
        getIndex();
        if (isLogin()) {
            parentActivity.getInfo(new BaseActivity.InfoUpdateListener() {
                @Override
                public void onUpdate(UserInfoBean userInfo) {
                    if (userInfo.getSuccess()) {
                        GlideUtils.loadCornersImage(getContext(),userInfo.getResult().getHeadImg(), haedView,150);
                        // Long nicknames are cut: a 15-character name shows its first 12
                        // characters followed by three dots.
                        if (userInfo.getResult().getNickname().length() > 12) {
                            nickName.setText(userInfo.getResult().getNickname().substring(0, 12) + "...");
                        } else {
                            nickName.setText(userInfo.getResult().getNickname());
                        }
                        // VIP status comes from isVip, not from userInfo; a null expiry is shown
                        // as permanent membership, otherwise only the first ten characters of the
                        // expiry string are shown.
                        if (isVip()) {
                            if (userInfo.getResult().getVipExpireTime() == null) {
                                vipTime.setText("会员永久有效");
                            } else {
                                vipTime.setText("会员有效期至"+ userInfo.getResult().getVipExpireTime().substring(0, 10));
                            }
                            // VIP users get the badge image and the avatar foreground, and the
                            // open-VIP banner is hidden.
                            mainVip.setVisibility(View.GONE);
                            kuang.setVisibility(View.VISIBLE);
                            haedView.setForeground(getResources().getDrawable(R.drawable.icon_huangguan1));
                        } else {
                            vipTime.setText("");
                            mainVip.setVisibility(View.VISIBLE);
                            kuang.setVisibility(View.INVISIBLE);
                            haedView.setForeground(null);
                        }
                    } else {
                        // When the info call reports failure, the header falls back to the default
                        // avatar and to the nickname cached in MyApplication (or a fixed label if
                        // that is empty), with all VIP decorations hidden.
                        GlideUtils.loadCornersImage(getContext(),R.mipmap.default_head, haedView,150);
                        nickName.setText(MyApplication.mApp.nickName.isEmpty() ? "用户昵称" : MyApplication.mApp.nickName);
                        vipTime.setText("");
                        mainVip.setVisibility(View.GONE);
                        kuang.setVisibility(View.INVISIBLE);
                        haedView.setForeground(null);
                    }

                    // Rebinds row 2, the VipActivity entry launched with false, after the header
                    // has changed.
                    if (funcAdapter != null)
                        funcAdapter.notifyItemChanged(2);
                }

                @Override
                public void onFiled(String msg) {

                }
            });
        } else {
            // Logged-out state: the VIP banner is shown, and the avatar shows the default image
            // with no badge.
            mainVip.setVisibility(View.VISIBLE);
            GlideUtils.loadCornersImage(getContext(),R.mipmap.default_head, haedView,150);
            kuang.setVisibility(View.INVISIBLE);
            haedView.setForeground(null);
            if (funcAdapter != null)
                funcAdapter.notifyItemChanged(2);
        }
    }

    /**
     * [初始化更多服务]
     */
    private void initMore() {
        // Four-column grid whose adapter starts with no data; doIndex fills it later.
        moreList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        moreAdapter = new ServiceAdapter(null);
        moreList.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Each service's jumpType decides how its URL reaches the bundle, and its
                // loginFlag decides whether a login is needed first.
                IndexBean.ResultBean.PersonalServiceVosBean service = moreAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", service.getTitle());
                switch (service.getJumpType()) {
                    case "COMMON_PERSON":
                        // Example: a jump URL ending in {params} gets that token replaced by
                        // spliteStr's query, such as ?appName=FANYIRUANJIAN&aid=42.
                        bundle.putString("url", service.getJumpUrl().replace("{params}", spliteStr()));
                        break;
                    // External links open through ACTION_VIEW and return at once, so the loginFlag
                    // check below never applies to them.
                    case "WEB_OUTSITE":
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(service.getJumpUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                        return;
                    case "COMMON":
                        bundle.putString("url", service.getJumpUrl());
                        break;
                }
                // A jumpType that matches no case leaves only the title in the bundle, yet it
                // still goes through this check and WebActivity.
                if (service.getLoginFlag().equals("YES")) {
                    if (isLogin()) {
                        launch(WebActivity.class, bundle);
                    } else {
                        ((BaseActivity) getActivity()).goToLogin();
                    }
                } else {
                    launch(WebActivity.class, bundle);
                }
            }
        });
    }

    /**
     * [初始化普通功能]
     */
    private void normalAdapter() {
        // The rows come from DataFactory.getFunctionData, and the switch below relies on that
        // order.
        normalFunc.setLayoutManager(new LinearLayoutManager(getContext()));
        funcAdapter = new NormalFuncAdapter(R.layout.item_more2,DataFactory.getFunctionData());
        normalFunc.setAdapter(funcAdapter);
        funcAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Positions are matched to actions by index alone, so reordering the row data changes
            // which action each row triggers.
            switch (position) {
                case 0:
                    launch(HistoryActivity.class);
                    break;
                case 1:
                    VipActivity.launch(getContext(), true);
                    break;
                case 2:
                    VipActivity.launch(getContext(), false);
                    break;
                case 3:
                    // Help needs a login; otherwise the host activity's login flow starts.
                    if (isLogin()) {
                        launch(HelpActivity.class);
                    } else {
                        ((BaseActivity)getActivity()).goToLogin();

                    }
                    break;
                case 4:
                    serviceDialog();
                    break;
                case 5:
                    launch(SettingActivity.class);

                    break;
                case 6:
                    MyUtils.praiseWelcome(getActivity());
                    break;
                default:
                    // Positions outside 0 to 6 are only logged.
                    Log.e(TAG,"normalFunc_default");
            }
        });
    }

    /**
     * 软件主页
     */
    private void getIndex() {
        // When offline, a toast is shown and no request is sent, so the grid keeps whatever it
        // last showed.
        if (!isNetWork()) {
            showToast("无网络连接");
            return;
        }
        // accountId is read again here because it may differ from the value stored when initMap
        // ran.
        bodyMap.put("accountId",SPUtil.getAssId(getContext()));
        // The outer body holds one key, vs, whose value is the encrypted JSON of bodyMap; headMap
        // is encrypted separately, with another key, into the token.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("vs", EncryptionUtils.encrypt(GsonUtils.toJson(bodyMap), Api.bodyPwd));
        String token = EncryptionUtils.encrypt(GsonUtils.toJson(headMap), Api.headerPwd);
        RetrofitUtils.getInstance(false).netCreate(ApiService.user.class)
                .GET_INDEX("FANYIRUANJIAN", token, GsonUtils.toRequestBody(map))
                .compose(RxSchedulers.io_main())
                .subscribe(indexBean -> {
                            // A failed response hides the grid; a successful one shows it, and the
                            // check below can still hide it.
                            moreLayout.setVisibility(indexBean.isSuccess() ? View.VISIBLE : View.INVISIBLE);
                            // The grid is filled only when the service list is non-empty and
                            // MyApplication's isShowActivity flag is false; otherwise it stays
                            // invisible.
                            if (indexBean.getResult().getPersonalServiceVos().size()!=0&&!MyApplication.mApp.isShowActivity) {
                                doIndex(indexBean);
                            } else {
                                moreLayout.setVisibility(View.INVISIBLE);
                            }
                        }, (throwable) -> Log.e(TAG, throwable.getMessage())
                );
    }

    private void doIndex(IndexBean indexBean) {
        moreLayout.setVisibility(View.VISIBLE);
        // setList replaces the adapter's whole data set with the services from the response.
        moreAdapter.setList(indexBean.getResult().getPersonalServiceVos());

    }

    private void initMap() {
        // Must run before getIndex reads these maps; the timestamp is taken once here, so every
        // later request sends the same value.
        bodyMap = new HashMap<>(4);
        bodyMap.put("accountId",SPUtil.getAssId(getContext()));
        bodyMap.put("timestamp",MyUtils.timeStampDate(System.currentTimeMillis(), null));
        bodyMap.put("vs",0);
        headMap = new HashMap<>(8);
        headMap.put("appName", "FANYIRUANJIAN");
        headMap.put("brand", Api.BRAND);
        headMap.put("channel", Api.getChannel(getContext()));
        headMap.put("deviceModel", Api.DEVICE_MODEL);
        headMap.put("deviceType", "ANDROID");
        headMap.put("uuid", Api.UUID);
        headMap.put("version", MyUtils.getAppVersionName(getContext()));
    }

    private void serviceDialog() {
        // The cast requires an AppCompatActivity host; setCancelable(false) means only the close
        // icon dismisses the dialog.
        CustomDialog.show((AppCompatActivity) getContext(), R.layout.layout_dialog_services, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ConstraintLayout weChat = v.findViewById(R.id.weixin_service);
                ConstraintLayout qqChat = v.findViewById(R.id.qq_service);
                ImageView cancel = v.findViewById(R.id.close);
                cancel.setOnClickListener(v1 -> dialog.doDismiss());
                weChat.setOnClickListener(v12 -> joinWechat());
                qqChat.setOnClickListener(v13 -> joinQQ());
            }
        }).setCancelable(false);
    }

    private void joinWechat() {
        // The id is copied before the launch is tried, so it is on the clipboard even if the app
        // cannot be opened.
        ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("Label", "demo_service_id");
        myClipboard.setPrimaryClip(myClip);
        try {
            Toast.makeText(getContext(), "微信号已复制", Toast.LENGTH_SHORT).show();
            // Explicit launcher component with NEW_TASK; if the package is missing,
            // ActivityNotFoundException leads to the toast in the catch block.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "已复制，请下载微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wired to ll_un_logined by UserFragment_ViewBinding through a debounced click listener.
     */
    @OnClick({R.id.ll_un_logined})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_un_logined:
                ((BaseActivity)getActivity()).goToLogin();
                break;
        }
    }

    /**
     * [处理url信息]
     */
    private StringBuffer spliteStr() {
        // Example: with aid 42 the result is ?appName=FANYIRUANJIAN&aid=42, and without a stored
        // account it is just ?appName=FANYIRUANJIAN.
        StringBuffer url = new StringBuffer();
        url.append("?");
        url.append("appName="+ "FANYIRUANJIAN");
        // The stored value accountId_null means there is no account, and in that case no aid
        // parameter is added.
        if (!SPUtil.getAssId(getContext()).equals("accountId_null")) {
            url.append("&");
            url.append("aid=" + SPUtil.getAssId(getContext()));
        }
        return url;
    }

    public void joinQQ() {
        try {
            // A custom URI scheme handled by the chat app; any failure, including no handler being
            // installed, falls back to copying the number to the clipboard.
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789")));
        } catch (Exception e) {
            e.printStackTrace();
            ClipboardManager myClipboard = (ClipboardManager) this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("Label", "123456789");
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(this.getContext(), "已复制，请下载QQ", Toast.LENGTH_SHORT).show();
        }

    }
    
}
