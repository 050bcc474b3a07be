/*
 * Reads display settings for a text view from two sources: attributes under one custom namespace
 * in the view's AttributeSet, and the "MyPref" SharedPreferences. Each getter works on its own and
 * can be called in any order after construction. The getters that need preferences reopen them and
 * keep the handle in pref. getTextSize and gettextSizeUnit read the same textSize attribute: the
 * first takes everything but the last two characters as the number, and the second takes those two
 * characters as the unit.
 */
package com.lanneto.sonnatitrb;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

public class XmlHandler {
    private Context mContext;
    private Resources mRes;
    private AttributeSet mAttributeSet;
    /**
     * Every attribute lookup uses this namespace, so an attribute written under any other prefix
     * in the layout reads as null.
     */
    private String namespace = "http://noghteh.ir";
    private final String KEY_TEXT = "text";
    private final String KEY_TEXT_SIZE = "textSize";
    private final String KEY_TEXT_COLOR = "textColor";
    private final String KEY_TEXT_TYPEFACE = "textTypeFace";
    SharedPreferences pref;


    public XmlHandler(Context context, AttributeSet attributeSet) {
        mContext = context;
        mRes = mContext.getResources();
        mAttributeSet = attributeSet;
    }

    /**
     * Starts from the bundled "Font.ttf" asset and swaps in the asset whose path is stored under
     * "Font" in MyPref, the key CustomFontAdapter writes when a font card is clicked. A new
     * Typeface is loaded from assets on every call.
     */
    public Typeface gettextTypeFace(){
        mAttributeSet.getAttributeValue(namespace, KEY_TEXT_TYPEFACE);
        pref = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "Font.ttf");

        if(pref.contains("Font")){

            tf = Typeface.createFromAsset(mContext.getAssets(), pref.getString("Font",""));

        }
        return tf;
    }


    public String getTextValue() {
        String ret = mAttributeSet.getAttributeValue(namespace, KEY_TEXT);
        if (ret == null){
            ret = "";
        }
        else if (ret.length() > 1 && ret.charAt(0) == '@') {
            if (ret.contains("@string/")){
                int textId = mRes.getIdentifier(mContext.getPackageName()
                        + ":" + ret.substring(1), null, null);
                ret = mRes.getString(textId);
            }
        }

        return ret;
    }

    public int getLineSpace() {
        int ret = 5;

        return ret;
    }

    /**
     * The colour depends only on "Background" in "MyPref". "dark" gives white. "light", a missing
     * entry or any other value gives black.
     */
    public int getColorValue() {

        int ret = Color.BLACK;

        String color = mAttributeSet.getAttributeValue(namespace, KEY_TEXT_COLOR);

        pref = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        String i = pref.getString("Background", "light");

        if (i.equals("light")){

            ret = Color.BLACK;
        }
        if(i.equals("dark")){

            ret = Color.WHITE;
        }


        return ret;
    }

    public int getTextSize() {
        int ret = 18;

        pref = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        int i = pref.getInt("Size", -1);

        if (i != -1) {
            ret = i;
        }

        String textSize = mAttributeSet.getAttributeValue(namespace, KEY_TEXT_SIZE);

        if (textSize != null) {
            if (textSize.length() > 1 && textSize.charAt(0) == '@' && textSize.contains("@dimen/")) {
                int textId = mRes.getIdentifier(mContext.getPackageName()
                        + ":" + textSize.substring(1), null, null);
                ret = mRes.getDimensionPixelSize(textId);
            } else {
                // This fallback covers values that can't be parsed. "bigsp" leaves "big", which
                // fails to parse, and a one-character value makes substring throw; both end at 12.
                ret = 12;
                try {
                    ret = Integer.parseInt(textSize.substring(0,
                            textSize.length() - 2));

                } catch (Exception e) {

                }

            }
        }
        return ret;
    }

    /**
     * A TypedValue.COMPLEX_UNIT_* code. No attribute gives sp. An unknown suffix or a value under
     * two characters gives -1.
     */
    public int gettextSizeUnit() {
        int ret = TypedValue.COMPLEX_UNIT_SP;
        String textSize = mAttributeSet.getAttributeValue(namespace, KEY_TEXT_SIZE);

        if (textSize != null) {
            try {
                // A resource reference like "@dimen/body" yields "dy" here and so -1, even though
                // getTextSize resolves the same value to pixels.
                String fontSizeUnit = textSize.substring(textSize.length() - 2,
                        textSize.length());

                if (fontSizeUnit.equals("dp")) {
                    ret = TypedValue.COMPLEX_UNIT_DIP;

                } else if (fontSizeUnit.equals("sp")) {
                    ret = TypedValue.COMPLEX_UNIT_SP;

                } else if (fontSizeUnit.equals("pt")) {
                    ret = TypedValue.COMPLEX_UNIT_PT;

                } else if (fontSizeUnit.equals("mm")) {
                    ret = TypedValue.COMPLEX_UNIT_MM;

                } else if (fontSizeUnit.equals("in")) {
                    ret = TypedValue.COMPLEX_UNIT_IN;

                } else if (fontSizeUnit.equals("px")) {
                    ret = TypedValue.COMPLEX_UNIT_PX;

                } else {
                    ret = -1;
                }

            } catch (Exception e) {
                ret = -1;

            }
        }

        return ret;
    }


}
