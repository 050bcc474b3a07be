/*
 * Drives the home screen under Robolectric against the bundled four-quote database. One test
 * searches, narrows the list, opens a found quote and restores the full list. The other toggles a
 * favourite, checks it in the database and on the favourites screen, then removes it. Both go
 * through the Screens helpers, which idle the main looper after each action.
 */
package com.lanneto.sonnatitrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanneto.sonnatitrb.activity.MenuActivity;
import com.lanneto.sonnatitrb.db.DataHeper;
import com.lanneto.sonnatitrb.db.myModel.Quote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static void search(MenuActivity menu, String text) {
        ((EditText) menu.findViewById(R.id.search)).setText(text);
        Screens.click(menu, R.id.searching);
    }

    @Test
    public void searchListsTheQuotesThatHoldTheWord() throws Exception {
        MenuActivity menu = Screens.menu();
        ListView list = menu.findViewById(R.id.fqi_ListView);
        // An empty search shows a prompt toast and leaves all four quotes listed.
        search(menu, "");
        assertEquals("لطفا عبارتی را وارد نمایید...", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());

        // Three of the four quotes contain this word.
        search(menu, "گوارش");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, menu.findViewById(R.id.emptymeesage).getVisibility());
        // A found row opens its own quote.
        Screens.tapRow(list, 2);
        Intent reader = Screens.nextStarted(menu);
        Quote quote = (Quote) reader.getSerializableExtra("Quote");
        assertTrue(quote.getBody().startsWith("آب"));
        // position is checked against the quote's own id, not the filtered row index 2.
        assertEquals(quote.getId(), reader.getIntExtra("position", -1));

        // With no match the adapter is empty and the empty message becomes visible.
        search(menu, "نارگیل");
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.emptymeesage).getVisibility());
        // An empty search brings the whole list back.
        search(menu, "");
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void aFavouriteIsStoredListedAndRemoved() throws Exception {
        MenuActivity menu = Screens.menu();
        // The favourite toggle in the third row of the home list.
        View fav = ((ListView) menu.findViewById(R.id.fqi_ListView)).getChildAt(2).findViewById(R.id.qi_fav_cbx);
        assertEquals(R.drawable.fav1, Screens.drawableOf(fav));
        fav.performClick();
        assertEquals(R.drawable.fav2, Screens.drawableOf(fav));
        assertEquals("به علاقه مندی ها افزوده شد...", ShadowToast.getTextOfLatestToast());
        // A fresh helper reads the stored flag; getAllPoem's index equals the id, so index 2 is
        // quote 2.
        assertEquals(1, new DataHeper(RuntimeEnvironment.getApplication()).getAllPoem().get(2).getIs_favourist());

        Screens.choose(menu, R.id.fav);
        ListView favourites = menu.findViewById(R.id.fi_ListView);
        // Only the quote just marked is listed as a favourite.
        assertEquals(1, favourites.getAdapter().getCount());
        Screens.tapRow(favourites, 0);
        Intent reader = Screens.nextStarted(menu);
        assertEquals(2, ((Quote) reader.getSerializableExtra("Quote")).getId());
        assertEquals(2, reader.getIntExtra("position", -1));

        // Unmarking from the favourites list itself.
        fav = favourites.getChildAt(0).findViewById(R.id.qi_fav_cbx);
        fav.performClick();
        assertEquals(R.drawable.fav1, Screens.drawableOf(fav));
        assertEquals("از علاقه مندی ها حذف خواهد شد...", ShadowToast.getTextOfLatestToast());
        Screens.choose(menu, R.id.fav);
        // Once no favourite is left, the favourites screen sets no adapter and shows a toast
        // instead.
        assertNull(((ListView) menu.findViewById(R.id.fi_ListView)).getAdapter());
        assertEquals("هیچ علاقه مندی وجود ندارد...", ShadowToast.getTextOfLatestToast());
    }
}
