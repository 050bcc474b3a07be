// Stand-in for the AdMob SDK, which no registry here serves: no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
