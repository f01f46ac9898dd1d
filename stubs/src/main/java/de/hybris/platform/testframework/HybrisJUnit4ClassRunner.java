/* Stand-in for the platform's test runner: a plain JUnit 4 runner. */
package de.hybris.platform.testframework;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

public class HybrisJUnit4ClassRunner extends BlockJUnit4ClassRunner
{
	public HybrisJUnit4ClassRunner(final Class<?> testClass) throws InitializationError
	{
		super(testClass);
	}
}
