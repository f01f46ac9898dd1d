/*
 * Checks the config-driven name lookup. The resolver reads an attribute name from the key
 * "dalverix.core.types.<itemtype>.nameAtrribute" and returns that attribute's original value from
 * the item's model context, or null when there is nothing usable. Each test fills the backing
 * property map, then calls getNameFor on a mocked item of type MyCustomType.
 */
package com.dalverix.core.submission.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.when;

import com.dalverix.core.submission.adapter.impl.ConfigBasedItemNameResolver;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.model.ItemModelContext;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.MapConfiguration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class ConfigBasedItemNameResolverTest
{
	private static final String TYPE_NAME = "MyCustomType";

	@Mock
	private ConfigurationService configurationService;

	@Mock
	private ItemModel model;

	@Mock
	private ItemModelContext modelContext;

	/**
	 * Backing map for the mocked configuration; each test adds the keys it needs before calling
	 * the resolver.
	 */
	private final Map<String, Object> configurationProperties = new HashMap<String, Object>();

	@InjectMocks
	private final ConfigBasedItemNameResolver testedInstance = new ConfigBasedItemNameResolver();

	@Before
	public void setUp()
	{
		when(configurationService.getConfiguration()).thenReturn(new MapConfiguration(configurationProperties));
		when(model.getItemModelContext()).thenReturn(modelContext);
		when(model.getItemtype()).thenReturn(TYPE_NAME);

		//the context fails when asked for a null attribute name
		when(modelContext.getOriginalValue(null)).thenThrow(new NullPointerException());
	}


	@Test
	public void shouldReturnConviguredAttrivuteValue()
	{
		// With TYPE_NAME "MyCustomType" the key becomes
		// "dalverix.core.types.MyCustomType.nameAtrribute", which names "description" as the
		// attribute whose value is returned.
		configurationProperties.put("dalverix.core.types." + TYPE_NAME + ".nameAtrribute", "description");
		when(modelContext.getOriginalValue("description")).thenReturn("Item Name");

		final String name = testedInstance.getNameFor(model);

		assertEquals("Item Name", name);
	}

	@Test
	public void shouldReturnNullIfNotConfigured()
	{
		//no properties defined for this type
		final String name = testedInstance.getNameFor(model);
		// With no key for the type the result must be null, and the resolver must not ask the
		// context for a null attribute name, since that call throws as set up in setUp.
		assertNull(name);
	}

	@Test
	public void shouldReturnNullIfAttributeNameIsEmpty()
	{
		configurationProperties.put("dalverix.core.types." + TYPE_NAME + ".nameAtrribute", "");
		final String name = testedInstance.getNameFor(model);
		assertNull(name);
	}

	@Test
	public void shouldReturnNullIfAttributeValueIsNotString()
	{
		//the attribute is configured, but the value is not string
		configurationProperties.put("dalverix.core.types." + TYPE_NAME + ".nameAtrribute", "description");
		// The attribute is configured but holds a plain Object, and the resolver is expected to
		// return null rather than any text for it.
		when(modelContext.getOriginalValue("description")).thenReturn(new Object());

		final String name = testedInstance.getNameFor(model);
		assertNull(name);

	}

}
