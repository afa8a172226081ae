package helpers;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.helper.FileImpl;
import com.brataren.fanyiruanjian.entity.bean.DocTransRecordBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Remote state and export of the document history's records.
 */
public class DocTransHelper {

    public interface OnStatusListener {
        void onStatus(DocTransRecordBean docTransRecordBean, LocalFileBean localFile);
    }

    public interface OnTransformListener {
        void onComplete();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * For each pending record ("0") and each whose translated copy is gone from the device (a
     * cleared cache), asks the service for its result file: SUCCESS while it serves the file,
     * FAILURE when it has none. Unreachable records are asked again next time. The answers come
     * on a background thread.
     */
    public static void queryStatus(List<LocalFileBean> files, OnStatusListener listener) {
        List<LocalFileBean> list = new ArrayList<>(files);
        new Thread(() -> {
            for (LocalFileBean bean : list) {
                if (!"0".equals(bean.getChangeStatus()) && bean.getMLocalPath() != null && new File(bean.getMLocalPath()).exists()) {
                    continue;
                }
                String status;
                try (Response response = CLIENT.newCall(new Request.Builder().url(bean.getMNetPath()).build()).execute()) {
                    status = response.isSuccessful() ? "SUCCESS" : "FAILURE";
                } catch (Exception e) {
                    continue;
                }
                listener.onStatus(new DocTransRecordBean(status, bean.getMNetPath()), bean);
            }
        }).start();
    }

    /**
     * Moves a record's translated document out of the history into the public Download folder,
     * where the document screen's scan lists it, and drops the record.
     */
    public static void transform(Context context, LocalFileBean bean, OnTransformListener listener) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File target = new File(dir, new File(bean.getMLocalPath()).getName());
        dir.mkdirs();
        try (InputStream in = new FileInputStream(bean.getMLocalPath()); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Toast.makeText(context, "转存失败，文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        FileImpl.deleteByid(context, bean.getId());
        Toast.makeText(context, "已转存到 Download/" + target.getName(), Toast.LENGTH_SHORT).show();
        listener.onComplete();
    }
}
