/*
 * Tests MaskedEditorChip, configured through its parameter map with a key pattern, a length of 36,
 * a message and a mask string. The tests cover mask accessors, when maskKey hides a key, and that
 * parse turns a masked key back into the stored value.
 */
package com.dalverix.hmc.attribute;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class MaskedEditorChipTest {

	/**
	 * Groups of 8, 4, 4, 4 and 12 lowercase letters or digits joined by hyphens make 36
	 * characters, matching LENGTH and VALID_KEY.
	 */
	private static final String EXPR = "[a-z0-9]{8}(-[a-z0-9]{4}){3}-[a-z0-9]{12}";
	private static final int LENGTH = 36;
	private static final String MESSAGE = "Message";
	private static final String MASK = "**********";
	private static final String VALID_KEY = "12345678-ab12-e34h-56kl-123abc456def";
	private static final String SHORT_KEY = "12345678";

	private final DisplayState state = Mockito.mock(DisplayState.class);
	private final Chip chipParent = Mockito.mock(Chip.class);

	private MaskedEditorChip chip;

	@Before
	public void setUp() {
		MockitoAnnotations.initMocks(this);
		// The chip reads the current DisplayState, so the mock must be installed before the chip
		// is built and its parameters are set.
		DisplayState.setCurrent(state);

		// The first constructor argument is left null; only the parent chip is supplied.
		this.chip = new MaskedEditorChip(null, chipParent);
		Mockito.when(state.getLocalizedString(MESSAGE))
				.thenReturn(MESSAGE);

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("expression", EXPR);
		parameters.put("length", String.valueOf(LENGTH));
		parameters.put("message", MESSAGE);
		parameters.put("mask", MASK);
		chip.setParameters(parameters);
	}

	@Test
	public void shouldReturnParameters() {
		Assert.assertEquals(MASK, chip.getMask());
	}

	@Test
	public void shouldMaskKey() {
		// Null passes through, and an 8-character key that does not fit the pattern comes back
		// unchanged from both maskKey and toString.
		Assert.assertNull(chip.maskKey(null));

		Assert.assertEquals(SHORT_KEY, chip.maskKey(SHORT_KEY));
		Assert.assertEquals(SHORT_KEY, chip.toString(SHORT_KEY));

		// Once a valid value is set, masking it inserts MASK, while the short key still stays
		// unmasked.
		chip.setValue(VALID_KEY);
		Assert.assertTrue(StringUtils.contains(chip.maskKey(VALID_KEY), MASK));
		Assert.assertFalse(StringUtils.contains(chip.maskKey(SHORT_KEY), MASK));
	}

	@Test
	public void shouldParse() throws ParseException {
		// With no stored value, parse returns the input as typed.
		chip.setValue(null);
		Assert.assertEquals(VALID_KEY, chip.parse(VALID_KEY));

		chip.setValue(VALID_KEY);
		// Round trip: parsing the masked form of the stored key yields the full stored key, so an
		// unchanged masked field keeps its original value.
		Assert.assertEquals(VALID_KEY, chip.parse(chip.maskKey(VALID_KEY)));
	}
}
