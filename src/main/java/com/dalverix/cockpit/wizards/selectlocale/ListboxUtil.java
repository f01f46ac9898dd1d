/*
 * Builds a ZK Listbox that shows submissions as a table, one row per submission, with five
 * columns: PK, item name, catalog version, target locale and status. The header row is made first,
 * then each submission is appended as a Listitem whose cells keep the raw model value and show a
 * text label.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.dalverix.core.model.SubmissionModel;

import java.util.Collection;

import org.apache.commons.lang3.text.WordUtils;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;

public class ListboxUtil {

    /**
     * Rows follow the iteration order of the given collection; an empty collection yields a
     * listbox with only the header.
     */
    public static Listbox createSubmissionsListbox(Collection<SubmissionModel> submissionsList) {
        Listbox listbox = generateListboxHead();
        for (SubmissionModel submissionModel : submissionsList) {
            addSubmissionToListBox(listbox, submissionModel);
        }
        return listbox;
    }

    private static Listbox generateListboxHead() {
        Listbox listbox = new Listbox();
        Listhead listhead = new Listhead();
        listhead.appendChild(getListHeader("Item PK:", "20%"));
        listhead.appendChild(getListHeader("Item Name:", "35%"));
        listhead.appendChild(getListHeader("Catalog:", "20%"));
        listhead.appendChild(getListHeader("Locale:", "20%"));
        listhead.appendChild(getListHeader("Status:", "20%"));

        listbox.appendChild(listhead);
        return listbox;
    }

    private static Listheader getListHeader(String label, String width) {
        Listheader listheader = new Listheader();
        listheader.setLabel(label);
        listheader.setWidth(width);
        return listheader;
    }

    private static void addSubmissionToListBox(Listbox listbox, SubmissionModel submissionModel) {
        Listitem listitem = new Listitem();
        // Each cell carries the raw model value next to its displayed label; the order in which
        // cells are appended must match the header columns built in generateListboxHead.
        listitem.appendChild(getListcell(submissionModel.getPk(), submissionModel.getPk().toString()));
        listitem.appendChild(getListcell(submissionModel.getSubmissionItemName(), submissionModel.getSubmissionItemName()));
        listitem.appendChild(getListcell(submissionModel.getSubmissionItemCatalogVersion(), submissionModel.getSubmissionItemCatalogVersion()));
        listitem.appendChild(getListcell(submissionModel.getTargetLocale(), submissionModel.getTargetLocale()));
        // The status label is derived from the enum code: underscores become spaces and
        // capitalizeFully lowercases each word before capitalising its first letter, so a code
        // such as "IN_PROGRESS" is shown as "In Progress".
        listitem.appendChild(getListcell(submissionModel.getStatus(), WordUtils.capitalizeFully(submissionModel.getStatus().getCode().replace("_", " "))));
        listbox.appendChild(listitem);
    }

    private static Listcell getListcell(Object value, String label) {
        Listcell listcell = new Listcell();
        listcell.setValue(value);
        listcell.setLabel(label);
        return listcell;
    }
}
