/*
 * Formats a CMS item for logging by passing its type, name, uid and catalog version name into the
 * CMS item message pattern.
 */
package com.dalverix.core.utils.log.impl;

import de.hybris.platform.cms2.model.contents.CMSItemModel;

public class CMSItemToStringConverter extends DefaultModelToStringConverter {

  private static final String CMS_ITEM_PATTERN = "util.cms_item_pattern";

  @Override
  public boolean isApplicableFor(final Object object) {
    return object instanceof CMSItemModel;
  }

  @Override
  public String toString(final Object object) {
    final CMSItemModel cmsItem = (CMSItemModel) object;
    // The item must have a catalog version, because its version name is read here; a null catalog
    // version throws NullPointerException.
    return logService.getMessage(CMS_ITEM_PATTERN, getType(cmsItem), cmsItem.getName(),
        cmsItem.getUid(), cmsItem.getCatalogVersion().getVersion());
  }

}
