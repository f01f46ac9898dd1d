/*
 * Search browser model for the submission status board. It is rooted at the Submission type
 * template taken from the current UI session. Each search is rebuilt from the incoming query: page
 * size, the first selected type, parameters, the first sort criterion and an optional
 * object-template context parameter. The rebuilt query is stored as the last query before three
 * filters narrow it, applied in order: the inherited browser filter, then the status filter, then
 * the type filter. The status and type filters are held in fields. The toolbar sets them, either
 * from a filter factory's default or from its combo boxes. Only the list view mode is offered.
 */
package com.dalverix.cockpit.session.impl;

import com.dalverix.cockpit.browser.filters.DefaultBrowserFilterFactory;
import com.dalverix.cockpit.browser.filters.SubmissionStatusFilter;
import com.dalverix.cockpit.browser.filters.SubmissionTypeFilter;

import de.hybris.platform.cockpit.components.contentbrowser.AbstractContentBrowser;
import de.hybris.platform.cockpit.components.contentbrowser.ListMainAreaComponentFactory;
import de.hybris.platform.cockpit.components.contentbrowser.MainAreaComponentFactory;
import de.hybris.platform.cockpit.events.impl.ItemChangedEvent;
import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.search.ExtendedSearchResult;
import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.model.search.SearchType;
import de.hybris.platform.cockpit.services.search.SearchProvider;
import de.hybris.platform.cockpit.session.BrowserFilter;
import de.hybris.platform.cockpit.session.UISession;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.DefaultSearchBrowserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.zkoss.spring.SpringUtil;
import org.zkoss.util.resource.Labels;

public class StatusBoardBrowserModel extends DefaultSearchBrowserModel
{

	/**
	 * Context parameter key copied from the incoming query into the rebuilt search query.
	 */
	public static final String OBJECT_TEMPLATE = "objectTemplate";
	public static final String SMARTLINGCOCKPIT_BROWSER_NAME = "smartlingcockpit.browser.name";

	private static final String SUBMISSION = "Submission";
	private static final Logger LOGGER = Logger.getLogger(StatusBoardBrowserModel.class);
	/**
	 * Built lazily by getAvailableViewModes and then reused.
	 */
	private List<MainAreaComponentFactory> viewModes = null;
	private BrowserFilter statusBrowserFilter;
	private BrowserFilter typeBrowserFilter;

	public StatusBoardBrowserModel()
	{
		// The template must be obtained through a static helper because no instance exists yet
		// during the super call. Construction therefore requires a current UI session.
		super(getSubmissionTemplate());
	}

	public String getAllItemLabel()
	{
		return Labels.getLabel(SMARTLINGCOCKPIT_BROWSER_NAME);
	}

	private static ObjectTemplate getSubmissionTemplate()
	{
		final UISession session = UISessionUtils.getCurrentSession();
		return session.getTypeService().getObjectTemplate(SUBMISSION);
	}

	/**
	 * @see
	 * de.hybris.platform.cockpit.session.impl.DefaultSearchBrowserModel#createViewComponent()
	 */
	public AbstractContentBrowser createViewComponent()
	{
		// - send a change event for the Submission template before creating the browser
		final UISession session = UISessionUtils.getCurrentSession();
		// A CHANGED event with an empty property list is broadcast for the Submission template to
		// all session listeners before the content browser is built.
		final ObjectTemplate submissionTemplate = getSubmissionTemplate();
		final TypedObject typedObject = session.getTypeService().wrapItem(submissionTemplate);
		session.sendGlobalEvent(new ItemChangedEvent(submissionTemplate, typedObject, Collections.<PropertyDescriptor> emptyList(),
				ItemChangedEvent.ChangeType.CHANGED));
		return new StatusBoardContentBrowser();
	}

	/**
	 * The first call creates a list holding only the list view factory. Later calls return that
	 * same mutable list.
	 */
	public List<MainAreaComponentFactory> getAvailableViewModes()
	{
		if (this.viewModes == null)
		{
			this.viewModes = new ArrayList<MainAreaComponentFactory>();
			this.viewModes.add(new ListMainAreaComponentFactory());
		}
		return this.viewModes;
	}

	public Set<BrowserFilter> getConfiguredBrowserFilters(final String filterFactoryBeanName)
	{
		// The bean named by the caller must be a DefaultBrowserFilterFactory, or the cast fails.
		// The factory receives the base type of the advanced search model's selected type, or null
		// when there is no model or no selected type.
		final DefaultBrowserFilterFactory browserFilterFactory = (DefaultBrowserFilterFactory) SpringUtil.getBean(filterFactoryBeanName);
		return browserFilterFactory.getBrowserFilters(
				getAdvancedSearchModel() == null || getAdvancedSearchModel().getSelectedType() == null ? null
						: getAdvancedSearchModel().getSelectedType().getBaseType());
	}

	public void setDefaultFilter(final String filterFactoryBeanName)
	{
		final DefaultBrowserFilterFactory browserFilterFactory = (DefaultBrowserFilterFactory) SpringUtil.getBean(filterFactoryBeanName);
		// The factory's default is stored in the type or status slot according to its class. A
		// default of any other class, or null, leaves both slots unchanged.
		if (browserFilterFactory.getDefaultFilter() instanceof SubmissionTypeFilter)
		{

			setTypeBrowserFilter(browserFilterFactory.getDefaultFilter());
		}
		else if (browserFilterFactory.getDefaultFilter() instanceof SubmissionStatusFilter)
		{
			setStatusBrowserFilter(browserFilterFactory.getDefaultFilter());
		}
	}

	public ExtendedSearchResult doSearchInternal(final Query query)
	{
		// A null query is rejected. A missing search provider returns null without searching or
		// updating labels.
		if (query == null)
		{
			throw new IllegalArgumentException("Query can not be null.");
		}

		ExtendedSearchResult result = null;

		final SearchProvider searchProvider = getSearchProvider();
		if (searchProvider == null)
		{
			return result;
		}

		// Labels are refreshed only after the provider has returned a result.
		result = searchProvider.search(getQuery(query));
		updateLabels();
		return result;
	}

	public Query getQuery(final Query query)
	{
		Query searchQuery = null;
		// A positive count on the query wins. For example, count 0 with a model page size of 20
		// asks for 20 results starting at query.getStart().
		final int pageSize = (query.getCount() > 0) ? query.getCount() : getPageSize();
		searchQuery = new Query(Collections.singletonList(getSelectedType(query)), query.getSimpleText(), query.getStart(), pageSize);
		// A total count is requested only when simple paging is off.
		searchQuery.setNeedTotalCount(!this.isSimplePaging());
		searchQuery.setParameterValues(query.getParameterValues());
		searchQuery.setParameterOrValues(query.getParameterOrValues());
		final ObjectTemplate selTemplate = (ObjectTemplate) query.getContextParameter(OBJECT_TEMPLATE);
		if (selTemplate != null)
		{
			searchQuery.setContextParameter(OBJECT_TEMPLATE, selTemplate);
		}
		final Map<PropertyDescriptor, Boolean> sortCriterion = getSortCriterion(query);
		PropertyDescriptor sortProp = null;
		boolean asc = false;
		// Only the first entry of the sort map is used. Ascending defaults to false when that
		// entry's value is null. The advanced search model is updated even when no sort was given,
		// with a null property.
		if (sortCriterion != null && !sortCriterion.isEmpty())
		{
			sortProp = sortCriterion.keySet().iterator().next();
			if (sortProp != null && sortCriterion.get(sortProp) != null)
			{
				asc = sortCriterion.get(sortProp).booleanValue();
			}
			searchQuery.addSortCriterion(sortProp, asc);
		}
		updateAdvancedSearchModel(searchQuery, sortProp, asc);
		// the last query is stored before the filters are applied
		try
		{
			// The stored last query is a clone taken before filterQuery runs, so it holds no
			// status or type restrictions. If cloning fails, the error is logged, the previous
			// last query is kept, and the search still proceeds.
			final Query clonedQuery = (Query) searchQuery.clone();
			setLastQuery(clonedQuery);
		}
		catch (final CloneNotSupportedException e)
		{
			LOGGER.error("Cloning the query is not supported:", e);
		}
		filterQuery(searchQuery);

		return searchQuery;
	}

	/**
	 * @param query
	 *           - the query whose first selected type is returned; the model's search type is used when the query has
	 *           none.
	 */
	public SearchType getSelectedType(final Query query)
	{
		SearchType selectedType = null;
		// Both branches take the first element from the selected-types iteration order. Only an
		// empty collection, or a null first element, falls back to the model's search type.
		if (query.getSelectedTypes().size() == 1)
		{
			selectedType = query.getSelectedTypes().iterator().next();
		}
		else if (!query.getSelectedTypes().isEmpty())
		{
			selectedType = query.getSelectedTypes().iterator().next();
		}
		if (selectedType == null)
		{
			selectedType = getSearchType();
		}
		return selectedType;
	}

	/**
	 * Any nonempty filter is applied if not reset to the search result query
	 */
	private void filterQuery(final Query searchQuery)
	{
		// Filters are applied in place to the same query object, in the order general, then
		// status, then type. A null filter is skipped.
		if (this.getBrowserFilter() != null)
		{
			this.getBrowserFilter().filterQuery(searchQuery);
		}

		if (getStatusBrowserFilter() != null)
		{
			this.getStatusBrowserFilter().filterQuery(searchQuery);
		}
		if (getTypeBrowserFilter() != null)
		{
			this.getTypeBrowserFilter().filterQuery(searchQuery);
		}
	}

	/**
	 * @return the statusBrowserFilter
	 */
	public BrowserFilter getStatusBrowserFilter()
	{
		return this.statusBrowserFilter;
	}

	/**
	 * @param statusBrowserFilter
	 *           the statusBrowserFilter to set
	 */
	public void setStatusBrowserFilter(final BrowserFilter statusBrowserFilter)
	{
		this.statusBrowserFilter = statusBrowserFilter;
	}

	/**
	 * @return the typeBrowserFilter
	 */
	public BrowserFilter getTypeBrowserFilter()
	{
		return this.typeBrowserFilter;
	}

	/**
	 * @param typeBrowserFilter
	 *           the typeBrowserFilter to set
	 */
	public void setTypeBrowserFilter(final BrowserFilter typeBrowserFilter)
	{
		this.typeBrowserFilter = typeBrowserFilter;
	}





}
