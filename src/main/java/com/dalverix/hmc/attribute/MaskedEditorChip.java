/*
 * String editor with regex validation that hides the end of the value behind the mask parameter
 * whenever the value is displayed.
 */
package com.dalverix.hmc.attribute;

import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.text.ParseException;

public class MaskedEditorChip extends RegexEditorChip {

	public static final String KEY_MASK = "mask";

	public MaskedEditorChip(final DisplayState displayState, final Chip parent)
	{
		super(displayState, parent);
	}

	public String getMask() {
		return (String) getParameters().get(KEY_MASK);
	}

	@Override
	public Object parse(final String s) throws ParseException {
		// Submitted text equal to the masked current value means the field was left unchanged, so
		// the real stored value is kept instead of the mask.
		if(getValue()!=null && maskKey((String)getValue()).equals(s)) {
			return getValue();
		}
		return s;
	}

	@Override
	public String toString(final Object obj) {
		return maskKey((String) obj);
	}

    public String maskKey(final String key)
    {
        if (key!=null && key.length()>=getMask().length())
        {
            // With key "1234567890" and mask "****" this gives "123456****"; keys shorter than the
            // mask are returned unchanged.
            return String.format("%s%s", key.substring(0,key.length() -  getMask().length()), getMask());
        }
        return key;
    }
}
