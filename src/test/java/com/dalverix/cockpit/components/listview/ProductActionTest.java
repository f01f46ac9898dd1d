/*
 * Unit tests for ProductAction, with one instance set to download and one to upload, both run
 * against a mocked context whose item wraps a mocked product model. The tests vary two inputs:
 * download availability from the submission track service and the size of the shared selection
 * list. Permission checks are stubbed to pass. Results are compared with the images and tooltip
 * held by the TranslateActionType constants, and listeners and popups are checked for presence or
 * null. Unlike the page tests, these instances are plain ProductAction objects with no overridden
 * lock check.
 */
package com.dalverix.cockpit.components.listview;

import static org.mockito.Matchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dalverix.cockpit.components.listview.impl.ProductAction;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.permissions.PermissionsCheckService;
import com.dalverix.core.submission.SubmissionTrackService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.BrowserModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;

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
public class ProductActionTest
{
	@Mock
	private SubmissionTrackService	submissionTrackService;
	@Mock
	private PermissionsCheckService	permissionsCheckService;

	/**
	 * MockitoJUnitRunner injects the submission and permission mocks into both instances before
	 * setUp sets their action types.
	 */
	@InjectMocks
	private final ProductAction		smDownloadProductAction	= new ProductAction();

	@InjectMocks
	private final ProductAction		smUploadProductAction	= new ProductAction();

	private ListViewAction.Context	context;
	private BrowserModel			browserModel;
	/**
	 * A real ArrayList returned by the browser model mock, so adding to it in a test directly
	 * changes the selection the action sees.
	 */
	private List<TypedObject>		selectedItems;
	private TypedObject				item;
	private ProductModel			productModel;

	@Before
	public void setUp()
	{
		smUploadProductAction.setActionType(TranslateActionType.UPLOAD);
		smDownloadProductAction.setActionType(TranslateActionType.DOWNLOAD);
		context = mock(ListViewAction.Context.class);
		browserModel = mock(BrowserModel.class);
		selectedItems = new ArrayList<TypedObject>();
		item = mock(TypedObject.class);
		productModel = mock(ProductModel.class);

		// Every test starts with download available for any item model.
		when(submissionTrackService.isDownloadAvailable(any(ItemModel.class))).thenReturn(Boolean.TRUE);

		// Read and change rights and translation group membership always pass here, so permissions
		// never decide a result.
		when(permissionsCheckService.canReadAndChange(any(Class.class))).thenReturn(true);
		when(permissionsCheckService.isMemberOfTranslationGroup()).thenReturn(true);

		prepareContext();
	}

	@Test
	public void shouldReturnDefaultImage()
	{
		Assert.assertEquals(TranslateActionType.DOWNLOAD.getImageAvaliable(), smDownloadProductAction.getImageURI(context));
		Assert.assertEquals(TranslateActionType.UPLOAD.getImageAvaliable(), smUploadProductAction.getImageURI(context));

		// After this re-stub the download image flips to unavailable, while the upload image stays
		// available.
		when(submissionTrackService.isDownloadAvailable(any(ItemModel.class))).thenReturn(Boolean.FALSE);

		Assert.assertEquals(TranslateActionType.DOWNLOAD.getImageUnavaliable(), smDownloadProductAction.getImageURI(context));
		Assert.assertEquals(TranslateActionType.UPLOAD.getImageAvaliable(), smUploadProductAction.getImageURI(context));
	}

	@Test
	public void shouldReturnUnavailableImageIfNoSelection()
	{
		// No items are selected, so the download multi-select image must be the unavailable one.
		Assert.assertEquals(TranslateActionType.DOWNLOAD.getImageUnavaliable(), smDownloadProductAction.getMultiSelectImageURI(context));
	}

	@Test
	public void shouldReturnAvailableImageIfSomethingSelected()
	{
		selectedItems.add(item);
		Assert.assertEquals(TranslateActionType.DOWNLOAD.getImageAvaliable(), smDownloadProductAction.getMultiSelectImageURI(context));
	}

	@Test
	public void shouldReturnEventListener() throws Exception
	{
		// The multi-select listener appears only once the selection is non-empty. The upload
		// instance also gets one while an item is selected.
		Assert.assertNull(smDownloadProductAction.getMultiSelectEventListener(context));
		selectedItems.add(item);
		Assert.assertNotNull(smDownloadProductAction.getMultiSelectEventListener(context));

		Assert.assertNotNull(smUploadProductAction.getMultiSelectEventListener(context));

		Assert.assertNotNull(smUploadProductAction.getEventListener(context));

		// Making download unavailable removes the download single-item listener but leaves the
		// upload one.
		when(submissionTrackService.isDownloadAvailable(any(ItemModel.class))).thenReturn(Boolean.FALSE);

		Assert.assertNull(smDownloadProductAction.getEventListener(context));
		Assert.assertNotNull(smUploadProductAction.getEventListener(context));
	}

	@Test
	public void shouldReturnTooltip()
	{
		Assert.assertEquals(TranslateActionType.DOWNLOAD.getTooltip(), smDownloadProductAction.getTooltip(context));
	}

	@Test
	public void shouldReturnPopup()
	{
		Assert.assertNull(smDownloadProductAction.getPopup(context));
	}

	@Test
	public void shouldReturnContextPopup()
	{
		Assert.assertNull(smDownloadProductAction.getContextPopup(context));
	}

	@Test
	public void shouldReturnDownloadActionType()
	{
		Assert.assertEquals(TranslateActionType.DOWNLOAD, smDownloadProductAction.getActionType());
	}

	@Test(expected = IllegalArgumentException.class)
	public void shouldThrowIllegalArgumentException()
	{
		// Replaces the item stub from prepareContext. getImageURI must reject a null item with
		// IllegalArgumentException.
		when(context.getItem()).thenReturn(null);
		smDownloadProductAction.getImageURI(context);
	}

	/**
	 * Links the context, browser model, selection list and product model. It must run after setUp
	 * creates the mocks.
	 */
	private void prepareContext()
	{
		when(context.getBrowserModel()).thenReturn(browserModel);
		when(context.getItem()).thenReturn(item);
		when(browserModel.getSelectedItems()).thenReturn(selectedItems);
		when(item.getObject()).thenReturn(productModel);
	}
}
