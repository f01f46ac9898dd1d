/*
 * Background task that drains a shared queue of items and hands each one, with its target
 * languages, to the submission service for sending. The caller must set the queue before the
 * thread starts. run activates the master tenant for the thread, then polls until stop is called
 * or the thread is interrupted. Before each send it switches the session catalog version to the
 * item's own when the item is a product or a page. A failure on one item is logged and the loop
 * continues.
 */
package com.dalverix.core.submission.impl;

import com.google.common.base.Preconditions;
import com.dalverix.core.log.LogService;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.tenant.TenantCheckService;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

public class SubmissionSendWorker implements Runnable
{
	private static final int THREAD_SLEEP_TIME = 1000;
	private static final Logger LOGGER = Logger.getLogger(SubmissionSendWorker.class);
	private static final String WORKER_QUEUE_SIZE = "log.submission.worker_queue_size";
	private static final String STARTING_WORKER_THREAD = "log.submission.starting_worker_thread";
	@Resource(name = "defaultSubmissionService")
	private SubmissionService submissionService;
	@Resource
	private LogService logService;
	@Resource
	private CatalogVersionService catalogVersionService;
	@Resource
	private TenantCheckService tenantCheckService;

	private BlockingQueue<Context> itemsQueue;

	/**
	 * Volatile, so a stop() call made from another thread is seen by the polling loop.
	 */
	private volatile boolean stopped = false;

	public void setItemsQueue(final BlockingQueue<Context> itemsQueue)
	{
		this.itemsQueue = itemsQueue;
	}

	@Override
	public void run()
	{
		Preconditions.checkNotNull(itemsQueue);
		tenantCheckService.checkActiveTenant();

		logService.info(LOGGER, STARTING_WORKER_THREAD, tenantCheckService.getCurrentTenantId());

		while (!stopped)
		{
			try
			{
				// An empty queue leads to a one-second sleep instead of blocking in take(), so the
				// stopped flag is rechecked at least once a second.
				if (itemsQueue.isEmpty())
				{
					Thread.sleep(THREAD_SLEEP_TIME);
				}
				else
				{
					final Context itemContext = itemsQueue.take();
					// Adds one so the logged size includes the item just taken.
					logService.debug(LOGGER, WORKER_QUEUE_SIZE, itemsQueue.size() + 1);
					// Runs before sendItem so the session catalog version matches the item being
					// sent.
					updateSessionCatalogVersion(itemContext.getItem());

					submissionService.sendItem(itemContext.getItem(), itemContext.getTargetLocales());
				}
			}
			catch (final InterruptedException e)
			{
				// Restores the interrupt flag and ends the loop after this pass, so an interrupt
				// during sleep or take stops the worker.
				Thread.currentThread().interrupt();
				stop();
			}
			catch (final Exception e)
			{
				// Any other failure skips only the current item, and the worker keeps polling.
				LOGGER.error(e.getMessage(), e);
			}
		}

	}

	public void stop()
	{
		this.stopped = true;
	}

	/**
	 * Items that are neither products nor pages leave the session catalog version as it was,
	 * possibly set by an earlier item.
	 */
	private void updateSessionCatalogVersion(final ItemModel item)
	{

		if (item instanceof ProductModel)
		{
			final ProductModel product = (ProductModel) item;
			catalogVersionService.setSessionCatalogVersion(product.getCatalogVersion().getCatalog().getId(),
					product.getCatalogVersion().getVersion());
		}

		if (item instanceof AbstractPageModel)
		{
			final AbstractPageModel page = (AbstractPageModel) item;
			catalogVersionService.setSessionCatalogVersion(page.getCatalogVersion().getCatalog().getId(),
					page.getCatalogVersion().getVersion());
		}
	}

	/**
	 * Pairs an item with the languages to send it to; as a non-static inner class, each instance
	 * needs an enclosing worker to be created.
	 */
	public final class Context
	{
		private final ItemModel item;
		private final List<LanguageModel> targetLocales;

		public Context(final ItemModel item, final List<LanguageModel> targetLocales)
		{
			this.item = item;
			this.targetLocales = targetLocales;
		}

		public ItemModel getItem()
		{
			return item;
		}

		public List<LanguageModel> getTargetLocales()
		{
			return targetLocales;
		}
	}
}
