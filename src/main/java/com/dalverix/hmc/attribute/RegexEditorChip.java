/*
 * String editor chip whose conversion rejects values that fail the expression parameter. It throws
 * a ValidationException carrying the localized message parameter with the expression appended. The
 * expression, message and length all come as strings from the chip's parameter map.
 */
package com.dalverix.hmc.attribute;

import de.hybris.platform.hmc.HMCHelper;
import de.hybris.platform.hmc.attribute.StringEditorChip;
import de.hybris.platform.hmc.jalo.ValidationException;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class RegexEditorChip extends StringEditorChip {

    public static final String KEY_EXPRESSION = "expression";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_LENGTH = "length";

	public RegexEditorChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}

	public String getExpression() {
		return (String) getParameters().get(KEY_EXPRESSION);
	}

    public int getMaxLengh() {
        // Throws NumberFormatException if the length parameter is absent or not a number.
        return Integer.parseInt((String)getParameters().get(KEY_LENGTH));
    }

	public String getMessage() {
		return String.format("%s '%s'", HMCHelper.getLocalizedString((String)getParameters().get(KEY_MESSAGE)), getExpression());
	}

	@Override
	public Object convertValue(final Object o) throws Exception {
		final Object parsedObject = super.convertValue(o);
		// A failing value stops conversion here, so only values that pass are returned.
		if(!checkRegEx((String)parsedObject, getExpression())) {
					throw new ValidationException(getMessage(), 0);
		}
		return parsedObject;
	}

	public boolean checkRegEx(String value, String expr) {
		// A blank expression or a value longer than the length parameter returns false, so
		// convertValue rejects it; value must not be null here.
		if(!StringUtils.isBlank(expr) && value.length() <= getMaxLengh())
		{
			Pattern p = Pattern.compile(expr, Pattern.CASE_INSENSITIVE);
			Matcher matcher = p.matcher(value);
			// find matches anywhere in the value, ignoring case, so expression "[0-9]+" accepts
			// "ab12" unless the expression is anchored with ^ and $.
			return matcher.find();
		}
		else
		{
			return false;
		}
	}

}
