/*
 * A filter that keeps everything: it excludes no item, adds nothing to the query and shows the
 * fixed label All.
 */
package com.dalverix.cockpit.browser.filters;

import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.session.BrowserFilter;

public class DummyAllFilter implements BrowserFilter {
    public static final String ALL = "All";

    /**
     * Returns false for any argument, null included, because the item is never inspected.
     */
    public boolean exclude(Object item) {
        return false;
    }

    @Override
    public String getLabel() {
        return ALL;
    }

    @Override
    public void filterQuery(Query query) {
        // none
    }
}
