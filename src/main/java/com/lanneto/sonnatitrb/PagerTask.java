/*
 * Splits a text into pages that fit a given line width and line count, on a background thread.
 * doInBackground fills each page by asking the TextPaint how many characters fit on each
 * successive line, and backs the page end up to the last space when the cut would split a word. It
 * then records the page's start and end offsets in the original text in a ProgressTracker and
 * publishes it. The same tracker is published after every page, so its map grows as pages arrive,
 * and onProgressUpdate hands it to PartSelectionActivity.onPageProcessedUpdate on the main thread.
 */
package com.lanneto.sonnatitrb;

import android.os.AsyncTask;
import android.text.TextPaint;

public class PagerTask extends AsyncTask<PartSelectionActivity.ViewAndPaint, PartSelectionActivity.ProgressTracker, Void> {
    private PartSelectionActivity activity;

    public PagerTask(PartSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(PartSelectionActivity.ViewAndPaint... params) {
        PartSelectionActivity.ViewAndPaint vp = params[0];
        PartSelectionActivity.ProgressTracker progress = new PartSelectionActivity.ProgressTracker();

        TextPaint paint = vp.paint;
        int n = 0, lineCount = 0, maxLineCount = vp.maxLineCount;
        int totalCharactersProcessedSoFar = 0;
        int totalPages = 0;
        // Each pass cuts one page off the front of vp.contentString until nothing remains;
        // totalCharactersProcessedSoFar turns the page's local length into offsets in the original
        // text.
        while (vp.contentString != null && vp.contentString.length() != 0) {
            while (lineCount < maxLineCount) {
                if (n >= vp.contentString.length()) {
                    break;
                }
                // vp.paint.breakText returns number of characters should be
                // put on the line with setText
                int nob = paint.breakText(vp.contentString.substring(n),
                        true, vp.screenWidth, null);
                n += nob;
                lineCount++;
            }
            // get the string that fills a screen size
            String stringToBeDisplayed = vp.contentString.substring(0, n);
            // Example: with 2 lines of 10 characters n is 20; if character 20 is a letter and the
            // last space in the first 20 is at 17, the page becomes characters 0 to 16 and the
            // next page starts with that space.
            if (n >= vp.contentString.length() || Character.isWhitespace(vp.contentString.charAt(n))) {
                // no adjustments necessary
            } else if (stringToBeDisplayed.lastIndexOf(" ") > 0) {
                // cut back to the end of the last complete word; a page without one keeps its cut
                stringToBeDisplayed = stringToBeDisplayed.substring(0,
                        stringToBeDisplayed.lastIndexOf(" "));
            }

            // also update contentString
            n = stringToBeDisplayed.length();
            vp.contentString = vp.contentString.substring(n);
            progress.totalPages = totalPages;
            // Offsets are absolute: the page just cut spans [processed, processed + n) of the
            // original text, e.g. "0,17" for the first page in the example above.
            progress.addPage(totalPages, totalCharactersProcessedSoFar, totalCharactersProcessedSoFar + n);
            publishProgress(progress);
            totalCharactersProcessedSoFar += n;
            n = 0;
            lineCount = 0;
            ++totalPages;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(PartSelectionActivity.ProgressTracker... values) {
        // Runs on the main thread, so the activity can update its views here.
        activity.onPageProcessedUpdate(values[0]);
    }
}
