// Stand-in for the SpinKit library (not served where this project builds): only the members the app uses.
package com.github.ybq.android.spinkit;

public enum Style {
    WAVE
}
