// Stand-in for the SpinKit library (not served where this project builds): only the members the app uses.
package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Wave;

public class SpriteFactory {
    public static Sprite create(Style style) {
        switch (style) {
            case WAVE:
            default:
                return new Wave();
        }
    }
}
