/*
 * Unit tests for SubmissionAction, configured as a download action against a mocked context whose
 * item wraps a submission model. Download is stubbed as available. The selection list shared
 * through the browser model mock decides whether a multi-select listener exists. The listener test
 * goes beyond checking presence: it fires each listener with a mocked ZK Event, so it passes only
 * if the handlers run without throwing against the mocked services. Unlike the page and product
 * actions, a null context item must not make getImageURI throw.
 */
package com.dalverix.cockpit.components.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Matchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.components.listview.impl.SubmissionAction;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.BrowserModel;
import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class SubmissionActionTest extends BaseUITest
{

	@Mock
	private SubmissionTrackService	submissionTrackService;
	@Mock
	private SubmissionService		submissionService;

	/**
	 * MockitoJUnitRunner injects both service mocks before setUp. The submission service is never
	 * stubbed, so its calls get Mockito's default answers.
	 */
	@InjectMocks
	private final SubmissionAction	submissionAction	= new SubmissionAction();

	private ListViewAction.Context	context;
	private BrowserModel			browserModel;
	/**
	 * A real list returned by the browser model, so tests add to it to change the selection.
	 */
	private List<TypedObject>		selectedItems;
	private TypedObject				item;
	private SubmissionModel			submissionModel;

	@Before
	public void setUp()
	{
		submissionAction.setActionType(TranslateActionType.DOWNLOAD);
		context = mock(ListViewAction.Context.class);
		browserModel = mock(BrowserModel.class);
		selectedItems = new ArrayList<TypedObject>();
		item = mock(TypedObject.class);
		submissionModel = mock(SubmissionModel.class);

		// Download is offered for any item, and no test here turns it off.
		when(submissionTrackService.isDownloadAvailable(any(ItemModel.class))).thenReturn(Boolean.TRUE);
		prepareContext();
	}

	@Test
	public void shouldReturnDefaultImage()
	{
		assertEquals(TranslateActionType.DOWNLOAD.getImageAvaliable(), submissionAction.getImageURI(context));

	}

	@Test
	public void shouldReturnAvailableImageIfSomethingSelected()
	{
		selectedItems.add(item);
		assertEquals(TranslateActionType.DOWNLOAD.getImageAvaliable(), submissionAction.getMultiSelectImageURI(context));
	}

	@Test
	public void shouldReturnEventListener() throws Exception
	{
		// An empty selection yields no multi-select listener.
		assertNull(submissionAction.getMultiSelectEventListener(context));
		selectedItems.add(item);

		final EventListener listener = submissionAction.getMultiSelectEventListener(context);
		assertNotNull(listener);
		// Firing the listener runs the download handling with one selected item, and any exception
		// fails the test.
		listener.onEvent(mock(Event.class));

		final EventListener l2 = submissionAction.getEventListener(context);
		assertNotNull(l2);
		// The single-item listener is fired as well, with the same context item and stubs.
		l2.onEvent(mock(Event.class));
	}

	@Test
	public void shouldReturnTooltip()
	{
		assertEquals(TranslateActionType.DOWNLOAD.getTooltip(), submissionAction.getTooltip(context));
	}

	@Test
	public void shouldReturnPopup()
	{
		assertNull(submissionAction.getPopup(context));
	}

	@Test
	public void shouldReturnContextPopup()
	{
		assertNull(submissionAction.getContextPopup(context));
	}

	@Test
	public void shouldReturnDownloadActionType()
	{
		assertEquals(TranslateActionType.DOWNLOAD, submissionAction.getActionType());
	}

	@Test
	public void shouldNotThrowIllegalArgumentException()
	{
		// The same null-item case that the page and product actions reject. Here getImageURI must
		// return normally, and its value is not checked.
		when(context.getItem()).thenReturn(null);
		submissionAction.getImageURI(context);
	}

	private void prepareContext()
	{
		when(context.getBrowserModel()).thenReturn(browserModel);
		when(context.getItem()).thenReturn(item);
		when(browserModel.getSelectedItems()).thenReturn(selectedItems);
		when(item.getObject()).thenReturn(submissionModel);
	}
}
