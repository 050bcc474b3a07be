/*
 * Shows one text body split into screen-sized pages in a ViewPager, with banner and interstitial
 * ads, a share button, page-step buttons and per-page bookmarks. onCreate picks the text from the
 * launching intent, builds a ViewAndPaint from an off-screen page layout and starts a PagerTask.
 * Each page the task finishes comes back through onPageProcessedUpdate, which creates the pager
 * adapter on the first page and grows it on later ones. getContents turns a page number into its
 * slice of mContentString using the start,end offsets in mPages. Bookmarks are ints in the
 * "MyPref" preferences keyed by text position and page index, and the bookmark icon is re-read
 * from them when the page changes.
 */
package com.lanneto.sonnatitrb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanneto.sonnatitrb.adapter.MyPagerAdapter;
import com.lanneto.sonnatitrb.db.DataHeper;
import com.lanneto.sonnatitrb.db.myModel.Quote;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartSelectionActivity extends AppCompatActivity {
    ad pandora_banner;
    private AppBrainBanner appBrain;
    private Display mDisplay;
    /**
     * Page number as a string mapped to "start,end" character offsets in mContentString; after the
     * first update it is the same map object the PagerTask keeps adding to.
     */
    private Map<String, String> mPages = new HashMap<String, String>();
    /**
     * Full text being paged; the offsets in mPages index into this string, so replacing it would
     * make them point at the wrong text.
     */
    private String mContentString = "";
    private ViewPager mPager;
    private FragmentPagerAdapter mPagerAdapter;
    private ProgressBar mProgressBar;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private Quote quote;
    private InterstitialBuilder interstitialBuilder;
    /**
     * Index of the shown text, from the "position" extra; it forms the prefix of every bookmark
     * key for this screen.
     */
    public int myPosition;
    TextView page;
    DataHeper db;
    public static final String mypreference = "mypref";
    List<Quote> listData;
    ImageView share, next, prev, bookmark;
    /**
     * Page to open: 0 for a Quote launch, or the "page" extra for a bookmark launch; it is
     * requested again after each paging update.
     */
    int currentPage;
    static Context context;
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;

    /**
     * Reloads the AdMob banner and picks the visible banner view: with the Pandora banner ready,
     * the AdView stays up only while it is still loading, otherwise the Pandora banner replaces
     * it; without it, the AdView shows. The AppBrain view is hidden here and made visible only
     * from the listeners set in onCreate.
     */
    @Override
    protected void onResume() {
        AdRequest adRequest = new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();
        mAdView.loadAd(adRequest);

        if (Pandora.get().is_Banner_Code_Ready()){
            if (mAdView.isLoading()){
                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            } else {
                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }
        }else{
            mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and fullscreen window features are requested before setContentView, which
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        pandora_banner = (ad) findViewById(R.id.pandora_banner);
        appBrain = (AppBrainBanner) findViewById(R.id.appbrain);
        mAdView = (AdView) findViewById(R.id.adView);

        // The interstitial is loaded up front and reloaded in onAdClosed, so a fresh one is ready
        // after each one is dismissed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));

        AdRequest adRequest_full_screen = new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();
        mInterstitialAd.loadAd(adRequest_full_screen);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
            }
        });

        // If the banner fails, the Pandora banner takes its place when ready, else the AppBrain
        // banner; a later successful load shows the AdView again and hides both.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                if (Pandora.get().is_Banner_Code_Ready()) {
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);
                }else {
                    appBrain.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAdLoaded() {
                appBrain.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // The AppBrain banner becomes visible as soon as its request completes, whichever result
        // it reports.
        appBrain.setBannerListener(new BannerListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onAdRequestDone(boolean b) {
                appBrain.setVisibility(View.VISIBLE);
            }
        });

        // Bookmarks and the theme live in "MyPref". A bookmark key is "Season" + quote position +
        // "_" + page index; position 3, page 5 gives "Season3_5". A value of 1 means marked, and 0
        // or absent means not.
        sharedPreference = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();

        RelativeLayout mainBack = (RelativeLayout) findViewById(R.id.main_back);
        PagerTitleStrip title = (PagerTitleStrip) findViewById(R.id.pager_header);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        title.setBackgroundResource(R.drawable.read);
        // Theme: "light", which is also the default when unset, gives brown title text on the
        // light background; any other value gives white text on the dark one.
        if (sharedPreference.getString("Background", "light").equals("light")) {
            title.setTextColor(getResources().getColor(R.color.brown));
            mainBack.setBackgroundResource(R.drawable.light);
        } else {
            title.setTextColor(getResources().getColor(R.color.white));
            mainBack.setBackgroundResource(R.drawable.dark);
        }
        listData = new ArrayList<>();

        db = new DataHeper(getApplicationContext());

        // Two launch shapes: a "Quote" extra carries the text object and its position and opens at
        // page 0; otherwise "position" and "page", as BookMarkAdapter sends them, select the text
        // from the database and the saved page.
        Bundle b = getIntent().getExtras();
        if (b.containsKey("Quote")) {
            quote = (Quote) b.get("Quote");
            myPosition = (int) b.get("position");
            currentPage = 0;
        } else {
            // The database file is created and filled by copyDatabase when absent; if the copy
            // fails, onCreate returns here before any reader view is set up.
            File database = getApplicationContext().getDatabasePath("data.sqlite");
            if (!database.exists()) {
                db.getReadableDatabase();
                //Copy db
                if (!db.copyDatabase(this)) {
                    return;
                }
            }
            listData = db.getAllPoem();
            myPosition = (int) b.get("position");
            quote = listData.get(myPosition);
            currentPage = (int) b.get("page");
            Log.e("ASDFGH", currentPage + "");
        }
        ImageView pic = (ImageView) findViewById(R.id.picc);
        Drawable d = null;
        // The header image is read from the asset named by quote.getPic(); on an IOException the
        // stack trace is printed and the image view gets a null drawable.
        try (InputStream in = getApplicationContext().getAssets().open(quote.getPic())) {
            d = Drawable.createFromStream(in, null);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        pic.setImageDrawable(d);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installs a VM policy built with no checks, replacing any VM policy set earlier,
                // then shares the app name and the full body, not just the current page, as plain
                // text.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + quote.getBody());
                startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری متن با..."));
            }
        });

        next = (ImageView) findViewById(R.id.next);
        prev = (ImageView) findViewById(R.id.prev);
        bookmark = (ImageView) findViewById(R.id.bookmark);

        mPager = (ViewPager) findViewById(R.id.pager);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next button steps back one index and stays put at 0, and the bookmark icon
                // is read for the target index.
                int temp = mPager.getCurrentItem() - 1;
                if (temp < 0)
                    temp = mPager.getCurrentItem();
                mPager.setCurrentItem(temp);
                if (sharedPreference.getInt("Season" + myPosition + "_" + temp, -10) == 1) {
                    bookmark.setBackgroundResource(R.drawable.bookmark2);
                } else {
                    bookmark.setBackgroundResource(R.drawable.bookmark1);
                }
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prev button steps forward one index, bounded by the static
                // MyPagerAdapter.pages count, and stays put on the last page.
                int temp = mPager.getCurrentItem() + 1;
                if (temp >= MyPagerAdapter.pages)
                    temp = mPager.getCurrentItem();
                mPager.setCurrentItem(temp);
                if (sharedPreference.getInt("Season" + myPosition + "_" + temp, -10) == 1) {
                    bookmark.setBackgroundResource(R.drawable.bookmark2);
                } else {
                    bookmark.setBackgroundResource(R.drawable.bookmark1);
                }
            }
        });

        // The initial icon is read for page 0; the page-change listener set in initViewPager
        // updates it when the pager moves to another page.
        if (sharedPreference.getInt("Season" + myPosition + "_" + 0, -10) == 1) {
            bookmark.setBackgroundResource(R.drawable.bookmark2);
        } else {
            bookmark.setBackgroundResource(R.drawable.bookmark1);
        }
        // Toggles the current page's bookmark: a stored 1 becomes 0, and anything else, including
        // the -10 returned for a missing key, becomes 1. apply() updates the in-memory preferences
        // at once and writes them to disk in the background.
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference.getInt("Season" + myPosition + "_" + mPager.getCurrentItem(), -10) == 1) {
                    Toast.makeText(getApplicationContext(), R.string.delete_bookmark_mess, Toast.LENGTH_SHORT).show();
                    bookmark.setBackgroundResource(R.drawable.bookmark1);
                    editor.putInt("Season" + myPosition + "_" + mPager.getCurrentItem(), 0);
                    editor.apply();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.bookmark_mess, Toast.LENGTH_SHORT).show();
                    editor.putInt("Season" + myPosition + "_" + mPager.getCurrentItem(), 1);
                    editor.apply();
                    bookmark.setBackgroundResource(R.drawable.bookmark2);
                }
            }
        });
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        // On API 17 and later, a left-to-right decor view is switched to right-to-left, mirroring
        // the whole layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
        sharedPreference = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // This page is inflated off-screen, not attached to the content root, so that its
        // JustifiedTextView can supply the TextPaint used to measure lines.
        ViewGroup textviewPage = (ViewGroup) getLayoutInflater().inflate(R.layout.fragment, (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), false);
        JustifiedTextView contentTextView = (JustifiedTextView) textviewPage.findViewById(R.id.mText);

        mContentString = quote.getBody();
        // mDisplay must be set before getScreenWidth and getMaxLineCount run in the next
        // statement, because both read it.
        mDisplay = getWindowManager().getDefaultDisplay();

        ViewAndPaint vp = new ViewAndPaint(contentTextView.getTextPaint(), textviewPage, getScreenWidth(), getMaxLineCount(contentTextView), mContentString);

        // Start the on demand pager task
        PagerTask pt = new PagerTask(this);
        // The task pages the text in the background and reports each finished page to
        // onPageProcessedUpdate on the main thread.
        pt.execute(vp);
    }

    /**
     * Usable text width is the display width minus the horizontal margin on both sides; 1080 px
     * with 16 px margins gives 1048.
     */
    private int getScreenWidth() {
        float horizontalMargin = getResources().getDimension(R.dimen.activity_horizontal_margin) * 2;
        int screenWidth = (int) (mDisplay.getWidth() - horizontalMargin);
        return screenWidth;
    }

    /**
     * Lines that fit below margin_200 and the vertical margins, minus 3, and at least 1. For
     * example, 1920 px height, 400 px margin_200, 16 px margins and 60 px lines give
     * (1520 - 32) / 60 = 24, then 21.
     */
    private int getMaxLineCount(JustifiedTextView view) {
        float verticalMargin = getResources().getDimension(R.dimen.activity_vertical_margin) * 2;
        int screenHeight = (int) (mDisplay.getHeight() - getResources().getDimension(R.dimen.margin_200));
        TextPaint paint = view.getTextPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Font metric top is negative and bottom positive, so their difference is the negated line
        // height, and abs makes it positive.
        float textHeight = fm.top - fm.bottom;
        textHeight = Math.abs(textHeight);
        int maxLineCount = (int) ((screenHeight - verticalMargin) / textHeight);
        return Math.max(1, maxLineCount - 3); // Removing 3 lines to be on safer side
    }

    private void initViewPager() {
        sharedPreference = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The adapter starts with a count of 1 because it is created when the first page arrives.
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), 1);
        mPager.setAdapter(mPagerAdapter);
        // The listener re-reads the bookmark flag for the newly selected page so the icon matches
        // it.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (sharedPreference.getInt("Season" + myPosition + "_" + mPager.getCurrentItem(), -10) == 1) {
                    bookmark.setBackgroundResource(R.drawable.bookmark2);
                } else {
                    bookmark.setBackgroundResource(R.drawable.bookmark1);
                }
            }
        });

    }

    /**
     * Called once per finished page, with the same tracker each time. The first call builds the
     * pager, hides the progress bar and hides next/prev while there is one page; each later call
     * shows them and adds one page to the adapter.
     */
    public void onPageProcessedUpdate(ProgressTracker progress) {
        mPages = progress.pages;
        if (mPagerAdapter == null) {
            next.setVisibility(View.GONE);
            prev.setVisibility(View.GONE);
            initViewPager();
            hideProgress();
        } else {
            next.setVisibility(View.VISIBLE);
            prev.setVisibility(View.VISIBLE);
            ((MyPagerAdapter) mPagerAdapter).incrementPageCount();
        }
        // currentPage is requested after every update, so a bookmark launch reaches its saved page
        // once the pager holds that many pages.
        mPager.setCurrentItem(currentPage);
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Returns "" for a page not yet in mPages. An entry "17,35" gives characters 17 to 34 of
     * mContentString, trimmed; the trim drops the space a page starts with when the page before it
     * was cut just ahead of that space.
     */
    public String getContents(int pageNumber) {
        String s = "";
        String page = String.valueOf(pageNumber);
        String textBoundaries = mPages.get(page);
        if (textBoundaries != null) {
            String[] bounds = textBoundaries.split(",");
            int startIndex = Integer.valueOf(bounds[0]);
            int endIndex = Integer.valueOf(bounds[1]);
            s = mContentString.substring(startIndex, endIndex).trim();
        }
        return s;
    }

    /**
     * Inputs for one PagerTask run; the task shortens contentString by reassigning it, which
     * leaves mContentString unchanged.
     */
    static class ViewAndPaint {
        public TextPaint paint;
        public ViewGroup textviewPage;
        public String contentString;
        public int maxLineCount;
        public int screenWidth;

        public ViewAndPaint(TextPaint paint, ViewGroup textviewPage, int screenWidth, int maxLineCount, String contentString) {
            this.paint = paint;
            this.textviewPage = textviewPage;
            this.maxLineCount = maxLineCount;
            this.contentString = contentString;
            this.screenWidth = screenWidth;
        }
    }

    static class ProgressTracker {
        /**
         * Holds the 0-based index of the latest page added, not a page count.
         */
        public int totalPages;
        public Map<String, String> pages = new HashMap<String, String>();

        public ProgressTracker() {
        }

        /**
         * Stores page as key "page" mapped to "start,end"; addPage(2, 40, 61) puts "2" -> "40,61",
         * and a repeated page number overwrites the earlier entry.
         */
        public void addPage(int page, int startIndex, int endIndex) {
            String thePage = String.valueOf(page);
            String indexMarker = String.valueOf(startIndex) + "," + String.valueOf(endIndex);
            pages.put(thePage, indexMarker);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
