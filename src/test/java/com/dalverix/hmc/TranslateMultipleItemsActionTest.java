/*
 * Checks that the multi-item translate action reports a dialog chip, with its config, model and
 * submission services supplied as runner-created mocks.
 */
package com.dalverix.hmc;

import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.hmc.generic.AbstractActionChip;
import de.hybris.platform.servicelayer.model.ModelService;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class TranslateMultipleItemsActionTest {

	@Mock
	private DalverixConfigService configService;
	@Mock
	private ModelService modelService;
	@Mock
	private SubmissionService submissionService;

	private TranslateMultipleItemsAction testedInstance;

	@Before
	public void setUp() {
		// The fourth constructor argument is passed as null, so the dialog check must not touch
		// that dependency.
		testedInstance = new TranslateMultipleItemsAction(configService, modelService, submissionService, null);
	}

	@Test
	public void shouldHaveDialog() {
		// The action chip is an unstubbed mock, so the answer cannot depend on the chip's state.
		Assert.assertTrue(testedInstance.hasDialogChip(Mockito.mock(AbstractActionChip.class)));
	}
}
