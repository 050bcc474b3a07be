package com.lanneto.sonnatitrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanneto.sonnatitrb.activity.MenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app's own screens under Robolectric, as a person and the host would.
 */
public class Screens {
    /** The host's start: the manifest's launcher activity, its splash timer, then what it starts. */
    public static Activity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        Intent next = null;
        for (int waited = 0; next == null && waited < 10000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return start(next);
    }

    /** Starts the activity that the intent names and lets the main looper run. */
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // PagerTask cuts pages on the calling thread; its pages still arrive through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static MenuActivity menu() throws ClassNotFoundException {
        return start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
    }

    /** Opens the menu popup and taps one of its entries. */
    public static View choose(MenuActivity menu, int entry) {
        menu.findViewById(R.id.menu).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(entry).performClick();
        idle();
        return popup;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps a row of a list as it is laid out on the screen. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    public static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
