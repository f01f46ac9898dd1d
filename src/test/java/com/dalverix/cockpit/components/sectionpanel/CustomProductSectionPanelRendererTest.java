/*
 * Checks that the custom section panel renderer returns whatever object the application context
 * holds under its action bean name. It does this by stubbing the applicationContext inherited from
 * BaseUITest, so no real Spring context is needed.
 */
package com.dalverix.cockpit.components.sectionpanel;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.listview.ActionColumnConfiguration;
import de.hybris.platform.cockpit.services.config.GridViewConfiguration;
import de.hybris.platform.cockpit.session.UIEditorArea;

import junit.framework.Assert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class CustomProductSectionPanelRendererTest extends BaseUITest {

    @Test
    public void shouldGetActionConfiguration() throws Exception {
        //given
        final UIEditorArea editorArea = mock(UIEditorArea.class);
        // The editor area is only a mock because the test never reaches any code that uses it.
        final CustomProductSectionPanelRenderer renderer = new CustomProductSectionPanelRenderer(editorArea);
        final ActionColumnConfiguration actionColumnConfiguration = mock(ActionColumnConfiguration.class);
        // For the assertion to pass, the lookup in getActionConfiguration must reach this stubbed
        // context. If it does, the exact mock is handed back, so assertEquals compares the same
        // instance.
        when(applicationContext.getBean(CustomProductSectionPanelRenderer.ACTION_BEAN)).thenReturn(actionColumnConfiguration);

        //then
        Assert.assertEquals(actionColumnConfiguration, renderer.getActionConfiguration(mock(GridViewConfiguration.class)));
    }
}
