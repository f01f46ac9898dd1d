/*
 * Customizes the left part of a query browser caption. It takes the Div built by the parent class
 * and removes every Toolbarbutton from the first Hbox inside it. It also sets the style of each
 * Button it meets there to inherit its positioning.
 */
package com.dalverix.cockpit.session.impl;

import de.hybris.platform.cockpit.components.contentbrowser.AbstractContentBrowser;
import de.hybris.platform.cockpit.components.contentbrowser.QueryCaptionBrowserComponent;
import de.hybris.platform.cockpit.session.BrowserModel;

import java.util.Iterator;

import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Toolbarbutton;

public class StatusQueryCaptionBrowserComponent extends QueryCaptionBrowserComponent {

    public StatusQueryCaptionBrowserComponent(final BrowserModel browserModel, final AbstractContentBrowser browser) {
        super(browserModel, browser);
    }

    @Override
    public HtmlBasedComponent createLeftCaptionContent() {
        // Removes toolbar buttons from the caption and resets the positioning of plain buttons
        final Div div = parentCreateLeftCaptionContent();
        // An empty Div is returned unchanged. Otherwise the first child is cast to Hbox, and that
        // cast throws ClassCastException if the child is of another type.
        if (!div.getChildren().isEmpty()) {
            final Hbox hbox = (Hbox) div.getChildren().get(0);
            // Removal goes through the iterator so the child list can be changed while it is being
            // walked.
            final Iterator iterator = hbox.getChildren().listIterator();
            while (iterator.hasNext()) {
                final Object component = iterator.next();
                if (component instanceof Toolbarbutton) {
                    iterator.remove();
                }
                if (component instanceof Button) {
                    ((Button) component).setStyle("position: inherit;");
                }
            }
            return div;
        } else {
            return div;
        }
    }

    /**
     * Exposes the superclass caption content cast to Div; a parent result of any other type makes
     * the cast throw.
     */
    public Div parentCreateLeftCaptionContent() {
        return (Div) super.createLeftCaptionContent();
    }

}
