/*
 * Hooks the Dalverix extension into the hybris Management Console without adding explorer nodes,
 * menu entries, sections, editor tabs or toolbar actions. Its before-hooks refuse saving, creating
 * and removing Submission items by returning a localized error result instead of deferring to the
 * superclass. Its after-hooks publish a DalverixConfigUpdatedEvent on the core application context
 * when a DalverixConfig is saved or removed, so listeners can react to configuration changes.
 */
package com.dalverix.hmc;

import com.dalverix.core.events.DalverixConfigUpdatedEvent;
import com.dalverix.core.jalo.DalverixConfig;
import com.dalverix.core.jalo.Submission;

import de.hybris.platform.core.Registry;
import de.hybris.platform.hmc.AbstractEditorMenuChip;
import de.hybris.platform.hmc.AbstractExplorerMenuTreeNodeChip;
import de.hybris.platform.hmc.EditorTabChip;
import de.hybris.platform.hmc.HMCHelper;
import de.hybris.platform.hmc.extension.HMCExtension;
import de.hybris.platform.hmc.extension.MenuEntrySlotEntry;
import de.hybris.platform.hmc.generic.ClipChip;
import de.hybris.platform.hmc.generic.ToolbarActionChip;
import de.hybris.platform.hmc.util.action.ActionResult;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.type.ComposedType;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class DalverixHMCExtension extends HMCExtension {

  public static final String RESOURCE_BUNDLE_PATH = "com.dalverix.hmc.locales";

  /**
   * Each UI contributor below returns an immutable empty list, so the extension adds nothing to
   * the console layout.
   */
  @Override
  public List<AbstractExplorerMenuTreeNodeChip> getTreeNodeChips(DisplayState displaystate, Chip forchip) {
    return Collections.emptyList();
  }

  @Override
  public List<MenuEntrySlotEntry> getMenuEntrySlotEntries(DisplayState displaystate, Chip forchip) {
    return Collections.emptyList();
  }

  @Override
  public List<ClipChip> getSectionChips(DisplayState displaystate, ClipChip forchip) {
    return Collections.emptyList();
  }

  @Override
  public List<EditorTabChip> getEditorTabChips(DisplayState displaystate, AbstractEditorMenuChip forchip) {
    return Collections.emptyList();
  }

  @Override
  public List<ToolbarActionChip> getToolbarActionChips(DisplayState displaystate, Chip forchip) {
    return Collections.emptyList();
  }

  @Override
  public ResourceBundle getLocalizeResourceBundle(Locale locale) {
    // No bundle is supplied here; the only locale information this class gives is the base name
    // from getResourcePath.
    return null;
  }

  @Override
  public String getResourcePath() {
    return RESOURCE_BUNDLE_PATH;
  }

  @Override
  public ActionResult beforeSave(Item typeditem, DisplayState displaystate, Map currentValues, Map initialValues) {
    // The instanceof check matches Submission and any subclass, so the refusal comes before the
    // superclass check runs.
    if (typeditem instanceof Submission) {
      return operationIsNotAllowedResult();
    }
    return super.beforeSave(typeditem, displaystate, currentValues, initialValues);
  }

  @Override
  public ActionResult beforeCreate(ComposedType composedtype, DisplayState displaystate, Map initialValues) {
    // Unlike the instanceof checks in beforeSave and beforeRemove, this uses exact equality on the
    // declared jalo class, so a type declaring a Submission subclass is not refused here.
    if (composedtype.getDeclaredJaloClass() == Submission.class) {
      return operationIsNotAllowedResult();
    }
    return super.beforeCreate(composedtype, displaystate, initialValues);
  }

  @Override
  public ActionResult beforeRemove(Item typeditem, ComposedType composedtype, DisplayState displaystate, Map initialValues) {
    if (typeditem instanceof Submission) {
      return operationIsNotAllowedResult();
    }
    return super.beforeRemove(typeditem, composedtype, displaystate, initialValues);
  }

  /**
   * Shared refusal for all three before-hooks; the message is looked up by key through HMCHelper
   * on each call.
   */
  private static ActionResult operationIsNotAllowedResult() {
    return new ActionResult(2, HMCHelper.getLocalizedString("dalverix.submission.operation_prohibited"), false);
  }

  @Override
  public ActionResult afterSave(Item typeditem, DisplayState displaystate, Map currentValues, Map initialValues, ActionResult savingResult) {
    if (typeditem instanceof DalverixConfig) {
      // The event is published before the superclass runs and regardless of savingResult.
      Registry.getCoreApplicationContext().publishEvent(new DalverixConfigUpdatedEvent((DalverixConfig) typeditem));
    }
    return super.afterSave(typeditem, displaystate, currentValues, initialValues, savingResult);
  }

  @Override
  public ActionResult afterRemove(ComposedType composedtype, DisplayState displaystate, Map initialValues,
                                  ActionResult removingResult) {
    // This hook receives no item, only its composed type, so the event carries no config; the
    // match is by exact jalo class.
    if (composedtype.getJaloClass() == DalverixConfig.class) {
      Registry.getCoreApplicationContext().publishEvent(new DalverixConfigUpdatedEvent());
    }
    return super.afterRemove(composedtype, displaystate, initialValues, removingResult);
  }
}
