/*
 * Base for attribute handlers, giving them one way to write a single localized value through the
 * model service and to log failures. Subclasses decide applicability and build the value, then
 * call setAttributeValue.
 */
package com.dalverix.core.handlers.attributes.impl;

import com.dalverix.core.handlers.attributes.AttributeHandler;
import com.dalverix.core.log.LogService;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

public abstract class AbstractAttributeHandler implements AttributeHandler {

    private static final Logger LOGGER = Logger.getLogger(AbstractAttributeHandler.class);

    private static final String SET_ATTRIBUTE_ERROR = "log.handler.set_attribute_error";

    @Resource
    protected LogService logService;

    @Resource
    protected ModelService modelService;

    @Resource
    private ModelToStringConverter modelToStringConverter;

    /**
     * Wraps the value in a one-entry map keyed by locale, so only that language is written; German
     * and "Hut" give {de=Hut}. IllegalArgumentException is logged as a warning and swallowed so
     * the caller goes on, while any other exception is logged as an error and rethrown. The log
     * gets the ISO 639-2 code, "deu" for German.
     */
    protected void setAttributeValue(ItemModel item, String attributeName, Object value, Locale locale) {
        Map<Locale, Object> valueMap = new HashMap<Locale, Object>();
        valueMap.put(locale, value);
        try {
            modelService.setAttributeValue(item, attributeName, valueMap);
        } catch (IllegalArgumentException e) {
            logService.warn(LOGGER, e, SET_ATTRIBUTE_ERROR, attributeName, modelToStringConverter.toString(item),
                    locale.getISO3Language());
        } catch (Exception e) {
            logService.error(LOGGER, SET_ATTRIBUTE_ERROR, e, attributeName, modelToStringConverter.toString(item),
                    locale.getISO3Language());
            throw e;
        }
    }
}
