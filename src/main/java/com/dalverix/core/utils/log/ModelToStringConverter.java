package com.dalverix.core.utils.log;

/**
 * This interface defines common methods which have to be implemented by all
 * model convertors.
 */
public interface ModelToStringConverter {

  boolean isApplicableFor(final Object object);

  /**
   * 
   * @param object to be converted to string.
   * @return particular model as readable string
   */
  String toString(final Object object);
}
