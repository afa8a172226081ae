package info;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version code, sent with picture translations.
 */
public class AppInfo {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
