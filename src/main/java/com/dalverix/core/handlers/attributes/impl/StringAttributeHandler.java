/*
 * Writes the text of an AttributeType as the localized value of the attribute it names.
 */
package com.dalverix.core.handlers.attributes.impl;

import com.dalverix.core.dto.AttributeType;

import de.hybris.platform.core.model.ItemModel;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class StringAttributeHandler extends AbstractAttributeHandler {

    private static final Logger LOGGER = Logger.getLogger(StringAttributeHandler.class);

    @Override
    public void handle(ItemModel item, Object attribute, Locale locale) {
        // The cast relies on isApplicableFor having accepted the object first.
        AttributeType stringAttribute = (AttributeType) attribute;
        setAttributeValue(item, stringAttribute.getName(), stringAttribute.getValue(), locale);
    }

    @Override
    public boolean isApplicableFor(Object attribute) {
        // Null and "" are rejected, so an empty translation leaves the stored value unchanged;
        // whitespace such as " " is still accepted.
        if (attribute instanceof AttributeType
                && StringUtils.isNotEmpty(((AttributeType) attribute).getValue())) {
            return true;
        }
        return false;
    }
}
