/*
 * Drives SubmissionTypeFilter through exclude, getLabel and filterQuery in one test, with the type
 * and search services mocked and injected. The label must equal the configured item type.
 * filterQuery must add exactly one SearchParameterValue to the mocked query.
 */
package com.dalverix.cockpit.browser.filters;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.search.Query;
import de.hybris.platform.cockpit.model.search.SearchParameterDescriptor;
import de.hybris.platform.cockpit.model.search.SearchParameterValue;
import de.hybris.platform.cockpit.services.meta.TypeService;
import de.hybris.platform.cockpit.services.search.SearchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class SubmissionTypeFilterTest {

    /**
     * Sample item type used both as the filter setting and as the expected label.
     */
    public static final String PAGE = "Page";

    @Mock
    private TypeService cockpitTypeService;

    @Mock
    private SearchService searchService;

    @InjectMocks
    private SubmissionTypeFilter filter = new SubmissionTypeFilter();

    @Test
    public void shouldPerform() {
        // given
        String itemType = PAGE;
        // Set before the calls below, because getLabel returns this value and filterQuery uses it
        // as the search value.
        filter.setItemType(itemType);

        // when first exclude
        final boolean exclude = filter.exclude(Mockito.mock(Object.class));
        // then
        org.junit.Assert.assertFalse(exclude);

        // when second getLabel
        String label = filter.getLabel();
        // then
        org.junit.Assert.assertEquals(itemType, label);

        // when third filterQuery
        PropertyDescriptor propertyDescriptor = Mockito.mock(PropertyDescriptor.class);
        SearchParameterDescriptor descriptor = Mockito.mock(SearchParameterDescriptor.class);
        // Stubs the property-name lookup and then the search-descriptor lookup, in the same order
        // that filterQuery chains them.
        Mockito.when(cockpitTypeService.getPropertyDescriptor(SubmissionTypeFilter.PARAM)).thenReturn(
                propertyDescriptor);
        Mockito.when(searchService.getSearchDescriptor(propertyDescriptor)).thenReturn(descriptor);

        Query query = Mockito.mock(Query.class);
        // Only the call to addParameterValue is verified. The endswith operator and the value Page
        // are not inspected.
        filter.filterQuery(query);

        // then
        Mockito.verify(query).addParameterValue(Matchers.any(SearchParameterValue.class));
    }
}
