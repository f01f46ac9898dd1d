/*
 * Opens a translation wizard when a list-view action fires, provided something is selected or the
 * action targets a single item. The action type, the list-view action context and the single-item
 * flag go into a new wizard context. A download action opens the locale selection wizard, and any
 * other action opens the navigation wizard.
 */
package com.dalverix.cockpit.components.listeners;

import static com.dalverix.cockpit.utils.TranslateActionType.DOWNLOAD;
import static java.lang.Boolean.TRUE;

import com.dalverix.cockpit.utils.TranslateActionType;

import de.hybris.platform.cockpit.components.listview.ListViewAction;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.impl.DefaultWizardContext;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

/**
 * Event listener that processes dalverix translate actions
 */
public class TranslateActionListener implements EventListener {

  public static final String NAVIGATION_WIZARD = "navigationWizard";
  public static final String SELECT_LOCALE_WIZARD = "selectLocaleWizard";

  private final TranslateActionType actionType;
  private final ListViewAction.Context actionContext;
  /**
   * A boxed Boolean, so a null value throws NullPointerException when isItemSelected unboxes it.
   */
  private final Boolean singleItemSelection;

  public TranslateActionListener(final TranslateActionType actionType, final ListViewAction.Context actionContext,
                                 final Boolean singleItemSelection) {
    this.actionType = actionType;
    this.actionContext = actionContext;
    this.singleItemSelection = singleItemSelection;
  }

  private boolean isItemSelected() {
    // In single-item mode the selection check is skipped and true is returned. Otherwise at least
    // one entry must be selected in the browser model.
    return singleItemSelection ? TRUE : !actionContext.getBrowserModel().getSelectedItems().isEmpty();
  }

  @Override
  public void onEvent(final Event event) throws Exception {
    // With nothing selected the event is ignored, and no wizard or message is shown.
    if (isItemSelected()) {
      final DefaultWizardContext wizardContext = new DefaultWizardContext();
      // The context carries these three values under fixed string keys, and they are the only data
      // handed to the wizard here.
      wizardContext.setAttribute("actionType", actionType);
      wizardContext.setAttribute("actionContext", actionContext);
      wizardContext.setAttribute("singleItem", singleItemSelection);
      // DOWNLOAD is compared by reference, which works because the static import shows it is a
      // constant of TranslateActionType.
      if (actionType == DOWNLOAD) {
        Wizard.show(SELECT_LOCALE_WIZARD, wizardContext);
      } else {
        Wizard.show(NAVIGATION_WIZARD, wizardContext);
      }
    }
  }
}
