/*
 * Initializes the AppBrain SDK and the Google Mobile Ads SDK with the app id from resources when
 * the application starts.
 */
package com.lanneto.sonnatitrb;

import android.app.Application;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.MobileAds;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppBrain.init(this);
        MobileAds.initialize(this, this.getResources().getString(R.string.admob_appid));
    }

}
