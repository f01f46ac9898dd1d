/*
 * Stand-in for the platform's registry: one tenant, "master", always active; its application context is
 * the core Spring context that the stand-in platform boots.
 */
package de.hybris.platform.core;

import org.springframework.context.ApplicationContext;

public final class Registry
{
	private static final Tenant MASTER = () -> "master";

	private static ApplicationContext coreApplicationContext;

	private Registry()
	{
	}

	public static void setCoreApplicationContext(final ApplicationContext context)
	{
		coreApplicationContext = context;
	}

	/** The core context; the first call boots the stand-in platform when nothing has yet. */
	public static ApplicationContext getCoreApplicationContext()
	{
		return coreApplicationContext != null ? coreApplicationContext : StandInPlatform.boot();
	}

	public static ApplicationContext getApplicationContext()
	{
		return getCoreApplicationContext();
	}

	public static boolean hasCurrentTenant()
	{
		return true;
	}

	public static Tenant getCurrentTenant()
	{
		return MASTER;
	}

	public static Tenant getMasterTenant()
	{
		return MASTER;
	}

	public static Tenant activateMasterTenant()
	{
		return MASTER;
	}

	/** The one tenant stays current. */
	public static void setCurrentTenant(final Tenant tenant)
	{
	}

	public static Tenant getSlaveJunitTenant()
	{
		return MASTER;
	}
}
