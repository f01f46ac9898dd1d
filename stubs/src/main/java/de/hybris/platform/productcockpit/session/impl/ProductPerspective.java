/* Stand-in for the product cockpit's perspective. */
package de.hybris.platform.productcockpit.session.impl;

import de.hybris.platform.cockpit.session.impl.BaseUICockpitPerspective;

public class ProductPerspective extends BaseUICockpitPerspective
{
}
