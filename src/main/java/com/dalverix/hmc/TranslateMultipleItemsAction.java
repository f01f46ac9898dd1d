/*
 * Runs an hMC list action that sends the selected localizable items to a translation job through a
 * dialog instead of a direct perform. createDialogChip converts the selected list entries into
 * models and stores them in the outer field selectedItemModels. With no items it returns a message
 * dialog. Otherwise it returns a SelectLocalesDialogChip holding the default config's target
 * languages and the jobs of the first item. That inner, non-static chip reads the outer field and
 * services; processEvents copies the form fields into chip state and, on an "Ok" submit,
 * submitForm either creates a job and adds the items' files or adds them to a chosen job. The
 * services are transient and are looked up again by bean name after deserialisation.
 */
package com.dalverix.hmc;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableSet;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.connector.exceptions.MultiThreadUploadFilesException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.DalverixJobService;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.hmc.generic.AbstractActionChip;
import de.hybris.platform.hmc.generic.GenericItemListEntryChip;
import de.hybris.platform.hmc.util.action.AbstractActionDialogChip;
import de.hybris.platform.hmc.util.action.ActionResult;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.ListChip;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.c2l.LocalizableItem;
import de.hybris.platform.servicelayer.model.ModelService;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Context type is LocalizableItem
 */
public class TranslateMultipleItemsAction extends TypeSafeSearchResultAction<ItemModel> {
  /**
   * Dialog mode, set by name from the MODE_CONTAINER event; submitForm treats CREATE as "create a
   * new job" and every other mode, SELECT or ADD, as "add to an existing job".
   */
  public static enum ChipMode {SELECT, CREATE, ADD}

  private static final long serialVersionUID = 1L;
  /**
   * The three services are transient, so they are null right after deserialisation until
   * readObject refills them.
   */
  private transient DalverixConfigService dalverixConfigService;
  private transient SubmissionService submissionService;
  private transient DalverixJobService dalverixJobService;
  /**
   * Written by createDialogChip and read by the inner dialog chip; starts empty, and the chip's
   * calls to iterator().next() rely on createDialogChip having found at least one item.
   */
  private Collection<ItemModel> selectedItemModels = Collections.emptyList();
  private static final Logger LOGGER = Logger.getLogger(TranslateMultipleItemsAction.class);

  /**
   * Production path: each service is fetched by bean name from the platform's Spring application
   * context.
   */
  public TranslateMultipleItemsAction() {
    this(dalverixConfigService(), modelService(), dalverixSubmissionService(), dalverixJobService());
  }

  /**
   * LocalizableItem.class is handed to the superclass as the accepted context type.
   */
  @VisibleForTesting
  TranslateMultipleItemsAction(final DalverixConfigService dalverixConfigService, final ModelService modelService,
                               final SubmissionService submissionService, final DalverixJobService dalverixJobService) {
    super(modelService, LocalizableItem.class);
    this.dalverixConfigService = dalverixConfigService;
    this.submissionService = submissionService;
    this.dalverixJobService = dalverixJobService;
  }

  /**
   * Always throws; this action does its work through the dialog chip returned by createDialogChip.
   */
  @Override
  protected ActionResult doPerform(final Collection<ItemModel> selectedItemModels) {
    throw new RuntimeException("Not used");
  }

  /**
   * Java serialization calls this private hook; defaultReadObject restores the non-transient
   * fields, including selectedItemModels, before the services are fetched again.
   */
  private void readObject(final ObjectInputStream aStream) throws IOException, ClassNotFoundException {
    aStream.defaultReadObject();
        /* Services are lost on deserialisation, get new ones */
    dalverixConfigService = dalverixConfigService();
    submissionService = dalverixSubmissionService();
    dalverixJobService = dalverixJobService();
  }

  /**
   * After push button there will always be dialog window
   * */
  @Override
  public boolean hasDialogChip(AbstractActionChip actionChip) {
    return true;
  }

  /**
   * Only the first selected item is used for the job list.
   */
  @Override
  public AbstractActionDialogChip createDialogChip(Chip parentchip, AbstractActionChip actionChip) {
    // Only jobs in these three states are offered in the dialog; jobs in any other state are left
    // out of the list.
    List<Job.State> acceptableStates = Arrays.asList(Job.State.AWAITING_AUTHORIZATION, Job.State.IN_PROGRESS, Job.State.COMPLETED);
    // The action chip's parent is cast to ListChip, so any other parent type ends in a
    // ClassCastException here.
    List<GenericItemListEntryChip> selectedListEntry = ((ListChip) actionChip.getParent()).getSelectedListEntries();
    List<Item> items = selectedListEntry.stream()
        .map(GenericItemListEntryChip::getItem)
        .collect(Collectors.toList());
    // Stored on the outer instance because the inner dialog chip reads it later when the form is
    // submitted.
    selectedItemModels = toModels(items);
    // CollectionUtils.isEmpty is true for null as well as empty, so both cases get the message
    // dialog.
    if (CollectionUtils.isEmpty(selectedItemModels)) {
      return new MessagesDialogChip(parentchip, actionChip);
    }
    Collection<LanguageModel> targetLanguages = dalverixConfigService.getDefaultConfig().getTargetLanguages();
    try {
      // Jobs are listed for the first selected item only; on a connector failure control falls
      // through to the last return, so the dialog still opens but with an empty job list.
      List<Job> jobs = dalverixJobService.getJobList(selectedItemModels.iterator().next(), acceptableStates);
      return new SelectLocalesDialogChip(parentchip, actionChip, targetLanguages, jobs);
    } catch (DalverixConnectorException e) {
      LOGGER.error("Can't get job list", e);
    }
    return new SelectLocalesDialogChip(parentchip, actionChip, targetLanguages, Collections.emptyList());
  }

  private static DalverixConfigService dalverixConfigService() {
    return Registry.getApplicationContext().getBean("dalverixConfigService", DalverixConfigService.class);
  }

  private static ModelService modelService() {
    return Registry.getApplicationContext().getBean("modelService", ModelService.class);
  }

  private static SubmissionService dalverixSubmissionService() {
    return Registry.getApplicationContext().getBean("submissionService", SubmissionService.class);
  }

  private static DalverixJobService dalverixJobService() {
    return Registry.getApplicationContext().getBean("dalverixJobService", DalverixJobService.class);
  }

  /**
   * One instance per opened dialog: processEvents fills its fields from the request, and the
   * getters expose them to the JSP.
   */
  public final class SelectLocalesDialogChip extends AbstractActionDialogChip {
    /**
     * These names are the event keys; each event value is a Collection, and only its first element
     * is used.
     */
    public static final String ADD_LANGUAGES_PARAM = "add_languages";
    public static final String CREATE_LANGUAGES_PARAM = "create_languages";
    public static final String ADD_JOBS_PARAM = "add_jobs";
    public static final String JOB_NAME_PARAM = "job_name";
    public static final String JOB_DESCRIPTION_PARAM = "job_description";
    public static final String JOB_DUEDATE_PARAM = "job_dueDate";
    public static final String MODE_CONTAINER = "mode_container";
    public static final String ADD_AUTHORIZED = "add_authorized";
    public static final String CREATE_AUTHORIZED = "create_authorized";
    public static final String SUBMIT_BUTTON = "submit_button";


    private final Collection<LanguageModel> targetLanguages;
    private final List<Job> jobList;
    private Set<String> selectedLanguageCodesAdd = Collections.emptySet();
    private Set<String> selectedLanguageCodesCreate = Collections.emptySet();
    private String selectedJobId = "";
    private String selectedJobDescription = "";
    private String selectedJobDueDate = "";
    private String newJobName = "";
    private String newJobDescription = "";
    private String newJobDueDate = "";
    /**
     * True when either the add or the create checkbox was ticked; passed to addFilesToJob in both
     * modes.
     */
    private Boolean authorized = false;
    private Boolean authorizedCreate = false;
    private Boolean authorizedAdd = false;
    private ChipMode currentMode = ChipMode.SELECT;
    private String notificationMessages = "";
    private Collection<SubmissionModel> submissionsList = Collections.emptyList();

    public SelectLocalesDialogChip(final Chip parentchip, final AbstractActionChip actionChip,
                                   final Collection<LanguageModel> targetLanguages, final List<Job> jobList) {
      super(parentchip, actionChip);
      this.targetLanguages = targetLanguages;
      this.jobList = jobList;
    }

    @Override
    public String getJSPURI() {
            /* There is only one jsp for all modes */
      return "/ext/dialog/job-selector.jsp";
    }

    public Set<String> getSelectedLanguageCodesAdd() {
      return selectedLanguageCodesAdd;
    }

    public Set<String> getSelectedLanguageCodesCreate() {
      return selectedLanguageCodesCreate;
    }

    public String getSelectedJobId() {
      return selectedJobId;
    }

    public Collection<LanguageModel> getAllLanguages() {
      return targetLanguages;
    }

    public String getSelectedJobDescription() {
      return selectedJobDescription;
    }

    public String getSelectedJobDueDate() {
      return selectedJobDueDate;
    }

    public String getNewJobName() {
      return newJobName;
    }

    public String getNewJobDescription() {
      return newJobDescription;
    }

    public String getNewJobDueDate() {
      return newJobDueDate;
    }

    public List<Job> getJobList() {
      return jobList;
    }

    public ChipMode getCurrentMode() {
      return currentMode;
    }

    public Boolean getAuthorized() {
      return authorized;
    }

    public Boolean getAuthorizedCreate() {
      return authorizedCreate;
    }

    public Boolean getAuthorizedAdd() {
      return authorizedAdd;
    }

    public String getNotificationMessages() {
      return notificationMessages;
    }

    public Collection<SubmissionModel> getSubmissionsList() {
      return submissionsList;
    }

    /**
     * Looks up selectedJobId in the job list loaded when the dialog opened; if no job matches, the
     * previous description, due date and submissions stay as they were.
     */
    public void setSelectedJobDetails() {
      final Optional<Job> jobOptional = getSelectedJob();
      if (jobOptional.isPresent()) {
        try {
          Job selectedJob = dalverixJobService.loadFullJob(selectedItemModels.iterator().next(), jobOptional.get());
          // Null description and due date become "" so the JSP always receives a string.
          selectedJobDescription = selectedJob.getDescription() == null ? "" : selectedJob.getDescription();
          selectedJobDueDate = selectedJob.getDueDate() == null ? "" : selectedJob.getDueDate();
          submissionsList = submissionService.getSubmissionsForJob(selectedJob, selectedItemModels.iterator().next());
        } catch (DalverixConnectorException | ParseException e) {
          LOGGER.error("Can't load job info", e);
          selectedJobDescription = "";
          selectedJobDueDate = "";
          submissionsList = Collections.emptyList();
        }
      }
    }

    private Optional<Job> getSelectedJob() {
      return jobList.stream().filter(job -> job.getUid().equals(selectedJobId)).findAny();
    }

    @Override
    public void processEvents(final Map events) {
      // The two language sets are replaced on every event and cleared when their key is absent,
      // while the job id, name, description, due date and mode keep their last value when absent.
      Object languageEventAdd = events.get(ADD_LANGUAGES_PARAM);
      if (languageEventAdd instanceof Collection) {
        // ImmutableSet.copyOf removes duplicate codes and throws on a null element.
        selectedLanguageCodesAdd = ImmutableSet.copyOf((Collection<String>) languageEventAdd);
      } else {
        selectedLanguageCodesAdd = Collections.emptySet();
      }
      Object languageEventCreate = events.get(CREATE_LANGUAGES_PARAM);
      if (languageEventCreate instanceof Collection) {
        selectedLanguageCodesCreate = ImmutableSet.copyOf((Collection<String>) languageEventCreate);
      } else {
        selectedLanguageCodesCreate = Collections.emptySet();
      }

      Object jobEvent = events.get(ADD_JOBS_PARAM);
      if (jobEvent instanceof Collection) {
        // Choosing a job reloads its details at once, before the other fields of the same event
        // are read.
        selectedJobId = (String) ((Collection) jobEvent).iterator().next();
        setSelectedJobDetails();
      }

      Object newJobNameEvent = events.get(JOB_NAME_PARAM);
      if (newJobNameEvent instanceof Collection) {
        newJobName = (String) ((Collection) newJobNameEvent).iterator().next();
      }
      Object newJobDescriptionEvent = events.get(JOB_DESCRIPTION_PARAM);
      if (newJobDescriptionEvent instanceof Collection) {
        newJobDescription = (String) ((Collection) newJobDescriptionEvent).iterator().next();
      }

      Object newJobDueDateEvent = events.get(JOB_DUEDATE_PARAM);
      if (newJobDueDateEvent instanceof Collection) {
        newJobDueDate = (String) ((Collection) newJobDueDateEvent).iterator().next();
      }

      Object modeEvent = events.get(MODE_CONTAINER);
      if (modeEvent instanceof Collection) {
        // valueOf throws IllegalArgumentException for a name that is not one of SELECT, CREATE or
        // ADD.
        currentMode = ChipMode.valueOf((String) ((Collection) modeEvent).iterator().next());
      }
      Object addAuthorized = events.get(ADD_AUTHORIZED);
      Object createAuthorized = events.get(CREATE_AUTHORIZED);
      // A checkbox counts as ticked only if its first value contains its own key, e.g.
      // "add_authorized"; any other value, or a missing key, gives false.
      if (addAuthorized instanceof Collection) {
        authorizedAdd = ((String) ((Collection) addAuthorized).iterator().next()).contains(ADD_AUTHORIZED);
      } else {
        authorizedAdd = false;
      }
      if (createAuthorized instanceof Collection) {
        authorizedCreate = ((String) ((Collection) createAuthorized).iterator().next()).contains(CREATE_AUTHORIZED);
      } else {
        authorizedCreate = false;
      }
      authorized = authorizedAdd || authorizedCreate;

      // Handled last so that submitForm sees every field updated by this same event; it runs only
      // when the first value is exactly "Ok".
      Object submitButton = events.get(SUBMIT_BUTTON);
      if (submitButton instanceof Collection && ((String) ((Collection) submitButton).iterator().next()).equals("Ok")) {
        submitForm();
      }
    }

    /**
     * Returns the target languages whose isocode is in either code set, in targetLanguages order;
     * codes not among the targets are dropped. Example: targets [de, fr, it], add {fr}, create
     * {de} gives [de, fr].
     */
    public List<LanguageModel> selectedLanguages() {
      List<LanguageModel> newSelectedLanguages = new ArrayList<>(selectedLanguageCodesAdd.size() + selectedLanguageCodesCreate.size());
      for (LanguageModel languageModel : targetLanguages) {
        if (selectedLanguageCodesAdd.contains(languageModel.getIsocode()) ||
            selectedLanguageCodesCreate.contains(languageModel.getIsocode())) {
          newSelectedLanguages.add(languageModel);
        }
      }
      return newSelectedLanguages;
    }

    public void submitForm() {
      // Reset first because the validators append to it; after a failure it holds one "<br>"-ended
      // line for each failed check.
      notificationMessages = "";
      boolean validationFailed = false;
      if (currentMode == ChipMode.CREATE) {
        validationFailed = validateForCreateJob();
        if (validationFailed) {
          return;
        }
        try {
          final Job newJob = new Job();
          newJob.setName(newJobName);
          if (StringUtils.isNotEmpty(newJobDescription)) {
            newJob.setDescription(newJobDescription);
          }
          if (StringUtils.isNotEmpty(newJobDueDate)) {
            // The " 23:59" suffix makes the job due at the end of the entered day, e.g.
            // "01/31/2031" is parsed as "01/31/2031 23:59"; any other input format throws
            // ParseException, which is reported below.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");
            Date date = dateFormat.parse(newJobDueDate + " 23:59");
            newJob.setJobDate(date);
          }
          // The job is created against the first item only; an empty returned id counts as failure
          // and no files are added.
          String jobId = dalverixJobService.createJob(selectedItemModels.iterator().next(), newJob, selectedLanguages());
          if (!jobId.isEmpty()) {
            // All items are sent as a LinkedHashSet, which keeps their order and drops duplicates;
            // selectedLanguages() is the union of both code sets, not only the create set.
            dalverixJobService.addFilesToJob(newJob, new LinkedHashSet<>(selectedItemModels), selectedLanguages(), authorized, jobId);
            notificationMessages = "Success";
          } else {
            notificationMessages = "Couldn't create job, please check log";
          }
        } catch (ParseException | DalverixConnectorException | InterruptedException | MultiThreadUploadFilesException e) {
          LOGGER.error("Can't create job", e);
          notificationMessages = "Couldn't create job, please check log " + e.getMessage();
        }
      } else {
        // Every mode other than CREATE, including SELECT, takes this add-to-job branch.
        validationFailed = validateForAddToJob();
        if (validationFailed) {
          return;
        }
        try {
          dalverixJobService.addFilesToJob(getSelectedJob().get(), new LinkedHashSet<>(selectedItemModels), selectedLanguages(), authorized, selectedJobId);
          notificationMessages = "Success";
        } catch (DalverixConnectorException | InterruptedException | MultiThreadUploadFilesException e) {
          LOGGER.error("Can't add file to job", e);
          notificationMessages = "Adding files to job failed, please check log";
        }
      }

    }

    /**
     * Every check runs, so all problems are shown together; returns true when any check failed,
     * and only the add-side language set is checked here.
     */
    private boolean validateForAddToJob() {
      boolean validationFailed = false;
      if (StringUtils.isEmpty(selectedJobId)) {
        notificationMessages += "You must select job<br>";
        validationFailed = true;
      }
      if (CollectionUtils.isEmpty(selectedLanguageCodesAdd)) {
        notificationMessages += "You must pick at least one language for translation<br>";
        validationFailed = true;
      }
      return validationFailed;
    }

    private boolean validateForCreateJob() {
      boolean validationFailed = false;
      if (StringUtils.isEmpty(newJobName)) {
        notificationMessages += "You must set job name<br>";
        validationFailed = true;
      }

      // Uniqueness is checked with a case-sensitive equals against the job list loaded when the
      // dialog opened, so jobs created after that are not seen.
      if (isJobNameAlreadyExists(newJobName, jobList)) {
        notificationMessages += "Job is not created because job name is not unique<br>";
        validationFailed = true;
      }

      // Only the create-side language set counts in create mode.
      if (CollectionUtils.isEmpty(selectedLanguageCodesCreate)) {
        notificationMessages += "You must pick at least one language for translation<br>";
        validationFailed = true;
      }
      return validationFailed;
    }

    private Boolean isJobNameAlreadyExists(String jobName, List<Job> jobs) {
      return jobs.stream().anyMatch(job -> job.getName().equals(jobName));
    }

  }

  /**
   * Returned when nothing is selected; it supplies only its JSP path.
   */
  public final class MessagesDialogChip extends AbstractActionDialogChip {
    public MessagesDialogChip(Chip parentchip, AbstractActionChip actionChip) {
      super(parentchip, actionChip);
    }

    @Override
    public String getJSPURI() {
      return "/ext/dialog/message-dialog.jsp";
    }
  }
}
