/*
 * Tests LocaleFormatter: a string value is treated as an ISO code and replaced by the display name
 * from the locales service, while any other object is formatted with its own toString.
 */
package com.dalverix.hmc.attribute;

import com.dalverix.core.locale.SystemLocalesService;

import de.hybris.bootstrap.annotations.UnitTest;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class LocaleFormatterTest {

	@Mock
	public SystemLocalesService systemLocalesService;

	public LocaleFormatter testedinstance;

	@Before
	public void setUp() {
		this.testedinstance = new LocaleFormatter(systemLocalesService);
	}

	@Test
	public void shouldReturnDissplayNameOfLocale() {
		String isoCode = "de";
		// Stubbed per test, so the formatter's output can only come from this service lookup.
		Mockito.when(systemLocalesService.getIsoCodeHybrisDisplayName(isoCode)).thenReturn("German");

		String formatted = testedinstance.fromatValue(isoCode);

		Assert.assertEquals("German", formatted);
	}

	@Test
	public void shoudlReturnValueAsIsIFNotString() {
		Object value = new Object();
		// A plain Object is never passed to the locales service; it falls back to toString.
		String formatted = testedinstance.fromatValue(value);

		Assert.assertEquals(value.toString(), formatted);
	}
}
