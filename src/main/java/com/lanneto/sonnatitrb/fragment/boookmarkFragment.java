/*
 * Lists bookmarked pages by scanning the "MyPref" preferences for flags set elsewhere and showing
 * each one as a Mark through BookMarkAdapter. The season count comes from the "Total" key that
 * homeFragment writes. While that key is absent the count defaults to 0 and no bookmarks are
 * found.
 */
package com.lanneto.sonnatitrb.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneto.sonnatitrb.BookMarkAdapter;
import com.lanneto.sonnatitrb.R;
import com.lanneto.sonnatitrb.db.DataHeper;
import com.lanneto.sonnatitrb.db.myModel.Mark;

import java.util.ArrayList;
import java.util.List;

public class boookmarkFragment extends Fragment {
    BookMarkAdapter adapter;
    DataHeper db;
    SharedPreferences.Editor editor;
    LinearLayout home;
    LinearLayout like;
    ListView lv;
    Activity mact;
    LinearLayout mark;
    LinearLayout setting;
    SharedPreferences sharedPreference;
    List<Mark> MarkList = new ArrayList<>();

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_mark, container, false);
        this.lv = (ListView) root.findViewById(R.id.fqi_ListView);
        this.sharedPreference = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        this.editor = this.sharedPreference.edit();

        // Clearing matters because the list field outlives a recreated view, and rescanning
        // without it would add each bookmark twice.
        this.MarkList.clear();

        // Checks pages 0 to 999 of every season below Total. A key like Season2_5 equal to 1
        // yields Mark(2, 5), while missing keys default to -10 and are skipped. With Total 3 this
        // makes 3000 lookups.
        for (int i = 0; i < this.sharedPreference.getInt("Total", 0); i++) {
            for (int j = 0; j < 1000; j++) {
                if (this.sharedPreference.getInt("Season" + i + "_" + j, -10) == 1) {
                    this.MarkList.add(new Mark(i, j));
                }
            }

        }



        // With no bookmarks no adapter is set, and a short toast is shown instead.
        if (MarkList.size() > 0) {

                this.adapter = new BookMarkAdapter(getContext(), this.MarkList);
                this.lv.setAdapter(this.adapter);

        } else {
            Toast.makeText(getContext(), "هیچ صفحه نشانه گذاری شده وجود ندارد...", Toast.LENGTH_SHORT).show();
        }
        return root;
    }
}
