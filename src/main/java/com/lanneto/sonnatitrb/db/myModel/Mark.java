/*
 * Holds one bookmark as a season index and a page index; boookmarkFragment builds these from
 * preference keys. Being Serializable, it can go into an Intent or Bundle extra.
 */
package com.lanneto.sonnatitrb.db.myModel;

import java.io.Serializable;

public class Mark implements Serializable {
    private int season;
    private int page;

    public Mark(int season, int page) {
        this.season = season;
        this.page = page;
    }

    public int getSeason() {
        return season;
    }

    public int getPage() {
        return page;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
