/*
 * Holds one quote row: id, HTML body, title, pic string and a favourite flag, which is the only
 * field that can change after construction.
 */
package com.lanneto.sonnatitrb.db.myModel;

import java.io.Serializable;

public class Quote implements Serializable {
    private int id;
    private String body;
    private String title;
    /**
     * 1 marks a favourite and 0 does not; the adapter and fragments test these two values.
     */
    private int is_favourist;
    private String pic;

    /**
     * Argument order differs from field order: the flag comes before title and pic.
     */
    public Quote(int id, String body, int is_favourist,
                 String title, String pic) {
        this.id = id;
        this.body = body;
        this.is_favourist = is_favourist;
        this.title = title;
        this.pic = pic;
    }


    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_favourist() {
        return is_favourist;
    }

    public void setIs_favourist(int is_favourist) {
        this.is_favourist = is_favourist;
    }


}
