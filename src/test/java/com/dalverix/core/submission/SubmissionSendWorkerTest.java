/*
 * Unit tests for SubmissionSendWorker, which runs as a Runnable fed by a bounded blocking queue of
 * Context entries, with its collaborating services replaced by Mockito mocks through @InjectMocks.
 * One test expects run() to throw NullPointerException when no queue was set, so setItemsQueue
 * must be called before the worker runs. The other two start the worker on its own thread, let it
 * work through a fixed sleep, then call stop(). Nothing is asserted beyond finishing within the
 * timeout, so an exception thrown inside the worker thread does not fail these tests.
 */
package com.dalverix.core.submission;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.core.log.LogService;
import com.dalverix.core.submission.impl.SubmissionSendWorker;
import com.dalverix.core.tenant.TenantCheckService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.model.product.ProductModel;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

/**
 * Test suite for {@link SubmissionSendWorker}
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class SubmissionSendWorkerTest
{
	private static final String CATALOG_ID = "catalog_id";
	private static final String ONLINE_CATALOG = "Online";
	/**
	 * Per-test JUnit timeout in milliseconds; each test's sleep plus stop and join must fit inside
	 * it.
	 */
	private static final int TEST_TIMEOUT = 5000;
	/**
	 * Capacity of the ArrayBlockingQueue; put blocks once it is full, so the two entries queued
	 * below go in without waiting.
	 */
	private static final int QUEUE_SIZE = 5;

	@InjectMocks
	private SubmissionSendWorker worker = new SubmissionSendWorker();
	@Mock
	private SubmissionService submissionService;
	@Mock
	private LogService logService;
	@Mock
	private CatalogVersionService catalogVersionService;
	@Mock
	private TenantCheckService tenantCheckService;

	private BlockingQueue<SubmissionSendWorker.Context> itemsQueue;

	@Before
	public void setUp()
	{
		itemsQueue = new ArrayBlockingQueue<SubmissionSendWorker.Context>(QUEUE_SIZE);
	}

	@Test(expected = NullPointerException.class)
	public void shouldNotStartWithoutItemsQueue()
	{
		worker.run();
	}

	@Test(timeout = TEST_TIMEOUT)
	public void shouldRunWithEmptyQueue() throws InterruptedException
	{
		worker.setItemsQueue(itemsQueue);
		Thread thread = new Thread(worker);
		thread.start();
		Thread.sleep(1000);
		// There is no join here, so this test does not check that the thread actually ends after
		// stop.
		worker.stop();
	}

	@Test(timeout = TEST_TIMEOUT)
	public void shouldRunWithNotEmptyQueue() throws InterruptedException
	{
		ProductModel product = mock(ProductModel.class);
		AbstractPageModel page = mock(AbstractPageModel.class);
		CatalogVersionModel catalogVersion = mock(CatalogVersionModel.class);
		CatalogModel catalog = mock(CatalogModel.class);
		when(catalogVersion.getVersion()).thenReturn(ONLINE_CATALOG);
		when(catalogVersion.getCatalog()).thenReturn(catalog);
		when(catalog.getId()).thenReturn(CATALOG_ID);
		when(product.getCatalogVersion()).thenReturn(catalogVersion);
		when(page.getCatalogVersion()).thenReturn(catalogVersion);

		// Context is an inner class, so each entry is built through the worker instance; the
		// product and the CMS page share one mocked catalog version.
		itemsQueue.put(worker.new Context(product, mock(List.class)));
		itemsQueue.put(worker.new Context(page, mock(List.class)));
		worker.setItemsQueue(itemsQueue);

		Thread thread = new Thread(worker);
		thread.start();
		Thread.sleep(2000);
		worker.stop();

		// join waits for the worker thread to end after stop, so a worker that ignored stop would
		// make this test hit its timeout.
		thread.join();
	}
}
