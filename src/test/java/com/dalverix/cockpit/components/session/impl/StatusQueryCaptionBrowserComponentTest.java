/*
 * Smoke test for StatusQueryCaptionBrowserComponent.createLeftCaptionContent. The parent caption
 * builder is stubbed to return a Div whose first child is an Hbox holding a Toolbarbutton and a
 * Button. Unlike the other tests here, it does not extend BaseUITest, so it relies on no shared
 * type service or application context. There is no assertion; the test passes if no exception is
 * thrown.
 */
package com.dalverix.cockpit.components.session.impl;

import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.session.impl.StatusQueryCaptionBrowserComponent;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.contentbrowser.AbstractContentBrowser;
import de.hybris.platform.cockpit.session.SearchBrowserModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Toolbarbutton;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
@SuppressWarnings("UtilityClassWithPublicConstructor")
public class StatusQueryCaptionBrowserComponentTest
{
	@Test
	public void shouldCreateLeftCaptionContent()
	{
		final SearchBrowserModel model = mock(SearchBrowserModel.class);
		final AbstractContentBrowser contentBrowser = mock(AbstractContentBrowser.class);
		// A spy so that parentCreateLeftCaptionContent can be replaced while
		// createLeftCaptionContent itself runs for real.
		final StatusQueryCaptionBrowserComponent browserComponent = spy(new StatusQueryCaptionBrowserComponent(model, contentBrowser));
		final Div div = mock(Div.class);
		final Hbox hbox = mock(Hbox.class);
		// Raw lists let the mocked getChildren calls return arbitrary component types. The Div
		// holds one Hbox, and that Hbox holds a Toolbarbutton and a Button, so the method walks
		// two levels with mixed child types.
		final List firstList = new ArrayList();
		firstList.add(hbox);
		when(div.getChildren()).thenReturn(firstList);
		final List list = new ArrayList();
		list.add(mock(Toolbarbutton.class));
		list.add(mock(Button.class));
		when(hbox.getChildren()).thenReturn(list);
		// Must be stubbed before the call below; otherwise the real parent builder would run and
		// build real ZK components.
		doReturn(div).when(browserComponent).parentCreateLeftCaptionContent();
		browserComponent.createLeftCaptionContent();
	}
}
