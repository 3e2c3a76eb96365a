/*
 * Serializable wrapper that pairs a results string with a list of AlumnusEntity rows;
 * DOWNLOAD_SIZE_ONCE holds the per-download count as text.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class AlumnusEntityWrapper implements Serializable {

    /**
     * 校友一次下载 10 条
     */
    public static final String DOWNLOAD_SIZE_ONCE = "10";

    private static final long serialVersionUID = -2781383000605156305L;

    public String results;

    public ArrayList<AlumnusEntity> rows;

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this wrapper.
     */
    public ArrayList<AlumnusEntity> getRows() {
        return rows;
    }

    public void setRows(ArrayList<AlumnusEntity> rows) {
        this.rows = rows;
    }


}
