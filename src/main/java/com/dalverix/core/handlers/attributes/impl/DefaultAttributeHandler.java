/*
 * Dispatches an attribute to every configured handler whose isApplicableFor accepts it, in list
 * order, and never claims attributes itself.
 */
package com.dalverix.core.handlers.attributes.impl;

import com.dalverix.core.handlers.attributes.AttributeHandler;

import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DefaultAttributeHandler implements AttributeHandler {

    private List<AttributeHandler> supportedHandlers = new ArrayList<AttributeHandler>();

    /**
     * Replaces the whole list; if it is never called, the list stays empty and handle does
     * nothing.
     */
    public void setSupportedHandlers(List<AttributeHandler> supportedHandlers) {
        this.supportedHandlers = supportedHandlers;
    }

    @Override
    public void handle(ItemModel item, Object attribute, Locale locale) {
        // Every matching handler runs, not only the first, so two handlers that accept the same
        // attribute both write it in list order.
        for (AttributeHandler handler : supportedHandlers) {
            if (handler.isApplicableFor(attribute)) {
                handler.handle(item, attribute, locale);
            }
        }
    }

    @Override
    public boolean isApplicableFor(Object attribute) {
        throw new UnsupportedOperationException();
    }
}
