/*
 * Sends platform items out for translation and writes the returned translations back, tracking
 * each item and target-locale pair as a persisted SubmissionModel. sendItem creates or reuses one
 * submission per target locale, all sharing one file URI, converts the item in the source locale
 * to XML, writes and uploads it, then marks those submissions IN_PROGRESS or FAILED.
 * updateItemForSubmission polls the remote status for one locale, stores the progress, and
 * downloads, unmarshals and applies the translated content when forced or when progress has
 * reached 100. synchronizeAllSubmissions fetches the remote last-modified data once per file URI
 * and reruns that update for submissions changed remotely or stuck at 100 while still IN_PROGRESS.
 * Failure paths share the lastError field and the FAILED status with progress -1.0.
 */
package com.dalverix.core.submission.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.dalverix.api.sdk.dto.file.FileLastModified;
import com.dalverix.api.sdk.dto.file.FileLocaleLastModified;
import com.dalverix.api.sdk.dto.file.UploadFileData;
import com.dalverix.api.sdk.file.response.FileLocaleStatus;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.JobApiClient;
import com.dalverix.core.connector.DalverixFileConnector;
import com.dalverix.core.connector.UploadContent;
import com.dalverix.core.connector.exceptions.LocaleNotFoundException;
import com.dalverix.core.connector.exceptions.PageLockedException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.connector.exceptions.UnrecoverableStateException;
import com.dalverix.core.constants.SolvaDexConstants;
import com.dalverix.core.converters.DataConverter;
import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.events.DalverixConfigUpdatedEvent;
import com.dalverix.core.handlers.TranslationHandler;
import com.dalverix.core.handlers.exceptions.HandleException;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.locale.SystemLocalesService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.marshallers.DataMarshaller;
import com.dalverix.core.marshallers.DataUnmarshaller;
import com.dalverix.core.marshallers.exceptions.MarshallingException;
import com.dalverix.core.marshallers.exceptions.UnmarshallingException;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.DalverixUriService;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;
import com.dalverix.core.submission.dao.SubmissionDao;
import com.dalverix.core.utils.ProgressUtils;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

import reactor.util.CollectionUtils;

public class DefaultSubmissionService implements SubmissionService
{
	/**
	 * Progress value treated as fully translated; compared through doubleEquals with a 0.0001
	 * tolerance, but with plain == in synchronizeAllSubmissions.
	 */
	private static final int HUNDRED_PERCENTS = 100;
	private static final Logger LOGGER = Logger.getLogger(DefaultSubmissionService.class);
	/**
	 * Progress given to every submission when it is (re)submitted, before any remote status is
	 * known.
	 */
	private static final Double INITIAL_PROGRESS = SolvaDexConstants.SUBMISSION_INITIAL_PROGRESS;
	/**
	 * This and the "log." constants below are message keys handed to logService, which resolves
	 * them to text; getMessage is used where that text must be stored on a submission.
	 */
	private static final String PAGE_LOCKED = "log.handler.page_locked";

	private static final String ITEM_CANNOT_BE_NULL = "Item cannot be null";
	private static final String SUBMISSION_NEW_STATUS_ERROR = "log.submission.new_submission_update";
	private static final String SUBMISSION_FAILED_STATUS_ERROR = "log.submission.failed_submission_update";
	private static final String SUBMISSION_PROGRESS_ERROR = "log.submission.progress_error";
	private static final String SUBMISSION_SUBMITTING_ITEM_INFO = "log.submission.submitting_item_info";
	private static final String SUBMISSION_SEND_ITEM_FOR_TRANSLATION = "log.submission.send_item_for_translation";
	private static final String SUBMISSION_UPLOADED_ENTITY = "log.submission.uploaded_entity";
	private static final String SUBMISSION_NEW = "log.submission.new";
	private static final String SUBMISSION_UPDATE = "log.submission.update";
	private static final String SUBMISSION_IN_PROGRESS = "log.submission.in_progress";
	private static final String SUBMISSION_COMPLETED = "log.submission.completed";
	private static final String SUBMISSION_FAILED = "log.submission.failed";
	private static final String SUBMISSION_UPDATE_ITEM = "log.submission.update_item";
	private static final String SUBMISSION_DONT_UPDATE_ITEM = "log.submission.item_will_not_be_updated";
	private static final String SUBMISSION_NOT_FOUND = "log.submission.not_found";
	private static final String SUBMISSION_UPDATING_ITEM = "log.submission.updating_item";
	private static final String SUBMISSION_UPDATE_ITEM_WITH_TRANSLATION = "log.submission.update_item_with_translation";
	private static final String SUBMISSION_START_UPDATING_FIELDS = "log.submission.start_updating_fields";
	private static final String SUBMISSION_FINISH_UPDATING_FIELDS = "log.submission.finish_updating_fileds";
	private static final String SUBMISSION_SAVE_TRANSLATED_XML = "log.submission.save_translated_xml";
	private static final String SUBMISSION_RECEIVED_FILE = "log.submission.received_file";
	private static final String SUMISSION_UNMARSHALED_DATA = "log.submission.unmarshaled_data";
	private static final String SUBMISSION_REQUEST_STATUS = "log.submission.request_status";
	private static final String SUBMISSION_REQUESTING_STATUS_FOR_ITEM = "log.submission.requesting_status_for_item";
	private static final String SUBMISSION_PROGRESS_STATUS = "log.submission.progress_status";
	private static final String SUBMISSION_LOOKUP = "log.submission.lookup";
	private static final String CONVERSION_TO_XML_ERROR = "log.exception.conversion_to_xml_error";
	private static final String APPLYING_TRANSLATION_ERROR = "log.exception.apply_translation";

	/**
	 * Overwritten by the conversion and apply-translation failure paths and then copied into the
	 * failed submissions, so it keeps the most recent such message across calls on this instance.
	 */
	private String lastError;

	@Resource
	protected LogService logService;

	@Resource
	protected SystemLocalesService systemLocalesService;

	@Resource
	private ModelService modelService;

	@Resource
	private UserService userService;

	@Resource
	private SubmissionDao submissionDao;

	@Resource
	private DalverixUriService dalverixUriService;

	@Resource
	private DataConverter<DataType, ItemModel> dataConverter;

	@Resource
	private DataMarshaller dataMarshaller;

	@Resource
	private DataUnmarshaller dataUnmarshaller;

	@Resource
	private TranslationHandler translationHandler;

	@Resource
	private DalverixFileConnector dalverixFileConnector;

	@Resource
	private SubmissionAdapterFactory submissionAdapterFactory;

	@Resource
	private ModelToStringConverter modelToStringConverter;

	@Resource
	private JobApiClient jobApiClient;

	/**
	 * Creates or reuses the submissions for every target locale first, then uploads the item once;
	 * upload or conversion errors are recorded on those submissions rather than thrown.
	 */
	@Override
	@Loggable(messageKey = SUBMISSION_SEND_ITEM_FOR_TRANSLATION)
	public void sendItem(final ItemModel item, final List<LanguageModel> targetLocales)
	{
		// Fails with a NullPointerException carrying ITEM_CANNOT_BE_NULL before any adapter lookup
		// or persistence happens.
		Preconditions.checkNotNull(item, ITEM_CANNOT_BE_NULL);

		final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(item);
		final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();

		// Published on the core application context each time an item is sent, after the config
		// has been resolved from the adapter.
		Registry.getCoreApplicationContext().publishEvent(new DalverixConfigUpdatedEvent());

		final LanguageModel sourceLocale = dalverixConfig.getSourceLocale();

		logService.info(LOGGER, SUBMISSION_SUBMITTING_ITEM_INFO, submissionAdapter.getItemTypeName(),
				submissionAdapter.getItemName(), submissionAdapter.getItemIdentifier(),
				SolvaDexConstants.DEFAULT_CONFIG_PROFILE, systemLocalesService.languageModelsToString(targetLocales));

		// Submissions are saved with status NEW before conversion or upload, so a later failure
		// still has records to mark FAILED; an empty targetLocales list yields no submissions and
		// the method returns without uploading.
		final List<SubmissionModel> submissions = prepareSubmissions(submissionAdapter, sourceLocale, targetLocales,
				userService.getCurrentUser());
		if (CollectionUtils.isEmpty(submissions))
		{
			LOGGER.info("Can't send item");
			return;
		}

		// Every prepared submission carries the same URI from getOrCreateFileUri, so the first one
		// stands for all.
		final String fileUri = submissions.get(0).getFileUri();

		try
		{
			final File file = convertItem(submissionAdapter, sourceLocale, fileUri);
			// The uploaded content is tagged with the adapter's namespace and the target locales
			// translated to remote locale ids by the config.
			final UploadContent content = UploadContent.contentForFile(file, fileUri)
					.withNamespace(submissionAdapter.getNamespace())
					.withDalverixLocales(dalverixConfig.languageModelsToDalverixLocales(targetLocales)).build();

			// The single upload covers all target locales; its word count is copied onto each
			// submission in updateSubmissionsAsSent.
			final UploadFileData uploadData = dalverixFileConnector.upload(dalverixConfig, content);
			logService.debug(LOGGER, SUBMISSION_UPLOADED_ENTITY,
					submissionAdapter.getItemTypeName(),
					submissionAdapter.getItemIdentifier(),
					systemLocalesService.languageModelsToString(targetLocales), uploadData.getWordCount(),
					dalverixConfig.getProjectId());

			updateSubmissionsAsSent(submissions, uploadData);
		}
		catch (final MarshallingException | ConvertException | IOException e)
		{
			logService.error(LOGGER, CONVERSION_TO_XML_ERROR, e);
			lastError = logService.getMessage(CONVERSION_TO_XML_ERROR) + " " + e.getMessage();
			updateSubmissionsAsFailed(submissions, lastError);
		}
		catch (final DalverixConnectorException e)
		{
			// Upload errors store only the exception message on the submissions and leave the
			// lastError field untouched.
			LOGGER.error("Failed to upload content for translation:", e);
			updateSubmissionsAsFailed(submissions, e.getMessage());
		}
	}

	/**
	 * For each target locale, reuses the stored submission for the item and locale or creates one,
	 * then resets its mutable fields and saves it; e.g. locales [de, fr] with only de already
	 * stored updates de, creates fr, and returns both with status NEW.
	 */
	private List<SubmissionModel> prepareSubmissions(final SubmissionAdapter submissionAdapter,
													 final LanguageModel sourceLocale, final List<LanguageModel> targetLocales, final UserModel submitter)
	{
		// Resolved once per call so every locale's submission points at the same remote file.
		final String fileUri = getOrCreateFileUri(submissionAdapter);

		final List<SubmissionModel> submissionList = new ArrayList<>();
		for (final LanguageModel targetLocale : targetLocales)
		{
			SubmissionModel submission = getSubmissionFor(submissionAdapter.getItem(), targetLocale);
			if (submission == null)
			{
				logService.debug(LOGGER, SUBMISSION_NEW);
				// Identity fields (item type, id, hash, source and target locale) are set only on
				// new records, so a reused submission keeps its original source locale and item
				// hash.
				submission = modelService.create(SubmissionModel.class);
				submission.setSubmissionItemType(submissionAdapter.getItemType());
				submission.setSubmissionItemId(submissionAdapter.getItemId());
				submission.setSubmissionItemHash(submissionAdapter.getItemHash());
				submission.setSourceLocale(sourceLocale.getIsocode());
				submission.setTargetLocale(targetLocale.getIsocode());
			}
			else
			{
				logService.debug(LOGGER, SUBMISSION_UPDATE);
			}

			// Clearing appliedTime, word count and lastError stops results from an earlier round
			// showing on the new one.
			submission.setStatus(SubmissionStatus.NEW);
			submission.setProgress(INITIAL_PROGRESS);
			submission.setSubmitter(submitter);
			submission.setFileUri(fileUri);
			submission.setSubmissionItemIdentifier(submissionAdapter.getItemIdentifier());
			submission.setSubmissionItemName(submissionAdapter.getItemName());
			submission.setSubmissionItemCatalogVersion(submissionAdapter.getCatalogVersion());
			submission.setSubmittedTime(new Date(System.currentTimeMillis()));
			submission.setAppliedTime(null);
			submission.setWordsCount(null);
			submission.setLastError("");

			modelService.save(submission);

			submissionList.add(submission);
		}

		return submissionList;
	}

	/**
	 * Converts the item in the source locale to a data object, marshals it to XML and writes it to
	 * the path the URI service derives from the adapter and preferred URI.
	 */
	private File convertItem(final SubmissionAdapter submissionAdapter, final LanguageModel sourceLocale,
							 final String preferredUri) throws MarshallingException, IOException, ConvertException
	{
		final UserModel currentUser = userService.getCurrentUser();
		final UserModel dalverixUser = userService.getUserForUID(SolvaDexConstants.DALVERIX_USER);
		// Only the convert call runs as the DALVERIX_USER user; the finally block restores the
		// caller even when convert throws, and marshalling and the file write run as the original
		// user.
		userService.setCurrentUser(dalverixUser);
		final Map<String, PropertyParser> propertyMappings = submissionAdapter.getApplicableConfig().getPropertyMappings();
		DataType convertedData = null;
		try
		{
			convertedData = dataConverter.convert(submissionAdapter.getItem(), systemLocalesService.languageModelToLocale(sourceLocale),
					propertyMappings);
		}
		finally
		{
			userService.setCurrentUser(currentUser);
		}
		// If convert threw, the exception has already left after the finally block, so a null
		// convertedData is never marshalled.
		final String xmlDoc = dataMarshaller.marshal(convertedData);
		final File file = new File(dalverixUriService.generateFileAbsolutePath(submissionAdapter, preferredUri));
		// Writes the XML as UTF-8, replacing any file already at that path.
		FileUtils.writeStringToFile(file, xmlDoc, StandardCharsets.UTF_8);
		return file;
	}

	/**
	 * Every submission gets the same word count because one upload covered all of their locales.
	 */
	private void updateSubmissionsAsSent(final List<SubmissionModel> submissions, final UploadFileData uploadData)
	{
		for (final SubmissionModel submission : submissions)
		{
			logService.debug(LOGGER, SUBMISSION_IN_PROGRESS);
			submission.setWordsCount(uploadData.getWordCount());
			submission.setStatus(SubmissionStatus.IN_PROGRESS);
			modelService.save(submission);
		}
	}

	/**
	 * Single-submission wrapper around the list variant.
	 */
	private void updateSubmissionAsFailed(final SubmissionModel submission, final String lastError)
	{
		updateSubmissionsAsFailed(ImmutableList.of(submission), lastError);
	}

	/**
	 * Progress -1.0 marks a failed submission outside the 0 to 100 range; the same value is also
	 * set on completion in updateStatusForTranslatedSubmission.
	 */
	private void updateSubmissionsAsFailed(final List<SubmissionModel> submissions, final String lastError)
	{
		for (final SubmissionModel submission : submissions)
		{
			logService.warn(LOGGER, SUBMISSION_FAILED);
			submission.setLastError(lastError);
			submission.setStatus(SubmissionStatus.FAILED);
			submission.setProgress(-1.0d);
			modelService.save(submission);
		}
	}

	/**
	 * Without a stored submission for the item and locale it only logs a warning; otherwise it
	 * runs the forced update, which applies the translation at any progress.
	 */
	@Override
	@Loggable(messageKey = SUBMISSION_UPDATE_ITEM)
	public void updateItem(final ItemModel item, final LanguageModel targetLocale)
	{
		final SubmissionModel submission = getSubmissionFor(item, targetLocale);
		if (submission == null)
		{
			final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(item);
			logService.warn(LOGGER, SUBMISSION_NOT_FOUND, submissionAdapter.getItemTypeName(),
					submissionAdapter.getItemIdentifier(), submissionAdapter.getItemId(), targetLocale.getIsocode());
		}
		else
		{
			forceUpdateItemForSubmission(submission);
		}
	}

	@Loggable(messageKey = SUBMISSION_UPDATE_ITEM_WITH_TRANSLATION)
	@Override
	public void forceUpdateItemForSubmission(final SubmissionModel submission)
	{
		// Forced: the translation is downloaded and applied whatever the current progress.
		updateItemForSubmission(submission, true);
	}

	@Loggable(messageKey = SUBMISSION_UPDATE_ITEM_WITH_TRANSLATION)
	@Override
	public void scheduledUpdateItemForSubmission(final SubmissionModel submission)
	{
		// Scheduled: the translation is applied only once progress has reached 100.
		updateItemForSubmission(submission, false);
	}

	/**
	 * Submissions in NEW or FAILED status are only logged; any other status, including COMPLETED,
	 * is polled and possibly applied. Progress is saved before the apply step so
	 * applyTranslationIfRequired and updateStatusForTranslatedSubmission read the fresh value.
	 */
	private void updateItemForSubmission(final SubmissionModel submission, final boolean forceUpdate)
	{
		logUpdateMessages(submission);
		final SubmissionStatus submissionStatus = submission.getStatus();
		if (SubmissionStatus.NEW != submissionStatus && SubmissionStatus.FAILED != submissionStatus)
		{
			try
			{
				final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(submission);
				final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();
				// Target ISO code to language model to remote locale id; a locale that cannot be
				// mapped throws LocaleNotFoundException, which marks the submission FAILED below.
				final LanguageModel targetlanguageModel = systemLocalesService.isoCodeToLanguageModel(submission.getTargetLocale());
				final String dalverixLocale = dalverixConfig.languageModelToDalverixLocale(targetlanguageModel);
				updateProgress(dalverixConfig, submission, dalverixLocale);
				applyTranslationIfRequired(submission, forceUpdate, dalverixLocale);

			}
			catch (final PageLockedException e)
			{
				// A locked page is only logged: status and the progress saved above stay as they
				// are, so a later update can retry.
				logService.warn(LOGGER, e, PAGE_LOCKED, submission.getSubmissionItemId().toString(),
						submission.getSubmissionItemName());
			}
			catch (final HandleException | LocaleNotFoundException e)
			{
				logService.error(LOGGER, e.getMessage(), e);
				// Stores the message followed by the exception's toString.
				lastError = e.getMessage() + e.toString();
				updateSubmissionAsFailed(submission, lastError);
			}
			catch (final ModelLoadingException | UnmarshallingException | IllegalArgumentException e)
			{
				// Model loading, unmarshalling and argument errors store the resolved
				// APPLYING_TRANSLATION_ERROR text plus the exception's toString.
				lastError = logService.getMessage(APPLYING_TRANSLATION_ERROR) + e.toString();
				logService.error(LOGGER, APPLYING_TRANSLATION_ERROR, e);
				updateSubmissionAsFailed(submission, lastError);
			}
			catch (final DalverixConnectorException e)
			{
				logService.error(LOGGER, e.getMessage(), e);
				// Remote status or download errors store only the exception message on the
				// submission.
				updateSubmissionAsFailed(submission, e.getMessage());
			}
		}
	}

	/**
	 * Forced updates always apply; scheduled ones apply only when progress is within 0.0001 of
	 * 100, so a progress of 99.5 is skipped and merely logged.
	 */
	private void applyTranslationIfRequired(final SubmissionModel submission, final boolean forceUpdate,
											final String dalverixLocale)
			throws DalverixConnectorException, UnmarshallingException, HandleException, PageLockedException
	{
		if (forceUpdate)
		{
			applyTranslation(submission, dalverixLocale);
		}
		else if (doubleEquals(submission.getProgress(), HUNDRED_PERCENTS))
		{
			applyTranslation(submission, dalverixLocale);
		}
		else
		{
			logService.debug(LOGGER, SUBMISSION_DONT_UPDATE_ITEM,
					submission.getSubmissionItemType(), submission.getSubmissionItemName(),
					submission.getTargetLocale(), submission.getProgress());
		}
	}

	/**
	 * Tolerance comparison: 99.99995 against 100 differs by 0.00005, below 0.0001, so it counts as
	 * equal, while 99.999 differs by 0.001 and does not.
	 */
	private boolean doubleEquals(final double left, final double right)
	{
		if (Math.abs(left - right) < 0.0001)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Warns for exactly the NEW and FAILED statuses that updateItemForSubmission skips, and logs
	 * an info line for the rest.
	 */
	private void logUpdateMessages(final SubmissionModel submission)
	{
		final SubmissionStatus status = submission.getStatus();
		if (SubmissionStatus.NEW == status)
		{
			logService.warn(LOGGER, SUBMISSION_NEW_STATUS_ERROR, modelToStringConverter.toString(submission));
			return;
		}
		if (SubmissionStatus.FAILED == status)
		{
			logService.warn(LOGGER, SUBMISSION_FAILED_STATUS_ERROR, modelToStringConverter.toString(submission));
			return;
		}
		logService.info(LOGGER, SUBMISSION_UPDATING_ITEM, submission.getSubmissionItemType(),
				submission.getSubmissionItemName(), submission.getSubmissionItemId(), submission.getTargetLocale());
	}

	/**
	 * Progress is saved only when the status request succeeds; a connector error is rethrown as a
	 * new DalverixConnectorException with the same message and the original as cause.
	 */
	private void updateProgress(final DalverixConfig dalverixConfig,
								final SubmissionModel submission, final String dalverixLocale)
			throws DalverixConnectorException
	{
		try
		{
			submission.setProgress(calculateProgress(dalverixConfig, submission, dalverixLocale));
			modelService.save(submission);
		}
		catch (final DalverixConnectorException e)
		{
			throw new DalverixConnectorException(e.getMessage(), e);
		}
	}

	/**
	 * Asks the connector for the file's status in one remote locale and lets ProgressUtils turn it
	 * into the Double stored as progress.
	 */
	private Double calculateProgress(final DalverixConfig dalverixConfig, final SubmissionModel submission,
									 final String dalverixLocale) throws DalverixConnectorException
	{
		final FileLocaleStatus fileLocaleStatus = dalverixFileConnector.checkStatus(dalverixConfig, submission.getFileUri(),
				dalverixLocale);

		logService.debug(LOGGER, SUBMISSION_PROGRESS_STATUS,
				submission.getSubmissionItemType(), submission.getSubmissionItemIdentifier(), dalverixLocale, fileLocaleStatus);

		return ProgressUtils.calculateProgress(fileLocaleStatus);
	}

	/**
	 * Downloads the translated XML for the submission's file and locale, unmarshals it, hands it
	 * to the translation handler, then updates the submission's status; if any step throws, status
	 * and appliedTime stay unchanged.
	 */
	private void applyTranslation(final SubmissionModel submission, final String dalverixLocale)
			throws DalverixConnectorException, UnmarshallingException, HandleException, PageLockedException
	{
		// The adapter is rebuilt from the submission itself, so the config here comes from the
		// stored submission rather than from the caller.
		final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(submission);
		final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();
		final String contentXml = dalverixFileConnector.download(dalverixConfig, submission.getFileUri(), dalverixLocale);
		final DataType dataType = dataUnmarshaller.unmarshal(contentXml);

		logService.debug(LOGGER, SUBMISSION_SAVE_TRANSLATED_XML, submission.getSubmissionItemType(),
				submission.getSubmissionItemIdentifier(), submission.getTargetLocale());
		// Logs the full downloaded XML at debug level.
		logService.debug(LOGGER, SUBMISSION_RECEIVED_FILE, contentXml);
		logService.debug(LOGGER, SUMISSION_UNMARSHALED_DATA, dataType);
		logService.debug(LOGGER, SUBMISSION_START_UPDATING_FIELDS,
				submission.getSubmissionItemType(), submission.getSubmissionItemIdentifier(), submission.getTargetLocale());

		final UserModel currentUser = userService.getCurrentUser();
		final UserModel dalverixUser = userService.getUserForUID(SolvaDexConstants.DALVERIX_USER);
		// The handler runs as the DALVERIX_USER user, and the finally block restores the previous
		// user even if handle throws.
		userService.setCurrentUser(dalverixUser);
		try
		{
			translationHandler.handle(dataType,
					systemLocalesService.isoCodeToLocale(submission.getTargetLocale()),
					dalverixConfig.getPropertyMappings());
		}
		finally
		{
			userService.setCurrentUser(currentUser);
		}

		logService.debug(LOGGER, SUBMISSION_FINISH_UPDATING_FIELDS,
				submission.getSubmissionItemType(), submission.getSubmissionItemIdentifier(), submission.getTargetLocale());
		updateStatusForTranslatedSubmission(submission);
	}

	/**
	 * Progress within 0.0001 of 100 marks the submission COMPLETED and resets progress to -1.0; a
	 * forced apply below 100 leaves it IN_PROGRESS. appliedTime is set in both cases.
	 */
	private void updateStatusForTranslatedSubmission(final SubmissionModel submission)
	{
		submission.setAppliedTime(new Date());
		if (doubleEquals(submission.getProgress(), HUNDRED_PERCENTS))
		{
			logService.debug(LOGGER, SUBMISSION_COMPLETED);
			submission.setStatus(SubmissionStatus.COMPLETED);
			submission.setProgress(-1.0d);
		}
		else
		{
			submission.setStatus(SubmissionStatus.IN_PROGRESS);
		}
		modelService.save(submission);
	}

	/**
	 * Returns NOT_TRANSLATED when no submission is stored for the item and locale.
	 */
	@Override
	@Loggable(messageKey = SUBMISSION_REQUEST_STATUS)
	public SubmissionStatus getItemSubmissionStatus(final ItemModel item, final LanguageModel targetLocale)
	{
		final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(item);
		logService.info(LOGGER, SUBMISSION_REQUESTING_STATUS_FOR_ITEM, submissionAdapter.getItemTypeName(),
				submissionAdapter.getItemIdentifier(), submissionAdapter.getItemId(), targetLocale.getIsocode());

		final SubmissionModel submission = submissionDao.getSubmissionFor(item, targetLocale);
		return submission != null ? submission.getStatus() : SubmissionStatus.NOT_TRANSLATED;
	}

	@Override
	public List<SubmissionModel> getSubmissionsWithStatus(final Collection<SubmissionStatus> status)
	{
		return submissionDao.getSubmissionsWithStatus(status);
	}

	@Loggable(messageKey = SUBMISSION_LOOKUP)
	@Override
	public SubmissionModel getSubmissionFor(final ItemModel item, final LanguageModel targetLocale)
	{
		return submissionDao.getSubmissionFor(item, targetLocale);
	}

	@Override
	public List<SubmissionModel> getSubmissionsFor(final ItemModel item, final Collection<SubmissionStatus> statuses)
	{
		return submissionDao.getSubmissionsFor(item, statuses);
	}

	@Override
	public List<SubmissionModel> getAllSubmissionsFor(final ItemModel item)
	{
		return submissionDao.getSubmissionsFor(item);
	}

	/**
	 * The collection must not hold the same submission twice, because the second toMap throws
	 * IllegalStateException on a duplicate key.
	 */
	@Override
	public void synchronizeAllSubmissions(final Collection<SubmissionModel> submissions)
	{
		// One remote last-modified request per distinct file URI; an empty Optional means the
		// lookup failed or found no submissions.
		final Map<String, Optional<FileLastModified>> fileLastModified = submissions.stream()
				.map(SubmissionModel::getFileUri)
				.distinct()
				//fileUri is distinct so we will call to dalverix.api once per fileUri
				.collect(Collectors.toMap(Function.identity(), this::getLastModifiedFromFileApi));

		// The whole submission-to-date map is built before filtering, so submissions that
		// getLastModified marks FAILED while building it drop out at the status filter.
		submissions.stream()
				.collect(Collectors.toMap(
						Function.identity(),
						submission -> getLastModified(fileLastModified, submission)
				))
				// select only which been not updated on dalverix
				.entrySet().stream()
				.filter(entry -> entry.getKey().getStatus() == SubmissionStatus.IN_PROGRESS ||
						entry.getKey().getStatus() == SubmissionStatus.COMPLETED)
				.filter(entry -> (entry.getKey().getStatus() == SubmissionStatus.IN_PROGRESS
						&& entry.getKey().getProgress() == HUNDRED_PERCENTS) ||
						(entry.getKey().getModifiedtime().before(entry.getValue())))
				.forEach(this::synchronizeProgressAndUpdateLastModified);
	}

	/**
	 * Same behaviour as sendItem, including swallowing and recording upload failures.
	 */
	@Override
	public void tryUploadItem(final ItemModel item, final List<LanguageModel> targetLocales)
	{
		sendItem(item, targetLocales);
	}

	/**
	 * Returns true only when the remote status request for the file without a locale succeeds; any
	 * connector error gives false. The URI may be freshly generated when the item has no
	 * submissions yet.
	 */
	@Override
	public boolean tryCheckItem(final ItemModel item)
	{
		final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(item);
		final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();

		final String fileUri = getOrCreateFileUri(submissionAdapter);
		try
		{
			dalverixFileConnector.checkStatusWithoutLocale(dalverixConfig, fileUri);
			return true;
		}
		catch (final DalverixConnectorException e)
		{
			return false;
		}
	}

	/**
	 * Maps the job's target locale ids to language models and then to ISO codes, loads the job's
	 * file URIs, and queries submissions matching both; either list empty gives an empty result
	 * without a DAO query.
	 */
	@Override
	public Collection<SubmissionModel> getSubmissionsForJob(final Job job, final ItemModel itemModel) throws DalverixConnectorException
	{
		final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(itemModel);
		final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();
		final List<LanguageModel> targetLanguages = dalverixConfig.dalverixLocalesToLanguageModels(job.getTargetLocaleIds());
		final Collection<String> fileUris = jobApiClient.loadJob(dalverixConfig, job.getUid()).getContent();
		final Collection<String> languages = prepareLanguageID(targetLanguages);

		if (fileUris.isEmpty() || languages.isEmpty())
		{
			return new ArrayList<>();
		}

		return submissionDao.getSubmissionByFileURIAndLocale(fileUris, languages);
	}

	/**
	 * Reuses the file URI of the first stored submission for the item, otherwise generates one;
	 * nothing is persisted here, so a generated URI is only kept once prepareSubmissions saves it.
	 */
	@Override
	public String getOrCreateFileUri(final SubmissionAdapter submissionAdapter)
	{
		final List<SubmissionModel> submissions = submissionDao.getSubmissionsFor(submissionAdapter.getItem());
		if (CollectionUtils.isEmpty(submissions))
		{
			return dalverixUriService.generateFileURI(submissionAdapter);
		}
		else
		{
			return submissions.get(0).getFileUri();
		}
	}

	/**
	 * Uses the config of the first submission stored for the URI. An UnrecoverableStateException
	 * marks every submission with that URI FAILED; other connector or model-loading errors are
	 * only logged. Both, and a null response, yield an empty Optional, which getLastModified turns
	 * into epoch 0.
	 */
	private Optional<FileLastModified> getLastModifiedFromFileApi(final String fileUri)
	{

		LOGGER.info(fileUri);
		final List<SubmissionModel> submissions = submissionDao.getSubmissionsByURI(fileUri);
		// take first submission config to perform job
		if (CollectionUtils.isEmpty(submissions))
		{
			LOGGER.error("Can't find submissions by fileUri =" + fileUri);
			return Optional.empty();
		}
		try
		{
			final DalverixConfig dalverixConfig = getDalverixConfig(submissions.get(0));
			return Optional.ofNullable(dalverixFileConnector.getFileLastModified(dalverixConfig, fileUri));
		}
		catch (final UnrecoverableStateException e)
		{
			LOGGER.info(String.format("Marking all submissions as FAILED for fileUri='%s':", fileUri), e);
			updateSubmissionsAsFailed(submissions, "Can't get last modified");
			return Optional.empty();
		}
		catch (final DalverixConnectorException | ModelLoadingException e)
		{
			logService.error(LOGGER, e.getMessage(), e);
			return Optional.empty();
		}
	}

	/**
	 * Collects ISO codes in the order of the given languages.
	 */
	private Collection<String> prepareLanguageID(final List<LanguageModel> list)
	{
		final List<String> languageId = new ArrayList<>();
		for (final LanguageModel lang : list)
		{
			languageId.add(lang.getIsocode());
		}
		return languageId;
	}

	/** Return lastModifiedDate from map or 1970-01-01 for submission.targetLocale */
	private Date getLastModified(final Map<String, Optional<FileLastModified>> fileLastModified, final SubmissionModel submission)
	{
		// The map was built from the same submissions, so it has an entry for every URI here; only
		// its Optional may be empty.
		if (!fileLastModified.get(submission.getFileUri()).isPresent())
		{
			/* not found items */
			return new Date(0L);
		}
		// Picks the remote entry whose locale id equals the submission's target locale mapped
		// through its config.
		final Optional<FileLocaleLastModified> localeLastModified = fileLastModified.get(submission.getFileUri()).get()
				.getItems().stream()
				.filter(fileLocaleLastModified -> itemWithSubmissionLocale(submission, fileLocaleLastModified))
				.findAny();

		if (localeLastModified.isPresent())
		{
			return localeLastModified.get().getLastModified();
		}
		else
		{
			// No remote entry for the locale: the submission is marked FAILED and epoch 0
			// returned, which also excludes it from the sync filter.
			final String error = String.format(
					"Getting lastModified for fileUri='%s' locale='%s' failed: it seems that locale is disabled for the project",
					submission.getFileUri(), submission.getTargetLocale());
			LOGGER.error(error);
			updateSubmissionAsFailed(submission, error);
			return new Date(0L);
		}
	}

	/**
	 * Resolves the config and remote locale id again for every entry compared; mapping errors are
	 * logged and count as no match.
	 */
	private boolean itemWithSubmissionLocale(final SubmissionModel submission, final FileLocaleLastModified fileLocaleLastModified)
	{
		try
		{
			final DalverixConfig dalverixConfig = getDalverixConfig(submission);
			final LanguageModel targetlanguageModel = systemLocalesService.isoCodeToLanguageModel(submission.getTargetLocale());
			final String dalverixLocale = dalverixConfig.languageModelToDalverixLocale(targetlanguageModel);
			return fileLocaleLastModified.getLocaleId().equals(dalverixLocale);
		}
		catch (final LocaleNotFoundException | DalverixConnectorException e)
		{
			logService.error(LOGGER, e.getMessage(), e);
			return false;
		}
	}

	/** Update progress and lastModified for given submission */
	private SubmissionModel synchronizeProgressAndUpdateLastModified(final Map.Entry<SubmissionModel, Date> dateListEntry)
	{
		final SubmissionModel submission = dateListEntry.getKey();
		final Date lastModifiedOnDalverix = dateListEntry.getValue();
		submission.setModifiedtime(lastModifiedOnDalverix);
		modelService.save(submission);
		updateItemForSubmission(submission, false);
		return submission;
	}

	/**
	 * Config resolved through a fresh adapter built from the stored submission.
	 */
	private DalverixConfig getDalverixConfig(final SubmissionModel submissionModel) throws DalverixConnectorException
	{
		final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(submissionModel);
		return submissionAdapter.getApplicableConfig();
	}
}
