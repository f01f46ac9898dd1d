/*
 * Tests the CMS item converter against a real CMSItemModel with uid, name and a catalog version
 * set. It verifies the exact arguments passed to the mocked logService, including the type string
 * CMSItem.
 */
package com.dalverix.core.utils.log.impl;

import com.dalverix.core.log.LogService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.contents.CMSItemModel;
import de.hybris.platform.core.model.user.UserModel;

import org.junit.Assert;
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
public class CMSItemToStringConverterTest {

  private static final String CMS_ITEM_TYPE = "CMSItem";
  private static final String CMS_ITEM_UID = "CMS item UID";
  private static final String CMS_ITEM_NAME = "CMS item name";
  private static final String CMS_ITEM_PATTERN = "util.cms_item_pattern";
  private static final String CMS_ITEM_CATALOG_VERSION = "CMS item catalog version";

  private CMSItemModel cmsItem = new CMSItemModel();

  private CatalogVersionModel catalogVersion = new CatalogVersionModel();

  @InjectMocks
  private CMSItemToStringConverter cmsItemConverter = new CMSItemToStringConverter();

  @Mock
  private LogService logService;

  @Before
  public void setUp() {
    catalogVersion.setVersion(CMS_ITEM_CATALOG_VERSION);

    // The catalog version is required because the converter reads its version name; without it,
    // toString would throw.
    cmsItem.setCatalogVersion(catalogVersion);
    cmsItem.setUid(CMS_ITEM_UID);
    cmsItem.setName(CMS_ITEM_NAME);

    // Four String matchers cover the type, name, uid and version arguments. The stub only supplies
    // a non-null return value, while the verify below checks the actual values.
    Mockito.when(logService.getMessage(Matchers.any(String.class), Matchers.any(String.class), Matchers.any(String.class),
        Matchers.any(String.class), Matchers.any(String.class)))
        .thenReturn(new String());
  }

  @Test
  public void shouldBeApplicableForCMSItemModels() {
    // Only the instanceof check matters for applicability, so the fresh models need no fields set.
    Assert.assertTrue(cmsItemConverter.isApplicableFor(new CMSItemModel()));
  }

  @Test
  public void shouldNotBeApplicableForNotCMSItemModels() {
    Assert.assertFalse(cmsItemConverter.isApplicableFor(new UserModel()));
  }

  /**
   * The expected type CMSItem must match what the inherited getType yields for this model; a
   * mismatch fails the verify, not the stub.
   */
  @Test
  public void shouldReturnCMSItemModelSpecificRepresentation() {
    // When
    cmsItemConverter.toString(cmsItem);

    // Then
    Mockito.verify(logService).getMessage(CMS_ITEM_PATTERN, CMS_ITEM_TYPE, CMS_ITEM_NAME, CMS_ITEM_UID, CMS_ITEM_CATALOG_VERSION);
  }
}
