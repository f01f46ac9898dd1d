/*
 * Checks that after checkActiveTenant the thread's current tenant is the same instance as the
 * platform master tenant, using the real default implementation against Registry.
 */
package com.dalverix.core.tenant;

import com.dalverix.core.tenant.impl.DefaultTenantCheckService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.Registry;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Test suite for {@link TenantCheckService}
 *
 */
@UnitTest
public class TenantCheckServiceTest
{
	TenantCheckService checkService = new DefaultTenantCheckService();

	@Test
	public void shouldActivateMasterTenant()
	{
		checkService.checkActiveTenant();

		Assert.assertSame("Master tenant must be active", Registry.getMasterTenant(), Registry.getCurrentTenant());
	}
}
