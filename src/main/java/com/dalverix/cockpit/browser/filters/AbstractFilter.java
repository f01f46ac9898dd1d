/*
 * Base class for browser filters that holds the cockpit type service and the search service, both
 * injected by resource annotation, and hands them out through getters so subclasses can resolve
 * property names into search parameters.
 */
package com.dalverix.cockpit.browser.filters;

import de.hybris.platform.cockpit.services.meta.TypeService;
import de.hybris.platform.cockpit.services.search.SearchService;
import de.hybris.platform.cockpit.session.BrowserFilter;

import javax.annotation.Resource;

public abstract class AbstractFilter implements BrowserFilter {

    /**
     * Resolved by field injection, so it stays null when an instance is created with new and no
     * mocks are injected.
     */
    @Resource
    private TypeService cockpitTypeService;

    @Resource
    private SearchService searchService;

    public TypeService getTypeService() {
        return cockpitTypeService;
    }

    public SearchService getSearchService() {
        return searchService;
    }
}
