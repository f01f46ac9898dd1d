/*
 * Checks the adapter for products: type name "product", catalog version "<catalog
 * name>/<version>", id from the primary key, and the product code as identifier and namespace. For
 * a variant the namespace is the code of its base product, so a variant shares its base product's
 * namespace. Config is chosen as for pages: the catalog version's Dalverix configuration via
 * getConfigForModel, or else the default config.
 */
package com.dalverix.core.submission.adapter;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.model.DalverixConfigModel;
import com.dalverix.core.submission.adapter.impl.ProductSubmissionAdapter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.variants.model.VariantProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class ProductSubmissionAdapterTest
{
	/**
	 * Joined with catalog name "Test", this gives the expected catalog version "Test/1.0".
	 */
	private static final String CATALOG_VERSION = "1.0";

	@Mock
	private DalverixConfig defaultConfig;

	@Mock
	private DalverixConfigService dalverixConfigService;

	@Mock
	private ProductModel productModel;
	/**
	 * The variant mock shares the product's catalog version but has no code stubbed, so a
	 * namespace of "code" can only come from its base product.
	 */
	@Mock
	private VariantProductModel variantProductModel;

	@Mock
	private CatalogVersionModel catalogVersion;

	@Mock
	private CatalogModel catalogModel;

	@Before
	public void setUp()
	{
		when(catalogModel.getName()).thenReturn("Test");
		when(catalogVersion.getCatalog()).thenReturn(catalogModel);
		when(catalogVersion.getVersion()).thenReturn(CATALOG_VERSION);
		when(productModel.getCode()).thenReturn("code");
		when(productModel.getPk()).thenReturn(PK.BIG_PK);
		when(productModel.getCatalogVersion()).thenReturn(catalogVersion);
		when(variantProductModel.getCatalogVersion()).thenReturn(catalogVersion);

		when(dalverixConfigService.getDefaultConfig()).thenReturn(defaultConfig);
	}

	@Test
	public void shoudAdaptValuesForSubmission()
	{
		final SubmissionAdapter adapter = new ProductSubmissionAdapter(productModel, dalverixConfigService);

		assertSame("Item must be the same", productModel, adapter.getItem());
		assertSame("Item type is wrong", productModel.getItemtype(), adapter.getItemType());
		assertSame("Item type name is wrong", "product", adapter.getItemTypeName());
		// getItemtype is not stubbed, so the expected type and name are both null.
		assertSame("Item name is wrong", productModel.getItemtype(), adapter.getItemName());
		assertEquals("Catalog version is wrong", catalogModel.getName() + "/" + catalogVersion.getVersion(),
				adapter.getCatalogVersion());
		assertSame("Item hash is wrong", "fake_hash", adapter.getItemHash());
		assertEquals("Item ID is wrong", productModel.getPk().getLong(), adapter.getItemId());
		// The code "code" is the identifier, while the id still comes from PK.BIG_PK.
		assertEquals("Item identifier is wrong", productModel.getCode(), adapter.getItemIdentifier());
	}

	@Test
	public void shouldUseProductCodeAsNamespace()
	{
		// For a plain product the namespace is its own code, the same value as its identifier.
		final SubmissionAdapter adapter = new ProductSubmissionAdapter(productModel, dalverixConfigService);
		assertEquals("Should use product code as namespace", productModel.getCode(), adapter.getNamespace());
	}

	@Test
	public void shouldUseBaseProductCodeAsNamespaceForVariant()
	{
		// The base product is the plain product mock, whose code is "code".
		when(variantProductModel.getBaseProduct()).thenReturn(productModel);

		final SubmissionAdapter adapter = new ProductSubmissionAdapter(variantProductModel, dalverixConfigService);
		assertEquals("Should use product code as namespace", productModel.getCode(), adapter.getNamespace());
	}


	@Test
	public void shouldReturnProductSpecificConfig()
	{
		final DalverixConfigModel model = new DalverixConfigModel();
		// A configuration model on the catalog version routes the lookup through
		// getConfigForModel, and its result must be returned unchanged.
		when(catalogVersion.getDalverixConfiguration()).thenReturn(model);

		final DalverixConfig productSpecificConfig = mock(DalverixConfig.class);
		when(dalverixConfigService.getConfigForModel(model)).thenReturn(productSpecificConfig);

		final SubmissionAdapter adapter = new ProductSubmissionAdapter(productModel, dalverixConfigService);
		assertEquals(productSpecificConfig, adapter.getApplicableConfig());
	}

	@Test
	public void shouldReturnDefaultConfig()
	{
		// With no configuration model on the catalog version, the config from getDefaultConfig is
		// expected.
		when(catalogVersion.getDalverixConfiguration()).thenReturn(null);
		final SubmissionAdapter adapter = new ProductSubmissionAdapter(productModel, dalverixConfigService);
		assertEquals(defaultConfig, adapter.getApplicableConfig());
	}

}
