/*
 * Groups a list of SearchDetail entries under one key string. The constructor sets both together,
 * and setters can replace either.
 */
package vms.com.vn.mymobi.entity;

import java.util.List;

public class ItemSearchResult {
    private String key;

    public ItemSearchResult(String key, List<SearchDetail> list) {
        this.key = key;
        // Stores the list reference as given, without copying it.
        this.list = list;
    }

    private List<SearchDetail> list;

    public void setKey(String key) {
        this.key = key;
    }

    public void setList(List<SearchDetail> list) {
        this.list = list;
    }

    public List<SearchDetail> getList() {
        return list;
    }

    public String getKey() {
        return key;
    }
}
