/*
 * Drives the settings screen, opened fresh from the menu before each test. One test checks that
 * the day and night controls and the size bar are written to "MyPref" only when save is tapped.
 * Another checks that the background, size and font popups write at once, and that a later save
 * keeps their values. Further tests check that a save with untouched controls keeps stored values,
 * and that the font list stores and previews the tapped font.
 */
package com.lanneto.sonnatitrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.lanneto.sonnatitrb.activity.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MenuActivity menu;
    private SharedPreferences pref;

    @Before
    public void openSettings() throws Exception {
        menu = Screens.menu();
        Screens.choose(menu, R.id.setting);
        // The preferences the settings screen writes to.
        pref = Screens.prefs("MyPref");
    }

    private String theme() {
        // The label that tells the current theme.
        return ((TextView) menu.findViewById(R.id.txt_theme)).getText().toString();
    }

    /** Taps a view of the screen and then a row of the list in the popup that it opens. */
    private void pick(int button, int row) {
        // The popup's list is clicked without a row view, by position only.
        Screens.click(menu, button);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = popup.findViewById(R.id.grid_view);
        list.performItemClick(null, row, row);
    }

    @Test
    public void dayOrNightAndTheSeekBarSizeAreSaved() {
        // With nothing stored, the label shows day mode.
        assertEquals("حالت روز", theme());
        Screens.click(menu, R.id.rightt);
        assertEquals("حالت شب", theme());
        ((SeekBar) menu.findViewById(R.id.seekBar1)).setProgress(4);
        // A seek bar progress of 4 is saved as size 20.
        Screens.click(menu, R.id.saving);
        assertEquals("تنظیمات جدید ذخیره شد...", ShadowToast.getTextOfLatestToast());
        assertEquals("dark", pref.getString("Background", null));
        assertEquals(20, pref.getInt("Size", 0));

        Screens.click(menu, R.id.leftt);
        assertEquals("حالت روز", theme());
        Screens.click(menu, R.id.saving);
        assertEquals("light", pref.getString("Background", null));

        ((Switch) menu.findViewById(R.id.mode)).setChecked(false);
        // Unchecking the mode switch also turns the label to night.
        assertEquals("حالت شب", theme());
        Screens.click(menu, R.id.saving);
        assertEquals("dark", pref.getString("Background", null));
    }

    @Test
    public void thePopupsStoreAtOnce() {
        Screens.click(menu, R.id.back);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dark).performClick();
        // The popup's dark entry stores both Background and Colorss without a save.
        assertEquals("dark", pref.getString("Background", null));
        assertEquals("dark", pref.getString("Colorss", null));

        pick(R.id.fontsize, 2);
        // The stored size is the number at row 2 of the sizefont array.
        assertEquals(Integer.parseInt(menu.getResources().getStringArray(R.array.sizefont)[2]), pref.getInt("Size", 0));

        pick(R.id.font, 1);
        // Font row 1 stores "5.ttf".
        assertEquals("5.ttf", pref.getString("Font", null));

        // A later save keeps what the popups chose.
        Screens.click(menu, R.id.saving);
        // The save does not overwrite the popup choices with the screen's own controls.
        assertEquals("dark", pref.getString("Background", null));
        assertEquals(Integer.parseInt(menu.getResources().getStringArray(R.array.sizefont)[2]), pref.getInt("Size", 0));
    }

    @Test
    public void aSaveKeepsTheStoredNightAndSize() throws Exception {
        // Values are changed behind the screen, then settings are reopened to load them.
        pref.edit().putString("Background", "dark").putInt("Size", 22).commit();
        Screens.choose(menu, R.id.setting);
        assertEquals("حالت شب", theme());
        // Saving without touching anything must keep dark and 22, so the controls start from what
        // is stored.
        Screens.click(menu, R.id.saving);
        assertEquals("dark", pref.getString("Background", null));
        assertEquals(22, pref.getInt("Size", 0));
    }

    @Test
    public void aFontTappedInTheListIsStoredAndPreviewed() {
        TextView example = menu.findViewById(R.id.example);
        Typeface before = example.getTypeface();
        ViewGroup fonts = menu.findViewById(R.id.hlvCustomList);
        // Tapping the second font stores "5.ttf" and gives the preview a new typeface.
        fonts.getChildAt(1).findViewById(R.id.lay).performClick();
        Screens.idle();
        assertEquals("5.ttf", pref.getString("Font", null));
        assertNotSame(before, example.getTypeface());
        // Tapped again and again, the list keeps storing the tapped font.
        for (int tap = 0; tap < 120; tap++) {
            // Taps alternate between rows 1 and 0; the last tap, 119, gives 1 - 1 = 0, so "3.ttf"
            // should end up stored.
            fonts.getChildAt(1 - tap % 2).findViewById(R.id.lay).performClick();
            Screens.idle();
        }
        assertEquals("3.ttf", pref.getString("Font", null));
    }
}
