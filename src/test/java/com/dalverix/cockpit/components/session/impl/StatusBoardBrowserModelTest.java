/*
 * Unit tests for StatusBoardBrowserModel built on a full Mockito mock. Each method under test is
 * switched to its real implementation one by one with doCallRealMethod, while its collaborators
 * are stubbed. Because the mock's constructor never runs, fields start at their defaults unless
 * set through a real setter. Most tests only check that the calls complete. The exception test
 * requires doSearchInternal to reject a null query.
 */
package com.dalverix.cockpit.components.session.impl;

import static org.mockito.Matchers.anyString;
import static org.mockito.Mockito.doCallRealMethod;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.browser.filters.DefaultBrowserFilterFactory;
import com.dalverix.cockpit.browser.filters.SubmissionStatusFilter;
import com.dalverix.cockpit.browser.filters.SubmissionTypeFilter;
import com.dalverix.cockpit.session.impl.StatusBoardBrowserModel;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.advancedsearch.AdvancedSearchModel;
import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.model.search.SearchType;
import de.hybris.platform.cockpit.session.BrowserFilter;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
@SuppressWarnings("UtilityClassWithPublicConstructor")
public class StatusBoardBrowserModelTest extends BaseUITest
{
	/**
	 * Used both as the Spring bean name of the filter factory and as the argument passed to the
	 * filter methods, so each lookup in those methods resolves to the mocked factory.
	 */
	public static final String FACTORY = "Factory";

	/**
	 * A mock rather than a spy: any method not marked doCallRealMethod does nothing and returns a
	 * default value such as null, 0 or false.
	 */
	private StatusBoardBrowserModel browserModel = mock(StatusBoardBrowserModel.class);

	@Before
	public void setUp()
	{
		// Any object template lookup by code yields null, so the model's code must cope with a
		// missing template.
		when(typeService.getObjectTemplate(anyString())).thenReturn(null);
	}

	@Test
	public void shouldRun()
	{
		doCallRealMethod().when(browserModel).getAllItemLabel();
		browserModel.getAllItemLabel();

		doCallRealMethod().when(browserModel).createViewComponent();
		browserModel.createViewComponent();

		doCallRealMethod().when(browserModel).getAvailableViewModes();
		browserModel.getAvailableViewModes();

		doCallRealMethod().when(browserModel).getConfiguredBrowserFilters(FACTORY);
		final DefaultBrowserFilterFactory factory = mock(DefaultBrowserFilterFactory.class);
		when(applicationContext.getBean(FACTORY)).thenReturn(factory);

		final AdvancedSearchModel advancedSearchModel = mock(AdvancedSearchModel.class);
		doReturn(advancedSearchModel).when(browserModel).getAdvancedSearchModel();

		browserModel.getConfiguredBrowserFilters(FACTORY);

		// setDefaultFilter is called twice with the same bean name. First the factory returns a
		// SubmissionTypeFilter, then a SubmissionStatusFilter, so both filter types pass through
		// the real method.
		final SubmissionTypeFilter filter = mock(SubmissionTypeFilter.class);
		when(factory.getDefaultFilter()).thenReturn(filter);
		doCallRealMethod().when(browserModel).setDefaultFilter(FACTORY);
		browserModel.setDefaultFilter(FACTORY);

		final SubmissionStatusFilter statusFilter = mock(SubmissionStatusFilter.class);
		when(factory.getDefaultFilter()).thenReturn(statusFilter);
		browserModel.setDefaultFilter(FACTORY);

	}

	@Test(expected = IllegalArgumentException.class)
	public void shoudThrowIllegalArgumentException()
	{
		// Passing null must raise IllegalArgumentException, or the expected attribute fails the
		// test.
		doCallRealMethod().when(browserModel).doSearchInternal(null);
		browserModel.doSearchInternal(null);
	}

	@Test
	public void shouldGetQuery()
	{
		final Query query = mock(Query.class);
		doCallRealMethod().when(browserModel).doSearchInternal(query);
		// With a non-null query and nothing else stubbed yet, doSearchInternal must complete
		// without throwing.
		browserModel.doSearchInternal(query);

		doCallRealMethod().when(browserModel).getQuery(query);

		// Page size is fixed at 1 so getQuery works with a known, nonzero value.
		doReturn(1).when(browserModel).getPageSize();

		doCallRealMethod().when(browserModel).getSelectedType(query);
		//noinspection CollectionWithoutInitialCapacity
		final Set<SearchType> searchTypes = new HashSet<>();
		// This set is the very object returned by query.getSelectedTypes. Adding to it or clearing
		// it later changes what getQuery sees without restubbing.
		searchTypes.add(mock(SearchType.class));
		when(query.getSelectedTypes()).thenReturn(searchTypes);
		final ObjectTemplate selTemplate = mock(ObjectTemplate.class);
		when(query.getContextParameter("objectTemplate")).thenReturn(selTemplate);

		final BrowserFilter browserFilter = mock(BrowserFilter.class);
		doReturn(browserFilter).when(browserModel).getBrowserFilter();

		// The real setters and getters are enabled so the filters passed in are actually stored
		// and read back. On a plain mock, setting would do nothing and the getters would return
		// null.
		doCallRealMethod().when(browserModel).setStatusBrowserFilter(browserFilter);
		doCallRealMethod().when(browserModel).setTypeBrowserFilter(browserFilter);
		doCallRealMethod().when(browserModel).getStatusBrowserFilter();
		doCallRealMethod().when(browserModel).getTypeBrowserFilter();
		browserModel.setStatusBrowserFilter(browserFilter);
		browserModel.setTypeBrowserFilter(browserFilter);

		// getQuery is called four times: with one selected type, with two, with none after
		// clear(), and with none but query.getCount() returning 1. Together these cover the
		// different selection and count cases.
		browserModel.getQuery(query);

		searchTypes.add(mock(SearchType.class));
		browserModel.getQuery(query);

		searchTypes.clear();
		browserModel.getQuery(query);

		when(query.getCount()).thenReturn(1);
		browserModel.getQuery(query);
	}

}
