/*
 * Turns the map attribute named keywords into a list of keyword models for one locale. Each
 * entry's key is parsed as a PK, the keyword with that PK is loaded and its text is set to the
 * entry's value, and the resulting list replaces the attribute's value through the base class.
 */
package com.dalverix.core.handlers.attributes.impl.product;

import com.dalverix.core.dto.EntityType;
import com.dalverix.core.dto.MapAttributeType;
import com.dalverix.core.handlers.attributes.impl.AbstractAttributeHandler;
import com.dalverix.core.log.LogService;

import de.hybris.platform.catalog.model.KeywordModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

public class KeywordsAttributeHandler extends AbstractAttributeHandler {

    private static final String KEYWORD_NOT_FOUND = "log.handler.keyword_not_found";

    private static final Logger LOGGER = Logger.getLogger(KeywordsAttributeHandler.class);

    /**
     * Declared here as well as in the base class; the warning in handle uses this field, while
     * setAttributeValue uses the inherited one.
     */
    @Resource
    private LogService logService;

    @Override
    public boolean isApplicableFor(Object attribute) {
        if (attribute instanceof MapAttributeType) {
            MapAttributeType mapAttribute = (MapAttributeType) attribute;
            // The match is exact and case-sensitive, and other map attributes are ignored.
            return ProductModel.KEYWORDS.equals(mapAttribute.getName());
        }
        return false;
    }

    @Override
    public void handle(ItemModel item, Object attribute, Locale locale) {
        MapAttributeType mapAttribute = (MapAttributeType) attribute;
        List<KeywordModel> newValue = new ArrayList<KeywordModel>();
        for (EntityType entity : mapAttribute.getEntity()) {
            try {
                // setKeyword changes the loaded model in memory; this method does not save it.
                KeywordModel keyword = modelService.get(PK.parse(entity.getKey()));
                keyword.setKeyword(entity.getValue());
                newValue.add(keyword);
            } catch (ModelLoadingException e) {
                // An unknown PK is logged and skipped, so three entries with one unknown key give
                // a two-element list.
                logService.warn(LOGGER, e, KEYWORD_NOT_FOUND, entity.getKey());
            }
        }
        // The list replaces the whole value for this locale, so a map whose keys are all unknown
        // writes an empty list.
        setAttributeValue(item, mapAttribute.getName(), newValue, locale);
    }

}
