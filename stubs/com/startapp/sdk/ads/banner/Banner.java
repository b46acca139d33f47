// Stand-in for the StartApp ad SDK (an ad service is not rebuilt here): no ad ever fills.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
    }
}
