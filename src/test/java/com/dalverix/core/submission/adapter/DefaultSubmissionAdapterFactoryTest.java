/*
 * Checks how the factory chooses an adapter: a plain item gives DefaultSubmissionAdapter, an
 * AbstractPageModel gives PageSubmissionAdapter and a ProductModel gives ProductSubmissionAdapter.
 * For a SubmissionModel it first loads the item by the submission's item id through ModelService,
 * then picks the adapter the same way. It throws DalverixConnectorException when no item is found.
 * Null input of either kind is expected to raise NullPointerException.
 */
package com.dalverix.core.submission.adapter;

import static org.hamcrest.Matchers.instanceOf;
import static org.junit.Assert.assertThat;
import static org.mockito.Mockito.when;

import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.adapter.impl.DefaultSubmissionAdapter;
import com.dalverix.core.submission.adapter.impl.DefaultSubmissionAdapterFactory;
import com.dalverix.core.submission.adapter.impl.PageSubmissionAdapter;
import com.dalverix.core.submission.adapter.impl.ProductSubmissionAdapter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Answers;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultSubmissionAdapterFactoryTest
{
	/**
	 * Typed as ItemModel so the call it is passed to binds to the ItemModel overload of
	 * getAdapterFor, and so it can be handed to thenReturn as the missing item.
	 */
	private static final ItemModel NULL_OBJECT = null;
	private static long ITEM_ID = 42l;

	@Mock
	private ModelService modelService;

	@Mock
	private LogService logService;

	@Mock
	private DalverixConfigService dalverixConfigService;

	@Mock
	private ItemNameResolver itemNameResolver;

	/**
	 * Mockito injects the mocks declared above into this factory instance.
	 */
	@InjectMocks
	private SubmissionAdapterFactory adapterFactory = new DefaultSubmissionAdapterFactory();

	@Before
	public void setUp()
	{
		// RETURNS_MOCKS makes the default config a mock whose own calls also return mocks, so
		// adapters built with it see non-null values instead of nulls.
		when(dalverixConfigService.getDefaultConfig()).thenAnswer(Answers.RETURNS_MOCKS.get());
	}

	@Test(expected = NullPointerException.class)
	public void shouldValidateNullInput()
	{
		adapterFactory.getAdapterFor(NULL_OBJECT);
	}

	@Test
	public void shouldReturnDefaultAdapterForGenericItem()
	{
		final SubmissionAdapter adapter = adapterFactory.getAdapterFor(new ItemModel());
		Assert.assertTrue("Returned adapter must be Default submission adapter", adapter instanceof DefaultSubmissionAdapter);
	}

	@Test
	public void shouldReturnPageAdapterForPageObject()
	{
		final SubmissionAdapter adapter = adapterFactory.getAdapterFor(newPageModel());
		Assert.assertTrue("Returned adapter must be Page submission adapter", adapter instanceof PageSubmissionAdapter);
	}

	@Test
	public void shouldReturnProductAdapterForProductObject()
	{
		final SubmissionAdapter adapter = adapterFactory.getAdapterFor(newProductModel());
		Assert.assertTrue("Returned adapter must be Product submission adapter", adapter instanceof ProductSubmissionAdapter);
	}

	@Test(expected = NullPointerException.class)
	public void shouldThrowExceptionForNullSubmission() throws DalverixConnectorException
	{
		adapterFactory.getAdapterFor(null);
	}

	@Test
	public void shouldAdaptProductSubmission() throws DalverixConnectorException
	{
		// The stub applies only when the factory asks for a PK equal to PK.fromLong(42), the id
		// set on the submission. Any other key returns null and would lead to the not-found path
		// tested below.
		when(modelService.get(PK.fromLong(ITEM_ID))).thenReturn(newProductModel());
		final SubmissionAdapter adapter = adapterFactory.getAdapterFor(submissionWithItemId(ITEM_ID));
		assertThat(adapter, instanceOf(ProductSubmissionAdapter.class));
	}

	@Test
	public void shouldAdaptPageSubmission() throws DalverixConnectorException
	{
		when(modelService.get(PK.fromLong(ITEM_ID))).thenReturn(newPageModel());
		final SubmissionAdapter adapter = adapterFactory.getAdapterFor(submissionWithItemId(ITEM_ID));
		assertThat(adapter, instanceOf(PageSubmissionAdapter.class));
	}

	@Test
	public void shouldAdaptDefaultSubmission() throws DalverixConnectorException
	{
		when(modelService.get(PK.fromLong(ITEM_ID))).thenReturn(new ItemModel());
		final SubmissionAdapter adapter = adapterFactory.getAdapterFor(submissionWithItemId(ITEM_ID));
		assertThat(adapter, instanceOf(DefaultSubmissionAdapter.class));
	}

	@Test(expected = DalverixConnectorException.class)
	public void shouldThrowExceptionIfConNotFindItemForSubmission() throws DalverixConnectorException
	{
		// ModelService yields null for id 42, which the factory is expected to report as
		// DalverixConnectorException rather than building an adapter.
		when(modelService.get(PK.fromLong(ITEM_ID))).thenReturn(NULL_OBJECT);
		adapterFactory.getAdapterFor(submissionWithItemId(ITEM_ID));
	}


	/**
	 * Builds a bare submission that carries only the id of the item it refers to.
	 */
	private static SubmissionModel submissionWithItemId(final long itemId)
	{
		final SubmissionModel submission = new SubmissionModel();
		submission.setSubmissionItemId(itemId);
		return submission;
	}

	/**
	 * The product gets an empty catalog version so that one is present when the factory builds a
	 * product adapter; the page helper below does the same.
	 */
	private static ProductModel newProductModel()
	{
		final ProductModel productModel = new ProductModel();
		productModel.setCatalogVersion(new CatalogVersionModel());
		return productModel;
	}

	private static AbstractPageModel newPageModel()
	{
		final AbstractPageModel pageModel = new AbstractPageModel();
		pageModel.setCatalogVersion(new CatalogVersionModel());
		return pageModel;
	}
}
