/*
 * Unit-tests the default-config lookup of DefaultDalverixConfigDao against a mocked
 * FlexibleSearchService. A single search result must come back as the same model instance, and an
 * empty one must become DalverixConfigNotFoundException.
 */
package com.dalverix.core.config.dao;

import com.google.common.collect.ImmutableList;
import com.dalverix.core.config.dao.impl.DefaultDalverixConfigDao;
import com.dalverix.core.config.exception.DalverixConfigNotFoundException;
import com.dalverix.core.model.DalverixConfigModel;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;
import de.hybris.platform.servicelayer.search.impl.SearchResultImpl;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DalverixConfigDaoTest
{
	@InjectMocks
	private final DalverixConfigDao dalverixConfigDao = new DefaultDalverixConfigDao();

	@Mock
	private FlexibleSearchService flexibleSearchService;

	private final DalverixConfigModel configModel = new DalverixConfigModel();

	private SearchResult<DalverixConfigModel> emptySearchResult;

	private SearchResult<DalverixConfigModel> singleSearchResult;

	@Before
	public void setUp() throws Exception
	{
		emptySearchResult = new SearchResultImpl<>(ImmutableList.<DalverixConfigModel>of(), 0, -1, -1);
		singleSearchResult = new SearchResultImpl<>(ImmutableList.of(configModel), 1, -1, -1);

		// By default every search returns the one-element result; the not-found test overrides
		// this stub before calling the DAO.
		Mockito.when(flexibleSearchService.<DalverixConfigModel>search(Matchers.any(FlexibleSearchQuery.class))).thenReturn(singleSearchResult);
	}

	@Test(expected = DalverixConfigNotFoundException.class)
	public void shouldThrowExceptionWhenDalverixConfigNotFound()
	{
		// An empty result makes the single-result lookup fail, and the DAO must translate that
		// failure into its own exception.
		Mockito.when(flexibleSearchService.<DalverixConfigModel>search(Matchers.any(FlexibleSearchQuery.class))).thenReturn(emptySearchResult);

		dalverixConfigDao.getDalverixConfig();
	}

	@Test
	public void shouldFindDefaultConfig()
	{
		// assertSame checks identity, so the DAO must pass the searched model through unchanged
		// rather than a copy.
		Assert.assertSame("Must return same config as received within searchResult", configModel,
				dalverixConfigDao.getDalverixConfig());
	}

}
