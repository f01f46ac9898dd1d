/*
 * Backs the tenant checks with the platform Registry: the check makes the master tenant active for
 * the calling thread, and the id is read from whichever tenant is current.
 */
package com.dalverix.core.tenant.impl;

import com.dalverix.core.tenant.TenantCheckService;

import de.hybris.platform.core.Registry;

/**
 * Default implementation of {@link TenantCheckService}
 */
public class DefaultTenantCheckService implements TenantCheckService
{

	@Override
	public void checkActiveTenant()
	{
		Registry.activateMasterTenant();
	}

	@Override
	public String getCurrentTenantId()
	{
		return Registry.getCurrentTenant().getTenantID();
	}
}
