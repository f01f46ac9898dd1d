/*
 * Pins that the Dalverix HMC extension adds nothing to the HMC UI. Every chip and menu-entry
 * getter must return an empty list for mocked display state and parent chips. The localized
 * resource bundle must be null, and the resource path must be a fixed locales package name. The
 * mocks are never stubbed, so these results cannot depend on anything the display state or parents
 * return.
 */
package com.dalverix.hmc;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.hmc.AbstractEditorMenuChip;
import de.hybris.platform.hmc.AbstractExplorerMenuTreeNodeChip;
import de.hybris.platform.hmc.EditorTabChip;
import de.hybris.platform.hmc.extension.HMCExtension;
import de.hybris.platform.hmc.extension.MenuEntrySlotEntry;
import de.hybris.platform.hmc.generic.ClipChip;
import de.hybris.platform.hmc.generic.ToolbarActionChip;
import de.hybris.platform.hmc.webchips.Chip;
import de.hybris.platform.hmc.webchips.DisplayState;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Assert;
import org.junit.Test;
import org.mockito.Mockito;

@UnitTest
public class DalverixHMCExtensionTest {
	/**
	 * Typed as the HMCExtension interface so each test calls the methods as the HMC framework
	 * would.
	 */
	private final HMCExtension extension = new DalverixHMCExtension();

	private final DisplayState displayState = Mockito.mock(DisplayState.class);
	private final Chip parentChip = Mockito.mock(Chip.class);
	private final ClipChip parentClipChip = Mockito.mock(ClipChip.class);
	private final AbstractEditorMenuChip parentAbstractEditorMenuChip = Mockito.mock(AbstractEditorMenuChip.class);

	@Test
	public void shouldReturnTreeNodeChips() {
		List<AbstractExplorerMenuTreeNodeChip> treeNodeChips = extension.getTreeNodeChips(displayState, parentChip);
		// List equality compares contents, so any empty list passes, not only the
		// Collections.EMPTY_LIST instance.
		Assert.assertEquals(Collections.EMPTY_LIST, treeNodeChips);
	}

	@Test
	public void shouldReturnMenuEntrySlotEntries() {
		List<MenuEntrySlotEntry> menuEntrySlotEntries = extension.getMenuEntrySlotEntries(displayState, parentChip);
		Assert.assertEquals(Collections.EMPTY_LIST, menuEntrySlotEntries);
	}

	@Test
	public void shouldReturnSectionChips() {
		// Section chips take a ClipChip parent, unlike the other getters that take a plain Chip.
		List<ClipChip> sectionChips = extension.getSectionChips(displayState, parentClipChip);
		Assert.assertEquals(Collections.EMPTY_LIST, sectionChips);
	}

	@Test
	public void shouldReturnEditorTabChips() {
		List<EditorTabChip> editorTabChips = extension.getEditorTabChips(displayState, parentAbstractEditorMenuChip);
		Assert.assertEquals(Collections.EMPTY_LIST, editorTabChips);
	}

	@Test
	public void shouldReturnToolbarActionChips() {
		List<ToolbarActionChip> toolbarActionChips = extension.getToolbarActionChips(displayState, parentChip);
		Assert.assertEquals(Collections.EMPTY_LIST, toolbarActionChips);
	}

	@Test
	public void shouldReturnLocalizeResourceBundle() {
		ResourceBundle localizeResourceBundle = extension.getLocalizeResourceBundle(Locale.US);
		// No bundle is expected even for a common locale such as US English.
		Assert.assertNull(localizeResourceBundle);
	}

	@Test
	public void shouldReturnResourcePath() {
		// The path is compared as an exact string, so renaming the locales package breaks this
		// test.
		Assert.assertEquals("com.dalverix.hmc.locales", extension.getResourcePath());
	}

}
