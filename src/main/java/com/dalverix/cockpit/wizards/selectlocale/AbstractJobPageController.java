/*
 * Shared base for the job wizard page controllers. It validates the locale page, turns the
 * selected list items in the wizard context into LanguageModel objects, and runs an upload or
 * update for each item. Subclasses call getLocales, then execute before talking to the job
 * service, and finally updateBrowser to refresh the editor area and broadcast a change event. The
 * CMS page locking service is fetched from Spring on first use and kept in a field, while the
 * other services are injected.
 */
package com.dalverix.cockpit.wizards.selectlocale;

import com.google.common.collect.Iterables;
import com.dalverix.cockpit.utils.TranslateActionType;
import com.dalverix.core.config.DalverixConfigService;
import com.dalverix.core.log.LogService;
import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.submission.SubmissionService;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.servicelayer.services.CMSPageLockingService;
import de.hybris.platform.cockpit.events.impl.ItemChangedEvent;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.UISession;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.BaseUICockpitPerspective;
import de.hybris.platform.cockpit.wizards.Message;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardContext;
import de.hybris.platform.cockpit.wizards.WizardPage;
import de.hybris.platform.cockpit.wizards.impl.DefaultPageController;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.MDC;
import org.zkoss.spring.SpringUtil;
import org.zkoss.util.resource.Labels;
import org.zkoss.zul.Listitem;

public abstract class AbstractJobPageController extends DefaultPageController {
    /**
     * Wizard context keys. SELECTED_LOCALES holds the raw selection, read as a collection of list
     * items whose values are LanguageModel objects.
     */
    public static final String SELECTED_LOCALES = "selectedItems";
    public static final String JOB_NAME = "jobName";
    public static final String JOB_DESCRIPTION = "jobDescription";
    public static final String JOB_DUE_DATE = "jobDueDate";
    public static final String AUTHORIZE = "authorize";

    /**
     * Only a page with this id gets the extra checks in validate.
     */
    public static final String PAGE_NAME = "chooseLocalePage";
    public static final String ACTION_CONTEXT = "actionContext";
    public static final String ACTION_TYPE = "actionType";
    public static final String SINGLE_ITEM = "singleItem";

    private static final String PAGE_LOCKED = "log.wizard.page_locked";
    private static final String WIZARD_ERROR = "smartlingcockpit.wizard.error";
    private static final String ALL_LOCALES_LIST = "allLocalesList";
    private static final String ADDED_ITEMS_TO_QUEUE = "log.submission.added_items_to_queue";
    private static final String CMS_PAGE_LOCKING_SERVICE = "cmsPageLockingService";

    private static final Logger LOGGER = Logger.getLogger(AbstractJobPageController.class);
    private CMSPageLockingService cmsPageLockingService;

    @Resource
    private LogService logService;
    @Resource
    private SubmissionService submissionService;
    @Resource
    private DalverixConfigService dalverixConfigService;

    /**
     * Refreshes the editor area of the current perspective, then sends a global ItemChangedEvent
     * marked CHANGED for the object with an empty property list. The perspective must be a
     * BaseUICockpitPerspective or the cast fails.
     */
    public void updateBrowser(final TypedObject typedObject) {
        final UISession session = UISessionUtils.getCurrentSession();
        final BaseUICockpitPerspective cockpitPerspective = (BaseUICockpitPerspective) session.getCurrentPerspective();
        cockpitPerspective.getEditorArea().update();
        session.sendGlobalEvent(new ItemChangedEvent(null, typedObject, Collections.emptyList(), ItemChangedEvent.ChangeType.CHANGED));
    }

    @Override
    public boolean validate(final Wizard wizard, final WizardPage page) {
        // On the locale page, name, description and due date must be non-empty and the selection
        // must hold at least one entry. Any gap adds one error message tied to the locale list and
        // stops the step. A non-null selection that is not a Collection passes this check, and
        // other pages go straight to the default validation.
        if (PAGE_NAME.equals(page.getId())) {
            final String jobName = (String) wizard.getWizardContext().getAttribute(JOB_NAME);
            final String jobDescription = (String) wizard.getWizardContext().getAttribute(JOB_DESCRIPTION);
            final String jobDueDate = (String) wizard.getWizardContext().getAttribute(JOB_DUE_DATE);
            final Object selectedLocales = wizard.getWizardContext().getAttribute(SELECTED_LOCALES);
            if (selectedLocales == null
                || (selectedLocales instanceof Collection && ((Collection) selectedLocales).isEmpty())
                || StringUtils.isEmpty(jobName) || StringUtils.isEmpty(jobDescription) || StringUtils.isEmpty(jobDueDate)) {
                wizard.addMessage(new Message(2, Labels.getLabel(WIZARD_ERROR), ALL_LOCALES_LIST));
                return false;
            }
        }
        return super.validate(wizard, page);
    }

    protected void execute(final List<LanguageModel> selectedLocales, final List<ItemModel> items, final TranslateActionType actionType) {
        // The default project id sits in the logging MDC while items are processed; the
        // try-with-resources removes it when the loop ends or throws.
        try (MDC.MDCCloseable closable = MDC.putCloseable("projectId", dalverixConfigService.getDefaultConfig().getProjectId())) {
            int itemsAddedCount = 0;
            for (final ItemModel selectedItem : items) {
                // The first SubmissionModel ends the whole loop, so the items after it are not
                // processed.
                if (selectedItem instanceof SubmissionModel) {
                    break;
                }
                // Pages locked for the current user are skipped without running the action.
                if (isPageLockedFor(selectedItem)) {
                    continue;
                }
                if (executeAction(actionType, selectedItem, selectedLocales)) {
                    itemsAddedCount++;
                }
            }
            // Only uploads are counted, so DOWNLOAD or STATUS runs never write this line. For
            // example, uploading three items where one is a locked page logs a count of 2.
            if (itemsAddedCount > 0) {
                logService.info(LOGGER, ADDED_ITEMS_TO_QUEUE, itemsAddedCount);
            }
        }
    }

    /**
     * UPLOAD sends the item once with all locales. Any other action type, null included, updates
     * the item once per locale and returns false.
     */
    private boolean executeAction(final TranslateActionType actionType, final ItemModel selectedItem, final List<LanguageModel> selectedLocales) {
        if (TranslateActionType.UPLOAD.equals(actionType)) {
            submissionService.sendItem(selectedItem, selectedLocales);
            return true;
        } else {
            for (final LanguageModel selectedLocale : selectedLocales) {
                submissionService.updateItem(selectedItem, selectedLocale);
            }
            return false;
        }
    }

    /**
     * Only AbstractPageModel items can be locked. The lock is checked against the user of the
     * current UI session, and a locked page is logged by name and primary key.
     */
    private Boolean isPageLockedFor(final ItemModel selectedItem) {
        if (selectedItem instanceof AbstractPageModel && getCmsPageLockingService().isPageLockedFor(
            (AbstractPageModel) selectedItem,
            UISessionUtils.getCurrentSession().getSystemService().getCurrentUser())) {
            final AbstractPageModel page = (AbstractPageModel) selectedItem;
            logService.warn(LOGGER, PAGE_LOCKED, page.getName(), page.getPk().getLongValueAsString());
            return true;
        }
        return false;
    }

    /**
     * Any value that is not a Collection, null included, yields an empty list.
     */
    protected List<LanguageModel> getLocales(final WizardContext wizardContext) {
        final Object localesRaw = wizardContext.getAttribute(SELECTED_LOCALES);
        if (localesRaw instanceof Collection) {
            return getLocales((Collection) localesRaw);
        }
        return Collections.emptyList();
    }

    /**
     * Keeps, in collection order, only Listitem entries whose value is a LanguageModel. Other
     * entries are dropped, so the result can be empty even when the selection is not.
     */
    private static List<LanguageModel> getLocales(final Collection collection) {
        final Iterable<Listitem> listitems = Iterables.filter(collection, Listitem.class);
        final List<LanguageModel> result = new ArrayList<>();
        for (final Listitem listitem : listitems) {
            final Object loc = listitem.getValue();
            if (loc instanceof LanguageModel) {
                result.add((LanguageModel) loc);
            }
        }
        return result;
    }

    /**
     * Fetched from the Spring context the first time it is needed and reused afterwards.
     */
    private CMSPageLockingService getCmsPageLockingService() {
        if (cmsPageLockingService == null) {
            cmsPageLockingService = (CMSPageLockingService) SpringUtil.getBean(CMS_PAGE_LOCKING_SERVICE);
        }
        return cmsPageLockingService;
    }
}
