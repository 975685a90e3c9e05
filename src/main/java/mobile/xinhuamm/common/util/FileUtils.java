/*
 * Path helpers for the app's storage root, plus a reader that returns a whole file as Base64 text.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 应用在存储卡上的根目录；存储卡不可用时用应用私有目录
     *
     * @param external 是否优先使用存储卡
     */
    public static String getAppSDRoot(Context context, boolean external) {
        File dir = null;
        // Falls back to internal files when the card is not mounted, or when getExternalFilesDir
        // returns null even though the card is mounted.
        if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        // A null path counts as missing, and deleteFile likewise returns false for null.
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** 文件内容的Base64（图片随表单上传） */
    public static String toBase64(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole file is buffered in memory before encoding; NO_WRAP keeps the result on a
        // single line with no line breaks.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
