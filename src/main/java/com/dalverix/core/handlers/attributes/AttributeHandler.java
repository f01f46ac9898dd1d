/*
 * Contract for writing one translated attribute onto an item for a locale.
 */
package com.dalverix.core.handlers.attributes;

import de.hybris.platform.core.model.ItemModel;

import java.util.Locale;

public interface AttributeHandler {

    void handle(ItemModel item, Object attribute, Locale locale);

    boolean isApplicableFor(Object attribute);

}
