/*
 * Renders the platform's default coverage inspector, then adds a status section to it showing each
 * locale's submission state. `render` runs the superclass rendering first, then `findContainer`
 * picks the properties container out of the parent's direct children and restyles that container's
 * last child. Finally it appends the section that `createStatusComponent` builds. That section is
 * filled from the injected `SubmissionTrackService`, which supplies both the locale-to-submission
 * map and the status text.
 */
package com.dalverix.cockpit.components.inspector.impl;

import com.google.common.base.Preconditions;
import com.dalverix.core.enums.SubmissionStatus;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.platform.cockpit.components.inspector.impl.DefaultCoverageInspectorRenderer;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.core.model.ItemModel;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.math.NumberUtils;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;

public class StatusInspectorRenderer extends DefaultCoverageInspectorRenderer
{
	public final static String STYLE_FONT = "font-size: larger;";
	public static final String STYLE_SECTION_LABEL = "infoAreaSectionLabel";
	public static final String STYLE_ROW = "inspectorRowCnt";
	public static final String CONTAINER = "inspectorPropertiesCnt";
	private static final String STYLE_VALUE_DIV = "infoAreaValueDiv";
	private static final String STYLE_LABEL_DIV = "infoAreaLabelDiv";
	private static final String STYLE_SECTION_DIV = "infoSectionLabelCnt";
	private static final String STYLE_SECTION = "infoAreaCoverageSection";
	private static final String SECTION_TITLE = "navigationarea.statussection";
	private static final String STATUS = "submission.status.name";
	private static final String SUBMITTED_TIME = "submission.submittedTime.name";
	private static final String APPLIED_TIME = "submission.appliedTime.name";
	/**
	 * Both styles are `SHORT` and are read only by `getTimeString`.
	 */
	private static final int DATE_STYLE = DateFormat.SHORT;
	private static final int TIME_STYLE = DateFormat.SHORT;

	/**
	 * Injected by field; `createStatusComponent` dereferences it, so rendering fails with a
	 * `NullPointerException` if injection did not happen.
	 */
	@Resource
	private SubmissionTrackService submissionTrackService;

	@Override
	public void render(final Component parent, final TypedObject object)
	{
		// Must run before `findContainer`, which needs a child `Div` whose style class is
		// `CONTAINER` among the parent's children, or it throws.
		parentRender(parent, object);
		final Div statusCnt = findContainer(parent);
		statusCnt.appendChild(createStatusComponent(object));
	}

	/**
	 * A separate public method, so a Mockito spy can stub out the superclass rendering, as
	 * `StatusInspectorRendererTest` does.
	 */
	public void parentRender(final Component parent, final TypedObject object)
	{
		super.render(parent, object);
	}

	/**
	 * Scans only direct children and takes the first `Div` whose style class equals `CONTAINER`;
	 * children with a null style class are skipped. Besides returning the container, it changes
	 * the style class of the container's last child to `STYLE_SECTION`.
	 */
	public Div findContainer(final Component parent)
	{
		Div resultDiv = null;
		for (Object component : parent.getChildren())
		{
			if (component instanceof Div)
			{
				if (((Div) component).getSclass() != null && ((Div) component).getSclass().equals(CONTAINER))
				{
					resultDiv = (Div) component;
					break;
				}
			}
		}

		// With no match this throws `IllegalArgumentException`, which `shouldNotFindContainer`
		// expects.
		Preconditions.checkArgument(resultDiv != null);

		getLastDiv(resultDiv).setSclass(STYLE_SECTION);
		return resultDiv;
	}

	private Div getLastDiv(final Div container)
	{
		// The container must have at least one child and the last one must be a `Div`. With three
		// children this reads index 2; with none, `get(-1)` throws.
		return (Div) container.getChildren().get(container.getChildren().size() - 1);
	}

	/**
	 * Returns a fresh section holding the title and then, for each map entry in the map's
	 * iteration order, a locale header followed by its rows: three rows for a submission, or one
	 * status row when the value is null.
	 */
	public Component createStatusComponent(final TypedObject object)
	{
		final Div resultDiv = new Div();
		resultDiv.setSclass(STYLE_SECTION);

		resultDiv.appendChild(renderSectionTitle());

		// The wrapped object is cast to `ItemModel`; a different type throws `ClassCastException`.
		final ItemModel item = (ItemModel) object.getObject();
		final Map<String, SubmissionModel> localeSubmissionMap = submissionTrackService.getLocaleSubmissionMap(item);

		for (Map.Entry<String, SubmissionModel> entry : localeSubmissionMap.entrySet())
		{
			resultDiv.appendChild(renderLocale(entry.getKey()));
			if (entry.getValue() != null)
			{
				final SubmissionModel submissionModel = entry.getValue();
				// `intValue` drops the fraction, so a progress of 20.7 is passed as 20; a null
				// progress throws.
				renderContainerRow(resultDiv, Labels.getLabel(STATUS),
						submissionTrackService.renderStatus(submissionModel.getStatus(), submissionModel.getProgress().intValue()));
				// A null time turns into an empty value label instead of failing.
				renderContainerRow(resultDiv, Labels.getLabel(SUBMITTED_TIME), getTimeString(submissionModel.getSubmittedTime()));
				renderContainerRow(resultDiv, Labels.getLabel(APPLIED_TIME), getTimeString(submissionModel.getAppliedTime()));
			}
			else
			{
				// A locale with no submission shows `NOT_TRANSLATED` at progress 0 and gets no
				// time rows.
				renderContainerRow(resultDiv, Labels.getLabel(STATUS),
						submissionTrackService.renderStatus(SubmissionStatus.NOT_TRANSLATED, NumberUtils.INTEGER_ZERO));
			}
		}

		return resultDiv;
	}

	public Div renderLocale(final String targetLocale)
	{
		final Div headerDiv = new Div();
		headerDiv.setSclass(STYLE_SECTION_DIV);
		final Label locale = new Label(targetLocale);
		headerDiv.appendChild(locale);
		return headerDiv;
	}

	public Div renderSectionTitle()
	{
		final Label sectionLabel = new Label(Labels.getLabel(SECTION_TITLE));
		sectionLabel.setStyle(STYLE_FONT);
		sectionLabel.setSclass(STYLE_SECTION_LABEL);
		final Div infoSectionLabelCnt = new Div();
		infoSectionLabelCnt.setSclass(STYLE_SECTION_DIV);
		infoSectionLabelCnt.appendChild(sectionLabel);
		return infoSectionLabelCnt;
	}

	/**
	 * Builds row div > `Hbox` > [label div > `Label`, value div > `Label`]; the row is attached to
	 * `parent` first and filled afterwards, so callers receive nothing back.
	 */
	public void renderContainerRow(final Div parent, final String label, final String value)
	{
		final Div rowCnt = new Div();
		rowCnt.setSclass(STYLE_ROW);
		final Hbox hbox = new Hbox();
		rowCnt.appendChild(hbox);
		parent.appendChild(rowCnt);
		Div infoAreaLabelDiv = new Div();
		infoAreaLabelDiv.setSclass(STYLE_LABEL_DIV);
		infoAreaLabelDiv.appendChild(new Label(label));
		hbox.appendChild(infoAreaLabelDiv);
		final Div infoAreaValueDiv = new Div();
		infoAreaValueDiv.setSclass(STYLE_VALUE_DIV);
		infoAreaValueDiv.appendChild(new Label(value));
		hbox.appendChild(infoAreaValueDiv);
	}


	private String getTimeString(final Date date)
	{
		// Creates a new formatter on every call using the JVM's default locale; null yields "".
		return date != null ? DateFormat.getDateTimeInstance(DATE_STYLE, TIME_STYLE).format(date) : "";
	}
}
