/*
 * Checks that StatusBoardContentBrowser builds its caption, toolbar and default view mode
 * components and that update returns false. An anonymous subclass makes initialize return true, so
 * construction does not go through the real initialization.
 */
package com.dalverix.cockpit.components.session.impl;

import static org.mockito.Mockito.mock;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.session.impl.StatusBoardContentBrowser;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.session.SearchBrowserModel;

import junit.framework.Assert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class StatusBoardContentBrowserTest extends BaseUITest
{

	private StatusBoardContentBrowser contentBrowser;

	@Test
	public void shouldPerform()
	{
		// Overriding initialize keeps the constructor from running its real initialization, which
		// would need a live UI environment.
		contentBrowser = new StatusBoardContentBrowser()
		{

			@Override
			protected boolean initialize()
			{
				return true;
			}
		};

		contentBrowser.setModel(mock(SearchBrowserModel.class));
		Assert.assertNotNull(contentBrowser.createCaptionComponent());
		Assert.assertNotNull(contentBrowser.createToolbarComponent());
		Assert.assertNotNull(contentBrowser.createDefaultViewModeComponent());

		// update is expected to return false with only a mocked search browser model set.
		Assert.assertFalse(contentBrowser.update());

	}

}
