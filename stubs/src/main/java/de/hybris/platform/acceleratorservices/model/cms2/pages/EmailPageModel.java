/* Stand-in for the platform's EmailPageModel (values kept in the model's context). */
package de.hybris.platform.acceleratorservices.model.cms2.pages;

import de.hybris.platform.cms2.model.pages.AbstractPageModel;

public class EmailPageModel extends AbstractPageModel
{
	public static final String _TYPECODE = "EmailPage";
}
