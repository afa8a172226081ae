package com.brataren.fanyiruanjian.utils.times;

import android.content.Context;
import android.util.Log;

import com.brataren.fanyiruanjian.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Free uses: a user without membership may use each function three times a day; the count of a
 * function starts again on a new day. Members are not counted.
 */
public class ThreeTimesEveryDay {

    public static final int FREE_TIMES = 3;

    private static final String[] FUNCTIONS = {"text_ocr", "ocr_tran", "word_tran", "dialog_tran"};

    /**
     * Takes one of today's free uses of function; false when none is left.
     */
    public static boolean consumeTimes(Context context, String function) {
        if (isVip(context)) {
            return true;
        }
        int used = usedToday(context, function);
        if (used >= FREE_TIMES) {
            return false;
        }
        SPUtil.putString(context, "times_day_" + function, today());
        SPUtil.putInt(context, "times_used_" + function, used + 1);
        return true;
    }

    /** Logs today's uses of each function. */
    public static void debugCheckTimes(Context context) {
        for (String function : FUNCTIONS) {
            Log.d("ThreeTimesEveryDay", function + ": " + usedToday(context, function) + "/" + FREE_TIMES);
        }
    }

    private static int usedToday(Context context, String function) {
        if (!today().equals(SPUtil.getString(context, "times_day_" + function, ""))) {
            return 0;
        }
        return SPUtil.getInt(context, "times_used_" + function, 0);
    }

    /** As BaseActivity.isVip: signed in with a membership type other than NORMAL. */
    private static boolean isVip(Context context) {
        return !"token_null".equals(SPUtil.getToken(context))
                && !"NORMAL".equals(SPUtil.getString(context, "vip_type", "NORMAL"));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
