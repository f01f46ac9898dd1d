/*
 * Smoke test that CatalogNavigationArea.showAllPages runs without throwing. It uses a chain of
 * mocks: perspective, browser area, focused search browser model and root type. There is no
 * assertion, so the test passes as long as no exception escapes.
 */
package com.dalverix.cockpit.components.session.impl;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.session.impl.CatalogNavigationArea;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.model.meta.ObjectTemplate;
import de.hybris.platform.cockpit.session.UIBrowserArea;
import de.hybris.platform.cockpit.session.UICockpitPerspective;
import de.hybris.platform.cockpit.session.impl.DefaultSearchBrowserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class CatalogNavigationAreaTest extends BaseUITest {

    /**
     * A real instance rather than a mock, so showAllPages runs its actual code against the mocked
     * collaborators set on it.
     */
    private CatalogNavigationArea area = new CatalogNavigationArea();

    @Test
    public void shouldShowAllPages() {
        //given
        UICockpitPerspective perspective = mock(UICockpitPerspective.class);
        DefaultSearchBrowserModel browserModel = mock(DefaultSearchBrowserModel.class);
        UIBrowserArea browserArea = mock(UIBrowserArea.class);
        // The focused browser is a DefaultSearchBrowserModel mock, so code that reads the focused
        // browser through the perspective gets this model.
        when(browserArea.getFocusedBrowser()).thenReturn(browserModel);
        when(perspective.getBrowserArea()).thenReturn(browserArea);
        area.setPerspective(perspective);

        ObjectTemplate rootType = mock(ObjectTemplate.class);
        // The same rootType object is returned both for the ABSTRACTPAGE template and as the
        // browser model's root type. Any comparison of the two inside showAllPages therefore sees
        // them as equal.
        when(typeService.getObjectTemplate(CatalogNavigationArea.ABSTRACTPAGE)).thenReturn(rootType);
        when(browserModel.getRootType()).thenReturn(rootType);

        //then
        area.showAllPages();
    }
}
