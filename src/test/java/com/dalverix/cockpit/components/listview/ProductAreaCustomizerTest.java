/*
 * Tests ProductAreaCustomizer as a bean post-processor. A bean of an unrelated type comes back as
 * the same instance. For a ProductPerspective, the customizer must replace its browser area's
 * multi-select actions with an ActionColumnConfigurationWrapper that carries the extra actions it
 * was configured with.
 */
package com.dalverix.cockpit.components.listview;

import com.dalverix.cockpit.components.listview.impl.ActionColumnConfigurationWrapper;
import com.dalverix.cockpit.components.listview.impl.ProductAreaCustomizer;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.session.UIBrowserArea;
import de.hybris.platform.productcockpit.session.impl.ProductPerspective;

import java.util.Collections;

import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@RunWith(MockitoJUnitRunner.class)
@UnitTest
public class ProductAreaCustomizerTest
{
	@Mock
	private ListViewAction customMultiselectAction;
	private final ProductAreaCustomizer testedInstance = new ProductAreaCustomizer();
	@Mock
	private UIBrowserArea browserArea;

	@Before
	public void setUp()
	{
		// A one-element set, so the wrapper's extra actions can be checked for this exact mock.
		testedInstance.setMultiSelectActions(Collections.singleton(customMultiselectAction));
	}

	@Test
	public void shouldReturnCustomizedBean()
	{
		final Object bean = new Object();
		// A plain Object is not a perspective, so the same object must be returned whatever the
		// bean name.
		final Object processedBean = testedInstance.postProcessAfterInitialization(bean, "any");
		Assert.assertSame(bean, processedBean);
	}

	@Test
	public void shouldWarpProductActions()
	{
		final ProductPerspective productPerspective = new ProductPerspective();
		productPerspective.setBrowserArea(browserArea);

		testedInstance.postProcessAfterInitialization(productPerspective, "any");
		final ArgumentCaptor<ActionColumnConfigurationWrapper> wrapperCaptor = ArgumentCaptor.forClass(ActionColumnConfigurationWrapper.class);
		// verify requires exactly one setMultiSelectActions call on the browser area, and the
		// captor takes its wrapper argument. A missing call fails the test.
		Mockito.verify(browserArea).setMultiSelectActions(wrapperCaptor.capture());

		Assert.assertThat(wrapperCaptor.getValue().getExtraActions(),Matchers.hasItem(customMultiselectAction));
	}

}
