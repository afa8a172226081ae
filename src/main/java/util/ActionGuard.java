/*
 * Requests the storage permission group through XXPermissions and runs the action, with code 1 and
 * empty text, only when every requested permission is granted. On denial it shows a toast and,
 * when the library passes quick as true, opens the app's permission settings.
 */
package util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import callback.ResultCallback;

/**
 * Runs an action that writes to storage once the storage permissions are granted.
 */
public class ActionGuard {

    public static void run(Activity activity, ResultCallback action) {
        XXPermissions.with(activity).permission(Permission.Group.STORAGE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // A partial grant runs neither the action nor the denial toast.
                if (isAll) {
                    action.onResult(1, "");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                Toast.makeText(activity, "需要存储权限才能保存图片", Toast.LENGTH_SHORT).show();
                if (quick) {
                    XXPermissions.gotoPermissionSettings(activity);
                }
            }
        });
    }
}
