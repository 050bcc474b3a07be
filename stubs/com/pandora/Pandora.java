// Stand-in for the Pandora ad SDK, which no registry here serves: a feature is ready once the app
// has activated it, and its displays show nothing.
package com.pandora;

import android.app.Activity;

public class Pandora {
    private static Pandora instance = new Pandora();
    private boolean appList, banner;

    public static Pandora create(Activity activity, String identity) {
        instance = new Pandora();
        return instance;
    }

    public static Pandora get() {
        return instance;
    }

    public Pandora active_end_splash() {
        return this;
    }

    public Pandora active_middle_splash() {
        return this;
    }

    public Pandora active_app_list() {
        appList = true;
        return this;
    }

    public Pandora active_banner() {
        banner = true;
        return this;
    }

    public boolean is_Banner_Code_Ready() {
        return banner;
    }

    public boolean is_ApplistStatus_Ready() {
        return appList;
    }

    public boolean get_ApplistStatus() {
        return appList;
    }

    public void displayAppList() {
    }

    public void displayEndSplash() {
    }
}
