/*
 * Formats a CMS site for logging from its type, name, uid, active flag, preview URL and channel,
 * which fill the CMS site message pattern.
 */
package com.dalverix.core.utils.log.impl;

import de.hybris.platform.cms2.model.site.CMSSiteModel;

public class CMSSiteToStringConverter extends DefaultModelToStringConverter {

  private static final String CMS_SITE_PATTERN = "util.cms_site_pattern";

  @Override
  public boolean isApplicableFor(final Object object) {
    return object instanceof CMSSiteModel;
  }

  @Override
  public String toString(final Object object) {
    final CMSSiteModel cmsSite = (CMSSiteModel) object;
    // The active flag and channel are passed as objects, not strings, so null values reach the
    // message formatting unchanged.
    return logService.getMessage(CMS_SITE_PATTERN, getType(cmsSite), cmsSite.getName(), cmsSite.getUid(),
        cmsSite.getActive(), cmsSite.getPreviewURL(), cmsSite.getChannel());
  }
}
