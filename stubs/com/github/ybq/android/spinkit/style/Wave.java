// Stand-in for the SpinKit library (not served where this project builds): only the members the app uses.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Five bars that grow and shrink one after another. */
public class Wave extends Sprite {
    private static final int BARS = 5;
    private static final long PERIOD = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wave() {
        paint.setColor(0xFF2E7D32);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float barWidth = bounds.width() / (BARS * 2f);
        for (int i = 0; i < BARS; i++) {
            double phase = 2 * Math.PI * ((elapsed() + i * PERIOD / 10) % PERIOD) / PERIOD;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(phase));
            float half = bounds.height() * scale / 2;
            float left = bounds.left + barWidth * (2 * i + 0.5f);
            canvas.drawRect(left, bounds.exactCenterY() - half, left + barWidth, bounds.exactCenterY() + half, paint);
        }
    }
}
