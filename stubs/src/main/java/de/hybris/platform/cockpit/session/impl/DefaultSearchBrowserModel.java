/*
 * Stand-in for the cockpit's search browser model: a root type searched through the session's
 * search provider. It keeps no result list and draws nothing.
 */
package de.hybris.platform.cockpit.session.impl;

import de.hybris.platform.cockpit.components.contentbrowser.AbstractContentBrowser;
import de.hybris.platform.cockpit.components.contentbrowser.DefaultSearchContentBrowser;
import de.hybris.platform.cockpit.components.contentbrowser.ListMainAreaComponentFactory;
import de.hybris.platform.cockpit.components.contentbrowser.MainAreaComponentFactory;
import de.hybris.platform.cockpit.model.advancedsearch.AdvancedSearchModel;
import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.search.ExtendedSearchResult;
import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.model.search.SearchType;
import de.hybris.platform.cockpit.services.search.SearchProvider;
import de.hybris.platform.cockpit.session.BrowserFilter;
import de.hybris.platform.cockpit.session.SearchBrowserModel;
import de.hybris.platform.cockpit.session.UIBrowserArea;
import de.hybris.platform.cockpit.session.UISessionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DefaultSearchBrowserModel implements SearchBrowserModel
{
	private static final int PAGE_SIZE = 20;

	private ObjectTemplate rootType;
	private String simpleQuery;
	private Query lastQuery;
	private UIBrowserArea area;
	private final List<TypedObject> selectedItems = new ArrayList<>();

	public DefaultSearchBrowserModel(final ObjectTemplate rootType)
	{
		this.rootType = rootType;
	}

	@Override
	public ObjectTemplate getRootType()
	{
		return rootType;
	}

	public void setRootType(final ObjectTemplate rootType)
	{
		this.rootType = rootType;
	}

	public SearchType getSearchType()
	{
		return rootType == null ? null : (SearchType) rootType.getBaseType();
	}

	public void setSimpleQuery(final String simpleQuery)
	{
		this.simpleQuery = simpleQuery;
	}

	@Override
	public List<TypedObject> getSelectedItems()
	{
		return selectedItems;
	}

	/** The area the browser is shown in, set when an area adds it as a visible browser. */
	@Override
	public UIBrowserArea getArea()
	{
		return area;
	}

	@Override
	public void setArea(final UIBrowserArea area)
	{
		this.area = area;
	}

	/** The browser's own filter; none here. */
	public BrowserFilter getBrowserFilter()
	{
		return null;
	}

	/**
	 * Always null in this stub; the cockpit's search browser model keeps an advanced search model
	 * for its query.
	 */
	public AdvancedSearchModel getAdvancedSearchModel()
	{
		return null;
	}

	@Override
	public void setAdvancedSearchVisible(final boolean visible)
	{
		// no advanced search view here
	}

	public int getPageSize()
	{
		return PAGE_SIZE;
	}

	public boolean isSimplePaging()
	{
		return false;
	}

	public Map<PropertyDescriptor, Boolean> getSortCriterion(final Query query)
	{
		return Collections.emptyMap();
	}

	public void updateAdvancedSearchModel(final Query query, final PropertyDescriptor sortProperty, final boolean ascending)
	{
		// no advanced search view here
	}

	public void setLastQuery(final Query lastQuery)
	{
		this.lastQuery = lastQuery;
	}

	public SearchProvider getSearchProvider()
	{
		return UISessionUtils.getCurrentSession().getSearchService().getSearchProvider();
	}

	public ExtendedSearchResult doSearchInternal(final Query query)
	{
		return getSearchProvider().search(query);
	}

	public void updateLabels()
	{
		// no view here
	}

	@Override
	public void updateItems()
	{
		updateItems(0);
	}

	/**
	 * In this stub no search runs and the result stays unchanged; the cockpit's model runs its
	 * query for the page and refreshes the items it shows.
	 */
	@Override
	public void updateItems(final int page)
	{
		// no result list is kept here: nothing to refresh
	}

	public void focus()
	{
		// no view here
	}

	public AbstractContentBrowser createViewComponent()
	{
		return new DefaultSearchContentBrowser();
	}

	public List<MainAreaComponentFactory> getAvailableViewModes()
	{
		return Collections.singletonList(new ListMainAreaComponentFactory());
	}
}
