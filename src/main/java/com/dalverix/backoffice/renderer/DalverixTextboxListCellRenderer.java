/*
 * Sets a list cell's label from the row's submission progress. Negative progress shows as "-", and
 * other values show their number, so 40 shows "40" and -1 shows "-".
 */
package com.dalverix.backoffice.renderer;

import com.hybris.cockpitng.core.config.impl.jaxb.listview.ListColumn;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.engine.WidgetInstanceManager;
import com.hybris.cockpitng.widgets.collectionbrowser.mold.impl.listview.renderer.DefaultListCellRenderer;
import com.dalverix.core.model.SubmissionModel;

import org.zkoss.zul.Listcell;

public class DalverixTextboxListCellRenderer extends DefaultListCellRenderer {

    public DalverixTextboxListCellRenderer() {

    }

    @Override
    public void render(Listcell parent, ListColumn columnConfiguration, Object object, DataType dataType, WidgetInstanceManager widgetInstanceManger) {

        // A null row object or data type leaves the cell without a label.
        if (object != null && dataType != null) {
            if (object instanceof SubmissionModel &&
                    ((SubmissionModel) object).getProgress() < 0) {
                parent.setLabel("-");
            } else {
                // This branch casts the object to SubmissionModel and converts its progress with
                // toString.
                parent.setLabel(((SubmissionModel) object).getProgress().toString());
            }
        }
    }
}
