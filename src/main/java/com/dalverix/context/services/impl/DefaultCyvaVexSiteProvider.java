/*
 * Finds the CMS site that owns a product or a CMS page by walking the sites from the CMS site
 * service and asking each one whether it holds the item's catalog. For a product, the first site
 * that contains its catalog as a product catalog is used. For a page, the last site that contains
 * its catalog as a content catalog is used. An item of any other type, or an item with no matching
 * site, ends in a CyvaVexException.
 */
package com.dalverix.context.services.impl;

import com.google.common.base.Preconditions;
import com.dalverix.context.exception.CyvaVexException;
import com.dalverix.context.services.CyvaVexSiteProvider;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.cms2.servicelayer.services.CMSSiteService;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

public class DefaultCyvaVexSiteProvider implements CyvaVexSiteProvider
{
   //LogService message keys
   private static final String LOOKING_FOR_SITE = "log.context.siteprovider.looking_for_site";
   private static final String SITE_FOUND = "log.context.siteprovider.site_found";
   private static final String CHECKING_SITE = "log.context.siteprovider.checking";
   private static final String FIND_SITE_FOR_ITEM = "log.context.find_site_for_item";
   private static final String NO_SITE_FOR_PRODUCT = "log.context.ticket.no_site_for_product";

   private static final Logger LOGGER = Logger.getLogger(DefaultCyvaVexSiteProvider.class);

   @Resource
   private LogService logService;
   @Resource
   private CMSSiteService cmsSiteService;
   @Resource
   private ModelToStringConverter modelToStringConverter;

   @Override
   @Loggable(messageKey = FIND_SITE_FOR_ITEM)
   public CMSSiteModel findSiteFor(final ItemModel item) throws CyvaVexException
   {
      // A null item throws NullPointerException here, before any lookup or logging.
      Preconditions.checkNotNull(item);

      logService.debug(LOGGER, LOOKING_FOR_SITE, modelToStringConverter.toString(item));
      CMSSiteModel site = null;
      if (item instanceof ProductModel)
      {
         site = findSiteForProduct((ProductModel) item);
      }
      else if (item instanceof AbstractPageModel)
      {
         site = findSiteForPage((AbstractPageModel) item);
      }

      // This is reached with null both for unmatched items and for items that are neither products
      // nor pages; the same product-worded message key is used in every case, pages included.
      if (site == null)
      {
         throw new CyvaVexException(logService.getMessage(NO_SITE_FOR_PRODUCT, modelToStringConverter.toString(item)));
      }

      logService.debug(LOGGER, SITE_FOUND, modelToStringConverter.toString(site), modelToStringConverter.toString(item));
      return site;
   }

   /**
    * The loop stops at the first match, so with sites A then B both holding the product's catalog,
    * A is returned; the result is null when no site matches.
    */
   private CMSSiteModel findSiteForProduct(final ProductModel product) throws CyvaVexException
   {
      CMSSiteModel site = null;
      for (final CMSSiteModel currentSite : cmsSiteService.getSites())
      {
         logService.debug(LOGGER, CHECKING_SITE, modelToStringConverter.toString(currentSite),
               modelToStringConverter.toString(product.getCatalogVersion().getCatalog()), modelToStringConverter.toString(product));
         // The false flag makes the check look at the site's product catalogs rather than its
         // content catalogs.
         if (cmsSiteService.containsCatalog(currentSite, product.getCatalogVersion().getCatalog(), false))
         {
            site = currentSite;
            break;
         }
      }
      return site;
   }

   /**
    * Unlike findSiteForProduct, this loop does not break, so with sites A then B both holding the
    * page's catalog, B is returned.
    */
   private CMSSiteModel findSiteForPage(final AbstractPageModel page) throws CyvaVexException
   {
      CMSSiteModel site = null;
      for (final CMSSiteModel currentSite : cmsSiteService.getSites())
      {
         logService.debug(LOGGER, CHECKING_SITE, modelToStringConverter.toString(currentSite),
               modelToStringConverter.toString(page.getCatalogVersion().getCatalog()), modelToStringConverter.toString(page));
         // The true flag makes the check look at the site's content catalogs instead of its
         // product catalogs.
         if (cmsSiteService.containsCatalog(currentSite, page.getCatalogVersion().getCatalog(), true))
         {
            //The last matching site wins; every site is still checked and logged
            site = currentSite;
         }
      }
      return site;
   }
}
