/*
 * Adapts the connector's job operations to the v3 translation job SDK. Each public method builds a
 * command object from a Job or its arguments, gets a fresh TranslationJobApi from the injected
 * factory for the given config, and calls one endpoint scoped to the config's project id. It then
 * maps the response back to a Job, a uid or a boolean. A failed REST call is logged with its
 * response code, status and JSON-serialized errors via logErrorResponse, then rethrown wrapped in
 * a message naming the project. No state is kept between calls apart from the injected factory.
 */
package com.dalverix.core.connector.impl;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.dalverix.api.external.client.exception.RestApiRuntimeException;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.JobApiClient;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;
import com.dalverix.sdk.jobs.v3.TranslationJobApi;
import com.dalverix.sdk.jobs.v3.pto.AddLocaleCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.PagingCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.SortCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.SourceFilePTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobAddFileCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobAuthorizeCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobCancelCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobCreateCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobCreateResponsePTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobGetResponsePTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobListCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobListItemPTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobUidsCommandPTO;
import com.dalverix.sdk.jobs.v3.pto.TranslationJobUpdateCommandPTO;
import com.dalverix.web.api.v2.ListResponse;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Package-private, so callers reach it through JobApiClient; jobApiV3ClientFactory must be
 * injected before any method runs, because every call dereferences it.
 */
class JobApiV3Client implements JobApiClient {
    private static final Logger LOGGER = Logger.getLogger(JobApiV3Client.class);

    @Resource
    private JobApiV3ClientFactory jobApiV3ClientFactory;

    @Override
    public String createJob(DalverixConfig dalverixConfig, Collection<String> languageCodes, Job newJob) throws DalverixConnectorException {
        // Returns the uid the service assigns to the new job; the Job's own uid is not read. A
        // null job date leaves the due date null through toGmtString.
        final TranslationJobCreateCommandPTO jobCreateCommand = new TranslationJobCreateCommandPTO();

        jobCreateCommand.setJobName(newJob.getName());
        jobCreateCommand.setDescription(newJob.getDescription());
        // Copies languageCodes into a new ArrayList, so the command does not hold the caller's
        // collection; an empty collection yields an empty target list.
        jobCreateCommand.setTargetLocaleIds(Lists.newArrayList(languageCodes));
        jobCreateCommand.setDueDate(toGmtString(newJob.getJobDate()));

        try {
            final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
            final TranslationJobCreateResponsePTO response = jobApi.createTranslationJob(dalverixConfig.getProjectId(), jobCreateCommand);
            return response.getTranslationJobUid();
        } catch (RestApiRuntimeException e) {
            // Only RestApiRuntimeException is converted to the checked
            // DalverixConnectorException; other runtime failures pass through unwrapped.
            final String errorMsg = String.format("Failed to create job for projectId=%s", dalverixConfig.getProjectId());
            LOGGER.error(errorMsg + logErrorResponse(e), e);
            throw new DalverixConnectorException(errorMsg, e);
        }
    }

    @Override
    public void updateJob(DalverixConfig dalverixConfig, Job job) throws DalverixConnectorException {
        final TranslationJobUpdateCommandPTO translationJobUpdateCommand = new TranslationJobUpdateCommandPTO();
        translationJobUpdateCommand.setJobName(job.getName());
        translationJobUpdateCommand.setDescription(job.getDescription());
        // A due date is sent only when getJobDate() is non-null and lies after the current time.
        // Otherwise the command's due date stays unset, while the name and description are still
        // sent.
        if (job.getJobDate() != null && new Date().before(job.getJobDate())) {
            translationJobUpdateCommand.setDueDate(toGmtString(job.getJobDate()));
        }

        try {
            final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
            jobApi.updateTranslationJob(dalverixConfig.getProjectId(), job.getUid(), translationJobUpdateCommand);
        } catch (RestApiRuntimeException e) {
            final String errorMsg = String.format("Failed to update jobUid=%s, projectId=%s", job.getUid(), dalverixConfig.getProjectId());
            LOGGER.error(errorMsg + logErrorResponse(e), e);
            throw new DalverixConnectorException(errorMsg, e);
        }
    }

    /**
     * Formats as UTC with a literal Z; for example, a Date at epoch millisecond 0 becomes
     * 1970-01-01T00:00:00Z, and null maps to null. A new SimpleDateFormat is made per call because
     * that class is not thread-safe, so no instance is shared between calls.
     */
    private static String toGmtString(Date date) {
        if (date == null) {
            return null;
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'");
        // Without the GMT zone the formatter would use the JVM default zone, and the trailing Z
        // would label local time as UTC.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date);
    }

    @Override
    public void addLocaleToJob(DalverixConfig dalverixConfig, String translationJobUid, String locale) {
        // Declares no checked exception, so failures are rethrown as an unchecked RuntimeException
        // rather than DalverixConnectorException.
        try {
            final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
            jobApi.addLocaleToTranslationJob(dalverixConfig.getProjectId(), translationJobUid, locale,
                    new AddLocaleCommandPTO(false));
        } catch (RestApiRuntimeException e) {
            final String errorMsg = String.format("Failed to add locale=\"%s\" to jobUid=%s for projectId=%s", locale, translationJobUid,
                    dalverixConfig.getProjectId());
            LOGGER.error(errorMsg + logErrorResponse(e), e);
            throw new RuntimeException(errorMsg, e);
        }
    }

    @Override
    public void addFileToJob(DalverixConfig dalverixConfig, Collection<String> languageCodes, String jobUid,
            String fileUri) throws DalverixConnectorException {
        // Attaches fileUri to jobUid for the listed locales, copying languageCodes into a new list
        // as createJob does.
        final TranslationJobAddFileCommandPTO jobFileCommand = new TranslationJobAddFileCommandPTO();

        jobFileCommand.setFileUri(fileUri);
        jobFileCommand.setTargetLocaleIds(Lists.newArrayList(languageCodes));

        try {
            final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
            jobApi.addFileToTranslationJob(dalverixConfig.getProjectId(), jobUid, jobFileCommand);
        } catch (RestApiRuntimeException e) {
            final String errorMsg = String.format("Failed to add fileUri=\"%s\" to jobUid=%s for projectId=%s", fileUri, jobUid,
                    dalverixConfig.getProjectId());
            LOGGER.error(errorMsg + logErrorResponse(e), e);
            throw new DalverixConnectorException(errorMsg, e);
        }
    }

    @Override
    public void authorizeJob(DalverixConfig dalverixConfig, String jobUid, String jobName) throws DalverixConnectorException {
        TranslationJobAuthorizeCommandPTO authorizeCommand = new TranslationJobAuthorizeCommandPTO();
        // An empty locale workflow list is sent, so the authorize request names no per-locale
        // workflow.
        authorizeCommand.setLocaleWorkflows(Collections.emptyList());

        try {
            final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
            jobApi.authorizeTranslationJob(dalverixConfig.getProjectId(), jobUid, authorizeCommand);
        } catch (RestApiRuntimeException e) {
            final String errorMsg = String.format("Failed to authorize jobUid=%s for projectId=%s", jobName, dalverixConfig.getProjectId());
            // A VALIDATION_ERROR response code is logged only as a warning and every other code as
            // an error, but both cases still throw.
            if ("VALIDATION_ERROR".equals(e.getResponseCode().toString())) {
                LOGGER.warn(errorMsg + logErrorResponse(e), e);
            } else {
                LOGGER.error(errorMsg + logErrorResponse(e), e);
            }
            throw new DalverixConnectorException(errorMsg, e);
        }
    }

    @Override
    public Job loadJob(DalverixConfig dalverixConfig, String jobUid) throws DalverixConnectorException {
        try {
            final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
            final TranslationJobGetResponsePTO translationJobResponse = jobApi.getTranslationJob(dalverixConfig.getProjectId(), jobUid);
            // Builds a Job from the full job response, including the source file uris gathered by
            // extractPaths.
            final Job job = new Job();

            job.setUid(translationJobResponse.getTranslationJobUid());
            job.setName(translationJobResponse.getJobName());
            job.setDueDate(translationJobResponse.getDueDate());
            job.setTargetLocaleIds(translationJobResponse.getTargetLocaleIds());
            job.setDescription(translationJobResponse.getDescription());
            job.setContent(extractPaths(translationJobResponse));
            // The status arrives as an enum constant name and is stored as that State's title.
            // Job.State.valueOf throws IllegalArgumentException for a name with no matching
            // constant, and the catch below does not handle it.
            job.setJobStatus(Job.State.valueOf(translationJobResponse.getJobStatus()).getTitle());
            return job;
        } catch (RestApiRuntimeException e) {
            final String errorMsg = String.format("Failed to load jobUid=%s for projectId=%s", jobUid, dalverixConfig.getProjectId());
            LOGGER.error(errorMsg + logErrorResponse(e), e);
            throw new DalverixConnectorException(errorMsg, e);
        }
    }

    /**
     * Returns the job's source file uris in response order, skipping any that are null or empty.
     */
    private Collection<String> extractPaths(TranslationJobGetResponsePTO translationJobResponse) {
        final List<SourceFilePTO> sourceFiles = translationJobResponse.getSourceFiles();
        final Collection<String> transformedUris = Collections2
                .transform(sourceFiles, sourceFile -> sourceFile.getUri());
        // Collections2.transform returns a lazy view, so the uris are copied into a LinkedList
        // that can be filtered without touching the response's source file list.
        final List<String> result = Lists.newLinkedList(transformedUris);
        // For example, uris ["a.json", "", null] leave ["a.json"].
        Iterables.removeIf(result, uri -> StringUtils.isEmpty(uri));
        return result;
    }

    @Override
    public List<Job> listJobsByState(DalverixConfig dalverixConfig, List<Job.State> states) throws DalverixConnectorException {
        TranslationJobListCommandPTO listCommand = new TranslationJobListCommandPTO();
        // States are sent as their enum constant names in list order; an empty states list sends
        // an empty status filter.
        listCommand.setTranslationJobStatus(states.stream().map(Enum::name).collect(Collectors.toList()));
        try {
            final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
            // A default PagingCommandPTO and SortCommandPTO are passed and no further pages are
            // requested, so only the items of this one response are returned.
            ListResponse<TranslationJobListItemPTO> listResponse =
                    jobApi.listTranslationJobs(dalverixConfig.getProjectId(), listCommand, new PagingCommandPTO(), new SortCommandPTO());
            // FluentIterable.toList returns an immutable list, so callers cannot modify the
            // result.
            return FluentIterable.from( listResponse.getItems()).transform(toJob()).toList();
        } catch (RestApiRuntimeException e) {
            final String errorMsg = String.format("Failed to get list of jobs for projectId=%s", dalverixConfig.getProjectId());
            LOGGER.error(errorMsg + logErrorResponse(e), e);
            throw new DalverixConnectorException(errorMsg, e);
        }
    }

    @Override
    public void cancelJob(DalverixConfig dalverixConfig, String jobUid) throws DalverixConnectorException {
        final TranslationJobCancelCommandPTO cancelCommand = new TranslationJobCancelCommandPTO();
        // The same fixed reason text is sent with every cancellation.
        cancelCommand.setReason("just test job");
        try {
            final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
            jobApi.cancelTranslationJob(dalverixConfig.getProjectId(), jobUid, cancelCommand);
        } catch (RestApiRuntimeException e) {
            final String errorMsg = String.format("Failed to cancel jobs for projectId=%s", dalverixConfig.getProjectId());
            LOGGER.error(errorMsg + logErrorResponse(e), e);
            throw new DalverixConnectorException(errorMsg,e);
        }
    }

    @Override
    public boolean asyncProcessesCompleted(DalverixConfig dalverixConfig, String jobUid) {
        // Asks for the async processes of this single job and reports completion when the total
        // count is zero. There is no catch here, so a RestApiRuntimeException reaches the caller
        // unwrapped.
        final TranslationJobUidsCommandPTO commandPTO = new TranslationJobUidsCommandPTO();
        commandPTO.setTranslationJobUids(ImmutableList.of(jobUid));
        final TranslationJobApi jobApi = jobApiV3ClientFactory.createClient(dalverixConfig);
        if (jobApi.getAsyncProcesses(dalverixConfig.getProjectId(), commandPTO).getTotalCount() == 0L) {
            return true;
        }
        return false;
    }

    /**
     * Maps a list item as loadJob maps a full response but sets no description or content.
     * Job.State.valueOf here can also throw IllegalArgumentException for an unknown status name.
     */
    private static Function<TranslationJobListItemPTO, Job> toJob() {
        return new Function<TranslationJobListItemPTO, Job>() {
            @Override
            public Job apply(TranslationJobListItemPTO item) {
                final Job job = new Job();
                job.setUid(item.getTranslationJobUid());
                job.setName(item.getJobName());
                job.setTargetLocaleIds(item.getTargetLocaleIds());
                job.setDueDate(item.getDueDate());
                job.setJobStatus(Job.State.valueOf(item.getJobStatus()).getTitle());
                return job;
            }
        };
    }

    /**
     * Returns a suffix, starting with a newline, that is appended only to the logged message and
     * never to the thrown exception's message. The errors are serialized with Gson so their
     * structure appears as JSON.
     */
    private static String logErrorResponse(RestApiRuntimeException e) {
        final Gson gson = new Gson();
        return String.format("\n ResponseCode=%s; Status=%s; Errors=%s", e.getResponseCode(), e.getStatus(), gson.toJson(e.getErrors()));
    }
}
