/*
 * Backs the Dalverix widget that sends the selected platform items for translation, either into a
 * new job or into an existing one. The passive socket stores the selection, then fills the job
 * selectbox and two language listboxes from the job service and the first item's applicable
 * config. initialize repeats the job list load when a selection is already stored. Choosing a job
 * loads its submissions into the grid and puts its description and date into the edit fields. The
 * two button handlers read those components and validate through DalverixBackofficeUtil. They then
 * call DalverixJobService to create or reuse a job, queue the files, and send a close output.
 */
package com.dalverix.backoffice.widgets;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.annotations.ViewEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.dalverix.backoffice.utils.DalverixBackofficeUtil;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.connector.exceptions.MultiThreadUploadFilesException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.DalverixJobService;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.C2LItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Grid;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Selectbox;
import org.zkoss.zul.Textbox;

/**
 * Widget controller for creating a Dalverix job from the selected items, or adding them to an
 * existing job.
 */
public class DalverixBackofficeController extends DefaultWidgetController {
    private static final long serialVersionUID = 1L;
    /**
     * The last selection this controller received on the socket. It is read later by the button
     * handlers and by initialize.
     */
    private Set<ItemModel> selectedObjects;
    @WireVariable
    private SubmissionService submissionService;
    @WireVariable
    private DalverixConfigService dalverixConfigService;
    /**
     * Languages for a new job, read by doCreateToJob. localeList serves the same purpose for an
     * existing job in doAddToJob.
     */
    @Wire
    private Listbox nameList;
    @Wire
    private Listbox localeList;
    @WireVariable
    private DalverixBackofficeUtil dalverixBackofficeUtil;
    @WireVariable
    private DalverixJobService dalverixJobService;
    /**
     * Its model holds Job objects. setSelectedJob and doAddToJob map the selected index back into
     * that model to get the Job.
     */
    @Wire
    private Selectbox typesSelectbox;
    /**
     * Shows the submissions of the job chosen in typesSelectbox.
     */
    @Wire
    private Grid demoGrid;
    /**
     * This field and the description, date and authorize fields below are read only when a new job
     * is created.
     */
    @Wire
    private Textbox createJobName;
    @Wire
    private Textbox createDescription;
    @Wire
    private Datebox createDate;
    @Wire
    private Checkbox authorize;
    /**
     * This field and the description and date fields below belong to the existing-job form.
     * setSelectedJob fills the description and date fields, and doAddToJob reads all of them.
     */
    @Wire
    private Checkbox enableAuthorize;
    @Wire
    private Textbox enableDescription;
    @Wire
    private Datebox enableDate;
    @WireVariable
    private SubmissionAdapterFactory submissionAdapterFactory;
    private LinkedList<String> langlist;
    private List<Job> allJobs;
    /**
     * Compared with the selectbox index to detect that no job is chosen.
     */
    private static Integer emptyValue = -1;
    private static final Logger LOG = LoggerFactory.getLogger(DalverixBackofficeController.class);

    /**
     * The first item of the set stands for the whole selection when jobs and the language config
     * are loaded. An empty set therefore throws NoSuchElementException. Only jobs in the three
     * listed states are offered. If a service call throws, the message box shows its text, and any
     * component not yet reached keeps its earlier model.
     */
    @SocketEvent(socketId = "passive")
    public void setSelectedObjectsSocket(Set<ItemModel> selectedItems) throws InterruptedException {

        // Stored before any service call, so the buttons still see the selection even when loading
        // fails.
        selectedObjects = selectedItems;
        ItemModel itemModel = getSingleItemModel(selectedObjects);
            try {
                List<Job.State> acceptableStates = Arrays.asList(
                        Job.State.AWAITING_AUTHORIZATION, Job.State.IN_PROGRESS, Job.State.COMPLETED);
                ListModelList<Job> jbList = new ListModelList<>(dalverixJobService.getJobList(itemModel,acceptableStates));
                typesSelectbox.setModel(jbList);
                SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(itemModel);
                DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();
                // Only names go into the lists. getSelectedLanguage later maps the chosen names
                // back to LanguageModels.
                List<String> languageNames = dalverixConfig.getTargetLanguages().stream().map(C2LItemModel::getName).collect(Collectors.toList());
                ListModelList<String> multipleList = new ListModelList<> (languageNames);                
                // Multiple selection lets the user choose several target languages in one submit.
                multipleList.setMultiple(true);
                // Each listbox has a model of its own, so a selection made in one list stays there.
                nameList.setModel(multipleList);
                final ListModelList<String> localeModel = new ListModelList<>(languageNames);
                localeModel.setMultiple(true);
                localeList.setModel(localeModel);
            }
            catch(DalverixConnectorException e) {
                dalverixBackofficeUtil.showErrorMessage(e.getMessage());
            }
    }
 
    /**
     * Fills the grid with the chosen job's submissions for the first selected item, then replaces
     * the job with the fully loaded one. The description and date fields are set after the try
     * block. When a call fails, they therefore take their values from whichever Job the variable
     * holds at that point, which is the list entry if loadFullJob did not return.
     */
    @ViewEvent(componentID = "typesSelectbox", eventName = "onSelect")
    public void setSelectedJob() throws InterruptedException {
            Job currentJob = (Job) typesSelectbox.getModel().getElementAt(typesSelectbox.getSelectedIndex());
            ItemModel itemModel = getSingleItemModel(selectedObjects);
            try {
                Collection<SubmissionModel> submissions = submissionService.getSubmissionsForJob(currentJob, itemModel);
                ListModelList<SubmissionModel> submissionList = new ListModelList<>(submissions);
                demoGrid.setModel(submissionList);
                // Because of this reassignment, the fields below show the loaded job's description
                // and date.
                currentJob = dalverixJobService.loadFullJob(itemModel, currentJob);
            }    
           catch (final ParseException e)
           {
         
                 LOG.error(e.getMessage(),e);
                 dalverixBackofficeUtil.showErrorMessage(e.getMessage());
           }
            catch(DalverixConnectorException e) {
                dalverixBackofficeUtil.showErrorMessage(e.getMessage());
            }
            enableDescription.setValue(currentJob.getDescription());
            enableDate.setValue(currentJob.getJobDate());
    }

    @Override
    public void preInitialize(final Component comp)
    {
        super.preInitialize(comp);  
    }

    @Override
    public void initialize(final Component comp)
    {
        super.initialize(comp); 
        // The socket event may already have set the selection before the widget
        // initializes. If it has not, the job list is left empty.
        initializeJobList();
    }

    /**
     * Checks run in order: first at least one language in nameList, then a name not used by any
     * listed job. createJob returns the id, which is passed to addFilesToJob together with every
     * selected item. Close is sent after success or a caught exception, but not after a failed
     * check or an empty id.
     */
    @ViewEvent(componentID = "translateBtn", eventName = "onClick")
    public void doCreateToJob() throws InterruptedException {
        
        final Set<Listitem> boxLanguages = nameList.getSelectedItems();
        if(!dalverixBackofficeUtil.isSelectedLanguage(boxLanguages)){
            return;
        }
        final String jobName = createJobName.getValue();
        // getAllJobs returns an empty list when loading fails. In that case the uniqueness check
        // passes for any name.
        final List<Job> jobs = getAllJobs();
        if(!dalverixBackofficeUtil.isUniqueJob(jobName,jobs)){
            return;
        }
        final Job newJob = new Job();
        newJob.setName(jobName);
        newJob.setDescription(createDescription.getValue());
        newJob.setJobDate(createDate.getValue());
        // The first item chooses the adapter config that supplies the languages and is passed to
        // createJob. An empty selection throws here.
        final ItemModel anyItem = selectedObjects.iterator().next();
        final List<LanguageModel> selectedLanguages = dalverixBackofficeUtil.getSelectedLanguage(boxLanguages,anyItem);
        try {
            final String jobId = dalverixJobService.createJob(anyItem, newJob, selectedLanguages);
            if (!dalverixBackofficeUtil.validJobId(jobId))
                return;
            dalverixJobService.addFilesToJob(newJob, selectedObjects, selectedLanguages, authorize.isChecked(), jobId);
            Messagebox.show("The selected items have been successfully queued for translation", DalverixBackofficeUtil.SUCCESS_MESSAGE, 0, Messagebox.INFORMATION);
        } catch (MultiThreadUploadFilesException e) {
            LOG.error(e.getMessage(), e);
            dalverixBackofficeUtil.showErrorMessage(e.getMessage());
        } catch (DalverixConnectorException e) {
            dalverixBackofficeUtil.showErrorMessage(e.getMessage());
        }
        sendOutput("close", null);
    }

    /**
     * Needs a chosen job and at least one language in localeList. The job's uid serves as the job
     * id. If no items are selected, nothing is queued but close is still sent.
     */
    @ViewEvent(componentID = "addToJobBtn", eventName = "onClick")
    public void doAddToJob() throws InterruptedException {

        // The int index is compared with the boxed -1 after unboxing. No selection gives -1 and
        // stops here.
        if (typesSelectbox.getSelectedIndex() == emptyValue) {
            Messagebox.show("Please select job name");
            return;
        }
        final Set<Listitem> boxLanguages = localeList.getSelectedItems();
        if (!dalverixBackofficeUtil.isSelectedLanguage(boxLanguages)){
            return;
        }
        final Job currentJob = (Job) this.typesSelectbox.getModel().getElementAt(typesSelectbox.getSelectedIndex());
        // Changes the Job instance held in the selectbox model, so the edited description and date
        // stay on that list entry.
        currentJob.setDescription(enableDescription.getValue());
        currentJob.setJobDate(enableDate.getValue());
        if (!selectedObjects.isEmpty()) {
            final List<LanguageModel> selectedLanguages = dalverixBackofficeUtil.getSelectedLanguage(boxLanguages, selectedObjects.iterator().next());
            try {
                dalverixJobService.addFilesToJob(currentJob, selectedObjects, selectedLanguages, enableAuthorize.isChecked(), currentJob.getUid());
                Messagebox.show("The selected items have been successfully queued for translation", DalverixBackofficeUtil.SUCCESS_MESSAGE, 0, Messagebox.INFORMATION);
            } catch (MultiThreadUploadFilesException | RuntimeException e) {
                LOG.error(e.getMessage(), e);
                dalverixBackofficeUtil.showErrorMessage(e.getMessage());
            } catch (DalverixConnectorException e) {
                dalverixBackofficeUtil.showErrorMessage(e.getMessage());
            }
        }
        sendOutput("close", null);
    }

    /**
     * Uses the same states as the selectbox. On failure it logs the error, shows the message and
     * returns an empty list instead of throwing.
     */
    private List<Job> getAllJobs() throws InterruptedException {
        final ItemModel itemModel = getSingleItemModel(selectedObjects);
        try {
            List<Job.State> acceptableStates = Arrays.asList(
                    Job.State.AWAITING_AUTHORIZATION, Job.State.IN_PROGRESS, Job.State.COMPLETED);
            return new ArrayList<>(dalverixJobService.getJobList(itemModel, acceptableStates));
        } catch (final DalverixConnectorException e) {
            LOG.error(e.getMessage(), e);
            dalverixBackofficeUtil.showErrorMessage(e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Returns the element the set's iterator yields first. With several items, which one that is
     * depends on the set's iteration order. An empty set throws NoSuchElementException.
     */
    private ItemModel getSingleItemModel(Set<ItemModel> itemModelSet) {

        return itemModelSet.iterator().next();
    }

    /**
     * Unlike the socket handler, this method only logs failures and shows no message box. A null
     * selection leaves the selectbox model untouched.
     */
    private void initializeJobList() {
        if (selectedObjects != null) {
            final ItemModel itemModel = getSingleItemModel(selectedObjects);
            try {
                List<Job.State> acceptableStates = Arrays.asList(
                        Job.State.AWAITING_AUTHORIZATION, Job.State.IN_PROGRESS, Job.State.COMPLETED);
                final ListModelList<Job> jbList = new ListModelList<>(dalverixJobService.getJobList(itemModel, acceptableStates));
                typesSelectbox.setModel(jbList);
            } catch (final DalverixConnectorException e) {
                LOG.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Turns an underscore-separated status into title case: for example, AWAITING_AUTHORIZATION
     * becomes "Awaiting Authorization". capitalizeFully lowercases every letter after the first of
     * each word.
     */
    public String getFormattenStatus(final String status) {
        return WordUtils.capitalizeFully(status.replace("_", " "));
    }
}
