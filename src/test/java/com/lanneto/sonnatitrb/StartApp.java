package com.lanneto.sonnatitrb;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would, in Robolectric: the manifest's launcher activity (after
 * App.onCreate), its splash timer, then the activity that it starts; prints the home list's rows.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity menu = Screens.startApp();
        System.out.println("Started " + menu.getClass().getSimpleName() + "; the home list shows:");
        ListView list = menu.findViewById(R.id.fqi_ListView);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView text = rows.getView(i, null, list).findViewById(R.id.qi_content);
            String row = text.getText().toString();
            System.out.println((i + 1) + ". " + (row.length() > 60 ? row.substring(0, 60) + "…" : row));
        }
    }
}
