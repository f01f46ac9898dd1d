/*
 * Handles a UI event by forcing an item update for each selected entry that is a submission, then
 * refreshing the browser model and the content browser so the changed items show up. The
 * submission service is looked up by bean name from the Spring context on first use and kept in a
 * field for later events.
 */
package com.dalverix.cockpit.components.listeners;

import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.cockpit.components.contentbrowser.AbstractContentBrowser;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.SearchBrowserModel;
import de.hybris.platform.core.model.ItemModel;

import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

/**
 * Event listener that force-updates the items of the selected submissions and refreshes the browser
 */
public class ApplyTranslationListener implements EventListener {

  private static final String SUBMISSION_SERVICE = "submissionService";

  private final SearchBrowserModel browserModel;
  private final AbstractContentBrowser contentBrowser;
  /**
   * Stays null until the first event, then holds the bean fetched by getSubmissionService.
   */
  private SubmissionService submissionService;

  public ApplyTranslationListener(final SearchBrowserModel browserModel,
                                  final AbstractContentBrowser contentBrowser) {
    this.browserModel = browserModel;
    this.contentBrowser = contentBrowser;
  }

  /**
   * Looks the bean up by name on the first call and returns the cached instance on every call
   * after that.
   */
  private SubmissionService getSubmissionService() {
    if (submissionService == null) {
      this.submissionService = (SubmissionService) SpringUtil.getBean(SUBMISSION_SERVICE);
    }
    return submissionService;
  }

  @Override
  public void onEvent(final Event event) throws Exception {
    for (final TypedObject item : browserModel.getSelectedItems()) {
      // The cast assumes every selected entry wraps an ItemModel, and any other object throws
      // ClassCastException.
      final ItemModel itemModel = (ItemModel) item.getObject();
      // Selected entries of other item types are skipped, so a mixed selection updates only its
      // submissions.
      if (itemModel instanceof SubmissionModel) {
        getSubmissionService().forceUpdateItemForSubmission((SubmissionModel) itemModel);
      }
    }
    // The refresh runs after the loop even when nothing is selected or no entry is a submission.
    browserModel.updateItems();
    contentBrowser.update();
    contentBrowser.updateSelectedItems();
  }
}
