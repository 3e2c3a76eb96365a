/*
 * Serializable wrapper pairing a results string with an ArrayList of BBSComment rows;
 * DOWNLOAD_SIZE_ONCE is the text "10", so parse it wherever a number is needed.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class BBSCommentWrapper implements Serializable {

    /**
     * 每次下载数量
     */
    public static final String DOWNLOAD_SIZE_ONCE = "10";

    private static final long serialVersionUID = -1608152217636936428L;

    public String results;

    public ArrayList<BBSComment> rows;

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public ArrayList<BBSComment> getRows() {
        return rows;
    }

    public void setRows(ArrayList<BBSComment> rows) {
        // Stores the caller's list reference without copying it.
        this.rows = rows;
    }


}
