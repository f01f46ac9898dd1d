/*
 * Checks that a filter passed to setDefaultFilter is returned by getDefaultFilter, asserting only
 * that the result is not null.
 */
package com.dalverix.cockpit.browser.filters;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.session.BrowserFilter;

import junit.framework.Assert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultBrowserFilterFactoryTest {

    @Test
    public void shouldPerform() {
        // given
        DefaultBrowserFilterFactory factory = new DefaultBrowserFilterFactory();
        // A Mockito mock is enough here because the factory only stores the reference and never
        // calls it.
        factory.setDefaultFilter(Mockito.mock(BrowserFilter.class));

        // when
        BrowserFilter defaultFilter = factory.getDefaultFilter();
        // then
        Assert.assertNotNull(defaultFilter);
    }

}
