/*
 * Lists saved bookmarks, one row per Mark, showing its season and page numbers in a font loaded
 * from the app assets. getView fills rows through a ViewHolder and gives each row a click listener
 * that reopens PartSelectionActivity at that Mark's season and page. setData replaces the backing
 * list, and the new list shows once notifyDataSetChanged is called.
 */
package com.lanneto.sonnatitrb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.sonnatitrb.db.myModel.Mark;

import java.util.ArrayList;
import java.util.List;

public class BookMarkAdapter extends BaseAdapter {
    List<Mark> data;
    private LayoutInflater l_Inflater;
    Typeface fontY;
    int[] like = new int[10000];
    private boolean isExpand = false;
    private Context mContext;
    /**
     * The typeface is created once here from the asset "Font.ttf" and shared by every row.
     */
    public BookMarkAdapter(Context ctx, List<Mark> results) {
        data = results;
        mContext = ctx;
        l_Inflater = LayoutInflater.from(ctx);
        fontY = Typeface.createFromAsset(mContext.getAssets(), "Font.ttf");
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int pos) {
        return data.get(pos);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Mark quote = data.get(position);

        // A new row is inflated only when no recycled view is offered; otherwise its holder is
        // read back from the tag set here.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.adapter_book_mark, null);
            holder = new ViewHolder();

            holder.season = (TextView) convertView.findViewById(R.id.season);
            holder.page = (TextView) convertView.findViewById(R.id.paging);
            holder.lay = (LinearLayout) convertView.findViewById(R.id.lay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // The listener is replaced on every call, so a recycled row opens the Mark now at its
        // position rather than the one it first showed.
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, PartSelectionActivity.class);
                // Season is sent as "position", the key PartSelectionActivity reads to pick the
                // text from the database.
                i.putExtra("position", quote.getSeason());
                i.putExtra("page", quote.getPage());
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });


        // Season and page are stored 0-based and shown 1-based: season 0, page 4 displays 1 and 5.
        holder.season.setText("فصل  " + (quote.getSeason() + 1));
        holder.page.setText("صفحه " + (quote.getPage() + 1));

        holder.season.setTypeface(fontY, Typeface.BOLD);
        holder.page.setTypeface(fontY, Typeface.BOLD);
        return convertView;
    }


    static class ViewHolder {
        TextView season, page;
        LinearLayout lay;
    }

    /**
     * Replaces the list without refreshing the view; call notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<Mark> data) {
        this.data = data;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
