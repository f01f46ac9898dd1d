/* Stand-in for the platform's tenant. */
package de.hybris.platform.core;

public interface Tenant
{
	String getTenantID();
}
