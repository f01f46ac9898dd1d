/*
 * Narrows a browser query to submissions whose Submission.submissionItemType property ends with a
 * configured string, and shows that same string as its label. The property is resolved to a search
 * descriptor through the inherited services, and exclude keeps every item.
 */
package com.dalverix.cockpit.browser.filters;

import de.hybris.platform.cockpit.model.search.Operator;
import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.model.search.SearchParameterDescriptor;
import de.hybris.platform.cockpit.model.search.SearchParameterValue;

public class SubmissionTypeFilter extends AbstractFilter {

    public static final String PARAM = "Submission.submissionItemType";

    private String itemType;

    public boolean exclude(Object item) {
        // do not exclude some items from Query
        return false;
    }

    @Override
    public String getLabel() {
        return getItemType();
    }

    @Override
    public void filterQuery(Query query) {
        SearchParameterDescriptor itemTypeDescriptor = getSearchService().getSearchDescriptor(getTypeService()
                .getPropertyDescriptor(PARAM));
        // The operator is built from the name endswith, so a setting of Page selects stored type
        // values ending in Page.
        query.addParameterValue(new SearchParameterValue(itemTypeDescriptor, getItemType(),
                new Operator("endswith")));
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
