/*
 * Narrows a browser query to submissions whose status equals one configured value. The label is
 * the enumeration service's English name for that status. filterQuery looks up the property
 * descriptor for Submission.status through the inherited type service, turns it into a search
 * descriptor through the search service, and adds an equality parameter. exclude removes nothing,
 * so all narrowing happens in the query.
 */
package com.dalverix.cockpit.browser.filters;

import com.dalverix.core.enums.SubmissionStatus;

import de.hybris.platform.cockpit.model.search.Operator;
import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.model.search.SearchParameterDescriptor;
import de.hybris.platform.cockpit.model.search.SearchParameterValue;
import de.hybris.platform.enumeration.EnumerationService;

import java.util.Locale;

import javax.annotation.Resource;

public class SubmissionStatusFilter extends AbstractFilter {

    public static final String PARAM = "Submission.status";

    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    private SubmissionStatus submissionStatus;

    @Resource
    private EnumerationService enumerationService;

    public boolean exclude(Object item) {
        // do not exclude some items from Query
        return false;
    }

    @Override
    public String getLabel() {
        // Uses the fixed English locale whatever the user's session language is.
        return enumerationService.getEnumerationName(getSubmissionStatus(), DEFAULT_LOCALE);
    }

    @Override
    public void filterQuery(Query query) {
        SearchParameterDescriptor statusDescriptor = getSearchService().getSearchDescriptor(getTypeService()
                .getPropertyDescriptor(PARAM));
        // The enum value itself, not its name, is compared with Operator.EQUALS.
        query.addParameterValue(new SearchParameterValue(statusDescriptor, getSubmissionStatus(), Operator.EQUALS));
    }

    public SubmissionStatus getSubmissionStatus() {
        return submissionStatus;
    }

    public void setSubmissionStatus(SubmissionStatus submissionStatus) {
        this.submissionStatus = submissionStatus;
    }
}
