/*
 * Writes downloaded translations back onto the items they came from: a product, a CMS page with
 * its components, or a list of localizable items, depending on what the data holds.
 */
package com.dalverix.core.handlers.impl;

import com.dalverix.core.connector.exceptions.PageLockedException;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.dto.ItemDTO;
import com.dalverix.core.dto.PageType;
import com.dalverix.core.dto.ProductType;
import com.dalverix.core.dto.TranslalableItemType;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.handlers.TranslationHandler;
import com.dalverix.core.handlers.attributes.AttributeHandler;
import com.dalverix.core.handlers.exceptions.HandleException;
import com.dalverix.core.log.LogService;
import com.dalverix.core.log.annotations.Loggable;
import com.dalverix.core.utils.AttributeUtils;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.user.UserService;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Each part of the data is written through the injected AttributeHandler and saved right after its
 * attributes are applied, so parts handled earlier in a call stay saved when a later part fails;
 * this class does not undo them.
 */
public class DefaultTranslationHandler implements TranslationHandler<DataType> {

    private static final Logger LOGGER = Logger.getLogger(DefaultTranslationHandler.class);

    /**
     * Message keys for LogService: APPLY_TRANSLATION also serves as the Loggable key of handle,
     * the next three become exception texts and the last a warning line.
     */
    private static final String APPLY_TRANSLATION = "log.handler.apply_translation";
    private static final String ITEM_NOT_FOUND = "log.handler.item_not_found";
    private static final String NO_TRANSLATABLE_DATA = "log.handler.no_translatable_data";
    private static final String PAGE_LOCKED = "log.handler.page_locked";
    private static final String CMS_ITEM_TRANSLATION_NOT_FOUND = "log.handler.cms_item_translation_not_found";

    @Resource
    private ModelService modelService;

    @Resource
    private UserService userService;

    @Resource
    private AttributeHandler defaultAttributeHandler;

    @Resource
    private AttributeUtils attributeUtils;

    @Resource
    private LogService logService;

    /**
     * Applies whatever the data holds (product, page, items) in the given locale. The property
     * mappings are not consulted: what was excluded on upload is not in the data.
     */
    @Override
    @Loggable(messageKey = APPLY_TRANSLATION)
    public void handle(DataType data, Locale locale, Map<String, PropertyParser> propertyMappings)
            throws HandleException, PageLockedException {
        // Null data, or data with no product, no page and an empty item list, is refused with an
        // exception rather than returning quietly.
        if (!isApplicableFor(data)) {
            throw new HandleException(logService.getMessage(NO_TRANSLATABLE_DATA));
        }
        // Order is product, then page, then the listed items; an exception from one part stops the
        // call before any later part is touched.
        if (data.getProduct() != null) {
            handleProduct(data.getProduct(), locale);
        }
        if (data.getPage() != null) {
            handlePage(data.getPage(), locale);
        }
        for (TranslalableItemType item : data.getItems()) {
            handleItem(item, locale);
        }
    }

    @Override
    public boolean isApplicableFor(DataType data) {
        // Any one of the three parts is enough; for example data with a single item and no product
        // or page is applicable.
        return data != null && (data.getProduct() != null || data.getPage() != null || !data.getItems().isEmpty());
    }

    private void handleProduct(ProductType productData, Locale locale) throws HandleException {
        // A PK that no longer loads ends the whole call with ITEM_NOT_FOUND, whereas a missing CMS
        // item is only skipped.
        ItemModel product = loadItem(productData.getPk());
        // Product and plain item attributes reach the handler without the isLocalizableInModel
        // filter that CMS items go through.
        applyAttributes(product, productData.getAttributeOrMapAttribute(), locale);
        modelService.save(product);
    }

    private void handleItem(TranslalableItemType itemData, Locale locale) throws HandleException {
        ItemModel item = loadItem(itemData.getPk());
        applyAttributes(item, itemData.getAttributeOrMapAttribute(), locale);
        modelService.save(item);
    }

    /**
     * Page attributes first and one save of the page, then each CMS item on its own; a CMS item
     * that no longer exists is skipped with a warning.
     */
    private void handlePage(PageType pageData, Locale locale) throws HandleException, PageLockedException {
        AbstractPageModel page = (AbstractPageModel) loadItem(pageData.getPk());
        // A page locked by the current user is still written; only a lock held by another user
        // stops the call, before any page or CMS item attribute changes.
        if (page.getLockedBy() != null && !page.getLockedBy().equals(userService.getCurrentUser())) {
            throw new PageLockedException(logService.getMessage(PAGE_LOCKED, pageData.getPk(), page.getName()));
        }

        // One mixed list: ItemDTO entries are CMS items and every other entry is a page attribute,
        // which is how the two loops split it.
        List<Object> pageContent = pageData.getAttributeOrMapAttributeOrCmsItem();
        for (Object attribute : pageContent) {
            if (!(attribute instanceof ItemDTO)) {
                defaultAttributeHandler.handle(page, attribute, locale);
            }
        }
        // The page is already saved when its CMS items are handled, so it stays saved even if a
        // CMS item later throws.
        modelService.save(page);

        for (Object content : pageContent) {
            if (content instanceof ItemDTO) {
                handleCmsItem((ItemDTO) content, locale);
            }
        }
    }

    private void handleCmsItem(ItemDTO cmsItemData, Locale locale) {
        ItemModel cmsItem;
        try {
            // Caught here instead of going through loadItem, so a removed CMS item gives a warning
            // and handlePage goes on with the next one.
            cmsItem = modelService.get(PK.parse(cmsItemData.getPk()));
        } catch (ModelLoadingException e) {
            logService.warn(LOGGER, e, CMS_ITEM_TRANSLATION_NOT_FOUND, cmsItemData.getPk());
            return;
        }
        for (Object attribute : cmsItemData.getAttributeOrMapAttribute()) {
            // Attributes the item's model class does not hold as localized are dropped without a
            // message; a CMS item sent with three attributes, one of them not localizable, gets
            // two written.
            if (attributeUtils.isLocalizableInModel(attribute, cmsItem.getClass())) {
                defaultAttributeHandler.handle(cmsItem, attribute, locale);
            }
        }
        modelService.save(cmsItem);
    }

    private void applyAttributes(ItemModel item, List<Object> attributes, Locale locale) {
        for (Object attribute : attributes) {
            defaultAttributeHandler.handle(item, attribute, locale);
        }
    }

    /**
     * Wraps the platform's loading failure in HandleException, with the PK in the message and the
     * original as cause.
     */
    private ItemModel loadItem(String pk) throws HandleException {
        try {
            return modelService.get(PK.parse(pk));
        } catch (ModelLoadingException e) {
            throw new HandleException(logService.getMessage(ITEM_NOT_FOUND, pk), e);
        }
    }
}
