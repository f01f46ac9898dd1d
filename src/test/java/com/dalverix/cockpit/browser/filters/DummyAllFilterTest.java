/*
 * Runs all three filter methods on a new DummyAllFilter: exclude must return false, the label must
 * equal All, and filterQuery must finish on a mocked query.
 */
package com.dalverix.cockpit.browser.filters;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.search.Query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DummyAllFilterTest {

    /**
     * No assertion follows filterQuery, so that step passes as long as the call returns without
     * throwing.
     */
    @Test
    public void shouldPerform() {
        // given
        DummyAllFilter filter = new DummyAllFilter();

        // when exclude
        final boolean exclude = filter.exclude(Mockito.mock(Object.class));
        // then
        org.junit.Assert.assertFalse(exclude);

        // when
        String label = filter.getLabel();
        // then
        org.junit.Assert.assertEquals("All", label);

        // when
        filter.filterQuery(Mockito.mock(Query.class));
    }
}
