/*
 * Exercises CustomProductEditorAreaControllerImpl through a Mockito spy. Real methods run, while
 * catalog-version, mnemonic, localized-attribute and media-format lookups are stubbed out. One
 * test covers creating the section label renderer and setting the current object. The other drives
 * updateLabelForProduct for a plain product and then for a variant product, with different stubbed
 * results.
 */
package com.dalverix.cockpit.components.session.impl;

import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.dalverix.cockpit.BaseUITest;
import com.dalverix.cockpit.components.sectionpanel.CustomProductSectionPanelRenderer;
import com.dalverix.cockpit.session.impl.CustomProductEditorAreaControllerImpl;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.catalog.jalo.CatalogVersion;
import de.hybris.platform.cockpit.components.sectionpanel.AbstractSectionPanelModel;
import de.hybris.platform.cockpit.session.UIEditorArea;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.media.MediaFormat;
import de.hybris.platform.jalo.product.Product;
import de.hybris.platform.variants.jalo.VariantProduct;

import junit.framework.Assert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Spy;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class CustomProductEditorAreaControllerImplTest extends BaseUITest {

    public static final String STUB = "STUB";
    /**
     * Plain mocks created at field initialisation. They are not injected into the controller; they
     * are passed in explicitly by the tests.
     */
    private UIEditorArea editorArea = mock(UIEditorArea.class);
    private Product product = mock(Product.class);

    @Mock
    CustomProductSectionPanelRenderer sectionPanelLabelRenderer;

    @Spy
    @InjectMocks
    private CustomProductEditorAreaControllerImpl editorAreaController = new CustomProductEditorAreaControllerImpl();

    @Test
    public void shouldCreateSection() {
        //given
        editorAreaController.setModel(editorArea);

        //then
        Assert.assertNotNull(editorAreaController.createSectionPanelLabelRenderer());
        // Setting a Product as the current object must wrap it through the type service. The
        // verify below fails if wrapItem is never called.
        editorAreaController.setCurrentObjectForPanel(product);
        verify(typeService).wrapItem(Matchers.any(Product.class));
    }

    @Test
    public void shouldUpdateLabel() {
        //given
        final CatalogVersion catalogVersion = mock(CatalogVersion.class);
        // doReturn is used instead of when because on a spy, when(...) would call the real method
        // while the stub is being set up.
        doReturn(catalogVersion).when(editorAreaController).getCatalogVersion(Matchers.any(Product.class));
        doReturn(STUB).when(editorAreaController).getMnemonic(Matchers.any(CatalogVersion.class));
        // The localized attribute returns null for the first call, so updateLabelForProduct runs
        // with no localized value present.
        doReturn(null).when(editorAreaController).getLocalizedAttribute(Matchers.any(Item.class), Matchers.anyString());
        final MediaFormat mediaFormat = mock(MediaFormat.class);
        doReturn(mediaFormat).when(editorAreaController).getMediaFormatByQualifier(Matchers.anyString());

        editorAreaController.updateLabelForProduct(product, mock(AbstractSectionPanelModel.class));
        // The second pass uses a VariantProduct with no catalog version and a localized attribute
        // of STUB, reaching a different combination of inputs than the first pass.
        doReturn(null).when(editorAreaController).getCatalogVersion(Matchers.any(VariantProduct.class));
        doReturn(STUB).when(editorAreaController).getLocalizedAttribute(Matchers.any(VariantProduct.class), Matchers.anyString());
        editorAreaController.updateLabelForProduct(mock(VariantProduct.class), mock(AbstractSectionPanelModel.class));
    }

}
