/* Stand-in for the platform's LanguageModel (values kept in the model's context). */
package de.hybris.platform.core.model.c2l;

public class LanguageModel extends C2LItemModel
{
	public static final String _TYPECODE = "Language";
}
