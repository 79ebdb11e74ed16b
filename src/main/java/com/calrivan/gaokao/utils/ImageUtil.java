/*
 * Two static helpers. One shows a drawable resource with rounded corners in an ImageView; the
 * other uses ZXing to render text as a black-on-white QR bitmap, which the share screens do for
 * their links.
 */
package com.calrivan.gaokao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.melvalix.library.baseui.util.DensityUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * 把图片资源按圆角矩形显示到 ImageView
     *
     * @param resId  图片资源 id
     * @param radius 圆角(dp)，0 为直角
     */
    public static void rectRoundBitmap(Context context, ImageView imageView, int resId, int radius) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // The radius is converted from dp so the corner looks the same at any screen density.
        drawable.setCornerRadius(DensityUtil.dip2px(context, radius));
        imageView.setImageDrawable(drawable);
    }

    /**
     * 把文字（链接）生成二维码图片，黑码白底
     *
     * @param size 边长(px)
     */
    public static Bitmap createQRImage(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets Chinese text encode, and a margin of 1 keeps a border one module wide around
        // the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // Returns null when encoding fails; a caller that passes this to setImageBitmap then
            // shows no image.
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Fills in row-major order at index y*size+x: with size 600, pixel (10, 2) lands
                // at 1210.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The stride equals size because each row in pixels is exactly size ints long.
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
