/*
 * Unit test for DefaultSubmissionDao against a mocked FlexibleSearchService. Every query the DAO
 * issues is answered by whatever search result is currently stubbed, so the tests check only how
 * the DAO turns empty and non-empty results into single models and lists, not the query text.
 * setUp stubs a one-element result as the default, and each test may re-stub it before its calls.
 */
package com.dalverix.core.submission.dao;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.dao.impl.DefaultSubmissionDao;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;
import de.hybris.platform.servicelayer.search.impl.SearchResultImpl;

import java.util.Collections;
import java.util.List;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

import reactor.util.CollectionUtils;

/**
 * Tests the {@link com.dalverix.core.submission.dao.SubmissionDao} implementation.
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultSubmissionDaoTest
{
	private static final String TEST_LOCALE_STRING = "locale";
	private static final String TEST_URI = "testUri";
	private static final SubmissionStatus TEST_STATUS = SubmissionStatus.NOT_TRANSLATED;

	@InjectMocks
	private final SubmissionDao submissionDao = new DefaultSubmissionDao();

	@Mock
	private FlexibleSearchService flexibleSearchService;

	private final ItemModel itemMock = Mockito.mock(ItemModel.class);

	private final SubmissionModel expectedSubmission = new SubmissionModel();

	/**
	 * The one-element list is shared by multipleSearchResult and the equality check on the
	 * item-with-status query.
	 */
	private final List<SubmissionModel> expectedSubmissionList = ImmutableList.of(expectedSubmission);

	private SearchResult<SubmissionModel> emptySearchResult;

	private SearchResult<SubmissionModel> singleSearchResult;

	private SearchResult<SubmissionModel> multipleSearchResult;

	private final LanguageModel testLanguage = new LanguageModel();

	/**
	 * Sets up various mocked up things used during tests.
	 * 
	 * @throws Exception
	 *            in case anything went wrong
	 */
	@Before
	public void setUp() throws Exception
	{
		// The DAO can ask the item for its PK while building queries, so the mock must return a
		// non-null PK.
		Mockito.when(itemMock.getPk()).thenReturn(PK.BIG_PK);

		// A total count of 0 with an empty list drives the empty-result paths.
		emptySearchResult = new SearchResultImpl<SubmissionModel>(ImmutableList.<SubmissionModel> of(), 0, -1, -1);
		singleSearchResult = new SearchResultImpl<SubmissionModel>(ImmutableList.of(expectedSubmission), 1, -1, -1);
		// Built from the same one-element list as the expected value, so assertEquals compares
		// equal lists.
		multipleSearchResult = new SearchResultImpl<SubmissionModel>(expectedSubmissionList, 1, -1, -1);

		// any(FlexibleSearchQuery.class) matches every query, so all DAO methods see this single
		// result unless a test re-stubs it.
		Mockito.when(flexibleSearchService.<SubmissionModel> search(Matchers.any(FlexibleSearchQuery.class))).thenReturn(singleSearchResult);

		// The language is a plain model with an iso code, passed to getSubmissionFor as the
		// language argument.
		testLanguage.setActive(Boolean.TRUE);
		testLanguage.setIsocode(TEST_LOCALE_STRING);
	}

	/**
	 * A test method that asserts that if search service returns empty search results, the DAO methods must correctly handle the
	 * condition.
	 */
	@Test
	public void shouldHandleEmptyResults()
	{
		// Re-stubbing here overrides the setUp default for the rest of this test only.
		Mockito.when(flexibleSearchService.<SubmissionModel> search(Matchers.any(FlexibleSearchQuery.class))).thenReturn(emptySearchResult);
		// For the single-result lookup, an empty result must give null rather than an exception.
		Assert.assertTrue("Null expected from id-query request", submissionDao.getSubmissionFor(itemMock, testLanguage) == null);
		Assert.assertTrue("Empty list expected from item with statuses request",
				submissionDao.getSubmissionsFor(itemMock, ImmutableSet.of(SubmissionStatus.IN_PROGRESS)).isEmpty());
		Assert.assertTrue("Empty list expected from id-query request", submissionDao.getSubmissionsFor(itemMock).isEmpty());
		// CollectionUtils.isEmpty accepts either null or an empty list, so the URI query may
		// return either.
		Assert.assertTrue("Null expected from uri-query request", CollectionUtils.isEmpty(submissionDao.getSubmissionsByURI(TEST_URI)));

		final List<SubmissionModel> submissions = submissionDao.getSubmissionsWithStatus(ImmutableSet.of(TEST_STATUS));
		Assert.assertTrue("Empty list expected from status-query request", submissions.isEmpty());

	}

	/**
	 * A test method that asserts that existing or non-empty search results are properly handled by DAO.
	 */
	@Test
	public void shouldFindExpectedItems()
	{
		// assertSame requires the exact instance from the search result, not an equal copy.
		Assert.assertSame("Must return same submission as received from id-query with language request", expectedSubmission,
				submissionDao.getSubmissionFor(itemMock, testLanguage));

		List<SubmissionModel> submissions = submissionDao.getSubmissionsFor(itemMock);
		Assert.assertSame("Must return same submission as received from id-query request", expectedSubmission, submissions.get(0));

		// A single-element list from Collections compares equal to the DAO's list by content.
		Assert.assertEquals("Must return same submission as received from uri-query request",
				Collections.singletonList(expectedSubmission), submissionDao.getSubmissionsByURI(TEST_URI));

		submissions = submissionDao.getSubmissionsWithStatus(ImmutableSet.of(TEST_STATUS));
		Assert.assertSame("Must return same submission as received from status-query request", expectedSubmission, submissions.get(0));
		// The size check confirms that nothing is added to the search result.
		Assert.assertTrue("Single item list expected from status-query request", submissions.size() == 1);

		// The status-filtered item query is checked against the shared list stub, using equality
		// rather than identity.
		Mockito.when(flexibleSearchService.<SubmissionModel> search(Matchers.any(FlexibleSearchQuery.class))).thenReturn(multipleSearchResult);

		Assert.assertEquals("Must return same submissions as received from id-query with status request", expectedSubmissionList,
				submissionDao.getSubmissionsFor(itemMock, ImmutableSet.of(SubmissionStatus.IN_PROGRESS)));
	}

}
