/* Stand-in for the platform's thread factory whose threads run in a tenant (the stand-in has one). */
package de.hybris.platform.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TenantAwareThreadFactory implements ThreadFactory
{
	private final ThreadFactory threads = Executors.defaultThreadFactory();

	public TenantAwareThreadFactory(final Tenant tenant)
	{
	}

	@Override
	public Thread newThread(final Runnable runnable)
	{
		return threads.newThread(runnable);
	}
}
