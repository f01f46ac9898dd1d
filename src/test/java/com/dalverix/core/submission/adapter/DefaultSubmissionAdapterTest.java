/*
 * Checks the adapter for items with no specific type. Type and type name both echo getItemtype and
 * the catalog version is null. The primary key supplies the id, the identifier and the namespace,
 * the name comes from the injected ItemNameResolver, and the config is the one given to the
 * constructor.
 */
package com.dalverix.core.submission.adapter;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.when;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.submission.adapter.impl.DefaultSubmissionAdapter;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultSubmissionAdapterTest
{
	@Mock
	private DalverixConfig defaultConfig;

	@Mock
	private ItemModel item;

	@Mock
	private ItemNameResolver itemNameResolver;

	@Test
	public void shoudAdaptValuesForSubmission()
	{
		// PK.BIG_PK fixes the key, so the expected id is its long value, and the identifier and
		// namespace are that same value as a string.
		when(item.getPk()).thenReturn(PK.BIG_PK);
		when(item.getItemtype()).thenReturn("test");

		final SubmissionAdapter adapter = new DefaultSubmissionAdapter(item, defaultConfig, itemNameResolver);

		assertSame("Item must be the same", item, adapter.getItem());
		assertSame("Item type is wrong", item.getItemtype(), adapter.getItemType());
		assertSame("Item type name is wrong", item.getItemtype(), adapter.getItemTypeName());
		assertNull("Catalog version is not null", adapter.getCatalogVersion());
		assertSame("Item hash is wrong", "fake_hash", adapter.getItemHash());
		assertEquals("Item ID is wrong", PK.BIG_PK.getLong(), adapter.getItemId());
		assertEquals("Item identifier is wrong", PK.BIG_PK.getLongValueAsString(), adapter.getItemIdentifier());
		assertEquals("Primary Key should be used as a namespace", PK.BIG_PK.getLongValueAsString(), adapter.getNamespace());
		assertEquals("Default config is expected", defaultConfig, adapter.getApplicableConfig());
	}

	@Test(expected = NullPointerException.class)
	public void shoudValidateNameREsolver()
	{
		// A null name resolver is expected to be rejected at construction with
		// NullPointerException, not on the first getItemName call.
		new DefaultSubmissionAdapter(item, defaultConfig, null);
	}

	@Test
	public void shoudResolveItemName()
	{
		final String itemName = "some name";
		// Whatever the resolver returns for this item is what getItemName must return.
		when(itemNameResolver.getNameFor(item)).thenReturn(itemName);

		final SubmissionAdapter adapter = new DefaultSubmissionAdapter(item, defaultConfig, itemNameResolver);
		assertEquals(itemName, adapter.getItemName());
	}


}
