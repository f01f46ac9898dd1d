package com.dalverix.core.tenant;

/**
 * Checks if current thread has access to tenant
 */
public interface TenantCheckService
{
	void checkActiveTenant();

	String getCurrentTenantId();
}
