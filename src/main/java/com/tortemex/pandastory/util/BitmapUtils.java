package com.tortemex.pandastory.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapUtils {

    /**
     * A copy of the picture with the text drawn small in its lower right corner, white with a
     * dark shadow so it reads on any picture.
     */
    public static Bitmap addAppNameMark(Context context, Bitmap src, String text) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, out.getWidth() / 20f));
        paint.setShadowLayer(2, 1, 1, Color.DKGRAY);
        float margin = paint.getTextSize() / 2;
        canvas.drawText(text, out.getWidth() - paint.measureText(text) - margin, out.getHeight() - margin, paint);
        return out;
    }
}
