/*
 * Type initializer for the extension that passes its manager and parameters to the base class.
 * Every create, modify and remove hook is empty, so running it adds no types or objects.
 */
package cyvavex;

import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;

import java.util.Map;

/** default type initializer impl extension. */
public class GeneratedTypeInitializer extends AbstractTypeInitializer
{

  public GeneratedTypeInitializer(ManagerEJB manager, Map params)
  {
    super(manager, params);
  }


  /**
   * The create and modify hooks are final, so subclasses cannot add steps to them;
   * performRemoveObjects is the only hook here that can be overridden.
   */
  protected final void performCreateTypes(ManagerEJB manager, Map params)
          throws JaloBusinessException
  {

  }

  protected final void performModifyTypes(ManagerEJB manager, Map params)
          throws JaloBusinessException
  {
  }

  protected void performRemoveObjects(ManagerEJB manager, Map params)
          throws JaloBusinessException
  {

  }

  protected final void performCreateObjects(ManagerEJB manager, Map params)
          throws JaloBusinessException
  {

  }

}
