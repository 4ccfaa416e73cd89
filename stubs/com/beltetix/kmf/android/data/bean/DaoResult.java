// Stand-in for the maker's framework class (not served): a small working version with only the members the app uses.
package com.beltetix.kmf.android.data.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Outcome of one statement: flag 1 = done, 0 = failed; items = result rows (never null). */
public class DaoResult {
    private final int flag;
    private final List<Map> items;

    public DaoResult(int flag, List<Map> items) {
        this.flag = flag;
        this.items = items != null ? items : new ArrayList<Map>();
    }

    public int getFlag() {
        return flag;
    }

    public List<Map> getItems() {
        return items;
    }
}
