/*
 * Tests RegexEditorChip, configured through its parameter map with a 9-character expression, a
 * maximum length and a message. The tests cover parameter accessors, whole-string regex matching
 * and value conversion that fails on non-matching input.
 */
package com.dalverix.hmc.attribute;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class RegexEditorChipTest {

	/**
	 * Exactly nine lowercase letters or digits, so VALID_KEY "12345678a" matches and every other
	 * sample fails.
	 */
	private static final String EXPR = "[a-z0-9]{9}";
	private static final int LENGTH = 9;
	private static final String MESSAGE = "Message";
	private static final String VALID_KEY = "12345678a";
	private static final String INVALID_KEY = "1!!45678*";
	private static final String SHORT_KEY = "1234";
	private static final String LONG_KEY = "12345678-ab12";

	private final DisplayState state = Mockito.mock(DisplayState.class);
	private final Chip chipParent = Mockito.mock(Chip.class);

	private RegexEditorChip chip;

	@Before
	public void setUp() {
		MockitoAnnotations.initMocks(this);
		DisplayState.setCurrent(state);

		this.chip = new RegexEditorChip(null, chipParent);
		Mockito.when(state.getLocalizedString(MESSAGE)).thenReturn(MESSAGE);

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("expression", EXPR);
		parameters.put("length", String.valueOf(LENGTH));
		parameters.put("message", MESSAGE);
		chip.setParameters(parameters);
	}

	@Test
	public void shouldReturnParameters() {
		Assert.assertEquals(EXPR, chip.getExpression());
		Assert.assertEquals(LENGTH, chip.getMaxLengh());
		// The message is the localized text followed by the expression in single quotes, for
		// example "Message '[a-z0-9]{9}'".
		Assert.assertEquals(String.format("%s '%s'", MESSAGE, EXPR), chip.getMessage());
	}

	@Test
	public void shouldCheckRegEx() {
		// A 4-character key, a 13-character key (too long and containing a hyphen) and one
		// containing symbols all fail, so the whole string must match.
		Assert.assertFalse(chip.checkRegEx(SHORT_KEY, EXPR));
		Assert.assertFalse(chip.checkRegEx(LONG_KEY, EXPR));
		Assert.assertFalse(chip.checkRegEx(INVALID_KEY, EXPR));

		Assert.assertTrue(chip.checkRegEx(VALID_KEY, EXPR));
	}

	/**
	 * Any Exception type passes this test, so the exact exception class thrown by convertValue is
	 * not pinned.
	 */
	@Test(expected = Exception.class)
	public void shouldThrowException() throws Exception {
		chip.convertValue(INVALID_KEY);
	}

	@Test
	public void shouldConvertValue() throws Exception {
		// A matching value is returned unchanged as the same string.
		Object result = chip.convertValue(VALID_KEY);
		Assert.assertEquals(VALID_KEY, (String)result);
	}

}
