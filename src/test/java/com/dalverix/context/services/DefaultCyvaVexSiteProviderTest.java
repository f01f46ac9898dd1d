/*
 * Tests the site lookup with mocked services injected into the provider. Every stub and
 * verification shown pins the lookup to the same mocked site service: its list of sites, and
 * whether a site contains a catalog, where the boolean flag passed must differ between products
 * and pages. Mocked products and pages resolve to one shared catalog. The remaining tests expect
 * an exception when no site contains that catalog and a NullPointerException for a null item.
 */
package com.dalverix.context.services;

import static junit.framework.Assert.assertSame;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anyBoolean;
import static org.mockito.Matchers.eq;
import static org.mockito.Matchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.common.collect.ImmutableList;
import com.dalverix.context.exception.CyvaVexException;
import com.dalverix.context.services.impl.DefaultCyvaVexSiteProvider;
import com.dalverix.core.log.LogService;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.cms2.servicelayer.services.CMSSiteService;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultCyvaVexSiteProviderTest {
	private static final ItemModel NULL_ITEM_MODEL = null;

	/**
	 * One shared instance, so the verifications can match it by identity with same().
	 */
	private static final CatalogModel TEST_CATALOG = new CatalogModel();

	private static final CMSSiteModel TEST_SITE = new CMSSiteModel();

	@InjectMocks
	CyvaVexSiteProvider siteProvider = new DefaultCyvaVexSiteProvider();

	@Mock
	private LogService logService;

	@Mock
	private CMSSiteService cmsSiteService;

	@Mock
	private ModelToStringConverter modelToStringConverter;

	@Mock
	private ProductModel productModel;

	@Mock
	private AbstractPageModel pageModel;

	@Before
	public void setUp() {
		// Only one site is listed, so any successful lookup can only return TEST_SITE.
		when(cmsSiteService.getSites()).thenReturn(ImmutableList.<CMSSiteModel> of(TEST_SITE));

		// Product and page both point at this catalog version, so both resolve to TEST_CATALOG.
		CatalogVersionModel catalogVersion = mock(CatalogVersionModel.class);
		when(catalogVersion.getCatalog()).thenReturn(TEST_CATALOG);
		when(productModel.getCatalogVersion()).thenReturn(catalogVersion);
		when(pageModel.getCatalogVersion()).thenReturn(catalogVersion);
	}

	@Test
	public void shouldProvideSiteForProduct() throws Exception {
		// Answers true for any site, catalog and flag, so the only difference between the product
		// and page tests is which flag the provider passes.
		when(cmsSiteService.containsCatalog(any(CMSSiteModel.class), any(CatalogModel.class), anyBoolean()))
				.thenReturn(true);

		CMSSiteModel site = siteProvider.findSiteFor(productModel);
		assertSame("TEST_SITE expected as result for Product", TEST_SITE, site);
		// For a product the catalog check uses flag false, and the next line requires that true is
		// never used.
		verify(cmsSiteService).containsCatalog(any(CMSSiteModel.class), same(TEST_CATALOG), eq(false));
		verify(cmsSiteService, never()).containsCatalog(any(CMSSiteModel.class), same(TEST_CATALOG), eq(true));
	}

	@Test
	public void shouldProvideSiteForPage() throws Exception {
		when(cmsSiteService.containsCatalog(any(CMSSiteModel.class), any(CatalogModel.class), anyBoolean()))
				.thenReturn(true);

		CMSSiteModel site = siteProvider.findSiteFor(pageModel);
		assertSame("TEST_SITE expected as result for Page", TEST_SITE, site);
		// For a page the flags are reversed: true is required and false must never be passed.
		verify(cmsSiteService).containsCatalog(any(CMSSiteModel.class), same(TEST_CATALOG), eq(true));
		verify(cmsSiteService, never()).containsCatalog(any(CMSSiteModel.class), same(TEST_CATALOG), eq(false));
	}

	@Test(expected = CyvaVexException.class)
	public void shouldThrowExceptionIfSiteNotFound() throws Exception {
		// With containsCatalog unstubbed, the mock answers false for every site, so no site
		// matches and a CyvaVexException is expected.
		siteProvider.findSiteFor(productModel);
	}

	@Test(expected = NullPointerException.class)
	public void shouldValidateInput() throws Exception {
		// A null item must fail with a NullPointerException.
		siteProvider.findSiteFor(NULL_ITEM_MODEL);
	}
}
