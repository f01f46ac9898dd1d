/*
 * Sends submissions asynchronously on the master tenant. There, init starts one thread running the
 * SubmissionSendWorker and hands it a bounded queue, and sendItem only enqueues a context holding
 * the item and its locales. On any other tenant init leaves the queue and executor null, so
 * sendItem sends synchronously through the superclass and destroy has nothing to stop.
 */
package com.dalverix.core.submission.impl;

import com.dalverix.core.tenant.TenantCheckService;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Submission service that hands items to a separate thread for sending.
 */
public class ConcurrentSubmissionService extends DefaultSubmissionService {

  /**
   * Queue capacity: while 1024 contexts are waiting, sendItem blocks until the worker takes one.
   */
  private static final int QUEUE_SIZE = 1024;
  private static final Logger LOGGER = Logger.getLogger(ConcurrentSubmissionService.class);
  private static final String UNABLE_TO_PUT_INTO_QUEUE = "log.submission.unable_to_put_into_queue";

  @Resource
  private SubmissionSendWorker submissionSendWorker;
  @Resource
  private TenantCheckService tenantCheckService;

  private ExecutorService executorService;
  private BlockingQueue<SubmissionSendWorker.Context> itemsQueue;

  @PostConstruct
  public void init() {
    if (!"master".equalsIgnoreCase(tenantCheckService.getCurrentTenantId())) {
      return;
    }
    executorService = Executors.newSingleThreadExecutor();
    itemsQueue = new ArrayBlockingQueue<>(QUEUE_SIZE);
    submissionSendWorker.setItemsQueue(itemsQueue);
    executorService.execute(submissionSendWorker);
  }

  @PreDestroy
  public void destroy() {
    if (executorService != null) {
      // shutdownNow interrupts the running worker instead of waiting for it to drain the queue.
      executorService.shutdownNow();
    }
  }

  @Override
  public void sendItem(final ItemModel item, final List<LanguageModel> targetLocales) {
    // only the master tenant has the sending thread: other tenants send at once
    if (itemsQueue == null) {
      super.sendItem(item, targetLocales);
      return;
    }
    try {
      itemsQueue.put(submissionSendWorker.new Context(item, targetLocales));
    } catch (InterruptedException e) {
      logService.error(LOGGER, UNABLE_TO_PUT_INTO_QUEUE, item,
        systemLocalesService.languageModelsToString(targetLocales));
    }
  }

}
