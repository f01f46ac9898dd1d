/*
 * Reads platform type metadata to decide which attributes of a model type need translation. It
 * uses that rule to log gaps between a model and downloaded attribute data, and to collect the PKs
 * of the CMS items on a page that carry such attributes. isAttributeLocalizable is the single
 * filter: getAllLocalizableAttributes applies it to every descriptor of a type, and the page walk,
 * nested search and missing-attribute log all use that set. getCMSComponentsPKsBelongsToPage walks
 * page slots, template slots and navigation nodes, recursing into component collections to a fixed
 * depth, and fills one shared set of decimal PK strings.
 */
package com.dalverix.core.utils;

import com.dalverix.core.dto.AttributeType;
import com.dalverix.core.dto.EntityType;
import com.dalverix.core.dto.ItemDTO;
import com.dalverix.core.dto.MapAttributeType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.log.LogService;

import de.hybris.platform.acceleratorcms.model.components.FooterComponentModel;
import de.hybris.platform.catalog.model.KeywordModel;
import de.hybris.platform.cms2.model.contents.components.AbstractCMSComponentModel;
import de.hybris.platform.cms2.model.contents.components.CMSLinkComponentModel;
import de.hybris.platform.cms2.model.navigation.CMSNavigationNodeModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.pages.ContentPageModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForPageModel;
import de.hybris.platform.cms2.model.relations.ContentSlotForTemplateModel;
import de.hybris.platform.cms2.servicelayer.daos.CMSContentSlotDao;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class AttributeUtils
{
	private static final String MEDIA_ATTRIBUTE_QUALIFIER = "media";
	private static final String GET_NAME = "getName";

	private static final String EXTRA_ATTRIBUTE = "log.handler.extra_attribute";
	private static final String NOT_LOCALIZABLE_ATTRIBUTE = "log.handler.not_localizable_attribute";
	private static final String MISSING_LOCALIZABLE_ATTRIBUTE = "log.handler.attribute_already_exists";
	private static final String EXTENDED_ATTRIBUTE_DATA = "log.converter.extended_attribute_data";
	private static final String CMS_ITEM_TRANSLATION_NOT_FOUND = "log.handler.cms_item_translation_not_found";
	private static final String EXTENDED_ATTRIBUTE_DATA_HANDLER = "log.handler.extended_attribute_data";

	private static final Logger LOGGER = Logger.getLogger(AttributeUtils.class);

	private static final int MAX_RECURSION_LEVEL = 10;

	@Resource
	private TypeService typeService;
	@Resource
	private CMSContentSlotDao cmsContentSlotDao;
	@Resource
	private LogService logService;
	@Resource
	private ModelService modelService;

	/**
	 * Only logs. For a map attribute it loads each keyword using the entity key as a PK string and
	 * sets the entity value as its keyword text; no save happens here. The logged map holds those
	 * keywords under the given locale. Attributes of neither type are ignored.
	 */
	public void addLoggerToAttribute(final ItemModel item, final Object attribute, final Locale locale)
	{
		if (attribute instanceof AttributeType)
		{
			final String value = ((AttributeType) attribute).getValue();
			final String name = ((AttributeType) attribute).getName();
			logService.debug(LOGGER, EXTENDED_ATTRIBUTE_DATA_HANDLER, item.getPk().toString(), name, value, attribute.getClass()
					.toString());
		}
		if (attribute instanceof MapAttributeType)
		{
			((MapAttributeType) attribute).getEntity();
			final MapAttributeType mapAttribute = (MapAttributeType) attribute;
			final List<KeywordModel> newValue = new ArrayList<>();
			for (final EntityType entity : mapAttribute.getEntity())
			{
				final KeywordModel keyword = modelService.get(PK.parse(entity.getKey()));
				keyword.setKeyword(entity.getValue());
				newValue.add(keyword);
			}
			final Map<Locale, Object> valueMap = new HashMap<>();
			valueMap.put(locale, newValue);
			logService.debug(LOGGER, EXTENDED_ATTRIBUTE_DATA_HANDLER, item.getPk().toString(), mapAttribute.getName(),
					valueMap.toString(), attribute.getClass().toString());
			return;
		}

	}

	/**
	 * Logs all missing attributes in downloaded file
	 *
	 * @param attributesToHandle
	 * @param modelClass
	 * @param propertyMappings
	 */
	public void logExtraModelAttributes(final List<Object> attributesToHandle, final Class modelClass,
			final Map<String, PropertyParser> propertyMappings)
	{
		// Computes a set difference: the translatable attributes the model type declares, minus
		// the names present in the download. Each name left over is logged as a warning. Example:
		// if the model declares name, description and summary and the download has name and
		// description, only summary is logged.
		final Set<String> allModelLocalizableAttributes = getAllLocalizableAttributes(modelClass, propertyMappings);
		final Set<String> downloadedLocalizableAttributes = new HashSet<>();

		for (final Object attribute : attributesToHandle)
		{
			if (!(attribute instanceof ItemDTO))
			{
				// ItemDTO entries contribute no names; an attribute without a readable getName
				// adds an empty name.
				downloadedLocalizableAttributes.add(defineAttrbibuteName(attribute));
			}
		}

		allModelLocalizableAttributes.removeAll(downloadedLocalizableAttributes);

		for (final String diffAttribute : allModelLocalizableAttributes)
		{
			logService.warn(LOGGER, MISSING_LOCALIZABLE_ATTRIBUTE, diffAttribute);
		}
	}

	/**
	 * Checks model to find attribute, which do not belongs to localizable attributes
	 *
	 * @param attribute
	 * @param modelClass
	 * @return true if attribute localized
	 */
	public boolean isLocalizableInModel(final Object attribute, final Class modelClass)
	{
		// Matches the name against qualifiers ignoring case and takes the first hit. Only the
		// localized flag is checked here, not the full translation filter. An unknown name and a
		// known but non-localized name both return false, each with its own warning.
		AttributeDescriptorModel descriptor = null;
		final String attributeName = defineAttrbibuteName(attribute);
		final ComposedTypeModel type = typeService.getComposedTypeForClass(modelClass);
		final Set<AttributeDescriptorModel> descriptors = typeService.getAttributeDescriptorsForType(type);

		for (final AttributeDescriptorModel descr : descriptors)
		{
			if (attributeName.equalsIgnoreCase(descr.getQualifier()))
			{
				descriptor = descr;
				break;
			}
		}

		if (descriptor == null)
		{
			logService.warn(LOGGER, EXTRA_ATTRIBUTE, attributeName);
			return false;
		}
		else if (descriptor.getLocalized())
		{
			return true;
		}
		else
		{
			logService.warn(LOGGER, NOT_LOCALIZABLE_ATTRIBUTE, attributeName);
			return false;
		}

	}

	public boolean isAttributeEmpty(final Object attributeForData)
	{
		// An ItemDTO is empty only if every nested attribute is empty, checked recursively; an
		// ItemDTO with no attributes counts as empty.
		if (attributeForData instanceof ItemDTO)
		{
			final ItemDTO cmsItem = (ItemDTO) attributeForData;

			boolean allAttributesEmpty = true;

			for (final Object attribute : cmsItem.getAttributeOrMapAttribute())
			{

				if (!isAttributeEmpty(attribute))
				{
					allAttributesEmpty = false;
					break;
				}

			}

			return allAttributesEmpty;
		}
		else if (attributeForData instanceof AttributeType)
		{
			final String value = ((AttributeType) attributeForData).getValue();
			if (StringUtils.isEmpty(value))
			{
				return true;
			}
		}
		else
		{
			// Anything that is neither an ItemDTO nor an AttributeType is cast to
			// MapAttributeType, so any other type fails the cast; a null passes the cast and then
			// fails on getEntity.
			final List<EntityType> entities = ((MapAttributeType) attributeForData).getEntity();

			if (CollectionUtils.isEmpty(entities))
			{
				return true;
			}
		}
		// An AttributeType whose value is only whitespace counts as non-empty, since
		// StringUtils.isEmpty does not trim.
		return false;
	}

	/**
	 * Checks whether the attribute is localized, writable, not a media or localized enum and not excluded from
	 * translation by the property mappings
	 *
	 * @param attribute
	 * @param propertyMappings
	 * @return true if attribute should be translated
	 */
	public boolean isAttributeLocalizable(final AttributeDescriptorModel attribute,
			final Map<String, PropertyParser> propertyMappings)
	{
		// Qualifiers that the mappings mark DONOTTRANSLATE are excluded; this set is rebuilt on
		// every call.
		final Set<String> excludedProperties = propertyMappings.entrySet().stream()
				.filter(e -> e.getValue() == PropertyParser.DONOTTRANSLATE).map(Map.Entry::getKey).collect(Collectors.toSet());

		if (attribute.getLocalized() && attribute.getWritable())
		{
			final String qualifier = attribute.getQualifier();
			final String attributeTypeCode = attribute.getAttributeType() != null ? attribute.getAttributeType().getCode() : null;

			// Rejects the media qualifier, attributes with no type, type codes fully matching
			// localized.*Enum, localized:Media ignoring case, and excluded qualifiers. Example: a
			// localized, writable attribute of type localized:java.lang.String passes unless the
			// mappings mark it DONOTTRANSLATE.
			if (!MEDIA_ATTRIBUTE_QUALIFIER.equals(qualifier) && attributeTypeCode != null
					&& !attributeTypeCode.matches("localized.*Enum") && !("localized:Media").equalsIgnoreCase(attributeTypeCode)
					&& !excludedProperties.contains(qualifier))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects PKs of the page components, including the template and navigation node ones, that have localizable
	 * attributes
	 *
	 * @param pageModel
	 * @param propertyMappings
	 * @return
	 */
	public Set<String> getCMSComponentsPKsBelongsToPage(final AbstractPageModel pageModel,
			final Map<String, PropertyParser> propertyMappings)
	{
		// The result is a set, so a component reached through both page and template slots, or
		// through several nodes, is recorded once.
		final Set<String> componentsPKs = new HashSet<>();

		final List<ContentSlotForPageModel> pageContentSlots = cmsContentSlotDao.findAllContentSlotRelationsByPage(pageModel);

		for (final ContentSlotForPageModel contentSlot : pageContentSlots)
		{
			for (final AbstractCMSComponentModel component : contentSlot.getContentSlot().getCmsComponents())
			{
				addCMSComponentPK(component, componentsPKs, propertyMappings);
			}
		}

		// Slots of the page's master template are included, so components that every page using
		// that template shares are collected too.
		final List<ContentSlotForTemplateModel> pageTemplateContentSlots = cmsContentSlotDao
				.findAllContentSlotRelationsByPageTemplate(pageModel.getMasterTemplate());

		for (final ContentSlotForTemplateModel contentSlot : pageTemplateContentSlots)
		{
			for (final AbstractCMSComponentModel component : contentSlot.getContentSlot().getCmsComponents())
			{
				addCMSComponentPK(component, componentsPKs, propertyMappings);
			}
		}
		// Only content pages contribute their own navigation nodes directly.
		if (pageModel instanceof ContentPageModel)
		{
			addNaviationNodesCMSComponentsPKs(((ContentPageModel) pageModel).getNavigationNodes(), componentsPKs, propertyMappings);
		}

		return componentsPKs;
	}

	private void addCMSComponentPK(final ItemModel component, final Set<String> componentsPKs,
			final Map<String, PropertyParser> propertyMappings)
	{
		LOGGER.debug(new StringBuilder("Search for component pk=").append(component.getPk()).toString());
		// The component's own PK is added only when its type has at least one translatable
		// attribute, but its nested items are searched either way.
		if (!getAllLocalizableAttributes(component.getClass(), propertyMappings).isEmpty())
		{
			componentsPKs.add(component.getPk().getLongValueAsString());
		}
		searchForNestedComponents(component, componentsPKs, 0, propertyMappings);

		// Footer and link components also bring in their navigation nodes and the links of those
		// nodes.
		if (component instanceof FooterComponentModel)
		{
			addNaviationNodesCMSComponentsPKs(((FooterComponentModel) component).getNavigationNodes(), componentsPKs,
					propertyMappings);
		}

		if (component instanceof CMSLinkComponentModel)
		{
			addNaviationNodesCMSComponentsPKs(((CMSLinkComponentModel) component).getNavigationNodes(), componentsPKs,
					propertyMappings);
		}
	}

	public void searchForNestedComponents(final ItemModel component, final Set<String> componentsPKs, final int recursionLevel,
			final Map<String, PropertyParser> propertyMappings)
	{
		// Depth starts at 0 from addCMSComponentPK and rises by one per nested component level, so
		// at most levels 0 to 10 are searched; this also keeps reference cycles from recursing
		// without end.
		if (recursionLevel > MAX_RECURSION_LEVEL)
		{
			return;
		}
		final ComposedTypeModel typeModel = typeService.getComposedTypeForClass(component.getClass());

		final Set<AttributeDescriptorModel> attributeDescriptors = typeService.getAttributeDescriptorsForType(typeModel);

		for (final AttributeDescriptorModel attribute : attributeDescriptors)
		{
			// Collection attributes are followed when the qualifier is itemList or the element
			// type is CMSComponentType. getItemType casts to CollectionTypeModel, so it is reached
			// only after the instanceof test passes. Only CMSComponentType elements are searched
			// further; other itemList elements are just recorded.
			if (attribute.getAttributeType() instanceof CollectionTypeModel
					&& ("itemList".equalsIgnoreCase(attribute.getQualifier())
							|| "CMSComponentType".equalsIgnoreCase(getItemType(attribute))))
			{
				LOGGER.debug(new StringBuilder("Found nested items for attribute pk=").append(attribute.getPk()).append(", name=\"")
						.append(attribute.getName()).append("\", qualifier=").append(attribute.getQualifier()).toString());
				try
				{
					// A null collection or a non-item element throws and is caught below, which
					// skips the rest of this attribute.
					final Collection<ItemModel> collectionAttribute = modelService
							.getAttributeValue(component, attribute.getQualifier());
					for (final ItemModel itemModel : collectionAttribute)
					{
						final Set<String> allLocalizableAttributes = getAllLocalizableAttributes(itemModel.getClass(),
								propertyMappings);
						LOGGER.debug(new StringBuilder("allLocalizableAttributes size=").append(allLocalizableAttributes.size())
								.append(", content=").append(allLocalizableAttributes.toString()).toString());
						if (!allLocalizableAttributes.isEmpty())
						{
							componentsPKs.add(itemModel.getPk().getLongValueAsString());
						}
						if ("CMSComponentType".equalsIgnoreCase(getItemType(attribute)))
						{
							searchForNestedComponents(itemModel, componentsPKs, recursionLevel + 1, propertyMappings);
						}
					}
				}
				// just skip if this attribute will not be handled
				catch (final Exception ex)
				{
					LOGGER.debug(new StringBuilder("Can't handle list attribute: AttributeType=")
							.append(attribute.getAttributeType().getCode()).append(", ItemType=")
							.append(attribute.getAttributeType().getItemtype()).append(", CollectionType=")
							.append(getItemType(attribute)).toString(), ex);
				}
			}

			// A single nested item is followed when the type code is localized:HwsItem, or when
			// the qualifier is content and the attribute fails the translation filter; the item
			// found is recorded but not searched further.
			if ("localized:HwsItem".equals(attribute.getAttributeType().getCode())
					|| (!isAttributeLocalizable(attribute, propertyMappings) && attribute.getQualifier().equals("content")))
			{
				LOGGER.debug(new StringBuilder("Found nested item for attribute pk=").append(attribute.getPk()).append(", name=\"")
						.append(attribute.getName()).append("\", qualifier=").append(attribute.getQualifier()).toString());
				try
				{
					final ItemModel itemModel = modelService.getAttributeValue(component, attribute.getQualifier());
					// A null value throws on getClass and is caught, so an unset attribute is
					// skipped.
					final Set<String> allLocalizableAttributes = getAllLocalizableAttributes(itemModel.getClass(), propertyMappings);
					LOGGER.debug(new StringBuilder("allLocalizableAttributes size=").append(allLocalizableAttributes.size())
							.append(", content=").append(allLocalizableAttributes.toString()).toString());
					if (!allLocalizableAttributes.isEmpty())
					{
						componentsPKs.add(itemModel.getPk().getLongValueAsString());
					}
				}
				// just skip if this attribute will not be handled
				catch (final Exception ex)
				{
					LOGGER.debug(new StringBuilder("Can't handle attribute: AttributeType=")
							.append(attribute.getAttributeType().getCode()).append(", ItemType=")
							.append(attribute.getAttributeType().getItemtype()).toString(), ex);
				}
			}
		}
	}

	/**
	 * Returns the element type's item type name, or null when the element type or its model
	 * context is missing; a null never equals CMSComponentType in the callers' checks.
	 */
	private String getItemType(final AttributeDescriptorModel attribute)
	{
		final CollectionTypeModel model = (CollectionTypeModel) attribute.getAttributeType();

		if (model.getElementType() != null && model.getElementType().getItemModelContext() != null)
		{
			return model.getElementType().getItemModelContext().getItemType();
		}
		return null;
	}

	private void addNaviationNodesCMSComponentsPKs(final List<CMSNavigationNodeModel> navigationNodes,
			final Set<String> componentsPKs, final Map<String, PropertyParser> propertyMappings)
	{
		// Each node is checked for translatable attributes, then each of its links; child nodes of
		// a node are not visited here.
		for (final CMSNavigationNodeModel navigatioNode : navigationNodes)
		{
			LOGGER.debug(new StringBuilder("Search for navigatioNode pk=").append(navigatioNode.getPk()).toString());
			if (!getAllLocalizableAttributes(navigatioNode.getClass(), propertyMappings).isEmpty())
			{
				componentsPKs.add(navigatioNode.getPk().getLongValueAsString());
			}

			for (final CMSLinkComponentModel link : navigatioNode.getLinks())
			{
				if (!getAllLocalizableAttributes(link.getClass(), propertyMappings).isEmpty())
				{
					componentsPKs.add(link.getPk().getLongValueAsString());
				}
			}
		}
	}

	/**
	 * Runs the translation filter over every descriptor of the type resolved from the class and
	 * returns a new mutable set of qualifiers; logExtraModelAttributes modifies that set in place.
	 */
	public Set<String> getAllLocalizableAttributes(final Class modelClass, final Map<String, PropertyParser> propertyMappings)
	{
		final Set<String> allModelLocalizableAttributes = new HashSet<>();

		final Set<AttributeDescriptorModel> attributeDescriptors = typeService
				.getAttributeDescriptorsForType(typeService.getComposedTypeForClass(modelClass));

		for (final AttributeDescriptorModel attribute : attributeDescriptors)
		{
			if (isAttributeLocalizable(attribute, propertyMappings))
			{
				allModelLocalizableAttributes.add(attribute.getQualifier());
			}
		}
		return allModelLocalizableAttributes;
	}

	/**
	 * Calls a public no-argument getName reflectively, so any DTO type with that method works.
	 * Reflection failures are logged and yield an empty name; a getName that returns a non-String
	 * throws ClassCastException, which is not caught.
	 */
	private String defineAttrbibuteName(final Object attribute)
	{
		try
		{
			final Method method = attribute.getClass().getMethod(GET_NAME);
			return (String) method.invoke(attribute);
		}
		catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e)
		{
			LOGGER.error(e.getMessage(), e);
		}

		return "";
	}

}
