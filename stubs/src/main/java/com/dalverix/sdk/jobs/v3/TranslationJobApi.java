/* Stand-in for the translation service SDK: the jobs API v3 over in-memory jobs shared by the JVM, keyed by project id (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3;

import com.dalverix.api.external.client.exception.RestApiRuntimeException;
import com.dalverix.api.sdk.file.FileState;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Statuses: AWAITING_AUTHORIZATION (created, or content added since the last authorization), IN_PROGRESS
 * (authorized), COMPLETED (authorized and every locale of every file translated), CANCELLED.
 */
public class TranslationJobApi {
    private static final Map<String, Map<String, Job>> PROJECTS = new HashMap<>();

    private static final class Job {
        final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String name;
        String description;
        String dueDate;
        String status = "AWAITING_AUTHORIZATION";
        final List<String> locales = new ArrayList<>();
        final Map<String, List<String>> files = new LinkedHashMap<>();
    }

    public TranslationJobCreateResponsePTO createTranslationJob(String projectId, TranslationJobCreateCommandPTO command) {
        synchronized (PROJECTS) {
            final Job job = new Job();
            update(job, command);
            addLocales(job.locales, command.getTargetLocaleIds());
            PROJECTS.computeIfAbsent(projectId, k -> new LinkedHashMap<>()).put(job.uid, job);
            return new TranslationJobCreateResponsePTO(job.uid);
        }
    }

    public void updateTranslationJob(String projectId, String jobUid, TranslationJobUpdateCommandPTO command) {
        synchronized (PROJECTS) {
            update(job(projectId, jobUid), command);
        }
    }

    public void addLocaleToTranslationJob(String projectId, String jobUid, String localeId, AddLocaleCommandPTO command) {
        synchronized (PROJECTS) {
            final Job job = open(projectId, jobUid);
            addLocales(job.locales, List.of(localeId));
            if (command.isSyncContent()) {
                job.files.values().forEach(locales -> addLocales(locales, List.of(localeId)));
                reopen(job);
            }
        }
    }

    public void addFileToTranslationJob(String projectId, String jobUid, TranslationJobAddFileCommandPTO command) {
        synchronized (PROJECTS) {
            final Job job = open(projectId, jobUid);
            if (!FileState.exists(projectId, command.getFileUri())) {
                throw invalid("File not found in project: " + command.getFileUri());
            }
            final List<String> locales = command.getTargetLocaleIds() == null || command.getTargetLocaleIds().isEmpty()
                    ? job.locales : command.getTargetLocaleIds();
            addLocales(job.locales, locales);
            addLocales(job.files.computeIfAbsent(command.getFileUri(), k -> new ArrayList<>()), locales);
            reopen(job);
        }
    }

    public void authorizeTranslationJob(String projectId, String jobUid, TranslationJobAuthorizeCommandPTO command) {
        synchronized (PROJECTS) {
            final Job job = job(projectId, jobUid);
            if (!"AWAITING_AUTHORIZATION".equals(job.status)) {
                throw invalid("Job " + jobUid + " is " + status(projectId, job) + ", not AWAITING_AUTHORIZATION");
            }
            if (job.files.isEmpty() || job.locales.isEmpty()) {
                throw invalid("Job " + jobUid + " has no content or no target locale to authorize");
            }
            job.status = "IN_PROGRESS";
            job.files.forEach((uri, locales) -> FileState.authorize(projectId, uri, locales));
        }
    }

    public TranslationJobGetResponsePTO getTranslationJob(String projectId, String jobUid) {
        synchronized (PROJECTS) {
            final Job job = job(projectId, jobUid);
            final List<SourceFilePTO> files = new ArrayList<>();
            job.files.keySet().forEach(uri -> files.add(new SourceFilePTO(uri)));
            return new TranslationJobGetResponsePTO(job.uid, job.name, new ArrayList<>(job.locales), job.dueDate,
                    status(projectId, job), job.description, files);
        }
    }

    public ListResponse<TranslationJobListItemPTO> listTranslationJobs(String projectId, TranslationJobListCommandPTO command,
            PagingCommandPTO paging, SortCommandPTO sort) {
        synchronized (PROJECTS) {
            final List<String> statuses = command.getTranslationJobStatus();
            final List<TranslationJobListItemPTO> items = new ArrayList<>();
            for (final Job job : PROJECTS.getOrDefault(projectId, new HashMap<>()).values()) {
                final String status = status(projectId, job);
                if (statuses == null || statuses.isEmpty() || statuses.contains(status)) {
                    items.add(new TranslationJobListItemPTO(job.uid, job.name, new ArrayList<>(job.locales), job.dueDate, status));
                }
            }
            return new ListResponse<>(items);
        }
    }

    public void cancelTranslationJob(String projectId, String jobUid, TranslationJobCancelCommandPTO command) {
        synchronized (PROJECTS) {
            open(projectId, jobUid).status = "CANCELLED";
        }
    }

    /** Every call has finished its work when it returns: no process is ever pending. */
    public ListResponse<String> getAsyncProcesses(String projectId, TranslationJobUidsCommandPTO command) {
        return new ListResponse<>(new ArrayList<>());
    }

    private static String status(String projectId, Job job) {
        if ("IN_PROGRESS".equals(job.status)) {
            for (final Map.Entry<String, List<String>> file : job.files.entrySet()) {
                for (final String locale : file.getValue()) {
                    if (!FileState.isTranslated(projectId, file.getKey(), locale)) {
                        return job.status;
                    }
                }
            }
            return "COMPLETED";
        }
        return job.status;
    }

    private static void update(Job job, TranslationJobUpdateCommandPTO command) {
        if (command.getJobName() != null && command.getJobName().trim().isEmpty()) {
            throw invalid("jobName must not be blank");
        }
        if (command.getDueDate() != null) {
            try {
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(command.getDueDate());
            } catch (ParseException e) {
                throw invalid("dueDate is not yyyy-MM-dd'T'HH:mm:ss'Z': " + command.getDueDate());
            }
            job.dueDate = command.getDueDate();
        }
        if (job.name == null && command.getJobName() == null) {
            throw invalid("jobName is required");
        }
        job.name = command.getJobName() != null ? command.getJobName() : job.name;
        job.description = command.getDescription() != null ? command.getDescription() : job.description;
    }

    /** New content in an authorized job waits for authorization again. */
    private static void reopen(Job job) {
        if ("IN_PROGRESS".equals(job.status)) {
            job.status = "AWAITING_AUTHORIZATION";
        }
    }

    private static void addLocales(List<String> to, List<String> locales) {
        if (locales != null) {
            new ArrayList<>(locales).stream().filter(locale -> !to.contains(locale)).forEach(to::add);
        }
    }

    private static Job job(String projectId, String jobUid) {
        final Job job = PROJECTS.getOrDefault(projectId, new HashMap<>()).get(jobUid);
        if (job == null) {
            throw new RestApiRuntimeException("NOT_FOUND", 404, "job.not.found", "Job not found: " + jobUid);
        }
        return job;
    }

    private static Job open(String projectId, String jobUid) {
        final Job job = job(projectId, jobUid);
        if ("CANCELLED".equals(job.status)) {
            throw invalid("Job " + jobUid + " is CANCELLED");
        }
        return job;
    }

    private static RestApiRuntimeException invalid(String message) {
        return new RestApiRuntimeException("VALIDATION_ERROR", 400, "validation.error", message);
    }
}
