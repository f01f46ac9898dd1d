/*
 * Unit tests for `TranslateActionListener.onEvent`, checking whether it hands a `WizardContext` to
 * the wizard that the inherited `applicationContext` returns as "navigationWizard". Each test
 * builds the listener with the download action type, the mocked list-view context and a boolean
 * flag. Each test then stubs the browser selection as its case needs. Only the empty-selection
 * case runs without `@Ignore`.
 */
package com.dalverix.cockpit.components;

import static org.mockito.Matchers.any;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.components.listeners.TranslateActionListener;
import com.dalverix.cockpit.utils.TranslateActionType;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.session.BrowserModel;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardContext;

import java.util.Collections;
import java.util.List;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zk.ui.event.Event;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class TranslateActionListenerTest extends BaseUITest
{
	/**
	 * JUnit makes a new test instance per method, so these mocks start fresh in every test.
	 */
	private final TranslateActionType actionTypeDownload = TranslateActionType.DOWNLOAD;
	private final TranslateActionType actionTypeUpload = TranslateActionType.UPLOAD;
	private final ListViewAction.Context context = Mockito.mock(ListViewAction.Context.class);
	private final BrowserModel browser = Mockito.mock(BrowserModel.class);
	private final  Wizard wizard = Mockito.mock(Wizard.class);

	/**
	 * Assigned inside each test because the constructor's third argument differs between cases.
	 */
	private TranslateActionListener listener;

	@Ignore
	@Test
	public void shouldPerformEventWhenSingleItemSelected() throws Exception
	{
		// With `TRUE` no browser selection is stubbed, so this case expects the wizard to be
		// configured without reading the selection.
		listener = new TranslateActionListener(actionTypeDownload, context, Boolean.TRUE);

		//given
		when(applicationContext.getBean("navigationWizard", Wizard.class)).thenReturn(wizard);
		// Void methods on a mock already do nothing; this only states it explicitly.
		doNothing().when(wizard).show();

		//when
		listener.onEvent(Mockito.mock(Event.class));

		//then
		verify(wizard).setWizardContext(any(WizardContext.class));
	}

	@Ignore
	@Test
	public void shouldPerformEventWhenMultiplySelectedItemsIsNotEmpty() throws Exception
	{
		listener = new TranslateActionListener(actionTypeDownload, context, Boolean.FALSE);

		// The selection list is a mock, so its `isEmpty` result can be fixed below.
		final List items = Mockito.mock(List.class);

		//given
		when(context.getBrowserModel()).thenReturn(browser);
		// `getBrowserModel()` already returns the `browser` mock, so this chained call stubs
		// `browser.getSelectedItems()`.
		when(context.getBrowserModel().getSelectedItems()).thenReturn(items);
		when(context.getBrowserModel().getSelectedItems().isEmpty()).thenReturn(Boolean.FALSE);
		when(applicationContext.getBean("navigationWizard", Wizard.class)).thenReturn(wizard);
		doNothing().when(wizard).show();

		//when
		listener.onEvent(Mockito.mock(Event.class));

		//then
		verify(wizard).setWizardContext(any(WizardContext.class));
	}


	/**
	 * The one active test: with the flag `FALSE` and an empty selection, the listener must stop
	 * before configuring the wizard.
	 */
	@Test
	public void shouldNotPerformEventWhenMultiplySelectedItemsIsEmpty() throws Exception
	{
		listener = new TranslateActionListener(actionTypeDownload, context, Boolean.FALSE);

		//given
		when(context.getBrowserModel()).thenReturn(browser);
		// A real empty list, so `isEmpty()` returns true without extra stubbing.
		when(context.getBrowserModel().getSelectedItems()).thenReturn(Collections.EMPTY_LIST);
		when(applicationContext.getBean("navigationWizard", Wizard.class)).thenReturn(wizard);
		doNothing().when(wizard).show();

		//when
		listener.onEvent(Mockito.mock(Event.class));

		//then
		verify(wizard, Mockito.never()).setWizardContext(any(WizardContext.class));
	}
}
