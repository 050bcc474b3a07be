/*
 * Shows one reader page. create stores the page number in the fragment's arguments, and
 * onCreateView inflates the page layout. It then puts the hosting activity's text for that page
 * into the layout's JustifiedTextView.
 */
package com.lanneto.sonnatitrb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the reader: shows PartSelectionActivity.getContents for its page number.
 */
public class PageContentsFragmentBase extends Fragment {
    private static final String PAGE = "page";

    public static PageContentsFragmentBase create(int page) {
        PageContentsFragmentBase fragment = new PageContentsFragmentBase();
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated by the system, so the page number is kept
        // there rather than in a field.
        args.putInt(PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment, container, false);
        JustifiedTextView text = (JustifiedTextView) root.findViewById(R.id.mText);
        // The cast requires the host to be a PartSelectionActivity; any other host throws
        // ClassCastException.
        text.setText(((PartSelectionActivity) getActivity()).getContents(getArguments().getInt(PAGE)));
        return root;
    }
}
