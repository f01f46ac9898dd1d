/* Stand-in for the platform's PreviewDataModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.preview;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cms2.model.pages.AbstractPageModel;
import de.hybris.platform.cms2.model.site.CMSSiteModel;
import de.hybris.platform.commerceservices.enums.UiExperienceLevel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.user.UserGroupModel;
import de.hybris.platform.core.model.user.UserModel;

import java.util.Collection;

public class PreviewDataModel extends ItemModel
{
	public static final String _TYPECODE = "PreviewData";
	public static final String EDITMODE = "editMode";
	public static final String LIVEEDIT = "liveEdit";
	public static final String LANGUAGE = "language";
	public static final String USER = "user";
	public static final String USERGROUP = "userGroup";
	public static final String UIEXPERIENCE = "uiExperience";
	public static final String ACTIVESITE = "activeSite";
	public static final String PREVIEWPRODUCT = "previewProduct";
	public static final String PAGE = "page";
	public static final String ACTIVECATALOGVERSION = "activeCatalogVersion";
	public static final String CATALOGVERSIONS = "catalogVersions";

	/**
	 * Of editMode, liveEdit, user, userGroup, uiExperience, activeSite, activeCatalogVersion and
	 * catalogVersions this stub keeps setters only, while the platform's PreviewDataModel also has
	 * getters for them.
	 */
	public void setEditMode(final Boolean value)
	{
		setProperty(EDITMODE, value);
	}

	public void setLiveEdit(final Boolean value)
	{
		setProperty(LIVEEDIT, value);
	}

	public LanguageModel getLanguage()
	{
		return getProperty(LANGUAGE);
	}

	public void setLanguage(final LanguageModel value)
	{
		setProperty(LANGUAGE, value);
	}

	public void setUser(final UserModel value)
	{
		setProperty(USER, value);
	}

	public void setUserGroup(final UserGroupModel value)
	{
		setProperty(USERGROUP, value);
	}

	public void setUiExperience(final UiExperienceLevel value)
	{
		setProperty(UIEXPERIENCE, value);
	}

	public void setActiveSite(final CMSSiteModel value)
	{
		setProperty(ACTIVESITE, value);
	}

	public ProductModel getPreviewProduct()
	{
		return getProperty(PREVIEWPRODUCT);
	}

	public void setPreviewProduct(final ProductModel value)
	{
		setProperty(PREVIEWPRODUCT, value);
	}

	public AbstractPageModel getPage()
	{
		return getProperty(PAGE);
	}

	public void setPage(final AbstractPageModel value)
	{
		setProperty(PAGE, value);
	}

	public void setActiveCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(ACTIVECATALOGVERSION, value);
	}

	public void setCatalogVersions(final Collection<CatalogVersionModel> value)
	{
		setProperty(CATALOGVERSIONS, value);
	}
}
