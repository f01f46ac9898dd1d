/*
 * Contract for turning a platform item into an object for XML output in one locale, applying
 * per-property parsing rules; isApplicableFor lets a caller choose a converter before calling
 * convert.
 */
package com.dalverix.core.converters;

import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.enums.PropertyParser;

import de.hybris.platform.core.model.ItemModel;

import java.util.Locale;
import java.util.Map;

/**
 * T is the produced type and V the accepted item type; isApplicableFor takes any ItemModel, so it
 * can be asked about items outside V.
 */
public interface DataConverter<T, V extends ItemModel>
{

    /**
     * Defines whether the current converter is applicable for converting specified item
     *
     * @param model
     * @return <true> if the current converter is applicable for converting given item, else <false>
     */
    boolean isApplicableFor(ItemModel model);

    /**
     * The general converter method.
     *
     * @param model
     * @param locale
     * @param propertyMappings
     * @return object to be converted into xml
     * @throws com.dalverix.core.converters.exceptions.ConvertException
     */
    T convert(V model, Locale locale, Map< String, PropertyParser > propertyMappings)
        throws ConvertException;
}
