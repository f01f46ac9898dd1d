/*
 * Unit tests for PageAction, with one instance set up for upload and one for download. Each test
 * runs the actions against a mocked ListViewAction.Context. The context item wraps a mocked page
 * model, and the browser model hands back a shared, mutable selection list. The submission track
 * service stub decides whether download is offered, so a test can re-stub it partway through and
 * compare images and listeners before and after. The permission checks are stubbed to pass
 * throughout, so only download availability, selection size and a null item vary between cases.
 */
package com.dalverix.cockpit.components.listview;

import static org.mockito.Matchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.PageAction;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.permissions.PermissionsCheckService;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.BrowserModel;
import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class PageActionTest
{
	@Mock
	private SubmissionTrackService		submissionTrackService;
	@Mock
	private PermissionsCheckService		permissionsCheckService;

	/**
	 * The anonymous subclass makes isComponentLockedForUser return false, so lock state never
	 * changes the outcome. MockitoJUnitRunner injects both service mocks into this existing
	 * instance before setUp runs.
	 */
	@InjectMocks
	private final PageAction			smDownloadPageAction	= new PageAction() {
		@Override
		protected boolean isComponentLockedForUser(final TypedObject item)
		{
			return false;
		}
	};

	@InjectMocks
	private final PageAction			smUploadPageAction		= new PageAction() {
		@Override
		protected boolean isComponentLockedForUser(final TypedObject item)
		{
			return false;
		}
	};

	/**
	 * Rebuilt in setUp for every test, so a selection change or re-stub in one test doesn't carry
	 * into another.
	 */
	private ListViewAction.Context		context;
	private BrowserModel				browserModel;
	private List<TypedObject>			selectedItems;
	private TypedObject					item;
	private AbstractPageModel			pageModel;

	@Before
	public void setUp()
	{
		smUploadPageAction.setActionType(TranslateActionType.UPLOAD);
		smDownloadPageAction.setActionType(TranslateActionType.DOWNLOAD);
		context = mock(ListViewAction.Context.class);
		browserModel = mock(BrowserModel.class);
		// A real list rather than a mock, so a test that adds an item changes what
		// getSelectedItems returns without further stubbing.
		selectedItems = new ArrayList<TypedObject>();
		item = mock(TypedObject.class);
		pageModel = mock(AbstractPageModel.class);

		// Default is download available for any item, so both actions start in their available
		// state.
		when(submissionTrackService.isDownloadAvailable(any(ItemModel.class))).thenReturn(Boolean.TRUE);
		when(permissionsCheckService.canReadAndChange(any(Class.class))).thenReturn(true);
		when(permissionsCheckService.isMemberOfTranslationGroup()).thenReturn(true);

		prepareContext();
	}

	@Test
	public void shouldReturnUploadActionType()
	{
		Assert.assertEquals(TranslateActionType.UPLOAD, smUploadPageAction.getActionType());
	}

	@Test
	public void shouldReturnDefaultImage()
	{
		Assert.assertEquals(TranslateActionType.UPLOAD.getImageAvaliable(), smUploadPageAction.getImageURI(context));
		Assert.assertEquals(TranslateActionType.DOWNLOAD.getImageAvaliable(), smDownloadPageAction.getImageURI(context));

		// This re-stub replaces the earlier answer. The download image switches to unavailable
		// while upload keeps its available image, so only the download action depends on this
		// service.
		when(submissionTrackService.isDownloadAvailable(any(ItemModel.class))).thenReturn(Boolean.FALSE);

		Assert.assertEquals(TranslateActionType.DOWNLOAD.getImageUnavaliable(), smDownloadPageAction.getImageURI(context));
		Assert.assertEquals(TranslateActionType.UPLOAD.getImageAvaliable(), smUploadPageAction.getImageURI(context));
	}

	@Test
	public void shouldReturnUnavailableImageIfNoSelection()
	{
		// The selection list is still empty here, which must select the unavailable image.
		Assert.assertEquals(TranslateActionType.UPLOAD.getImageUnavaliable(), smUploadPageAction.getMultiSelectImageURI(context));
	}

	@Test
	public void shouldReturnAvailableImageIfSomethingSelected()
	{
		selectedItems.add(item);
		Assert.assertEquals(TranslateActionType.UPLOAD.getImageAvaliable(), smUploadPageAction.getMultiSelectImageURI(context));
	}

	@Test
	public void shouldReturnTooltip()
	{
		Assert.assertEquals(TranslateActionType.UPLOAD.getTooltip(), smUploadPageAction.getTooltip(context));
	}

	@Test
	public void shouldReturnEventListener() throws Exception
	{
		// An empty selection gives no multi-select listener, and one selected item is enough to
		// get one.
		Assert.assertNull(smDownloadPageAction.getMultiSelectEventListener(context));
		selectedItems.add(item);
		Assert.assertNotNull(smDownloadPageAction.getMultiSelectEventListener(context));

		Assert.assertNotNull(smUploadPageAction.getEventListener(context));

		when(submissionTrackService.isDownloadAvailable(any(ItemModel.class))).thenReturn(Boolean.FALSE);

		// With download unavailable, the download action offers no single-item listener, while the
		// upload listener is unaffected.
		Assert.assertNull(smDownloadPageAction.getEventListener(context));
		Assert.assertNotNull(smUploadPageAction.getEventListener(context));
	}

	@Test
	public void shouldReturnPopup()
	{
		Assert.assertNull(smUploadPageAction.getPopup(context));
	}

	@Test
	public void shouldReturnContextPopup()
	{
		Assert.assertNull(smUploadPageAction.getContextPopup(context));
	}

	@Test(expected = IllegalArgumentException.class)
	public void shouldThrowIllegalArgumentException()
	{
		// Overrides the item stub from prepareContext. A missing item must be rejected with
		// IllegalArgumentException rather than yielding an image.
		when(context.getItem()).thenReturn(null);
		smDownloadPageAction.getImageURI(context);
	}

	/**
	 * Links the context to the browser model and selection list, and the context item to the page
	 * model. It is called last in setUp because it needs the mocks created above.
	 */
	private void prepareContext()
	{
		when(context.getBrowserModel()).thenReturn(browserModel);
		when(context.getItem()).thenReturn(item);
		when(browserModel.getSelectedItems()).thenReturn(selectedItems);
		when(item.getObject()).thenReturn(pageModel);
	}

}
