/*
 * Smoke-tests the concurrent submission service's lifecycle and send path. Mockito injects the
 * mocked send worker, tenant check and log service into a real instance. Each test passes only if
 * init, destroy or sendItem completes without throwing, since no result is asserted.
 */
package com.dalverix.core.submission;

import com.dalverix.core.log.LogService;
import com.dalverix.core.submission.impl.ConcurrentSubmissionService;
import com.dalverix.core.submission.impl.SubmissionSendWorker;
import com.dalverix.core.tenant.TenantCheckService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.ItemModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

/**
 * ConcurrentSubmissionService Tester.
 */
@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class ConcurrentSubmissionServiceTest
{
	@InjectMocks
	private ConcurrentSubmissionService service = new ConcurrentSubmissionService();

	@Mock
	private SubmissionSendWorker submissionSendWorker;

	@Mock
	private TenantCheckService tenantCheckService;

	@Mock
	private LogService logService;

	@Before
	public void setUp()
	{
		// Any call to getCurrentTenantId during a test returns "master" rather than Mockito's
		// default null.
		Mockito.when(tenantCheckService.getCurrentTenantId()).thenReturn("master");
	}

	@Test
	public void shouldInit()
	{
		service.init();
	}

	@Test
	public void shouldDestroy()
	{
		service.init();
		service.destroy();
	}

	@Test
	public void shouldSendItem()
	{
		// init runs first, as in the destroy test, before sendItem is given a mocked item and a
		// mocked raw List.
		service.init();

		final ItemModel item = Mockito.mock(ItemModel.class);
		final List targetLocales = Mockito.mock(List.class);
		service.sendItem(item, targetLocales);
	}
}
