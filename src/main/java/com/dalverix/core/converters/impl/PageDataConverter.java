/*
 * Turns a CMS page model into a DataType that wraps a PageType. The page's own localized
 * attributes go in first. Then each CMS component PK that attributeUtils reports for the page is
 * loaded through modelService, converted by itemDataConverter and appended only if its DTO has
 * attributes. convert then checks every collected entry with isAttributeEmpty and throws
 * ConvertException if none is non-empty. isApplicableFor limits this converter to
 * AbstractPageModel items.
 */
package com.dalverix.core.converters.impl;

import com.dalverix.core.converters.DataConverter;
import com.dalverix.core.converters.exceptions.ConvertException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.dto.ItemDTO;
import com.dalverix.core.dto.PageType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.utils.AttributeUtils;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Converter from Hybris DTO to {@link DataType}, using {@link PageType} as inner type
 */
public class PageDataConverter extends AbstractDataConverter< DataType, AbstractPageModel >
{

	private static final String SEND_PAGE_FOR_TRANSLATION = "log.converter.send_page_for_translation";

	/**
	 * Message key resolved through logService for the exception thrown when the page has no
	 * non-empty entry.
	 */
	private static final String UNABLE_CONVERT_PAGE = "log.converter.page_without_translatable_data";

	private static final String ADD_COMPONENT_TO_PAGE = "log.converter.page_component";

	/**
	 * Log4J Logger
	 */
	private final static Logger LOGGER = Logger.getLogger( PageDataConverter.class );

	@Resource
	private LogService logService;
	@Resource
	private DataConverter< ItemDTO, ItemModel> itemDataConverter;
	@Resource
	private AttributeUtils attributeUtils;
	@Resource
	private ModelService modelService;

	
	@Override
	public boolean isApplicableFor( final ItemModel item )
	{
		// Any AbstractPageModel subtype matches; every other item is left to other converters.
		return item instanceof AbstractPageModel;
	}

	@Override
	@Loggable( messageKey = SEND_PAGE_FOR_TRANSLATION )
	public DataType convert( final AbstractPageModel item, final Locale locale, final Map< String, PropertyParser > propertyMappings ) throws ConvertException
	{
		final PageType page = objectFactory.createPageType();
		// The PK is stored as its long value in string form, the same form ProductDataConverter
		// uses.
		page.setPk( item.getPk().getLongValueAsString() );

		// Must run before the emptiness loop, which only reads the entries convertPage has added
		// to the page.
		convertPage( item, page, locale, propertyMappings );

		boolean containsNotEmptyAttribute = false;
		// Entries include both the page's attributes and the component ItemDTOs, and each is
		// passed to isAttributeEmpty. The loop never breaks, and the flag never resets once set,
		// so entries [empty, non-empty] still give true.
		for( final Object attribute : page.getAttributeOrMapAttributeOrCmsItem() )
		{
			if ( !attributeUtils.isAttributeEmpty( attribute ) )
			{
				containsNotEmptyAttribute = true;
			}
		}

		if( !containsNotEmptyAttribute )
		{
			// A page with no attributes and no kept components also ends here, since the loop
			// above never runs.
			throw new ConvertException( logService.getMessage( UNABLE_CONVERT_PAGE ) );
		}

		final DataType data = objectFactory.createDataType();
		data.setPage( page );

		return data;
	}
	
	private void convertPage(final AbstractPageModel source, final PageType target, final Locale locale, final Map< String, PropertyParser > propertyMappings) throws ConvertException
	{
		final List< Object > attributes = getLocalizedAttributes( source, locale, propertyMappings );

		for( final Object attribute : attributes )
		{
			target.getAttributeOrMapAttributeOrCmsItem().add( attribute );
		}

		// The PKs arrive as strings and are parsed back below; being a Set, each component is
		// loaded and converted once.
		final Set < String > cmsComponentsPKs = attributeUtils.getCMSComponentsPKsBelongsToPage( source, propertyMappings );

		for( final String pk : cmsComponentsPKs )
		{
			final ItemModel itemModel = modelService.get( PK.parse( pk ) );
			LOGGER.debug( new StringBuilder( "Add item to page type=" ).append( itemModel.getItemtype() ).append( ", pk=" )
					.append( itemModel.getPk().toString() ).toString() );
			// The same locale and property mappings as the page are reused, so components are read
			// in the page's language.
			final ItemDTO item = itemDataConverter.convert( itemModel, locale, propertyMappings );

			// Components whose DTO has no attributes are dropped, so they never reach the
			// emptiness check in convert.
			if( !item.getAttributeOrMapAttribute().isEmpty() )
			{
				target.getAttributeOrMapAttributeOrCmsItem().add( item );
			}
		}

	}
	
}
