/*
 * Serializable wrapper pairing a results string with a list of BBSEntityInfo rows, not BBSEntity;
 * DOWNLOAD_SIZE_ONCE is text and must be parsed before any arithmetic.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class BBSEntityWrapper implements Serializable {
    private static final long serialVersionUID = 7585476635971419209L;

    /**
     * 一次下载 10 条
     */
    public static final String DOWNLOAD_SIZE_ONCE = "10";

    public String results;

    public ArrayList<BBSEntityInfo> rows;

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    /**
     * Returns the live list, so callers change this wrapper through it.
     */
    public ArrayList<BBSEntityInfo> getRows() {
        return rows;
    }

    public void setRows(ArrayList<BBSEntityInfo> rows) {
        this.rows = rows;
    }

}
