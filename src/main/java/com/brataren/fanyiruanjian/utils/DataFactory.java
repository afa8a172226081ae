package com.brataren.fanyiruanjian.utils;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.LocBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed lists of the app.
 */
public class DataFactory {

    /**
     * The user page's functions; UserFragment opens each by its position in this order.
     */
    public static List<LocBean> getFunctionData() {
        List<LocBean> list = new ArrayList<>();
        list.add(new LocBean("历史记录", R.mipmap.ic_func_history));
        list.add(new LocBean("会员中心", R.mipmap.ic_func_vip));
        list.add(new LocBean("翻译卡", R.mipmap.ic_func_card));
        list.add(new LocBean("帮助与反馈", R.mipmap.ic_func_help));
        list.add(new LocBean("联系客服", R.mipmap.ic_func_service));
        list.add(new LocBean("设置", R.mipmap.ic_func_setting));
        list.add(new LocBean("给个好评", R.mipmap.ic_func_praise));
        return list;
    }
}
