/*
 * Feeds a view pager one fragment per page, made from the page index, with the page count kept in
 * a static field so every instance reports the same number.
 */
package com.lanneto.sonnatitrb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanneto.sonnatitrb.PageContentsFragmentBase;

public class MyPagerAdapter extends FragmentPagerAdapter {

    public static int pages;

    public MyPagerAdapter(FragmentManager fm, int nPage) {
        super(fm);
        pages = nPage;
    }

    @Override
    public Fragment getItem(int position) {
        return PageContentsFragmentBase.create(position);
    }

    @Override
    public int getCount() {
        return pages;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are one-based, so position 0 of 5 reads "1/5".
        return (position + 1) + "/" + pages;
    }

    public void incrementPageCount() {
        ++pages;
        // Notifying makes the pager re-read getCount after the change.
        notifyDataSetChanged();
    }
    public void decreasePageCount(){
        pages--;
        notifyDataSetChanged();
    }
}
