/*
 * Stand-in for the platform's integration test base. The stand-in platform ships none of the host's
 * sample data, so the sample data steps refuse.
 */
package de.hybris.platform.servicelayer;

public abstract class ServicelayerTransactionalTest
{
	protected void createCoreData() throws Exception
	{
		throw new UnsupportedOperationException("The stand-in platform has no core sample data");
	}

	protected void createDefaultUsers() throws Exception
	{
		throw new UnsupportedOperationException("The stand-in platform has no sample users");
	}

	protected void createHardwareCatalog() throws Exception
	{
		throw new UnsupportedOperationException("The stand-in platform has no sample catalog");
	}
}
