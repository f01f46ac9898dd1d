/*
 * Runs the add-files-to-job flow away from the caller's thread. Each selected item is uploaded,
 * waited on until its status check passes, and attached to the job; the job is then optionally
 * authorized once the remote job reports its asynchronous processes done. Flows run one at a time
 * on a single tenant-aware thread. Each wait is a polling Callable submitted to a shared
 * ten-thread pool and bounded at ten minutes by invokeAny. A wait returns true on success and
 * returns false, after logging, on interruption, failure or timeout.
 */
package com.dalverix.core.submission.impl;

import com.google.common.collect.ImmutableList;
import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.connector.JobApiClient;
import com.dalverix.core.connector.exceptions.MultiThreadUploadFilesException;
import com.dalverix.core.connector.exceptions.DalverixConnectorException;
import com.dalverix.core.jobs.Job;
import com.dalverix.core.submission.DalverixJobService;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.adapter.SubmissionAdapter;
import com.dalverix.core.submission.adapter.SubmissionAdapterFactory;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.core.TenantAwareThreadFactory;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class BackgroundRunner {

  /**
   * Polls the job API once a second until it reports the job's asynchronous processes complete;
   * the Void result is unused, and only normal completion matters.
   */
  private static final class AsyncProcessesCompletenessChecker implements Callable<Void> {

    private static final long WAIT_PERIOD = 1000;

    private final JobApiClient jobApiClient;
    private final String jobUid;
    private final DalverixConfig dalverixConfig;

    public AsyncProcessesCompletenessChecker(final JobApiClient jobApiClient, final String jobUid,
        final DalverixConfig dalverixConfig) {
      this.jobApiClient = jobApiClient;
      this.jobUid = jobUid;
      this.dalverixConfig = dalverixConfig;
    }

		@Override
		public Void call() {
			// An exception from the API call ends the loop and reaches invokeAny as an
			// ExecutionException.
			while (!this.jobApiClient.asyncProcessesCompleted(this.dalverixConfig, this.jobUid)) {
				try {
					Thread.sleep(WAIT_PERIOD);
				} catch (final InterruptedException e) {
					LOGGER.error("Error during checking asynchronous processes completeness jobUid =  " + jobUid, e);
					// Restores the interrupt flag that sleep cleared, so the pool thread still
					// sees it, then stops polling.
					Thread.currentThread().interrupt();
					return null;
				}
			}
			return null;
		}
  }

  private static final Logger LOGGER = Logger.getLogger(BackgroundRunner.class);

  /**
   * Shared by both kinds of wait; each wait blocks its caller while one pool thread polls.
   */
  private final ExecutorService executorService = Executors.newFixedThreadPool(10);

  /**
   * Created when the runner is built, so its thread carries the tenant current at that moment, or
   * the master tenant. With a single thread, queued flows run strictly one after another.
   */
  private ExecutorService uploadExecutor = Executors.newSingleThreadExecutor(new TenantAwareThreadFactory(getActiveTenant()));

  @Resource
  protected DalverixJobService dalverixJobService;

  @Resource
  private SubmissionAdapterFactory submissionAdapterFactory;

  @Resource
  private JobApiClient jobApiClient;

  public void addFilesToJobInBackgroud(final Job newJob, final Set<ItemModel> selectedObjects, final List<LanguageModel> selectedLanguages,
      final boolean authorize, final String jobId) throws DalverixConnectorException, InterruptedException, MultiThreadUploadFilesException {

    // Returns as soon as the flow is queued; outcomes and connector errors are only logged inside
    // the flow.
    uploadExecutor.execute(new AddFilesFlow(newJob, selectedObjects, selectedLanguages, authorize, jobId));
  }

  /**
   * Falls back to activating the master tenant on threads that have none, which changes the
   * calling thread's tenant.
   */
  private Tenant getActiveTenant() {
    if (Registry.hasCurrentTenant()) {
      return Registry.getCurrentTenant();
    } else {
      return Registry.activateMasterTenant();
    }
  }

  public boolean fileUploadCompleted(final ItemModel item, final SubmissionService submissionService) {
    final CheckStatusWorker completenessChecker = new CheckStatusWorker(item, submissionService);

    try {
      // The return value is unused; the call gives a thread without a tenant the master tenant
      // before the wait starts.
      getActiveTenant();
      // invokeAny with a single task just waits for it; on timeout the task is cancelled, which
      // interrupts its sleep, and false is returned.
      executorService.invokeAny(ImmutableList.of(completenessChecker), 10, TimeUnit.MINUTES);
      return true;
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      LOGGER.error("Got error during asynchronous processes completeness check", e);
      return false;
    }
  }

  public boolean asyncProcessesCompleted(final ItemModel item, final String jobUid) {
    // The item only selects the configuration; the wait itself covers the whole job.
    final SubmissionAdapter submissionAdapter = submissionAdapterFactory.getAdapterFor(item);
    final DalverixConfig dalverixConfig = submissionAdapter.getApplicableConfig();

    final AsyncProcessesCompletenessChecker completenessChecker =
        new AsyncProcessesCompletenessChecker(jobApiClient, jobUid, dalverixConfig);

    try {
      getActiveTenant();
      executorService.invokeAny(ImmutableList.of(completenessChecker), 10, TimeUnit.MINUTES);
      return true;
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      LOGGER.error("Got error during asynchronous processes completeness check", e);
      return false;
    }
  }

	/**
	 * Holds one request's arguments until the upload thread runs it; as an inner class it calls
	 * the runner's own wait methods.
	 */
	class AddFilesFlow implements Runnable {
		private final Job newJob;
		private final Set<ItemModel> selectedObjects;
		private final List<LanguageModel> selectedLanguages;
		private final boolean authorize;
		private final String jobId;

		AddFilesFlow(final Job newJob,
					 final Set<ItemModel> selectedObjects,
					 final List<LanguageModel> selectedLanguages,
					 final boolean authorize,
					 final String jobId) {
			this.newJob = newJob;
			this.selectedObjects = selectedObjects;
			this.selectedLanguages = selectedLanguages;
			this.authorize = authorize;
			this.jobId = jobId;
		}

		@Override
		public void run() {
			SubmissionService submissionService = null;
			try {
				for (final ItemModel itemModel : this.selectedObjects) {
					// Looked up from the application context on the upload thread rather than
					// injected.
					submissionService = Registry.getApplicationContext()
							.getBean("defaultSubmissionService", DefaultSubmissionService.class);
					// Items whose toString is empty are skipped entirely: they are neither
					// uploaded nor attached.
					if (!StringUtils.isEmpty(itemModel.toString())) {
						submissionService.tryUploadItem(itemModel, this.selectedLanguages);

						// An item is attached only if its status check passes within ten minutes;
						// otherwise it is left out of the job and the loop moves on.
						if (fileUploadCompleted(itemModel, submissionService)) {
							dalverixJobService.attachFileToJob(this.jobId, itemModel,
									this.selectedLanguages);
						}
					}
				}

				// The first item in the set's iteration order is used for all items when choosing
				// the configuration for the final wait and the authorization.
				final ItemModel item = CollectionUtils.isEmpty(this.selectedObjects) ? null
						: this.selectedObjects.iterator().next();

				// Authorization happens at most once per flow, after every item has been
				// processed, and only if the remote job reports its asynchronous processes
				// finished in time.
				if (this.authorize && !CollectionUtils.isEmpty(this.selectedObjects)
						&& asyncProcessesCompleted(item, this.jobId)) {
					dalverixJobService.createAuthorizeJob(item, this.jobId, newJob);
				}
			} catch (final DalverixConnectorException e) {
				// a connector error ends the flow
				LOGGER.error("Adding files to job failed, jobUid = " + this.jobId, e);
			}
		}
	}

}
