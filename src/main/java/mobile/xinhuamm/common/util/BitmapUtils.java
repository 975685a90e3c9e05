/*
 * Crops the centred square of a bitmap into a new circular ARGB_8888 bitmap; the source is only
 * read.
 */
package mobile.xinhuamm.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapUtils {

    /** 取图片中间的正方形，裁成圆形 */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the square's centre sits at the circle's centre: a 200x100 image
        // gives size 100 and an offset of (-50, 0).
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        float r = size / 2f;
        new Canvas(output).drawCircle(r, r, r, paint);
        return output;
    }
}
