/*
 * Holds one font choice: a display name, a sample text and the asset path of its font file;
 * CustomFontAdapter shows one per row and loads the typeface from that path.
 */
package com.lanneto.sonnatitrb.activity;

public class CustomFont
{
    public CustomFont(String textName, String text, String font)
    {
        this.mTextName = textName;
        this.mText = text;
        this.mFont = font;

    }

    private String mTextName;
    private String mText;
    private String mFont;

    public String getTextName() {
        return mTextName;
    }

    public String getText() {
        return mText;
    }

    public String getFont() {
        return mFont;
    }
}
