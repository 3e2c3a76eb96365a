/*
 * Serializable wrapper holding a results string and an ArrayList of BuildEntity rows, with
 * DOWNLOAD_SIZE_ONCE as the string "10".
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class BuildEntityWrapper implements Serializable {

    private static final long serialVersionUID = -2781383000605156305L;


    /**
     * 一次下载 10 条
     */
    public static final String DOWNLOAD_SIZE_ONCE = "10";

    public String results;
    public ArrayList<BuildEntity> rows;

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public ArrayList<BuildEntity> getRows() {
        return rows;
    }

    /**
     * Keeps the passed list as it is. Later changes the caller makes show up here, and a null
     * argument leaves rows null.
     */
    public void setRows(ArrayList<BuildEntity> rows) {
        this.rows = rows;
    }

}
