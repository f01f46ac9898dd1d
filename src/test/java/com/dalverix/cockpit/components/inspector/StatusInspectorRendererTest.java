/*
 * Tests `StatusInspectorRenderer` against real ZK components, with a mocked
 * `SubmissionTrackService` injected into a spied renderer. The spy lets `render` run with
 * `parentRender` stubbed, so none of the superclass rendering runs. The other tests call the
 * builder methods directly and walk the resulting component tree by child index.
 */
package com.dalverix.cockpit.components.inspector;

import static org.mockito.Matchers.any;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.inspector.impl.StatusInspectorRenderer;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.core.model.ItemModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Spy;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class StatusInspectorRendererTest
{
	public static final String LABEL = "LABEL";
	public static final String VALUE = "VALUE";
	public static final String LANGUAGE = "LANG";
	/**
	 * A `Double`, since the stub below keys `renderStatus` on its `intValue`, 20.
	 */
	public static final Double PROGRESS = 20.0;

	@Mock
	SubmissionTrackService submissionTrackService;
	@Spy
	@InjectMocks
	final private StatusInspectorRenderer renderer = new StatusInspectorRenderer();

	/**
	 * Has no assertions, so it passes when nothing throws. The typed object's `getObject()`
	 * returns null and the mocked service returns an empty map, so only the title is appended.
	 */
	@Test
	public void shouldFindContainer() throws Exception
	{
		final Div firstDiv = new Div();
		firstDiv.setSclass(StatusInspectorRenderer.CONTAINER);
		final Div secondDiv = new Div();
		// Needed because `findContainer` restyles the container's last child; an empty container
		// would make `get(-1)` throw.
		firstDiv.appendChild(secondDiv);

		final Div parent = new Div();
		parent.appendChild(firstDiv);

		// The `doNothing().when(spy)` form stubs without calling the real `parentRender`.
		doNothing().when(renderer).parentRender(any(Component.class), any(TypedObject.class));

		renderer.render(parent, mock(TypedObject.class));
	}

	@Test(expected = IllegalArgumentException.class)
	public void shouldNotFindContainer() throws Exception
	{
		final Div parent = new Div();
		// The single child `Div` has no `CONTAINER` style class, so no match is found.
		parent.getChildren().clear();
		parent.appendChild(new Div());

		renderer.findContainer(parent);
	}

	@Test
	public void shouldRenderContainerRow() throws Exception
	{
		final Div parent = new Div();

		renderer.renderContainerRow(parent, LABEL, VALUE);

		// Index path: row → `Hbox` → label or value div → `Label`.
		final Div statusRow = (Div) getChild(parent, 0);
		Assert.assertTrue(statusRow.getSclass().equals(StatusInspectorRenderer.STYLE_ROW));
		final Label label = (Label) getChild(getChild(getChild(statusRow, 0), 0), 0);
		final Label value = (Label) getChild(getChild(getChild(statusRow, 0), 1), 0);
		Assert.assertTrue(label.getValue().equals(LABEL));
		Assert.assertTrue(value.getValue().equals(VALUE));
	}

	@Test
	public void shouldRenderLocale() throws Exception
	{
		final Div result = renderer.renderLocale(LANGUAGE);

		final String langLabel = ((Label)getChild(result, 0)).getValue();
		Assert.assertTrue(langLabel.equals(LANGUAGE));
	}

	@Test
	public void shouldRenderSectionTitle() throws Exception
	{
		final Div result = renderer.renderSectionTitle();

		final Label label = (Label)getChild(result, 0);
		Assert.assertTrue(label.getSclass().equals(StatusInspectorRenderer.STYLE_SECTION_LABEL));
		Assert.assertTrue(label.getStyle().equals(StatusInspectorRenderer.STYLE_FONT));
	}

	@Test
	public void shouldRenderStatusComponent() throws Exception
	{
		final SubmissionModel submissionModel = mock(SubmissionModel.class);
		when(submissionModel.getStatus()).thenReturn(SubmissionStatus.COMPLETED);
		// Non-null times make `getTimeString` take its formatting branch.
		when(submissionModel.getSubmittedTime()).thenReturn(new Date(System.currentTimeMillis()));
		when(submissionModel.getAppliedTime()).thenReturn(new Date(System.currentTimeMillis()));
		when(submissionModel.getProgress()).thenReturn(PROGRESS);

		Map<String, SubmissionModel> modelMap = new HashMap<>();
		modelMap.put(LANGUAGE, submissionModel);
		final ItemModel itemModel = mock(ItemModel.class);
		final TypedObject typedObject = mock(TypedObject.class);
		when(typedObject.getObject()).thenReturn(itemModel);
		when(submissionTrackService.getLocaleSubmissionMap(itemModel)).thenReturn(modelMap);
		// The stub matches only `COMPLETED` with 20; any other arguments would return null.
		when(submissionTrackService.renderStatus(SubmissionStatus.COMPLETED, PROGRESS.intValue())).thenReturn(VALUE);

		final Component result = renderer.createStatusComponent(typedObject);

		// Checks only that a component came back, not its rows.
		Assert.assertNotNull(result);
	}

	private Component getChild(Component parent, int index)
	{
		return parent.getChildren().get(index);
	}
}
