/*
 * Checks the main menu activity under Robolectric. It covers start-up through the launcher's
 * splash and which ad view shows. It checks that each popup menu entry replaces the fragment in
 * fragment_holder, and that share and privacy start the expected intents. The last test follows
 * the back button from a sub-screen to home and then through the exit dialog. A rating given there
 * is remembered by a later MenuActivity, which then hides the rate option.
 */
package com.lanneto.sonnatitrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.sonnatitrb.activity.MenuActivity;
import com.lanneto.sonnatitrb.fragment.boookmarkFragment;
import com.lanneto.sonnatitrb.fragment.favFragment;
import com.lanneto.sonnatitrb.fragment.homeFragment;
import com.lanneto.sonnatitrb.fragment.settingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Expected both inside the shared text and as the data of the rate intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.lanneto.sonnatitrb";

    private static Fragment shown(MenuActivity menu) {
        // Whatever fragment currently occupies the holder.
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Test
    public void startOpensTheHomeListWithTheFallbackBanner() throws Exception {
        // startApp goes through the launcher's splash, so the whole start path runs.
        MenuActivity menu = (MenuActivity) Screens.startApp();
        ListView list = menu.findViewById(R.id.fqi_ListView);
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.qi_content)).getText().toString().startsWith("عسل"));
        // Start-up records the number of quotes, four here, under "Total".
        assertEquals(4, Screens.prefs("MyPref").getInt("Total", 0));
        // AdMob's request fails and the Pandora banner is ready, so its banner shows.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pandora_banner).getVisibility());
        // With the fallback banner showing, the other two ad views stay hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.appbrain).getVisibility());
        // Splash activated Pandora's app list, so the menu offers it.
        View popup = Screens.choose(menu, R.id.applist);
        // The app-list entry inside the popup is shown.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.applist).getVisibility());
    }

    @Test
    public void menuEntriesSwapTheScreen() throws Exception {
        MenuActivity menu = Screens.menu();
        // The menu opens on the home fragment; each entry below swaps it.
        assertTrue(shown(menu) instanceof homeFragment);
        Screens.choose(menu, R.id.setting);
        assertTrue(shown(menu) instanceof settingFragment);
        Screens.choose(menu, R.id.fav);
        assertTrue(shown(menu) instanceof favFragment);
        Screens.choose(menu, R.id.bookmark);
        assertTrue(shown(menu) instanceof boookmarkFragment);
        Screens.choose(menu, R.id.home);
        assertTrue(shown(menu) instanceof homeFragment);
        // No interstitial ever loads, so ads takes the AppBrain path and the screen stays.
        Screens.choose(menu, R.id.ads);
        // The ads entry leaves the home fragment in place.
        assertTrue(shown(menu) instanceof homeFragment);
    }

    @Test
    public void shareSendsTheStoreLinkAndPrivacyOpensItsPage() throws Exception {
        MenuActivity menu = Screens.menu();
        Screens.choose(menu, R.id.share);
        // Share starts a chooser, and EXTRA_INTENT holds the wrapped ACTION_SEND intent.
        Intent send = Screens.nextStarted(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        Screens.choose(menu, R.id.privacy);
        Intent page = Screens.nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The privacy page address comes from string resources.
        assertEquals(menu.getString(R.string.privacy_link), page.getDataString());
    }

    @Test
    public void backReturnsHomeThenAsksBeforeLeaving() throws Exception {
        MenuActivity menu = Screens.menu();
        Screens.choose(menu, R.id.setting);
        menu.onBackPressed();
        // Idling lets the fragment change run before the check.
        Screens.idle();
        assertTrue(shown(menu) instanceof homeFragment);

        // A back press on home opens the exit dialog rather than returning.
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(menu.getString(R.string.exitt), ((TextView) dialog.findViewById(R.id.tvDialogText)).getText().toString());
        dialog.findViewById(R.id.tvDialogdecline).performClick();
        assertFalse(dialog.isShowing());
        // Declining closes the dialog and keeps the activity.
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_us).performClick();
        assertEquals(STORE, Screens.nextStarted(menu).getDataString());
        // Rating opens the store page and finishes the menu.
        assertTrue(menu.isFinishing());

        // Once rated, a later exit no longer offers it; yes leaves.
        MenuActivity again = Screens.menu();
        // A fresh activity shares the stored preferences, so the earlier rating is seen here.
        again.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_us).getVisibility());
        dialog.findViewById(R.id.tvDialogSubmit).performClick();
        assertTrue(again.isFinishing());
    }
}
