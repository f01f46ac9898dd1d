/* Stand-in for the platform's persistence manager handed to type initializers. */
package de.hybris.platform.persistence;

public class ManagerEJB
{
}
