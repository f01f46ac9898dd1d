/*
 * Stand-in for the HMC's extension hook base: what an extension adds to the HMC and what it says before
 * and after the HMC saves, creates or removes an item. A null result before an operation lets it go on;
 * after one, the operation's result stands.
 */
package de.hybris.platform.hmc.extension;

import de.hybris.platform.hmc.AbstractEditorMenuChip;
import de.hybris.platform.hmc.AbstractExplorerMenuTreeNodeChip;
import de.hybris.platform.hmc.EditorTabChip;
import de.hybris.platform.hmc.generic.ClipChip;
import de.hybris.platform.hmc.generic.ToolbarActionChip;
import de.hybris.platform.hmc.util.action.ActionResult;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.type.ComposedType;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public abstract class HMCExtension
{
	public abstract List<AbstractExplorerMenuTreeNodeChip> getTreeNodeChips(DisplayState displaystate, Chip forchip);

	public abstract List<MenuEntrySlotEntry> getMenuEntrySlotEntries(DisplayState displaystate, Chip forchip);

	public abstract List<ClipChip> getSectionChips(DisplayState displaystate, ClipChip forchip);

	public abstract List<EditorTabChip> getEditorTabChips(DisplayState displaystate, AbstractEditorMenuChip forchip);

	public abstract List<ToolbarActionChip> getToolbarActionChips(DisplayState displaystate, Chip forchip);

	public abstract ResourceBundle getLocalizeResourceBundle(Locale locale);

	public abstract String getResourcePath();

	public ActionResult beforeSave(final Item typeditem, final DisplayState displaystate, final Map currentValues,
			final Map initialValues)
	{
		return null;
	}

	public ActionResult beforeCreate(final ComposedType composedtype, final DisplayState displaystate, final Map initialValues)
	{
		return null;
	}

	public ActionResult beforeRemove(final Item typeditem, final ComposedType composedtype, final DisplayState displaystate,
			final Map initialValues)
	{
		return null;
	}

	public ActionResult afterSave(final Item typeditem, final DisplayState displaystate, final Map currentValues,
			final Map initialValues, final ActionResult savingResult)
	{
		return savingResult;
	}

	public ActionResult afterRemove(final ComposedType composedtype, final DisplayState displaystate, final Map initialValues,
			final ActionResult removingResult)
	{
		return removingResult;
	}
}
