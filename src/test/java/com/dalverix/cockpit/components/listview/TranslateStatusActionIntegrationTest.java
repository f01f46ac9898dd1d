/*
 * Tests TranslateStatusAction configured with the STATUS action type, against a context whose item
 * wraps a plain item model. The tooltip test feeds a per-language submission map from the
 * submission track service and expects a tooltip to be built from it. With a null item, the action
 * falls back to the constant image and tooltip of TranslateActionType.STATUS. The tests also
 * expect no event listener, no popups and the status code "disabled". Although annotated as an
 * integration test, it runs on MockitoJUnitRunner with mocks only.
 */
package com.dalverix.cockpit.components.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.TranslateStatusAction;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.bootstrap.annotations.IntegrationTest;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.core.model.ItemModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@IntegrationTest
@RunWith(MockitoJUnitRunner.class)
public class TranslateStatusActionIntegrationTest
{
	/**
	 * Used both as the map key and as the text the renderStatus stub returns.
	 */
	private static final String			LANGUAGE	= "LANG";
	/**
	 * intValue truncates this to 20, which is the progress argument the renderStatus stub matches.
	 */
	private static final Double			PROGRESS	= 20.789;
	@Mock
	SubmissionTrackService				submissionTrackService;
	@InjectMocks
	private final TranslateStatusAction	smTranslateStatus			= new TranslateStatusAction();

	private ListViewAction.Context		context;
	private TypedObject					item;
	private ItemModel					itemModel;

	@Before
	public void setUp()
	{

		smTranslateStatus.setActionType(TranslateActionType.STATUS);
		context = mock(ListViewAction.Context.class);
		item = mock(TypedObject.class);
		itemModel = mock(ItemModel.class);

		when(context.getItem()).thenReturn(item);
		when(item.getObject()).thenReturn(itemModel);
	}

	@Test
	public void shouldReturnStatusActionType()
	{
		assertEquals(TranslateActionType.STATUS, smTranslateStatus.getActionType());
	}

	@Test
	public void shouldReturnAvailableImage()
	{
		assertEquals(TranslateActionType.STATUS.getImageAvaliable(), smTranslateStatus.getImageURI(context));
	}

	@Test
	public void shouldReturnUnavailableImage()
	{
		when(context.getItem()).thenReturn(null);
		// Even with no item the image is the available one, so this action's image does not depend
		// on the item.
		assertEquals(TranslateActionType.STATUS.getImageAvaliable(), smTranslateStatus.getImageURI(context));
	}

	@Test
	public void shouldReturnTooltip()
	{
		final SubmissionModel submissionModel = mock(SubmissionModel.class);
		when(submissionModel.getStatus()).thenReturn(SubmissionStatus.COMPLETED);
		when(submissionModel.getSubmittedTime()).thenReturn(new Date(System.currentTimeMillis()));
		when(submissionModel.getAppliedTime()).thenReturn(new Date(System.currentTimeMillis()));
		when(submissionModel.getProgress()).thenReturn(PROGRESS);
		final Map<String, SubmissionModel> modelMap = new HashMap<String, SubmissionModel>();
		modelMap.put(LANGUAGE, submissionModel);
		// Stubbed for the exact itemModel mock, so the action must look the map up with the object
		// unwrapped from the context item. Any other argument gets Mockito's default answer.
		when(submissionTrackService.getLocaleSubmissionMap(itemModel)).thenReturn(modelMap);
		// This stub matches only COMPLETED with progress 20. A call with other arguments returns
		// null.
		when(submissionTrackService.renderStatus(SubmissionStatus.COMPLETED, PROGRESS.intValue())).thenReturn(LANGUAGE);

		assertNotNull(smTranslateStatus.getTooltip(context));

		// Removing the item must make the tooltip fall back to the STATUS constant's default
		// tooltip.
		when(context.getItem()).thenReturn(null);

		assertEquals(TranslateActionType.STATUS.getTooltip(), smTranslateStatus.getTooltip(context));
	}

	@Test
	public void shouldReturnEventListener()
	{
		assertNull(smTranslateStatus.getEventListener(context));
	}

	@Test
	public void shouldReturnPopup()
	{
		assertNull(smTranslateStatus.getPopup(context));
	}

	@Test
	public void shouldReturnContextPopup()
	{
		assertNull(smTranslateStatus.getContextPopup(context));
	}

	@Test
	public void shouldReturnStatusCode()
	{
		// With no extra stubs, the status code must be the literal "disabled".
		assertEquals("disabled", smTranslateStatus.getStatusCode(context));
	}
}
