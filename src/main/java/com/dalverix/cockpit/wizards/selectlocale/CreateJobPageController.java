/*
 * Finishes the create-job path of the wizard. It checks the name and locales and rejects a name
 * already used by a job listed on the SelectJobPage. It then runs the inherited per-item action,
 * builds a job from the entered name, description and due date, creates it, and adds the items
 * under the returned id. Each outcome is shown in a message box, and a run started for a single
 * item ends with a browser refresh.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.zul.Messagebox;

public class CreateJobPageController extends AbstractJobPageController {

    private static final Logger LOGGER = Logger.getLogger(CreateJobPageController.class);

    @Resource
    private DalverixJobService dalverixJobService;

    @Override
    public void done(final Wizard wizard, final WizardPage page) throws WizardConfirmationException {
        final WizardContext context = wizard.getWizardContext();

        final List<LanguageModel> selectedLocales = getLocales(context);

        final List<ItemModel> selectedItems = ItemsUtil.getSelectedItems(wizard);

        String jobName = (String) wizard.getWizardContext().getAttribute(JOB_NAME);

        String jobDescription = (String) wizard.getWizardContext().getAttribute(JOB_DESCRIPTION);

        String jobDueDate = (String) wizard.getWizardContext().getAttribute(JOB_DUE_DATE);

        // An absent authorize attribute counts as false.
        Boolean authorize = wizard.getWizardContext().getAttribute(AUTHORIZE) == null ? false : (Boolean) wizard.getWizardContext().getAttribute(AUTHORIZE);

        try {

            // Description and due date are not required here. The early return also skips the
            // browser refresh at the end.
            if (StringUtils.isEmpty(jobName) || CollectionUtils.isEmpty(selectedLocales)) {
                Messagebox.show("You must specify job name and at least one language for translation", "Error", 0, Messagebox.ERROR);
                return;
            }

            // Uniqueness is checked only against the jobs the SelectJobPage holds, by exact,
            // case-sensitive name.
            if (jobNameAlreadyExists(jobName, ((SelectJobPage) wizard.getCurrentPage()).getJobs())) {
                Messagebox.show("Job is not created because job name is not unique", "Error", 0, Messagebox.ERROR);
                return;
            }

            // An empty item list throws IllegalArgumentException, which is not among the caught
            // exceptions.
            Preconditions.checkArgument(!selectedItems.isEmpty());

            // The per-item action runs before the job exists, so its effects remain if job
            // creation fails afterwards.
            execute(selectedLocales, selectedItems, (TranslateActionType) context.getAttribute(ACTION_TYPE));

            final Job newJob = newJob(jobName, jobDescription, jobDueDate);

            // The first selected item, read again from the wizard, goes to the service along with
            // the new job and locales.
            String jobId = dalverixJobService.createJob(ItemsUtil.getSelectedItems(wizard).get(0), newJob, selectedLocales);

            // An empty id is treated as a failed creation and ends the method before any files are
            // added.
            if (jobId.isEmpty()) {
                Messagebox.show("Couldn't create job please check log", "Error", 0, Messagebox.ERROR);
                return;
            }

            // The id returned by createJob is passed alongside the job object when the item set is
            // added.
            dalverixJobService.addFilesToJob(newJob, new HashSet<>(selectedItems), selectedLocales, authorize, jobId);

            Messagebox.show("The selected items have been successfully queued for translation", "Success", 0, Messagebox.INFORMATION);

        } catch (ParseException | DalverixConnectorException | InterruptedException | MultiThreadUploadFilesException e) {
            LOGGER.error("Can't create job", e);
            // Restores the interrupt flag, which is cleared once InterruptedException is caught.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            Messagebox.show("Couldn't create job please check log", "Error", 0, Messagebox.ERROR);
        }
        if (Boolean.TRUE.equals(context.getAttribute(SINGLE_ITEM))) {
            final ListViewAction.Context listViewContext = (ListViewAction.Context) context.getAttribute(ACTION_CONTEXT);
            updateBrowser(listViewContext.getItem());
        }
    }

    /**
     * Exact match on name; an empty job list gives false.
     */
    private Boolean jobNameAlreadyExists(final String jobName, final List<Job> jobs) {
        return jobs.stream().anyMatch(job -> job.getName().equals(jobName));
    }

    /**
     * Description and due date are set only when non-empty. The due date uses a 12-hour clock with
     * an AM/PM marker, so hour 12 with AM parses as midnight. Text that does not match throws
     * ParseException, which done reports as a failed creation.
     */
    private Job newJob(final String jobName, final String jobDescription, final String jobDueDate) throws ParseException {
        final Job newJob = new Job();
        newJob.setName(jobName);
        if (!StringUtils.isEmpty(jobDescription)) {
            newJob.setDescription(jobDescription);
        }
        if (!StringUtils.isEmpty(jobDueDate)) {
            final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm a");
            newJob.setJobDate(format.parse(jobDueDate));
        }
        return newJob;
    }
}
