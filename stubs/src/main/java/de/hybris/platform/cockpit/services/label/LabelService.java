/* Stand-in for the cockpit's label service (only its type is used). */
package de.hybris.platform.cockpit.services.label;

public interface LabelService
{
}
