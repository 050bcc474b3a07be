/*
 * A settings screen lets the user choose a day or night background, a text size and a font, and
 * keeps them in the "MyPref" SharedPreferences. onCreateView reads the stored Background and Size
 * into the fields chooseback and customSize. It then wires the switch, the arrows and the seek bar
 * to change only those fields, and the save icon calls savingChanges to write them. The size,
 * background and font popups write to preferences as soon as an item is picked. The horizontal
 * font list previews a font on example and records its position in the static selectedIndex.
 */
package com.lanneto.sonnatitrb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrainBanner;
import com.appbrain.InterstitialBuilder;
import com.lanneto.sonnatitrb.R;
import com.lanneto.sonnatitrb.activity.CustomFont;
import com.lanneto.sonnatitrb.activity.CustomFontAdapter;
import com.pandora.Banner.ad;

import org.lucasr.twowayview.TwoWayView;

public class settingFragment extends Fragment {
    ImageView left, right;
    SeekBar seeksize;
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;
    TextView sizeSample, theme, example;
    private RadioButton light, dark;
    private TextView tvFontSize;
    String[] sizefont, fontArray;
    ImageView back, size, font, saving;
    private InterstitialBuilder interstitialBuilder;
    private AppBrainBanner appBrain;
    ad pandora_banner;
    LinearLayout home, mark, like, setting;
    private TwoWayView mHlvCustomList;
    Activity mAct;
    /**
     * customSize starts at 18, the same default used when "Size" is missing, so it holds a valid
     * size even before preferences are read.
     */
    int checkSaving = 0, customSize = 18;
    /**
     * Holds "light" or "dark". savingChanges writes light only for "light" and dark for anything
     * else.
     */
    String chooseback = "light";
    /**
     * Static, so one value is shared by every instance of this fragment. It is written only by the
     * horizontal font list.
     */
    public static int selectedIndex;
    Typeface fontY;
    /**
     * The adapter for the horizontal list gets these two entries. Each entry's asset name matches
     * the style entry at the same position.
     */
    private CustomFont[] mCustomFont = {
            new CustomFont("ایران", "فارسی","3.ttf"),
            new CustomFont("یکان", "فارسی","5.ttf"),

    };
    /**
     * Indexed by list position in both the horizontal list and the font popup. Every position
     * those lists can report, including each fontArray row, must have an entry here, or indexing
     * throws ArrayIndexOutOfBoundsException.
     */
    String[] style = {
            "3.ttf",
            "5.ttf"
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        final Switch simpleSwitch =
                (Switch) view.findViewById(R.id.mode); // initiate Switch

        // Font.ttf is loaded once from assets and shared by the labels and the preview text below.
        fontY = Typeface.createFromAsset(getContext().getAssets(), "Font.ttf");
        // Every listener in the fragment writes through this one editor. Each write is followed by
        // apply, which updates the in-memory preferences at once and saves to disk in the
        // background.
        sharedPreference = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();

        mHlvCustomList = (TwoWayView) view.findViewById(R.id.hlvCustomList);

        left = (ImageView) view.findViewById(R.id.leftt);
        right = (ImageView) view.findViewById(R.id.rightt);
        sizeSample = (TextView) view.findViewById(R.id.txt1);
        theme = (TextView) view.findViewById(R.id.txt_theme);
        TextView t4 = (TextView) view.findViewById(R.id.txt4);
        TextView t5 = (TextView) view.findViewById(R.id.txt5);

        sizeSample.setTypeface(fontY);
        t4.setTypeface(fontY);
        t5.setTypeface(fontY);

        // Each sizefont entry must be a plain integer string, because the size popup passes it to
        // Integer.parseInt.
        sizefont = getResources().getStringArray(R.array.sizefont);
        fontArray = getResources().getStringArray(R.array.fontarray);

        example = (TextView) view.findViewById(R.id.example);
        example.setTypeface(fontY);

        back = (ImageView) view.findViewById(R.id.back);
        font = (ImageView) view.findViewById(R.id.font);
        saving = (ImageView) view.findViewById(R.id.saving);
        size = (ImageView) view.findViewById(R.id.fontsize);
        light = (RadioButton) view.findViewById(R.id.light);
        dark = (RadioButton) view.findViewById(R.id.dark);
        seeksize = (SeekBar) view.findViewById(R.id.seekBar1);
        // A maximum of 6 gives seven steps, 0 to 6, which onProgressChanged maps to 18 to 21.
        seeksize.setMax(6);

        // A missing key reads as "light". Any stored value other than "light" shows night mode and
        // sets chooseback to dark. The light branch relies on chooseback's initial "light".
        if(sharedPreference.getString("Background","light").equals("light")) {
            theme.setText("حالت روز");
            simpleSwitch.setChecked(true);
        } else{
            theme.setText("حالت شب");
            simpleSwitch.setChecked(false);
            chooseback = "dark";
        }

        // The listener is attached after the initial setChecked, so loading the stored mode does
        // not fire it. Calling setChecked with the same value inside the listener does not fire it
        // again, because CompoundButton ignores a call that does not change the state.
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    theme.setText("حالت روز");
                    simpleSwitch.setChecked(true);
                    chooseback = "light";
                }else{
                    theme.setText("حالت شب");
                    simpleSwitch.setChecked(false);
                    chooseback = "dark";
                }
            }
        });

        // Flips between day and night by reading the label's current text, and keeps chooseback in
        // step with the label. The switch itself is not touched here.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme.getText().equals("حالت شب")) {
                    theme.setText("حالت روز");
                    chooseback = "light";
                } else {
                    theme.setText("حالت شب");
                    chooseback = "dark";
                }
                // Only the left arrow clears the dark radio button; the right arrow leaves it as
                // it is.
                dark.setChecked(false);
            }
        });

        // Does the same flip as the left arrow, so both arrows simply toggle the mode.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme.getText().equals("حالت شب")) {
                    theme.setText("حالت روز");
                    chooseback = "light";
                } else {
                    theme.setText("حالت شب");
                    chooseback = "dark";
                }
            }
        });


        // Must run after example has been found, because the adapter and the click handler both
        // use it.
        setupCustomLists();

        // Writes the pending mode and size; popup picks have already been written on their own.
        saving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savingChanges();
            }
        });


        // A stored size maps back as (Size - 18) * 2, and SeekBar clamps the result into 0..6, so
        // a stored 30 shows as progress 6. setMax must run before this for that clamp to use 6.
        // The listener is attached afterwards, so this initial position leaves customSize as
        // stored.
        customSize = sharedPreference.getInt("Size" , 18);
        seeksize.setProgress((customSize - 18) * 2);
        seeksize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Maps progress 0..6 to 18.0..21.0 in half steps. customSize keeps only the
                // truncated int, and sizeSample previews that size, so progress 3 stores and
                // shows 19.
                customSize = (int) (18.0 + (progress * 0.5));
                sizeSample.setTextSize(customSize);
            }
        });


        // Each click builds a new popup, shown below the icon and shifted 10 pixels to the left.
        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDisplaysize().showAsDropDown(v, -10, 0);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDisplayback().showAsDropDown(v, -10, 0);
            }
        });

        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDisplayfont().showAsDropDown(v, -10, 0);
            }
        });

        return view;
    }


    private void setupCustomLists() {
        // The adapter also receives example, the same preview text the click handler retypes.
        final CustomFontAdapter adapter = new CustomFontAdapter(getContext(), mCustomFont , example);
        mHlvCustomList.setAdapter(adapter);

        mHlvCustomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets a preview only. The "Font" preference is written by the font popup, not by
                // this list.
                selectedIndex = position;
                example.setTypeface(Typeface.createFromAsset(getContext().getAssets(), style[selectedIndex]));
            }

        });
    }


    /**
     * Builds a list of the sizefont entries. Picking one updates customSize and "Size" at once, so
     * a later save writes the same value again.
     */
    private PopupWindow popupDisplaysize() {
        // initialize a pop up window type
        final PopupWindow popupWindow = new PopupWindow(getContext());

        // inflate your layout or dynamically add view
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View views = inflater.inflate(R.layout.popup_layout, null);
        final ListView listView = (ListView) views.findViewById(R.id.grid_view);

        // Overrides getView only to color each row brown and center it. The row text still comes
        // from sizefont.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, sizefont) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.brown));
                tv.setGravity(android.view.Gravity.CENTER);
                return view;
            }
        };

        listView.setAdapter(dataAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // For example, an entry "20" sets customSize to 20, and the sample text shows it
                // at 20 sp. The seek bar is not moved to match.
                customSize = Integer.parseInt(sizefont[position]);
                editor.putInt("Size" , customSize);
                editor.apply();
                sizeSample.setTextSize(customSize);
                popupWindow.dismiss();
            }
        });

        // Focusable, outside-touchable and with a background drawable set, the popup closes when
        // the user touches outside it. Older Android versions dismiss on outside touch only when a
        // background is set.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(views);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }


    /**
     * Builds a list of the fontArray names, each drawn in the typeface at the same style position.
     * Picking one stores that asset's file name under "Font".
     */
    private PopupWindow popupDisplayfont() {
        // initialize a pop up window type
        final PopupWindow popupWindow = new PopupWindow(getContext());

        // inflate your layout or dynamically add view
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View views = inflater.inflate(R.layout.popup_layout, null);
        final ListView listView = (ListView) views.findViewById(R.id.grid_view);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, fontArray) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(getResources().getColor(R.color.brown));
                tv.setGravity(android.view.Gravity.CENTER);
                // Loads the typeface from assets on every getView call, so each row shows its own
                // font.
                tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), style[position]));


                return view;
            }
        };

        listView.setAdapter(dataAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Typeface.createFromAsset(getContext().getAssets(), style[position]);
                // The preference keeps the asset file name, such as "3.ttf", rather than the list
                // position.
                editor.putString("Font" , style[position]);
                editor.apply();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(views);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }


    /**
     * Offers two choices, each written to preferences as soon as it is picked. Each also sets
     * chooseback, so a later save agrees with the pick.
     */
    private PopupWindow popupDisplayback() {
        // initialize a pop up window type
        final PopupWindow popupWindow = new PopupWindow(getContext());

        // inflate your layout or dynamically add view
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupbackground, null);
        final TextView light = (TextView) view.findViewById(R.id.light);
        final TextView dark = (TextView) view.findViewById(R.id.dark);

        light.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Written at once, and kept as chooseback for savingChanges.
                chooseback = "light";
                editor.putString("Background" , "light");
                // "Colorss" is written only from this popup; savingChanges never updates it, so it
                // changes only through popup picks.
                editor.putString("Colorss" , "light");
                editor.apply();
                popupWindow.dismiss();
            }
        });

        dark.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                chooseback = "dark";
                editor.putString("Background" , "dark");
                editor.putString("Colorss" , "dark");
                editor.apply();
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }


    /**
     * Builds a dialog with no frame color, sized to its content and using the dialog_singleoption
     * layout.
     */
    private Dialog showSingleOptionTextDialog(Context mContext) {
        final Dialog textDialog = new Dialog(mContext, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_singleoption);
        // The back key does not close this dialog, so whoever shows it has to dismiss it.
        textDialog.setCancelable(false);



        return textDialog;
    }

    /**
     * Persists only the in-memory choices. Background comes from chooseback, which starts as the
     * stored mode and changes through the switch, the arrows or the background popup. Size is
     * written from customSize, which starts as the stored size and follows the seek bar and the
     * size popup.
     */
    public void savingChanges() {

        // Set here and not read anywhere in this class.
        checkSaving = 1;
        Toast.makeText(getContext(), "تنظیمات جدید ذخیره شد...", Toast.LENGTH_SHORT).show();

        // For example, after the right arrow flips day to night, chooseback is "dark" and this
        // writes "dark" to Background.
        if (chooseback.equals("light")) {
            editor.putString("Background" , "light");
            editor.apply();
        } else {
            editor.putString("Background" , "dark");
            editor.apply();
        }

        // Size is written on every save, even when unchanged. A seek bar value such as 19 is
        // stored only at this point.
        editor.putInt("Size" , customSize);
        editor.apply();
    }


}
