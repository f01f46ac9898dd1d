/*
 * Runs the default translation handler on page data parsed from an XML classpath resource, with
 * the model, user and attribute services from the Spring test context stubbed through Mockito.
 * Each test stubs modelService.get for the page and component PKs, loads the data with
 * prepareValidPageData, calls handle and checks which models were saved. Every setAttributeValue
 * call is captured into savedAttributes, so assertions read what the handler wrote for each
 * attribute name and locale. setUp must run before each test because it builds fresh mocks and
 * then installs the stubs that take them as arguments.
 */
package com.dalverix.core.handlers;

import static java.lang.Boolean.TRUE;
import static java.nio.file.Files.readAllBytes;
import static java.nio.file.Paths.get;
import static org.fest.util.Collections.set;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Matchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.dalverix.core.connector.exceptions.PageLockedException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.handlers.exceptions.HandleException;
import com.dalverix.core.marshallers.DataUnmarshaller;
import com.dalverix.core.marshallers.impl.DataXMLUnmarshaller;
import com.dalverix.core.utils.AttributeUtils;

import de.hybris.bootstrap.annotations.IntegrationTest;
import de.hybris.platform.acceleratorcms.model.components.MiniCartComponentModel;
import de.hybris.platform.cms2.model.contents.components.CMSLinkComponentModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Integration test for default translation handler.
 */
@Ignore
@IntegrationTest
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(
{ "classpath:solvadex/tests/test-spring-context.xml" })
public class PageTranslationHandlerIntegrationTest // NOPMD
{
	private static final String CURRENT_USER_UID = "current user UID";

	private static final String CMS_COMPONENT_NOT_FOUND = "CMS component not found";

	private static final String PAGE_NOT_FOUND = "Page not found";

	// These numbers are used twice: modelService.get is stubbed with PK.fromLong of each, while
	// getCMSComponentsPKsBelongsToPage returns the component ones as strings, e.g. 123 becomes
	// "123".
	private static final long VALID_PAGE_PK = 12345L;

	private static final long VALID_MINI_CART_COMPONENT_PK = 123L;

	private static final long VALID_LINK_COMPONENT_PK = 456L;

	private static final String PAGE_VALID_XML = "/solvadex/tests/xml/page-valid-xml-for-translation.xml";

	private static final String PAGE_NAME = "page_name";

	@Resource
	private TranslationHandler<DataType> defaultTranslationHandler;

	@Resource
	private ModelService modelService;

	@Resource
	private UserService userService;

	@Resource
	private AttributeUtils attributeUtils;

	// Created directly rather than injected, so the XML is parsed for real in every test.
	private DataUnmarshaller dataXMLUnmarshaller = new DataXMLUnmarshaller();

	private DataType data;

	private final Locale locale = Locale.GERMAN;

	// Keyed by attribute name, each holding the locale map the handler passed to
	// setAttributeValue; it is refilled by the answer set up in prepareServices.
	private Map<String, Map<Locale, Object>> savedAttributes;

	private AbstractPageModel pageModel;

	private MiniCartComponentModel miniCartModel;

	private CMSLinkComponentModel linkModel;

	private Map<String, PropertyParser> propertyMappings;

	// Serves as the default current user; its UID is stubbed in prepareServices, and tests that
	// need a lock holder stub getCurrentUser again.
	private UserModel currentUser = mock(UserModel.class);

	@Before
	public void setUp()
	{
		savedAttributes = new HashMap<>();
		// New mocks are created before prepareServices runs, because its stubs match these exact
		// pageModel and propertyMappings instances.
		pageModel = mock(AbstractPageModel.class);
		miniCartModel = mock(MiniCartComponentModel.class);
		linkModel = mock(CMSLinkComponentModel.class);
		propertyMappings = new HashMap<>();
		prepareServices();
	}

	@Test
	public void shouldHandleValidPageLockedBySessionUser() throws Exception
	{
		// given
		final UserModel user = mock(UserModel.class);
		
		when(modelService.get(PK.fromLong(VALID_PAGE_PK))).thenReturn(pageModel);
		when(modelService.get(PK.fromLong(VALID_MINI_CART_COMPONENT_PK))).thenReturn(miniCartModel);
		when(modelService.get(PK.fromLong(VALID_LINK_COMPONENT_PK))).thenReturn(linkModel);
		// The lock holder and the current user are the same mock, so the page counts as locked by
		// the session user.
		when(pageModel.getLockedBy()).thenReturn(user);
		when(userService.getCurrentUser()).thenReturn(user);
		when(user.getUid()).thenReturn(CURRENT_USER_UID);

		// when
		prepareValidPageData();
		defaultTranslationHandler.handle(data, locale, propertyMappings);

		// then
		assertNotNull(savedAttributes.get("title").get(locale));
		assertNotNull(savedAttributes.get("title").get(locale));
		assertNotNull(savedAttributes.get("linkName").get(locale));

		verify(modelService).save(pageModel);
		verify(modelService).save(miniCartModel);
		verify(modelService).save(linkModel);
	}

	@Test(expected = PageLockedException.class)
	public void shouldNotHandleValidLockedPageByAnotherUser() throws Exception
	{
		// given
		final UserModel user = mock(UserModel.class);
		// Only anotherUser has a UID stubbed, so the lock holder's getUid returns null from the
		// mock.
		final UserModel anotherUser = mock(UserModel.class);
		when(modelService.get(PK.fromLong(VALID_PAGE_PK))).thenReturn(pageModel);
		when(pageModel.getLockedBy()).thenReturn(user);
		when(userService.getCurrentUser()).thenReturn(anotherUser);
		when(anotherUser.getUid()).thenReturn(CURRENT_USER_UID);
		// Gives the locked page a PK and a name for the handler to read when it rejects the page.
		when(pageModel.getPk()).thenReturn(PK.fromLong(VALID_PAGE_PK));
		when(pageModel.getName()).thenReturn(PAGE_NAME);
		// when
		prepareValidPageData();
		defaultTranslationHandler.handle(data, locale, propertyMappings);
	}

	@Test
	public void shouldHandleValidPage() throws Exception
	{
		// getLockedBy is not stubbed here, so the mock returns null and the page has no lock
		// holder.
		when(modelService.get(PK.fromLong(VALID_PAGE_PK))).thenReturn(pageModel);
		when(modelService.get(PK.fromLong(VALID_MINI_CART_COMPONENT_PK))).thenReturn(miniCartModel);
		when(modelService.get(PK.fromLong(VALID_LINK_COMPONENT_PK))).thenReturn(linkModel);
		// when
		prepareValidPageData();
		defaultTranslationHandler.handle(data, locale, propertyMappings);

		// then
		assertNotNull(savedAttributes.get("title").get(locale));
		assertNotNull(savedAttributes.get("title").get(locale));
		assertNotNull(savedAttributes.get("linkName").get(locale));

		verify(modelService).save(pageModel);
		verify(modelService).save(miniCartModel);
		verify(modelService).save(linkModel);
	}

	@Test(expected = HandleException.class)
	public void shouldThrowHandleExceptionIfPageNotFound() throws Exception
	{

		// A failed page load must reach the caller as a HandleException.
		when(modelService.get(PK.fromLong(VALID_PAGE_PK))).thenThrow(new ModelLoadingException(PAGE_NOT_FOUND));
		// when
		prepareValidPageData();
		defaultTranslationHandler.handle(data, locale, propertyMappings);
	}

	@Test
	public void shouldHandlePagesWithInvalidCmsItem() throws Exception
	{
		
		when(modelService.get(PK.fromLong(VALID_PAGE_PK))).thenReturn(pageModel);
		when(modelService.get(PK.fromLong(VALID_MINI_CART_COMPONENT_PK))).thenReturn(miniCartModel);
		// Only the link component fails to load; the page and mini cart are still expected to be
		// saved, and linkName is never written.
		when(modelService.get(PK.fromLong(VALID_LINK_COMPONENT_PK)))
				.thenThrow(new ModelLoadingException(CMS_COMPONENT_NOT_FOUND));

		// when
		prepareValidPageData();
		defaultTranslationHandler.handle(data, locale, propertyMappings);

		// then
		assertNotNull(savedAttributes.get("title").get(locale));
		assertNotNull(savedAttributes.get("title").get(locale));
		assertNull(savedAttributes.get("linkName"));

		verify(modelService).save(pageModel);
		verify(modelService).save(miniCartModel);
		verify(modelService, times(0)).save(linkModel);
	}

	private void prepareServices()
	{
		// The context's modelService is shared across tests, so stubs and recorded calls from a
		// previous test are cleared before new ones are added.
		reset(modelService);

		doAnswer(new Answer()
		{
			@Override
			public Object answer(final InvocationOnMock invocation) throws Exception
			{
				final Object[] args = invocation.getArguments();
				// args[1] is the attribute name and args[2] its locale map; a later call for the
				// same name replaces the earlier entry.
				savedAttributes.put((String) args[1], (Map<Locale, Object>) args[2]);
				return null;
			}
		}).when(modelService).setAttributeValue(any(), any(String.class), any(Map.class));

		// Returns both component PKs as strings only for these exact instances, so a test that
		// replaced pageModel or propertyMappings after this call would not match.
		when(attributeUtils.getCMSComponentsPKsBelongsToPage(pageModel, propertyMappings)).thenReturn(
				set(String.valueOf(VALID_MINI_CART_COMPONENT_PK), String.valueOf(VALID_LINK_COMPONENT_PK)));
		// Every attribute is reported as localizable, whatever the model or class.
		when(attributeUtils.isLocalizableInModel(any(), any(Class.class))).thenReturn(TRUE);

		when(userService.getCurrentUser()).thenReturn(currentUser);
		when(currentUser.getUid()).thenReturn(CURRENT_USER_UID);
	}

	private void prepareValidPageData() throws Exception
	{
		// Reads the whole resource through its URI and decodes it with the platform default
		// charset before unmarshalling.
		data = dataXMLUnmarshaller.unmarshal(new String(readAllBytes(get(getClass().getResource(PAGE_VALID_XML)
				.toURI()))));
	}
}
