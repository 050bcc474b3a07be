/*
 * Binds a list of quotes to rows that show the body text in a custom bold font and a favourite
 * icon. getView reuses row views through a ViewHolder tag. A tap on the icon flips the favourite
 * flag in three places: the shared quote list, the per-position like array and the database
 * through DataHeper. It then redraws the list. The expand flag only changes whether the single
 * shown line ends in an ellipsis.
 */
package com.lanneto.sonnatitrb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneto.sonnatitrb.R;
import com.lanneto.sonnatitrb.db.DataHeper;
import com.lanneto.sonnatitrb.db.myModel.Quote;
import com.lanneto.sonnatitrb.utils.WriteLog;

import java.util.ArrayList;
import java.util.List;

public class QuoteAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater l_Inflater;
    private List<Quote> data;
    private boolean isExpand = false;
    DataHeper db;
    Typeface fontY;
    int chooserLay;
    // favourite state per list position
    int[] like = new int[10000];

    public QuoteAdapter(Context context, List<Quote> data, DataHeper db, int chooserLay) {
        this.data = data;
        this.mContext = context;
        l_Inflater = LayoutInflater.from(context);
        this.db = db;
        this.chooserLay = chooserLay;
        // The font is read from assets once per adapter, not once per row.
        fontY = Typeface.createFromAsset(mContext.getAssets(), "Font.ttf");
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final Quote quote = data.get(position);
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // child views are cached in a holder stored as the tag.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.quote_index_body, null);
            holder = new ViewHolder();

            holder.lay = (RelativeLayout) convertView.findViewById(R.id.lay);
            holder.quote = (TextView) convertView.findViewById(R.id.qi_content);
            holder.fav = (ImageView) convertView.findViewById(R.id.qi_fav_cbx);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();


        }
        // Chooses the icon from the stored flag, 1 for favourite and 0 for not; a recycled row
        // needs this because it may still show the previous quote's icon.
        if (quote.getIs_favourist() == 1) {
                holder.fav.setBackgroundResource(R.drawable.fav2);

        } else if (quote.getIs_favourist() == 0) {
                holder.fav.setBackgroundResource(R.drawable.fav1);

        }

        if (quote.getIs_favourist() == 1) {
            holder.fav.setBackgroundResource(R.drawable.fav2);
            // Seeds the toggle state from the model so the first tap on a favourite removes it.
            like[position] = 1;

        }
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch follows like[position], not the quote's own flag; both are then set
                // to the new value so they agree.
                if (like[position] == 1) {
                    like[position] = 0;
                    data.get(position).setIs_favourist(0);
                    holder.fav.setBackgroundResource(R.drawable.fav1);
                    // updateDB receives the new favourite state as a boolean along with the
                    // quote's id.
                    db.updateDB(false, data.get(position).getId());
                    Toast.makeText(mContext, "از علاقه مندی ها حذف خواهد شد...", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();

                } else {
                    like[position] = 1;
                    data.get(position).setIs_favourist(1);
                    holder.fav.setBackgroundResource(R.drawable.fav2);
                    db.updateDB(true, data.get(position).getId());
                    Toast.makeText(mContext, "به علاقه مندی ها افزوده شد...", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();

                }
            }
        });



        // ellipsize the text unless expanded
        WriteLog.d("ThangTB", "is expand = " + isExpand);
        // Both branches cap the row at one line; collapsed rows end in an ellipsis, expanded rows
        // are cut without one.
        if(!isExpand){
            holder.quote.setMaxLines(1);
            holder.quote.setEllipsize(TextUtils.TruncateAt.END);}
        else {
            holder.quote.setMaxLines(1);
            holder.quote.setEllipsize(null);
        }

        // set data
        holder.quote.setText(Html.fromHtml(quote.getBody()));
        holder.quote.setTypeface(fontY, Typeface.BOLD);

        return convertView;
    }

    /**
     * Swaps the backing list without notifying, so callers must call notifyDataSetChanged for the
     * rows to update.
     */
    public void setData(ArrayList<Quote> data) {
        this.data = data;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {

        TextView quote;
        ImageView fav;

        RelativeLayout lay;

    }

    public void setOnClickCheckBoxListener(OnClickCheckBoxListener onClickCheckBoxListener) {
        this.onClickCheckBoxListener = onClickCheckBoxListener;
    }

    public interface OnClickCheckBoxListener {
        void OnClick(View v, Quote quote, int position);
    }

    QuoteAdapter.OnClickCheckBoxListener onClickCheckBoxListener;


}
