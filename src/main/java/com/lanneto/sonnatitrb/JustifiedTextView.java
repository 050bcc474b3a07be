/*
 * Measures the text into lines when the view is laid out and paints those lines when it is drawn.
 * onMeasure splits the text into Line records sized to the padded width and keeps them in mLines.
 * onDraw then walks mLines top to bottom, placing each line's words from the right edge leftward.
 * Because mLines is rebuilt only during measurement, a text change has to request a layout before
 * the redraw. Otherwise the old lines would be painted again.
 */
package com.lanneto.sonnatitrb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its text right to left in lines that fill its width, spread to both edges. The last line
 * of a paragraph keeps plain spaces. Text, typeface, size, colour and line space come from
 * XmlHandler, so the "MyPref" settings reach every page.
 */
public class JustifiedTextView extends View {
    /**
     * One paint serves both measuring and drawing, so the word widths cached in each Line match
     * what is painted.
     */
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Added unchanged to every line's height on top of the font's own extent.
     */
    private final int mLineSpace;
    private String mText;
    /**
     * Empty until the first measure pass, so a draw before that paints nothing.
     */
    private List<Line> mLines = new ArrayList<>();

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        XmlHandler xml = new XmlHandler(context, attrs);
        mText = xml.getTextValue();
        mTextPaint.setTypeface(xml.gettextTypeFace());
        // applyDimension turns the stored size into pixels, so a size of 18 in COMPLEX_UNIT_SP
        // becomes 18 times the display's scaled density.
        mTextPaint.setTextSize(TypedValue.applyDimension(xml.gettextSizeUnit(), xml.getTextSize(),
                getResources().getDisplayMetrics()));
        mTextPaint.setColor(xml.getColorValue());
        mLineSpace = xml.getLineSpace();
    }

    public TextPaint getTextPaint() {
        // Returns the live paint, so callers can read the size, colour and typeface actually in
        // use.
        return mTextPaint;
    }

    public void setText(String text) {
        mText = text;
        // requestLayout makes onMeasure rebuild mLines and the height for the new text, and
        // invalidate then repaints with them.
        requestLayout();
        invalidate();
    }

    private float getLineHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // top is negative, so bottom - top is the full glyph span; for example, top -20, bottom 5
        // and a line space of 4 give 29.
        return fm.bottom - fm.top + mLineSpace;
    }

    /**
     * Fills each line with as many whole words as fit in width; a newline starts a paragraph.
     */
    private List<Line> breakLines(float width) {
        List<Line> lines = new ArrayList<>();
        float space = mTextPaint.measureText(" ");
        // String.split drops trailing empty paragraphs. A blank paragraph in the middle still
        // yields one empty word of zero width, so it draws as an empty line.
        for (String paragraph : mText.split("\n")) {
            Line line = new Line();
            float used = 0;
            // Trimming first stops leading whitespace from producing an empty first word.
            for (String word : paragraph.trim().split("\\s+")) {
                float wordWidth = mTextPaint.measureText(word);
                // A word that would overflow starts a new line, but never on an empty line, so a
                // word wider than the view sits alone rather than looping. With a width of 100, 60
                // used, a space of 5 and a word of 40, 105 > 100 breaks.
                if (!line.words.isEmpty() && used + space + wordWidth > width) {
                    lines.add(line);
                    line = new Line();
                    used = 0;
                }
                // A space counts only between words, never before the first word of a line.
                used += (line.words.isEmpty() ? 0 : space) + wordWidth;
                line.words.add(word);
                line.widths.add(wordWidth);
                // wordsWidth leaves spaces out, so onDraw can share the leftover width among the
                // gaps.
                line.wordsWidth += wordWidth;
            }
            line.endsParagraph = true;
            lines.add(line);
        }
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Lines are broken for the content width inside the padding.
        mLines = breakLines(width - getPaddingLeft() - getPaddingRight());
        // For example, 3 lines at a height of 29.5 give 88.5, rounded up to 89, plus padding;
        // resolveSize then fits this to the parent's limit.
        int height = (int) Math.ceil(mLines.size() * getLineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() - getPaddingRight();
        float width = right - getPaddingLeft();
        float space = mTextPaint.measureText(" ");
        float lineHeight = getLineHeight();
        // Subtracting the negative top puts the first line's ascent right at the top padding.
        float y = getPaddingTop() - mTextPaint.getFontMetrics().top;
        for (Line line : mLines) {
            // Justified gaps split the leftover width evenly: a width of 300 with 250 of words
            // over 3 words gives gaps of 25. Paragraph ends and single-word lines keep a plain
            // space.
            float gap = line.endsParagraph || line.words.size() < 2
                    ? space : (width - line.wordsWidth) / (line.words.size() - 1);
            float x = right;
            for (int i = 0; i < line.words.size(); i++) {
                float wordWidth = line.widths.get(i);
                // Each word is drawn so that it ends at x, which starts at the right edge and
                // moves left.
                canvas.drawText(line.words.get(i), x - wordWidth, y, mTextPaint);
                x -= wordWidth + gap;
            }
            y += lineHeight;
        }
    }

    /**
     * words and widths are parallel lists, and index i of each describes the same word.
     */
    private static class Line {
        List<String> words = new ArrayList<>();
        List<Float> widths = new ArrayList<>();
        float wordsWidth;
        boolean endsParagraph;
    }
}
