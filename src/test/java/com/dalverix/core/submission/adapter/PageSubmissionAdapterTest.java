/*
 * Checks the adapter for CMS pages: type name "page", catalog version "<catalog name>/<version>",
 * id from the primary key, and the page uid as both identifier and namespace. The config comes
 * from the catalog version's Dalverix configuration through
 * DalverixConfigService.getConfigForModel. It falls back to getDefaultConfig when the catalog
 * version has none.
 */
package com.dalverix.core.submission.adapter;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.model.DalverixConfigModel;
import com.dalverix.core.submission.adapter.impl.PageSubmissionAdapter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.PK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class PageSubmissionAdapterTest
{
	@Mock
	private DalverixConfig defaultConfig;

	@Mock
	private DalverixConfigService dalverixConfigService;

	@Mock
	private AbstractPageModel pageModel;

	@Mock
	private CatalogVersionModel catalogVersion;

	@Mock
	private CatalogModel catalogModel;

	@Before
	public void setUp()
	{
		// With catalog "Test" and version "1.0" the expected catalog version string is "Test/1.0".
		when(catalogModel.getName()).thenReturn("Test");
		when(catalogVersion.getCatalog()).thenReturn(catalogModel);
		when(catalogVersion.getVersion()).thenReturn("1.0");
		when(pageModel.getPk()).thenReturn(PK.BIG_PK);
		when(pageModel.getUid()).thenReturn("uid");
		when(pageModel.getCatalogVersion()).thenReturn(catalogVersion);

		// The default config is ready for every test, so any case without a catalog-level
		// configuration resolves to defaultConfig.
		when(dalverixConfigService.getDefaultConfig()).thenReturn(defaultConfig);
	}

	@Test
	public void shoudAdaptValuesForSubmission()
	{
		final SubmissionAdapter adapter = new PageSubmissionAdapter(pageModel, dalverixConfigService);

		assertSame("Item must be the same", pageModel, adapter.getItem());
		// getItemtype is not stubbed on the page mock, so it yields null, and these two checks
		// expect the adapter to report null for type and name as well.
		assertSame("Item type is wrong", pageModel.getItemtype(), adapter.getItemType());
		assertSame("Item type name is wrong", "page", adapter.getItemTypeName());
		assertSame("Item name is wrong", pageModel.getItemtype(), adapter.getItemName());
		assertEquals("Catalog version is wrong", catalogModel.getName() + "/" + catalogVersion.getVersion(),
				adapter.getCatalogVersion());
		assertSame("Item hash is wrong", "fake_hash", adapter.getItemHash());
		assertEquals("Item ID is wrong", pageModel.getPk().getLong(), adapter.getItemId());
		assertEquals("Item identifier is wrong", pageModel.getUid(), adapter.getItemIdentifier());
		// The uid "uid" is expected as both identifier and namespace, whereas the generic adapter
		// uses the primary key for these.
		assertEquals("ID shouold be used as a namespace", pageModel.getUid(), adapter.getNamespace());
	}

	@Test
	public void shouldReturnPageSpecificConfig()
	{
		final DalverixConfigModel model = new DalverixConfigModel();
		// A non-null configuration model on the catalog version selects the config that
		// getConfigForModel returns for that model.
		when(catalogVersion.getDalverixConfiguration()).thenReturn(model);

		final DalverixConfig pageSpecificConfig = mock(DalverixConfig.class);
		when(dalverixConfigService.getConfigForModel(model)).thenReturn(pageSpecificConfig);

		final SubmissionAdapter adapter = new PageSubmissionAdapter(pageModel, dalverixConfigService);
		assertEquals(pageSpecificConfig, adapter.getApplicableConfig());
	}

	@Test
	public void shouldReturnDefaultConfig()
	{
		// A null configuration model makes the adapter fall back to the default config.
		when(catalogVersion.getDalverixConfiguration()).thenReturn(null);
		final SubmissionAdapter adapter = new PageSubmissionAdapter(pageModel, dalverixConfigService);
		assertEquals(defaultConfig, adapter.getApplicableConfig());
	}

}
