/*
 * Holds a page of BusinessMessage rows, a results value, and DOWNLOAD_SIZE_ONCE as the text "10";
 * results is an int here, unlike the String results in the other wrappers.
 */
package com.share.imdroid.mode;

import java.util.List;

public class BusinessMessageWrapper {


    /**
     * 每次下载条数
     */
    public static final String DOWNLOAD_SIZE_ONCE = "10";

    private static final long serialVersionUID = -8198517554065036351L;

    /**
     * 记录条数
     */
    private int results;

    public int getResults() {
        return results;
    }

    public void setResults(int results) {
        this.results = results;
    }

    public List<BusinessMessage> getRows() {
        return rows;
    }

    public void setRows(List<BusinessMessage> rows) {
        this.rows = rows;
    }

    private List<BusinessMessage> rows;

}
