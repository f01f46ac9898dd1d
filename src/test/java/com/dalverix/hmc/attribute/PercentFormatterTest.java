/*
 * Tests PercentFormatter: non-numeric input and the -1 sentinel both give "N/A", and 42.8 gives
 * "42 %", so the fraction is dropped rather than rounded and a space comes before the sign.
 */
package com.dalverix.hmc.attribute;

import de.hybris.bootstrap.annotations.UnitTest;

import org.junit.Assert;
import org.junit.Test;

@UnitTest
public class PercentFormatterTest {

	private final PercentFormatter testedInstance = new PercentFormatter();

	@Test
	public void shouldReturnNaWhenValueIsNotNumeric() {
		String fomatted = testedInstance.fromatValue(new Object());

		Assert.assertEquals("N/A", fomatted);
	}

	@Test
	public void shouldSupportNotvAvailableValue() {
		String formatted = testedInstance.fromatValue(-1D);

		Assert.assertEquals("N/A", formatted);
	}

	@Test
	public void shouldFormatAsPercent() {
		String formatted = testedInstance.fromatValue(42.8);

		Assert.assertEquals("42 %", formatted);
	}
}
