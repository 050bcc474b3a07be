/*
 * Shows the quotes marked as favourite. It opens the bundled database through DataHeper, copying
 * it into place on first run, and loads every quote. It keeps copies of those whose flag is 1 and
 * shows them with QuoteAdapter; tapping a row opens PartSelectionActivity for that quote. The list
 * is built once per view creation, so changes made elsewhere show only when the view is recreated.
 */
package com.lanneto.sonnatitrb.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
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

public class favFragment extends Fragment {

    private static final int DIALOG_REMOVE_ALL = 0;
    private List<Quote> listData;
    private List<Quote> Selected;

    private DataHeper dataHeper;
    private ListView lv;
    private QuoteAdapter adapter;
    private ProgressDialog dialogLoading;
    private ImageButton btn_RemoveAll;
    TextView tv_empty;
    private int currentPostion = 0;
    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder interstitialBuilder;
    private AppBrainBanner appBrain;

    private AdView mAdView;
    ad pandora_banner;
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        final View rootView = inflater.inflate(R.layout.fragment_fav, container, false);


        tv_empty = (TextView) rootView.findViewById(R.id.empty);

        lv = (ListView) rootView.findViewById(R.id.fi_ListView);

        listData = new ArrayList<>();
        Selected = new ArrayList<>();

        dataHeper = new DataHeper(getContext());
        File database = getContext().getDatabasePath("data.sqlite");
        // The database is opened and the bundled copy written only when no data.sqlite file exists
        // yet.
        if (!database.exists()) {
            dataHeper.getReadableDatabase();
            //Copy db
            dataHeper.copyDatabase(getContext());
        }

        //Query
        listData = dataHeper.getAllPoem();
        // Each copy takes its index in the full list as its id, so the adapter's database updates
        // and the "position" extra both use that index.
        for ( int i = 0; i < listData.size(); i++ ){
            if ( listData.get(i).getIs_favourist() == 1)
            {
                Selected.add(new Quote(i,listData.get(i).getBody(),listData.get(i).getIs_favourist(),
                        listData.get(i).getTitle(), listData.get(i).getPic()));
            }
        }


        //set data
        if (Selected.size() > 0) {
            adapter = new QuoteAdapter(getContext(), Selected, dataHeper,2);
            lv.setAdapter(adapter);
        } else {
            Toast.makeText(getContext(), "هیچ علاقه مندی وجود ندارد...", Toast.LENGTH_SHORT).show();
        }



        // set click listener
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,final int position, long id) {
                Intent i = new Intent(getContext(),PartSelectionActivity.class);
                // Quote is Serializable, so the whole object travels as an extra alongside its id
                // under "position".
                i.putExtra("Quote",Selected.get(position));
                i.putExtra("position", Selected.get(position).getId());

                currentPostion = position;
                startActivity(i);
            }
        });
        return rootView;

    }
}
