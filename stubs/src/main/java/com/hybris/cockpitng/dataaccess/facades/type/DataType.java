/* Stand-in for the backoffice's data type description. */
package com.hybris.cockpitng.dataaccess.facades.type;

public class DataType
{
}
