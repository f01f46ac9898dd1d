/*
 * Checks that ActionColumnConfigurationWrapper returns the actions of the configuration it wraps
 * and appends any extra actions set on it. The wrapped configuration is a mock that reports one
 * original action. The expected list size is therefore one with no extras and two after one extra
 * action is added.
 */
package com.dalverix.cockpit.components.listview;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.ActionColumnConfigurationWrapper;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.components.listview.ListViewAction;

import java.util.Collections;
import java.util.List;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class ActionColumnConfigurationWrapperTest
{
    @Mock
    private ActionColumnConfiguration wrappedConfiguration;
    @Mock
    private ListViewAction originlAction;
    
    private ActionColumnConfigurationWrapper testedInstance;
    
    @Before
    public void setUp()
    {
        when(wrappedConfiguration.getActions()).thenReturn(Collections.singletonList(originlAction));
        // Each test builds a new wrapper, so extra actions set in one test do not reach the other.
        testedInstance = new ActionColumnConfigurationWrapper(wrappedConfiguration);
    }
    
    @Test
    public void shouldReturnOriginalActions()
    {
        // when
        final List<ListViewAction> actions = testedInstance.getActions();
        
        // then
        Assert.assertEquals(1, actions.size());
        // hasItem checks only that the action is in the list, not where it sits.
        Assert.assertThat(actions, Matchers.hasItem(originlAction));
    }
    
    @Test
    public void shouldAddExtracActions()
    {
        // given
        final ListViewAction newAction = mock(ListViewAction.class);
        // Extra actions are given as a set, separate from the list reported by the wrapped
        // configuration.
        testedInstance.setExtraActions(Collections.singleton(newAction));
        
        // when
        final List<ListViewAction> actions = testedInstance.getActions();
        
        // then
        Assert.assertEquals(2, actions.size());
        // A size of two shows the original action stays next to the new one rather than being
        // replaced by it.
        Assert.assertThat(actions, Matchers.hasItem(newAction));
    }
}
