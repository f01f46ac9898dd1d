/*
 * Formats a CMS preview ticket for logging from its type, id, preview data object and creation
 * time, which fill the preview ticket message pattern.
 */
package com.dalverix.core.utils.log.impl;

import de.hybris.platform.cms2.model.preview.CMSPreviewTicketModel;

public class CMSPreviewTicketToStringConverter extends DefaultModelToStringConverter {

  private static final String CMS_PREVIEW_TICKET_PATTERN = "util.cms_preview_ticket_pattern";

  @Override
  public boolean isApplicableFor(final Object object) {
    return object instanceof CMSPreviewTicketModel;
  }

  @Override
  public String toString(final Object object) {
    final CMSPreviewTicketModel cmsPreviewTicket = (CMSPreviewTicketModel) object;
    // Preview data and creation time are passed as objects, so how they print is left to the
    // message formatting in logService.
    return logService.getMessage(CMS_PREVIEW_TICKET_PATTERN, getType(cmsPreviewTicket), cmsPreviewTicket.getId(),
        cmsPreviewTicket.getPreviewData(), cmsPreviewTicket.getCreationtime());
  }
}
