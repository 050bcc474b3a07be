// Stand-in for the AppBrain SDK, which no registry here serves: the banner's request ends at
// once, with no ad, and its listener hears so.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AppBrainBanner extends View {
    public AppBrainBanner(Context context) {
        super(context);
    }

    public AppBrainBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(final BannerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRequestDone(false);
            }
        });
    }
}
