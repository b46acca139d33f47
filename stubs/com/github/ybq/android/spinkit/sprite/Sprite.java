// Stand-in for the SpinKit library (not served where this project builds): only the members the app uses.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** A drawable that redraws itself every frame while it runs; draw() reads the elapsed time. */
public abstract class Sprite extends Drawable implements Animatable, Runnable {
    private static final long FRAME = 16;
    private long startTime = -1;

    protected long elapsed() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        scheduleSelf(this, startTime + FRAME);
    }

    @Override
    public void stop() {
        startTime = -1;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return startTime >= 0;
    }

    @Override
    public void run() {
        invalidateSelf();
        if (isRunning()) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
