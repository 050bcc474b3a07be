/*
 * Shows every quote in a searchable list and opens PartSelectionActivity for a tapped one. It
 * copies the bundled database on first run and loads all quotes. It records their count both in
 * the static TotalNumberOfData and in the "MyPref" key "Total", which boookmarkFragment uses as
 * its season count. The search button replaces the adapter with one built over the matches from
 * PoemSearch. The shared selected field lets the click listener index into whatever list is
 * currently shown.
 */
package com.lanneto.sonnatitrb.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrainBanner;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanneto.sonnatitrb.PartSelectionActivity;
import com.lanneto.sonnatitrb.R;
import com.lanneto.sonnatitrb.adapter.QuoteAdapter;
import com.lanneto.sonnatitrb.db.DataHeper;
import com.lanneto.sonnatitrb.db.myModel.Quote;
import com.pandora.Banner.ad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class homeFragment extends Fragment {

    /**
     * Static, so the count from the latest view creation is visible to any class without a
     * fragment instance.
     */
    public static int TotalNumberOfData;

    LinearLayout mark;
    LinearLayout setting;
    LinearLayout like;
    LinearLayout home;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreference;
    Activity act;
    ListView lv;
    EditText search;
    ImageView searching;

    TextView empty;
    List<Quote> selected;
    List<Quote> listData;
    DataHeper db;
    private QuoteAdapter adapter;
    private int currentPostion = 0;

    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder interstitialBuilder;
    private AppBrainBanner appBrain;
    private AdView mAdView;
    ad pandora_banner;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        act = getActivity();

        sharedPreference = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();



        search = (EditText) rootView.findViewById(R.id.search);
        searching = (ImageView) rootView.findViewById(R.id.searching);

        listData = new ArrayList<>();

        selected = new ArrayList<>();



        empty = (TextView)rootView.findViewById(R.id.emptymeesage);


        db = new DataHeper(getContext());
        File database = getContext().getDatabasePath("data.sqlite");
        // The database is copied only when no data.sqlite file exists yet, after opening it once
        // through DataHeper.
        if (!database.exists()) {


            db.getReadableDatabase();
            //Copy db
            db.copyDatabase(getContext());
        }


        listData = db.getAllPoem();
        // Both fields point to one list until a search assigns a new one, so clicks before any
        // search index the full list.
        selected = listData;
        lv = (ListView) rootView.findViewById(R.id.fqi_ListView);

            //search btn
            searching.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // matches("") is true only for empty text, so spaces still count as a search
                    // term. Empty text shows the full list again.
                    if (search.getText().toString().matches("")){
                        // Empty text restores the full list but still shows a toast asking for a
                        // search term.
                        empty.setVisibility(View.GONE);
                        selected = listData;
                        adapter = new QuoteAdapter(getContext(), selected, db,1);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(),"لطفا عبارتی را وارد نمایید...",Toast.LENGTH_LONG).show();

                    }else {
                        // PoemSearch returns a new list, so listData itself is never filtered and
                        // can be restored later.
                        selected=PoemSearch(search.getText().toString(), listData);

                        // With no matches the empty message is shown, and an adapter over the
                        // empty list is still set, which clears rows left from an earlier search.
                        if (selected.size() == 0){
                            empty.setVisibility(View.VISIBLE);

                            adapter = new QuoteAdapter(getContext(), selected, db, 1);
                            lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();}
                        else {
                            empty.setVisibility(View.GONE);
                            adapter = new QuoteAdapter(getContext(), selected, db, 1);
                            lv.setAdapter(adapter);

                            adapter.notifyDataSetChanged();

                        }

                    }
                }
            });



        // apply writes the preference to disk in the background, while the in-memory value is
        // visible at once to readers of the same preferences.
        TotalNumberOfData = listData.size();
        editor.putInt("Total", TotalNumberOfData);
        editor.apply();

        //set data
        adapter = new QuoteAdapter(getContext(), listData, db,1);
        lv.setAdapter(adapter);

        // The listener reads selected at click time, so after a search a tapped position maps to
        // the filtered quote shown in that row.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Intent i = new Intent(getContext(),PartSelectionActivity.class);
                i.putExtra("Quote",selected.get(pos));
                i.putExtra("position", selected.get(pos).getId());
                currentPostion = pos;
                startActivity(i);
            }
        });

        return rootView;


    }
    //search fun
    public static ArrayList<Quote> PoemSearch(String enteredText, List<Quote> PoemArrayList){
        // Keeps quotes whose body contains the text as a case-sensitive substring, in list order:
        // for "abc", a body "xabcx" matches but "xABCx" does not. Bodies are matched raw, HTML
        // tags included. An empty string would match all, but the caller handles that case first.
        ArrayList<Quote> foundTexts = new ArrayList<>();
        for (Quote quote : PoemArrayList) {
            if (quote.getBody().contains(enteredText))
                foundTexts.add(quote);
        }


        return foundTexts;
    }


}
