/* Stand-in for the translation service SDK: one page of a list answer (in-process replacement, see README). */
package com.dalverix.web.api.v2;

import java.util.List;

public class ListResponse<T> {
    private final List<T> items;

    public ListResponse(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int getTotalCount() {
        return items.size();
    }
}
