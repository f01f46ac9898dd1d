/* Stand-in for the cockpit's property descriptor: the qualifier is "Type.attribute". */
package de.hybris.platform.cockpit.model.meta;

public interface PropertyDescriptor
{
	String getQualifier();
}
