/* Stand-in for the platform's ProductPageModel (values kept in the model's context). */
package de.hybris.platform.cms2.model.pages;

public class ProductPageModel extends AbstractPageModel
{
	public static final String _TYPECODE = "ProductPage";
}
