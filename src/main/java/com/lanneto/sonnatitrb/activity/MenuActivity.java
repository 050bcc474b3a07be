/*
 * Hosts the main screen. It has a fragment area switched between home, setting, favourites and
 * bookmark screens from a popup menu. It also has a banner area switched between an AdView, a
 * Pandora banner and an AppBrain banner, and a full-screen ad shown from some menu items. onCreate
 * sets up the ad views and the interstitial and shows home; onResume and popupDisplay use those
 * objects, so they depend on onCreate having run. pos is set to 1 when home is shown and 2 when
 * another screen is opened, and onBackPressed uses it to choose between the exit dialog and a
 * return to home.
 */
package com.lanneto.sonnatitrb.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanneto.sonnatitrb.R;
import com.lanneto.sonnatitrb.fragment.boookmarkFragment;
import com.lanneto.sonnatitrb.fragment.favFragment;
import com.lanneto.sonnatitrb.fragment.homeFragment;
import com.lanneto.sonnatitrb.fragment.settingFragment;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

public class MenuActivity extends AppCompatActivity {
    ImageView menu;
    LinearLayout home,ads,setting,mark,fav,share,pri,apps;
    /**
     * Preferences file "setting", assigned in onCreate. It holds "counter" and "dad", the flag
     * that hides the rate button in the exit dialog.
     */
    public static SharedPreferences sp;
    private final String TAG = MenuActivity.class.getName();
    private AppBrainBanner appBrain;
    private AdView mAdView;
    ad pandora_banner;
    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder interstitialBuilder;
    public int pos;

    /**
     * Index 0 is null and never used; 1 is home, 2 setting, 3 favourites and 4 bookmarks.
     * newInstance needs a public no-argument constructor in each class.
     */
    private Class<?>[] fragments = {null, homeFragment.class, settingFragment.class, favFragment.class, boookmarkFragment.class};




    /**
     * Requests a fresh banner on every resume, then picks which banner view to show before the
     * request completes. The AdView listener set in onCreate changes that choice once the request
     * succeeds or fails.
     */
    @Override
    protected void onResume()
    {

        AdRequest adRequest = new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();

        // Load the banner ad
        mAdView.loadAd(adRequest);

        if (Pandora.get().is_Banner_Code_Ready())
        {

            // While the request is still in flight the AdView keeps the slot; otherwise the
            // Pandora banner takes it.
            if (mAdView.isLoading())
            {
                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }
            else
            {
                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }

        }
        else
        {
            // Without a ready Pandora banner the AdView is shown, and a later load failure lets
            // onAdFailedToLoad choose between Pandora and AppBrain.
            mAdView.setVisibility(View.VISIBLE);

            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        pandora_banner = findViewById(R.id.pandora_banner);
        appBrain = findViewById(R.id.appbrain);

        // Find the view by its id
        mAdView = findViewById(R.id.adView);


        // Create the interstitial and set the adListener
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        AdRequest adRequest = new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build();
        // The ad is loaded at once so it has a chance to be ready when the ads or home item is
        // clicked; isLoaded is checked there before showing.
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().setMaxAdContentRating(getResources().getString(R.string.content_rating)).build());
            }
        });

        // Create ad listener
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // if the banner fails, show the pandora banner when it is ready, otherwise show appbrain
                if (Pandora.get().is_Banner_Code_Ready())
                {
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);

                }
                else
                {
                    appBrain.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                }
            }

            // A loaded AdView always takes the slot and hides both other banners, even if onResume
            // had shown the Pandora banner.
            @Override
            public void onAdLoaded() {
                appBrain.setVisibility(View.GONE);

                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        appBrain.setBannerListener(new BannerListener() {

            @Override
            public void onClick() {

            }

            // Shows the AppBrain banner whatever the result flag b is, and leaves the other two
            // views as they are.
            @Override
            public void onAdRequestDone(boolean b) {
                appBrain.setVisibility(View.VISIBLE);
            }

        });



        // If creating or committing the home fragment throws, the error is logged and pos stays 0.
        // The first back press then takes the else branch of onBackPressed and tries to show home
        // again.
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_holder, (Fragment) fragments[1].newInstance(), fragments[1].getName())
                    .commit();
            pos = 1;

        } catch (Exception e) {
            Log.e(TAG, "1 is selected as an index", e);
        }
        menu = (ImageView) findViewById(R.id.menu);
        menu.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(android.view.View v)
                    {

                        // A new popup is built on every click, anchored below the menu icon and
                        // shifted 10 px to the left.
                        popupDisplay().showAsDropDown(v, -10, 0);

                    }
                }

        );

    }


    /**
     * Inflates the menu layout, rebinds the activity's item fields to this popup's views, wires
     * the items and configures the window. Listeners that dismiss the menu refer to the local
     * popupWindow, so they close the window they belong to.
     */
    private PopupWindow popupDisplay() {

        PopupWindow popupWindow = new PopupWindow(MenuActivity.this);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_layout_nav, null);

        ads = (LinearLayout) view.findViewById(R.id.ads);
        apps = (LinearLayout) view.findViewById(R.id.applist);

        fav = (LinearLayout) view.findViewById(R.id.fav);
        mark = (LinearLayout) view.findViewById(R.id.bookmark);
        setting = (LinearLayout) view.findViewById(R.id.setting);
        home = (LinearLayout) view.findViewById(R.id.home);
        share = (LinearLayout) view.findViewById(R.id.share);
        pri = (LinearLayout) view.findViewById(R.id.privacy);

        // The app list item is shown only when Pandora reports a ready status that is true. If the
        // status isn't ready yet, it is checked once more 4000 ms later through a Handler on this
        // thread; if it is still not ready, the item keeps the visibility from its layout.
        if ( Pandora.get().is_ApplistStatus_Ready())
        {
            if (Pandora.get().get_ApplistStatus())
            {

                apps.setVisibility(View.VISIBLE);

            }
        }
        else
        {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {

                    if ( Pandora.get().is_ApplistStatus_Ready())
                    {

                        if (Pandora.get().get_ApplistStatus()) {

                            apps.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }, 4000);

        }

        ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loaded full-screen ad is used first; otherwise an AppBrain interstitial is
                // built, preloaded and shown at once. The popup stays open here.
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                }
                else {
                    interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(MenuActivity.this);
                    interstitialBuilder.show(MenuActivity.this);



                }

            }

        });

        apps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Pandora.get().displayAppList();

                popupWindow.dismiss();


            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares plain text containing a store link built from this app's package name,
                // through the system chooser.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, " ");
                String sAux = "\n" + " من این برنامه را نصب کردم" + " ... " + "شما هم امتحان کنید" + " \n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));

            }

        });

        popupWindow.dismiss();

        pri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = MenuActivity.this.getString(R.string.privacy_link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                popupWindow.dismiss();


            }

        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // pos is set to 1 before the ad and the fragment change, so a back press
                // afterwards opens the exit dialog. The interstitial is shown over the activity
                // while the home fragment is replaced behind it.
                pos = 1;

                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                }
                else {
                    interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN).preload(MenuActivity.this);
                    interstitialBuilder.show(MenuActivity.this);

                }

                try {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_holder, (Fragment) fragments[1].newInstance(), fragments[1].getName())
                            .commit();
                } catch (Exception e) {
                    Log.e(TAG, "1 is selected as an index", e);
                }
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting, bookmarks and favourites all set pos to 2, so a back press from any of
                // them returns to home instead of opening the exit dialog.
                pos = 2;
                popupWindow.dismiss();

                try {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_holder, (Fragment) fragments[2].newInstance(), fragments[2].getName())
                            .commit();
                } catch (Exception e) {
                    Log.e(TAG, "1 is selected as an index", e);
                }
            }
        });
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 2;
                popupWindow.dismiss();
                try {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_holder, (Fragment) fragments[4].newInstance(), fragments[4].getName())
                            .commit();
                } catch (Exception e) {
                    Log.e(TAG, "1 is selected as an index", e);
                }
            }
        });

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos=2;
                popupWindow.dismiss();
                try {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_holder, (Fragment) fragments[3].newInstance(), fragments[3].getName())
                            .commit();
                } catch (Exception e) {
                    Log.e(TAG, "1 is selected as an index", e);
                }


            }


        });

        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions; with focusable set, the back key also closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        return popupWindow;
    }
    /**
     * Builds the exit dialog but does not show it; the caller finds the text views in it, fills
     * them and calls show. The window is made transparent so only the layout's own drawing is
     * visible.
     */
    private Dialog showSingleOptionTextDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogAnimation);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_singleoption_final);
        dialog.setCancelable(true);

        return dialog;
    }

    @Override
    public void onBackPressed() {


        if (pos == 1) {

            sp.edit().putInt("counter", sp.getInt("counter", 0) + 1).apply();
            sp.edit().putInt("counter", 0).apply();


            final Dialog dialog = showSingleOptionTextDialog(MenuActivity.this);

            TextView tvDialogHeading= (TextView) dialog.findViewById(R.id.tvDialogHeading);
            final TextView tvDialogText= (TextView) dialog.findViewById(R.id.tvDialogText);
            final TextView tvDialogSubmit= (TextView) dialog.findViewById(R.id.tvDialogSubmit);
            final TextView tvDialogdec=(TextView) dialog.findViewById(R.id.tvDialogdecline);
            TextView rate_us= dialog.findViewById(R.id.rate_us);


            tvDialogHeading.setText(R.string.attention);

            // "dad" is set by the rate button below, so once the user has opened the store page
            // the button no longer appears.
            if(sp.getBoolean("dad", false)){

                rate_us.setVisibility(View.GONE);

            }

            tvDialogText.setText(R.string.exitt);
            rate_us.setText(R.string.rate_name);
            tvDialogSubmit.setText(R.string.Yes);
            tvDialogdec.setText(R.string.No);


            tvDialogSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // finishAffinity exists from API 16 on and closes this activity and those
                    // below it in the task with the same affinity. Older versions fall back to the
                    // default back handling, which finishes this activity only, and skip the end
                    // splash.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Pandora.get().displayEndSplash();

                        finishAffinity();

                    }
                    else {
                        MenuActivity.super.onBackPressed();

                    }
                    dialog.dismiss();

                }
            });

            tvDialogdec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                }
            });
            // Records "dad", opens the store page for this package, then closes the app the same
            // way as the Yes button but without the end splash.
            rate_us.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sp.edit().putBoolean("dad",true).apply();
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MenuActivity.this.getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goMarket);
                    dialog.dismiss();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finishAffinity();

                    }
                    else {
                        MenuActivity.super.onBackPressed();

                    }


                }
            });

            dialog.show();

        }

        else {

            // From any other screen this returns to home and sets pos to 1. Example: on settings
            // pos is 2, so one back press shows home and a second opens the exit dialog.
            try {

                pos = 1;


                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_holder, (Fragment) fragments[1].newInstance(), fragments[1].getName())
                        .commit();
            } catch (Exception e) {
                Log.e(TAG, "1 is selected as an index", e);
            }
        }
    }

}
