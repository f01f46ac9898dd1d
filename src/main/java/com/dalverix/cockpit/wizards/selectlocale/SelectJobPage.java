/*
 * Backs a cockpit wizard page where the user picks an existing translation job and sees the
 * submissions it holds for the selected item. The configuration used for every remote call is
 * resolved once, lazily, from the submission adapters of the wizard's selected items. It is cached
 * in dalverixConfig together with a flag that records whether those items map to more than one
 * profile. Selecting a job goes through setSelectedJob followed by afterJobSelection, which loads
 * the full job, fetches its submissions and redraws the submissions list in the page.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.DalverixJobService;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.platform.cockpit.wizards.impl.DefaultPage;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;

public class SelectJobPage extends DefaultPage {

    /**
     * Only jobs in these three states are requested from the job service in getJobs.
     */
    private static final List<Job.State> ACCEPTABLE_STATES = Arrays.asList(
            Job.State.AWAITING_AUTHORIZATION,
            Job.State.IN_PROGRESS,
            Job.State.COMPLETED);

    private DalverixConfig dalverixConfig;
    /**
     * Only meaningful after lazyGetDalverixConfig has run, which is why
     * isConflictingConfigurations forces that call first.
     */
    private boolean isConflictingConfigurations;
    @Resource
    private SubmissionAdapterFactory adapterFactory;
    @Resource
    private DalverixJobService dalverixJobService;
    @Resource
    private SubmissionService submissionService;
    private Job selectedJob;
    private String jobName;
    private String jobDescription;
    private String jobDueDate;
    private Collection<SubmissionModel> submissionsList;

    private static final Logger LOG = LoggerFactory.getLogger(SelectJobPage.class);

    public String getProfileName() {
        return lazyGetDalverixConfig().getProfileName();
    }

    public List<LanguageModel> getAvailableLocales() {
        return lazyGetDalverixConfig().getTargetLanguages();
    }

    /**
     * Connector failures are logged and turned into an empty list, so the page shows no jobs
     * instead of failing.
     */
    public List<Job> getJobs() {
        try {
            return dalverixJobService.getJobList(lazyGetDalverixConfig(), ACCEPTABLE_STATES);
        } catch (DalverixConnectorException e) {
            LOG.error("Couldn't load jobs list for jobs wizard", e);
            return Collections.emptyList();
        }
    }

    /**
     * Must follow setSelectedJob; with no job selected it does nothing. selectedJob is replaced by
     * the fully loaded job, and submissions are looked up for the first selected item only.
     */
    public void afterJobSelection() {
        try {
            if (selectedJob != null) {
                selectedJob = dalverixJobService.loadFullJob(lazyGetDalverixConfig(), selectedJob);
                submissionsList = submissionService.getSubmissionsForJob(selectedJob, ItemsUtil.getSelectedItems(wizard).get(0));
                // The "submissionsBox" component is looked up in the ID space of the page
                // component's parent, and its children are cleared so each selection replaces the
                // listbox rather than adding another one.
                final Component submissionsBox = getPageComponent().getParent().getFellow("submissionsBox");
                submissionsBox.getChildren().clear();
                submissionsBox.appendChild(ListboxUtil.createSubmissionsListbox(submissionsList));
            }
        } catch (DalverixConnectorException | ParseException e) {
            LOG.error("Couldn't populate job details and submissions list", e);
        }
    }

    private DalverixConfig getDalverixConfigForItem(ItemModel itemModel) {
        SubmissionAdapter adapter = adapterFactory.getAdapterFor(itemModel);
        return adapter.getApplicableConfig();
    }

    /**
     * Resolves the config once and caches it. Each selected item's adapter is asked for its
     * config, the first item's config is kept, and the number of distinct profile names sets the
     * conflict flag: configs with profiles "A", "A", "B" give a set of size 2, so the flag is
     * true. At least one item must be selected, since get(0) throws IndexOutOfBoundsException on
     * an empty list. Once cached, later selection changes are not picked up.
     */
    private DalverixConfig lazyGetDalverixConfig() {
        if (dalverixConfig == null) {
            List<ItemModel> selectedItems = ItemsUtil.getSelectedItems(wizard);
            List<DalverixConfig> dalverixConfigurations = new ArrayList<>(selectedItems.size());
            Set<String> profileNames = new HashSet<>();
            for (ItemModel itemModel : selectedItems) {
                DalverixConfig dalverixConfigForItem = getDalverixConfigForItem(itemModel);
                dalverixConfigurations.add(dalverixConfigForItem);
                profileNames.add(dalverixConfigForItem.getProfileName());
            }

            dalverixConfig = dalverixConfigurations.get(0);
            isConflictingConfigurations = profileNames.size() > 1;
        }
        return dalverixConfig;
    }

    public boolean isConflictingConfigurations() {
        lazyGetDalverixConfig();
        return isConflictingConfigurations;
    }

    public Job getSelectedJob() {
        return selectedJob;
    }

    public void setSelectedJob(Job selectedJob) {
        this.selectedJob = selectedJob;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public String getJobDueDate() {
        return jobDueDate;
    }

    public void setJobDueDate(String jobDueDate) {
        this.jobDueDate = jobDueDate;
    }

    public SubmissionService getSubmissionService() {
        return submissionService;
    }

    public void setSubmissionService(SubmissionService submissionService) {
        this.submissionService = submissionService;
    }

    public Collection<SubmissionModel> getSubmissionsList() {
        return submissionsList;
    }

    public void setSubmissionsList(Collection<SubmissionModel> submissionsList) {
        this.submissionsList = submissionsList;
    }
}
