/*
 * Extends the cockpit filter factory with one configurable default filter, kept in a plain field
 * that is set and read back through accessors with no checks.
 */
package com.dalverix.cockpit.browser.filters;

import de.hybris.platform.cockpit.session.BrowserFilter;
import de.hybris.platform.cockpit.session.BrowserFilterFactory;

public class DefaultBrowserFilterFactory extends BrowserFilterFactory {

    private BrowserFilter defaultFilter;

    public BrowserFilter getDefaultFilter() {
        return defaultFilter;
    }

    public void setDefaultFilter(BrowserFilter defaultFilter) {
        this.defaultFilter = defaultFilter;
    }
}
