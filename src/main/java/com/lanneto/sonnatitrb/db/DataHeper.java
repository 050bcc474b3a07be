package com.lanneto.sonnatitrb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanneto.sonnatitrb.db.myModel.Quote;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's database, "data.sqlite". Its quotes come from the copy bundled in assets, which
 * copyDatabase puts in place on first run.
 */
public class DataHeper extends SQLiteOpenHelper {
    private static final String DBNAME = "data.sqlite";
    private static final String TAG = DataHeper.class.getName();

    public DataHeper(Context context) {
        super(context, DBNAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the bundled copy.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Overwrites the database file with the bundled one. True when the copy was made.
     */
    public boolean copyDatabase(Context context) {
        close();
        try (InputStream input = context.getAssets().open(DBNAME);
             OutputStream output = new FileOutputStream(context.getDatabasePath(DBNAME))) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "The bundled database was not copied", e);
            return false;
        }
    }

    /**
     * Every quote in id order. The ids run 0..N-1, so a quote's id is also its index here.
     */
    public List<Quote> getAllPoem() {
        List<Quote> quotes = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, body, is_favourist, title, pic FROM quote ORDER BY id", null);
        while (cursor.moveToNext()) {
            quotes.add(new Quote(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return quotes;
    }

    public void updateDB(boolean favourite, int id) {
        ContentValues values = new ContentValues();
        values.put("is_favourist", favourite ? 1 : 0);
        getWritableDatabase().update("quote", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
