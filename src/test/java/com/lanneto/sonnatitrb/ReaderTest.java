/*
 * Exercises the reader, PartSelectionActivity, opened by tapping a home row. The tests check that
 * a long quote is cut into ordered pages that fit their views and that prev and next move through
 * them. Bookmarks are stored in "MyPref" as "Season<id>_<page>", listed on the bookmark screen and
 * reopened there. Other tests cover landscape paging, sharing, and how stored font, size and night
 * settings reach the page paint. menu keeps the home activity so bookmark listings can be checked
 * after the reader starts.
 */
package com.lanneto.sonnatitrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.sonnatitrb.activity.MenuActivity;
import com.lanneto.sonnatitrb.db.DataHeper;
import com.lanneto.sonnatitrb.db.myModel.Quote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private MenuActivity menu;

    /** Taps a quote on the home list and opens the reader that the tap starts. */
    private PartSelectionActivity open(int position) throws Exception {
        // Sets menu as a side effect, which later menu choices in a test rely on.
        menu = Screens.menu();
        Screens.tapRow((ListView) menu.findViewById(R.id.fqi_ListView), position);
        return Screens.start(Screens.nextStarted(menu));
    }

    private static String words(String text) {
        // Collapses whitespace runs, so text compares equal wherever the page breaks fell.
        return text.replaceAll("\\s+", " ").trim();
    }

    @Test
    public void aLongQuoteIsCutIntoPagesThatHoldItAllInOrder() throws Exception {
        // Quote 0 is long enough to need several pages.
        PartSelectionActivity reader = open(0);
        String body = ((Quote) reader.getIntent().getSerializableExtra("Quote")).getBody();
        ViewPager pager = reader.findViewById(R.id.pager);
        int pages = pager.getAdapter().getCount();
        assertTrue(pages > 1);
        StringBuilder text = new StringBuilder();
        for (int page = 0; page < pages; page++) {
            // Titles are 1-based, as "page/total".
            assertEquals((page + 1) + "/" + pages, pager.getAdapter().getPageTitle(page));
            // A space is added between pages, since a cut may drop the whitespace where it falls.
            text.append(reader.getContents(page)).append(' ');
        }
        assertEquals(words(body), words(text.toString()));
        // Each page made so far fits the view that shows it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only page roots are checked; their first child is the text view, whose height must
            // fit inside the page's padding.
            if (pager.getChildAt(i) instanceof ViewGroup) {
                ViewGroup page = (ViewGroup) pager.getChildAt(i);
                assertTrue(page.getChildAt(0).getHeight() <= page.getHeight() - page.getPaddingTop() - page.getPaddingBottom());
            }
        }
        assertEquals(View.VISIBLE, reader.findViewById(R.id.prev).getVisibility());
        // prev raises the index, so from 0 it reaches 1. The first next goes back to 0, and the
        // second next stays at 0.
        Screens.click(reader, R.id.prev);
        assertEquals(1, pager.getCurrentItem());
        Screens.click(reader, R.id.next);
        Screens.click(reader, R.id.next);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aBookmarkedPageIsListedAndReopened() throws Exception {
        PartSelectionActivity reader = open(0);
        Screens.choose(menu, R.id.bookmark);
        // Before any mark, the bookmark screen shows only an empty-state toast.
        assertEquals("هیچ صفحه نشانه گذاری شده وجود ندارد...", ShadowToast.getTextOfLatestToast());

        ViewPager pager = reader.findViewById(R.id.pager);
        int last = pager.getAdapter().getCount() - 1;
        // prev walks forward to the last page.
        while (pager.getCurrentItem() < last) {
            Screens.click(reader, R.id.prev);
        }
        View bookmark = reader.findViewById(R.id.bookmark);
        Screens.click(reader, R.id.bookmark);
        assertEquals(reader.getString(R.string.bookmark_mess), ShadowToast.getTextOfLatestToast());
        // The key joins quote id 0 with the page index, and a mark stores 1.
        assertEquals(1, Screens.prefs("MyPref").getInt("Season0_" + last, 0));
        assertEquals(R.drawable.bookmark2, Screens.drawableOf(bookmark));
        // Past the last page the reader stays there, still marked.
        Screens.click(reader, R.id.prev);
        assertEquals(last, pager.getCurrentItem());
        assertEquals(R.drawable.bookmark2, Screens.drawableOf(bookmark));
        Screens.click(reader, R.id.next);
        // Leaving the marked page shows the unmarked drawable for the page now shown.
        assertEquals(R.drawable.bookmark1, Screens.drawableOf(bookmark));

        Screens.choose(menu, R.id.bookmark);
        ListView marks = menu.findViewById(R.id.fqi_ListView);
        assertEquals(1, marks.getAdapter().getCount());
        View row = marks.getChildAt(0);
        // The row shows the page as a 1-based number.
        assertEquals("صفحه " + (last + 1), ((TextView) row.findViewById(R.id.paging)).getText().toString());
        // Tapping the row starts a reader opened at the marked page.
        row.findViewById(R.id.lay).performClick();
        PartSelectionActivity reopened = Screens.start(Screens.nextStarted(menu));
        assertEquals(last, ((ViewPager) reopened.findViewById(R.id.pager)).getCurrentItem());
        bookmark = reopened.findViewById(R.id.bookmark);
        assertEquals(R.drawable.bookmark2, Screens.drawableOf(bookmark));
        Screens.click(reopened, R.id.bookmark);
        assertEquals(reader.getString(R.string.delete_bookmark_mess), ShadowToast.getTextOfLatestToast());
        // Unmarking writes 0 rather than removing the key, as the -1 default proves.
        assertEquals(0, Screens.prefs("MyPref").getInt("Season0_" + last, -1));
        assertEquals(R.drawable.bookmark1, Screens.drawableOf(bookmark));
    }

    @Test
    public void theTwelfthQuotesBookmarkIsListedAsItsOwn() throws Exception {
        menu = Screens.menu();
        // Copies quote 0 under ids 4 to 11, so the home list grows to twelve rows and id 11
        // exists.
        SQLiteDatabase db = new DataHeper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int id = 4; id < 12; id++) {
            db.execSQL("INSERT INTO quote (id, body, title, pic) SELECT ?, body, title, pic FROM quote WHERE id = 0", new Object[]{id});
        }
        // Choosing home again reloads the list with the new rows.
        Screens.choose(menu, R.id.home);
        ((ListView) menu.findViewById(R.id.fqi_ListView)).performItemClick(null, 11, 11);
        // Row 11 is clicked without a view because it may not be laid out on screen.
        Screens.idle();
        // The bookmark is tapped right after opening, so it marks quote 11's first page.
        Screens.click(Screens.start(Screens.nextStarted(menu)), R.id.bookmark);

        Screens.choose(menu, R.id.bookmark);
        ListView marks = menu.findViewById(R.id.fqi_ListView);
        assertEquals(1, marks.getAdapter().getCount());
        // The label is the id plus one, 12 for id 11, with the double space as it is produced.
        assertEquals("فصل  12", ((TextView) marks.getChildAt(0).findViewById(R.id.season)).getText().toString());
    }

    /**
     * The land qualifier gives a wider, lower screen.
     */
    @Test
    @Config(qualifiers = "land")
    public void aWideLowScreenStillGetsPages() throws Exception {
        PartSelectionActivity reader = open(0);
        String body = ((Quote) reader.getIntent().getSerializableExtra("Quote")).getBody();
        assertTrue(((ViewPager) reader.findViewById(R.id.pager)).getAdapter().getCount() > 1);
        // The first page holds text and is the start of the body.
        assertTrue(reader.getContents(0).length() > 0 && words(body).startsWith(words(reader.getContents(0))));
    }

    @Test
    public void shareSendsTheAppNameAndTheBody() throws Exception {
        PartSelectionActivity reader = open(1);
        Screens.click(reader, R.id.share);
        Intent send = Screens.nextStarted(reader).getParcelableExtra(Intent.EXTRA_INTENT);
        Quote quote = (Quote) reader.getIntent().getSerializableExtra("Quote");
        // The shared text is the app name, a newline, then the body.
        assertEquals(reader.getString(R.string.app_name) + "\n" + quote.getBody(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theChosenFontSizeAndNightChangeHowPagesAreDrawn() throws Exception {
        // The first reader uses the default preferences.
        TextPaint day = ((JustifiedTextView) open(0).findViewById(R.id.mText)).getTextPaint();
        // commit writes synchronously, so the reader opened next reads the new values.
        Screens.prefs("MyPref").edit().putString("Font", "5.ttf").putInt("Size", 24).putString("Background", "dark").commit();
        PartSelectionActivity reader = open(0);
        TextPaint night = ((JustifiedTextView) reader.findViewById(R.id.mText)).getTextPaint();

        // Pixels in one sp on this display.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, reader.getResources().getDisplayMetrics());
        // The default is 18 sp and the stored size 24 sp.
        assertEquals(18 * sp, day.getTextSize(), 0.01);
        assertEquals(24 * sp, night.getTextSize(), 0.01);
        // Black text by day and white by night.
        assertEquals(0xFF000000, day.getColor());
        assertEquals(0xFFFFFFFF, night.getColor());
        assertEquals(R.drawable.dark, Screens.drawableOf(reader.findViewById(R.id.main_back)));
        // The night paint copied at the day size differs only in typeface, so a different width
        // shows the font changed.
        TextPaint font = new TextPaint(night);
        font.setTextSize(day.getTextSize());
        assertNotEquals(day.measureText("طب سنتی"), font.measureText("طب سنتی"), 0.01);
    }
}
