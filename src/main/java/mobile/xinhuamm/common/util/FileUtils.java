package mobile.xinhuamm.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 应用在存储卡上的根目录；存储卡不可用时用应用私有目录
     *
     * @param external 是否优先使用存储卡
     */
    public static String getAppSDRoot(Context context, boolean external) {
        File dir = null;
        if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
