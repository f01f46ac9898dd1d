package com.dalverix.core.utils;

import com.google.common.base.Preconditions;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;

import java.util.List;

/**
 * Useful methods for dao classes 
 */
public final class DaoUtils {

  private DaoUtils() {
  }

  /**
   * Returns the first item for search result list. Returns null if search returns no results
   * 
   * @throws NullPointerException if result list is null
   */
  public static <T extends ItemModel> T getFirstResult(final List<T> results) {
    Preconditions.checkNotNull(results);
    if (results.isEmpty()) {
      return null;
    }
    return results.get(0);
  }

  /**
   * Returns single result for given result list
   * 
   * @throws AmbiguousIdentifierException if list of given results contains more than one result
   * @throws ModelNotFoundException if list of results is empty or contains null value
   * @throws NullPointerException if result list is null
   */
  public static <T extends ItemModel> T getSingleResult(final List<T> results) {
    Preconditions.checkNotNull(results);
    if (results.isEmpty()) {
      throw new ModelNotFoundException("No result for the given query");
    } else if (results.size() > 1) {
      throw new AmbiguousIdentifierException("Found " + results.size() + " results for the given query");
    }

    final T firstResult = results.get(0);
    if (firstResult == null) {
      throw new ModelNotFoundException("No result for the given query");
    }
    return firstResult;
  }
}
