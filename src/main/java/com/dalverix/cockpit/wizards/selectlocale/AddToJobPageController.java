/*
 * Finishes the add-to-job path of the wizard. It reads the locales, selected items and authorize
 * flag from the wizard context, runs the inherited per-item action, then adds the items to the job
 * picked on the SelectJobPage. Outcomes are reported in message boxes. When the wizard was started
 * for a single item, the browser is refreshed at the end.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.google.common.base.Preconditions;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.connector.exceptions.MultiThreadUploadFilesException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.submission.DalverixJobService;

import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardContext;
import de.hybris.platform.cockpit.wizards.WizardPage;
import de.hybris.platform.cockpit.wizards.exception.WizardConfirmationException;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.zul.Messagebox;

public class AddToJobPageController extends AbstractJobPageController {

    /**
     * Same values as the inherited keys, so either set reads the same context attributes.
     */
    public static final String AUTHORIZE = "authorize";
    public static final String ACTION_CONTEXT = "actionContext";
    public static final String ACTION_TYPE = "actionType";
    public static final String SINGLE_ITEM = "singleItem";

    private static final Logger LOGGER = Logger.getLogger(AddToJobPageController.class);

    @Resource
    private DalverixJobService dalverixJobService;

    @Override
    public void done(final Wizard wizard, final WizardPage page) throws WizardConfirmationException {
        WizardContext context = wizard.getWizardContext();

        List<LanguageModel> selectedLocales = getLocales(context);

        final List<ItemModel> selectedItems = ItemsUtil.getSelectedItems(wizard);

        // An absent authorize attribute means false; a present one must be a Boolean.
        Boolean authorize = wizard.getWizardContext().getAttribute(AUTHORIZE) == null ? false : (Boolean) wizard.getWizardContext().getAttribute(AUTHORIZE);

        try {
            // The current page must be a SelectJobPage; otherwise the cast throws outside the
            // handled exceptions.
            Job selectedJob = ((SelectJobPage) wizard.getCurrentPage()).getSelectedJob();

            // A missing job, a job with an empty uid or no usable locale shows an error and
            // returns before any item is processed. This return also skips the browser refresh
            // below.
            if (selectedJob == null || StringUtils.isEmpty(selectedJob.getUid()) || CollectionUtils.isEmpty(selectedLocales)) {
                Messagebox.show("You must select job and specify at least one language for translation", "Error", 0, Messagebox.ERROR);
                return;
            }

            // An empty item list throws IllegalArgumentException, which the catch below does not
            // handle.
            Preconditions.checkArgument(!selectedItems.isEmpty());

            // Items are processed before they are added to the job, so a failure in addFilesToJob
            // leaves the per-item work already done.
            execute(selectedLocales, selectedItems, (TranslateActionType) context.getAttribute(ACTION_TYPE));

            // The items are passed as a set, so duplicates collapse, and the job's own uid serves
            // as the job id.
            dalverixJobService.addFilesToJob(selectedJob, new HashSet<>(selectedItems), selectedLocales, authorize, selectedJob.getUid());
            Messagebox.show("The selected items have been successfully queued for translation", "Success", 0, Messagebox.INFORMATION);

        } catch (DalverixConnectorException | InterruptedException | MultiThreadUploadFilesException e) {
            LOGGER.error("Can't add file to job", e);
            // Restores the interrupt flag, which is cleared once InterruptedException is caught.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            Messagebox.show("Adding files to job failed, please check log", "Error", 0, Messagebox.ERROR);
        }

        // Reached after success or a caught failure. The action context attribute must then be a
        // ListViewAction.Context.
        if (Boolean.TRUE.equals(context.getAttribute(SINGLE_ITEM))) {
            final ListViewAction.Context listViewContext = (ListViewAction.Context) context.getAttribute(ACTION_CONTEXT);
            updateBrowser(listViewContext.getItem());
        }
    }
}
