package com.lanneto.sonnatitrb;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Reads this view's custom attributes from the given namespace. Typeface, colour and size can also
 * come from the "MyPref" preferences.
 */
public class XmlHandler {
    private Context mContext;
    private Resources mRes;
    private AttributeSet mAttributeSet;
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
     * Starts from the asset "Font.ttf". If a "Font" entry exists in "MyPref", that stored asset
     * path is used instead.
     */
    public Typeface gettextTypeFace(){
        mAttributeSet.getAttributeValue(namespace, KEY_TEXT_TYPEFACE);
        pref = mContext.getSharedPreferences("MyPref", 0); // 0 - for private mode
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "Font.ttf");

        if(pref.contains("Font")){

            // Runs only when the key exists, so the "" default is never used as a path here.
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
     * The colour depends only on "Background" in "MyPref". "dark" gives opaque white. "light", a
     * missing entry or any other value gives opaque black.
     */
    public int getColorValue() {

        int ret = 0xFF000000;

        String color = mAttributeSet.getAttributeValue(namespace, KEY_TEXT_COLOR);

        pref = mContext.getSharedPreferences("MyPref", 0); // 0 - for private mode

        String i = pref.getString("Background", "light");

        if (i.equals("light")){

            ret = 0xFF000000;
        }
        if(i.equals("dark")){

            ret = 0xFFFFFFFF;
        }


        return ret;
    }

    /**
     * Later sources override earlier ones: default 18, then "Size" from "MyPref", then the
     * attribute. A stored -1 counts as no preference.
     */
    public int getTextSize() {
        int ret = 18;

        pref = mContext.getSharedPreferences("MyPref", 0); // 0 - for private mode

        int i = pref.getInt("Size", -1);

        if (i != -1) {
            ret = pref.getInt("Size", -1);
        }

        String textSize = mAttributeSet.getAttributeValue(namespace, KEY_TEXT_SIZE);

        if (textSize != null) {
            if (textSize.length() > 1 && textSize.charAt(0) == '@' && textSize.contains("@dimen/")) {
                int textId = mRes.getIdentifier(mContext.getPackageName()
                        + ":" + textSize.substring(1), null, null);
                // A dimen reference is converted to pixels, while a literal keeps the number
                // written before its unit.
                ret = mRes.getDimensionPixelSize(textId);
            } else {
                // The last two characters are taken as the unit, so "16sp" gives 16. If parsing
                // fails, as with "sp", "5" or "16.5sp", the result is 12 and the preference is
                // dropped.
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
     * Codes follow TypedValue.COMPLEX_UNIT_*: px 0, dp 1, sp 2, pt 3, in 4, mm 5. No attribute
     * gives 2. An unknown suffix or a value under two characters gives -1.
     */
    public int gettextSizeUnit() {
        int ret = 2;
        String textSize = mAttributeSet.getAttributeValue(namespace, KEY_TEXT_SIZE);

        if (textSize != null) {
            try {
                String fontSizeUnit = textSize.substring(textSize.length() - 2,
                        textSize.length());

                if (fontSizeUnit.equals("dp")) {
                    ret = 1;

                } else if (fontSizeUnit.equals("sp")) {
                    ret = 2;

                } else if (fontSizeUnit.equals("pt")) {
                    ret = 3;

                } else if (fontSizeUnit.equals("mm")) {
                    ret = 5;

                } else if (fontSizeUnit.equals("in")) {
                    ret = 4;

                } else if (fontSizeUnit.equals("px")) {
                    ret = 0;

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
