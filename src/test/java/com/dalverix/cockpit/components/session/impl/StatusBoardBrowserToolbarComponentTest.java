/*
 * Tests StatusBoardBrowserToolbarComponent through a spy wrapped around a real instance built from
 * a mocked browser model and content browser. Hooks that call into the parent class
 * (parentCreateToolbar, parentCreateLeftTooolbarContent, parentUpdate) are stubbed, so only the
 * subclass logic runs. The inner FilterBoxListener is driven for the TYPE and STATUS kinds with a
 * stubbed selected combo item. Action column configuration comes from the inherited
 * applicationContext mock.
 */
package com.dalverix.cockpit.components.session.impl;

import static org.mockito.Matchers.anyString;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.session.impl.StatusBoardBrowserModel;
import com.dalverix.cockpit.session.impl.StatusBoardBrowserToolbarComponent;
import com.dalverix.cockpit.session.impl.StatusBoardContentBrowser;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.session.BrowserFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
@SuppressWarnings("UtilityClassWithPublicConstructor")
public class StatusBoardBrowserToolbarComponentTest extends BaseUITest
{
	/**
	 * Shared by every test through prepareData, so stubs set on browserModel in one test body
	 * apply to the toolbar built in that same test.
	 */
	private final StatusBoardBrowserModel browserModel = mock(StatusBoardBrowserModel.class);
	private final StatusBoardContentBrowser contentBrowser = mock(StatusBoardContentBrowser.class);
	@Mock
	private Combobox sortCombobox;

	@Test
	public void shouldCreateToolbar() throws Exception
	{
		final StatusBoardBrowserToolbarComponent toolbar = prepareData();
		final HtmlBasedComponent component = mock(HtmlBasedComponent.class);
		final List<HtmlBasedComponent> componentList = new ArrayList<>();
		componentList.add(mock(HtmlBasedComponent.class));
		componentList.add(mock(HtmlBasedComponent.class));
		// The stubbed parent toolbar has two child components, so createToolbar's handling of the
		// children runs over a non-empty list.
		when(component.getChildren()).thenReturn((List) componentList);
		doReturn(component).when(toolbar).parentCreateToolbar();
		Assert.assertNotNull(toolbar.createToolbar());

		// The hook name is used exactly as the component declares it, because doReturn must stub
		// that method for the left toolbar content to come from the mock.
		doReturn(component).when(toolbar).parentCreateLeftTooolbarContent();
		Assert.assertNotNull(toolbar.createLeftToolbarContent());

		final ActionColumnConfiguration configuration = mock(ActionColumnConfiguration.class);
		// getActionConfig must look up the bean named submissionBoardActionColumn. Any other name
		// would get null from the mock context and fail assertNotNull.
		when(applicationContext.getBean("submissionBoardActionColumn")).thenReturn(
				configuration);
		Assert.assertNotNull(toolbar.getActionConfig());
	}

	@Test
	public void shouldUpdateBrowserFilters()
	{
		final StatusBoardBrowserToolbarComponent toolbar = prepareData();
		// parentUpdate is replaced with a no-op so updateBrowserFilters runs only its own logic.
		doNothing().when(toolbar).parentUpdate();

		// Both filter boxes are set before updating, and each call to getConfiguredBrowserFilters
		// returns the same one-element set, so each box receives one filter.
		toolbar.setTypeFilterBox(mock(Combobox.class));
		toolbar.setStatusFilterBox(mock(Combobox.class));

		final Set<BrowserFilter> internal = new HashSet<>();
		internal.add(mock(BrowserFilter.class));
		when(browserModel.getConfiguredBrowserFilters(anyString())).thenReturn(internal);
		toolbar.updateBrowserFilters();
	}

	@Test
	public void shouldPerformEvent() throws Exception
	{
		final StatusBoardBrowserToolbarComponent toolbar = prepareData();
		// FilterBoxListener is an inner class, so it is created through the toolbar instance. It
		// is spied so getSelectedItem can be stubbed instead of reading the selection from a real
		// event.
		final StatusBoardBrowserToolbarComponent.FilterBoxListener listenerType = spy(toolbar.new FilterBoxListener("TYPE"));
		final StatusBoardBrowserToolbarComponent.FilterBoxListener listenerStatus = spy(toolbar.new FilterBoxListener("STATUS"));

		final Event event = mock(Event.class);
		final Comboitem comboitem = mock(Comboitem.class);
		final BrowserFilter filter = mock(BrowserFilter.class);
		doReturn(comboitem).when(listenerType).getSelectedItem(event);
		doReturn(comboitem).when(listenerStatus).getSelectedItem(event);

		// Both listeners receive the same combo item, whose value is a BrowserFilter, so each
		// onEvent call works with that filter.
		doReturn(filter).when(comboitem).getValue();

		listenerType.onEvent(event);
		listenerStatus.onEvent(event);
	}

	/**
	 * Returns a spy so individual parent hooks can be stubbed per test while the rest of the
	 * component runs for real.
	 */
	private StatusBoardBrowserToolbarComponent prepareData()
	{
		return spy(new StatusBoardBrowserToolbarComponent(browserModel, contentBrowser));
	}

}
