package com.lanneto.sonnatitrb.activity;

/**
 * One font choice: display name, sample text and font asset path.
 */
public class CustomFont
{
    public CustomFont(String mFont, String mText, String font)
    {
        this.mFont = mFont;
        this.mText = mText;
        this.mfont = font;

    }

    private String mFont;
    private String mText;
    private String mfont;

    public String getTextName() {
        // Returns the display name; getFont returns the asset path.
        return mFont;
    }

    public String getText() {
        return mText;
    }

    public String getFont() {
        return mfont;
    }
}
