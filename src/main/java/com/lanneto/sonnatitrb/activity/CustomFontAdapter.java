/*
 * Shows font choices as cards, each drawing its name and sample text in its own asset font, and
 * highlights the card whose font path equals the "Font" entry in MyPref. A click saves that card's
 * font under "Font" and calls notifyDataSetChanged. getView then runs again, moves the highlight
 * and applies the font to the sample TextView given to the constructor. The ring index, its
 * counter i and the flag state are shared by getView and every click listener, and together they
 * decide which branch a click takes.
 */
package com.lanneto.sonnatitrb.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.sonnatitrb.R;
import com.lanneto.sonnatitrb.fragment.settingFragment;

public class CustomFontAdapter extends ArrayAdapter<CustomFont>
{



    Context mContext;
    TextView sample;

    int selected_position;

    private static class Holder
    {
        public TextView textView;
        public TextView textView2;
        public LinearLayout linlay;
        public CardView lay;
    }


    private LayoutInflater mInflater;

    public CustomFontAdapter(Context context, CustomFont[] objects, TextView sample)
    {
        super(context, R.layout.custom_data_view, objects);

        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.sample = sample;
    }
    /**
     * Positions of selected and clicked rows, kept as a ring: i counts every entry, and slot
     * i % index.length is the next one.
     */
    int[] index = new int[100];
    boolean state;
    int i = 0;
    boolean doubleClick = true;

    /**
     * Field initializers run after super(), so getContext() is already set here. apply() updates
     * the in-memory preferences at once, which is why getView sees the new font right after
     * notifyDataSetChanged.
     */
    SharedPreferences pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();

    int playingPosition = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {


        final Holder holder;

        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.custom_font_view, parent, false);
            holder = new Holder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.textView2 = (TextView) convertView.findViewById(R.id.name);
            holder.lay = (CardView) convertView.findViewById(R.id.lay);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }



        holder.textView.setText(getItem(position).getText());
        holder.textView2.setText(getItem(position).getTextName());
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), getItem(position).getFont() );
        holder.textView.setTypeface(tf);
        holder.textView2.setTypeface(tf);
        // Every bind sets the background, so a recycled view never keeps the highlight of the row
        // it showed before.
        holder.lay.setBackgroundResource(R.drawable.font_bt2);


        if(getItem(position).getFont().equals(pref.getString("Font", ""))){

            selected_position = position;

            sample.setTypeface(Typeface.createFromAsset(mContext.getAssets(), getItem(position).getFont() ));

            holder.lay.setBackgroundResource(R.drawable.font_bt2);
            // Each bind of the saved row appends its position, so a later click compares itself
            // with the last saved row that was drawn.
            index[i % index.length] = position;
            i++;

        }
        else{

            holder.lay.setBackgroundResource(R.drawable.font_type);

        }

        holder.lay.setOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View view)
            {

                // The click writes into slot i without advancing it and compares that with slot
                // i-1. Example: saved row 3 was drawn (index[0]=3, i=1). Clicking row 5 sets
                // index[1]=5, which differs, so state becomes true and selectedIndex becomes 5.
                // Then i becomes 2, the else branch saves row 5's font, state returns to false and
                // the list redraws.
                index[i % index.length] = position;

                if (i > 0)
                {
                    if (index[(i - 1) % index.length] != index[i % index.length])
                    {
                        state = !state;
                        settingFragment.selectedIndex = position;
                        notifyDataSetChanged();
                    }
                    else
                    {
                        state = !state;
                    }

                    i++;
                    if (!state)
                    {
                        holder.lay.setBackgroundResource(R.drawable.font_type);

                        editor.putString("Font", getItem(position).getFont());
                        editor.apply();

                    }
                    else
                    {

                        holder.lay.setBackgroundResource(R.drawable.font_bt2);


                        editor.putString("Font", getItem(position).getFont());
                        editor.apply();

                        state = !state;
                        notifyDataSetChanged();
                    }
                }
                else
                {
                    // This branch runs only while no saved row has been drawn yet. The font is
                    // saved and i stays 0 until getView draws the newly saved row.
                    holder.lay.setBackgroundResource(R.drawable.font_bt2);


                    editor.putString("Font", getItem(position).getFont());
                    editor.apply();

                    notifyDataSetChanged();
                }
            }

        });



        return convertView;
    }


}
