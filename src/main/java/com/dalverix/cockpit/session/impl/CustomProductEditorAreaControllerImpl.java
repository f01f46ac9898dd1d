/*
 * Builds the header of the product editor's section panel. The label has three parts separated by
 * " #-# ": the localized product name, the product code, and the catalog-version mnemonic in
 * parentheses. The image URL is the product thumbnail, converted to the scaled thumbnail format
 * when that format and conversion exist. A single label renderer is created lazily and kept in a
 * field. Each label update points that renderer at the wrapped product, so the renderer must exist
 * before a label is updated. The lookups of media format, mnemonic and catalog version are public
 * single-call methods.
 */
package com.dalverix.cockpit.session.impl;

import com.google.common.annotations.VisibleForTesting;
import com.dalverix.cockpit.components.sectionpanel.CustomProductSectionPanelRenderer;

import de.hybris.platform.catalog.jalo.CatalogManager;
import de.hybris.platform.catalog.jalo.CatalogVersion;
import de.hybris.platform.cockpit.components.sectionpanel.AbstractSectionPanelModel;
import de.hybris.platform.cockpit.components.sectionpanel.SectionPanelLabelRenderer;
import de.hybris.platform.cockpit.jalo.CockpitManager;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.media.Media;
import de.hybris.platform.jalo.media.MediaFormat;
import de.hybris.platform.jalo.media.MediaManager;
import de.hybris.platform.jalo.product.Product;
import de.hybris.platform.productcockpit.session.impl.EditorAreaControllerImpl;
import de.hybris.platform.variants.jalo.VariantProduct;

public class CustomProductEditorAreaControllerImpl extends EditorAreaControllerImpl
{
	/**
	 * Qualifier of the media format used to convert thumbnails in getMedia.
	 */
	public final static String THUMBNAIL_PC_SCALED = "thumbnail_pc_scaled";
	public static final String NAME = "name";
	public static final String SPACE = " ";
	/**
	 * Prefix marking a name taken from the base product of a variant.
	 */
	public static final String BASE = "#base#";
	/**
	 * Starts null and is filled by createSectionPanelLabelRenderer. Package-private, not final.
	 */
	CustomProductSectionPanelRenderer sectionPanelLabelRenderer;

	public void setCurrentObjectForPanel(Product product)
	{
		// Dereferences the renderer field, so createSectionPanelLabelRenderer must have been
		// called first. Otherwise this throws a NullPointerException.
		sectionPanelLabelRenderer
				.setCurrentObject(UISessionUtils.getCurrentSession().getTypeService().wrapItem(product));
	}

	public SectionPanelLabelRenderer createSectionPanelLabelRenderer()
	{
		// Lazy creation gives one renderer per controller. Later calls return the same instance,
		// so setCurrentObjectForPanel updates the renderer the panel actually uses.
		if (sectionPanelLabelRenderer == null)
		{
			sectionPanelLabelRenderer = new CustomProductSectionPanelRenderer(this.getModel());
		}
		return sectionPanelLabelRenderer;
	}

	/**
	 * Sets the <i>label</i> and <i>imageUrl</i> of the model panel<ul> <li>the first part of the label will display the
	 * localized <b>name</b> attribute of the product, if it is <tt>null</tt> a VariantProduct looks at
	 * the "Base" Product for a name, and shows it like <b>#base#MyBaseProductName</b>, other products show a space</li>
	 * <li>the second part will show the product <b>code</b>; and</li>
	 * <li>last in parenthesis will show the product <b>catalog version mnemonic</b></li></ul></p>
	 */
	public void updateLabelForProduct(Product product, AbstractSectionPanelModel sectionPanel)
	{
		setCurrentObjectForPanel(product);
		CatalogVersion catalogVersion = getCatalogVersion(product);

		final String productCode = product.getCode();
		final Media thumbnail = getMedia(product.getThumbnail());
		// A product without a thumbnail gets an empty image URL rather than null.
		final String img = thumbnail == null ? "" : thumbnail.getURL();
		String productName = getLocalizedAttribute(product, NAME);

		// For a variant whose base name is also null, string concatenation yields "#base#null". A
		// non-variant with no name shows a single space.
		if (productName == null)
		{
			productName = product instanceof VariantProduct ? BASE + getLocalizedAttribute(((VariantProduct) product).getBaseProduct(), NAME)
					: SPACE;
		}
		// A product with no catalog version shows "( )". For example, name "Shirt", code "P1" and
		// mnemonic "ST" give "Shirt #-# P1 #-# (ST)".
		final String catalogVersionMnemonic = catalogVersion != null ? this.getMnemonic(catalogVersion) : SPACE;
		sectionPanel.setLabel(String.format("%s #-# %s #-# (%s)", productName, productCode, catalogVersionMnemonic));
		sectionPanel.setImageUrl(img);
	}

	/**
	 * Returns null for a null input. If the scaled thumbnail format is missing, or the product
	 * media has no copy in that format, the original media is returned unchanged.
	 */
	public Media getMedia(final Media productThumbnail)
	{
		Media thumbnail = null;
		if (productThumbnail != null)
		{
			final MediaFormat mediaFormat = getMediaFormatByQualifier(THUMBNAIL_PC_SCALED);
			if (mediaFormat != null)
			{
				thumbnail = productThumbnail.getInFormat(mediaFormat);
			}
		}
		return thumbnail != null ? thumbnail : productThumbnail;
	}

	/* better testing */
	@Override
	@VisibleForTesting
	public String getLocalizedAttribute(final Item item, final String name)
	{
		return super.getLocalizedAttribute(item, name);
	}

	public MediaFormat getMediaFormatByQualifier(String mediaFormatQualifier)
	{
		return MediaManager.getInstance().getMediaFormatByQualifier(mediaFormatQualifier);
	}

	public String getMnemonic(CatalogVersion catalogVersion)
	{
		return CockpitManager.getInstance().getMnemonic(catalogVersion);
	}

	public CatalogVersion getCatalogVersion(Product obj)
	{
		return CatalogManager.getInstance().getCatalogVersion(obj);
	}
}
