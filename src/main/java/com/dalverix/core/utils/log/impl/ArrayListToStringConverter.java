/*
 * Formats an ArrayList for logging: each element is converted through the injected converter, the
 * results are joined with commas, and that text fills the list message pattern.
 */
package com.dalverix.core.utils.log.impl;

import com.dalverix.core.utils.log.ModelToStringConverter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.util.StringUtils;

public class ArrayListToStringConverter extends DefaultModelToStringConverter {

  private static final String LIST_PATTERN = "util.list_pattern";

  @Resource
  private ModelToStringConverter modelToStringConverter;

  @Override
  public boolean isApplicableFor(final Object object) {
    // Matches only java.util.ArrayList and its subclasses, not other List implementations.
    return object instanceof ArrayList;
  }

  @Override
  public String toString(final Object object) {
    // Example: elements that convert to A and B give A,B as the single pattern argument; an empty
    // list gives an empty string.
    return logService.getMessage(LIST_PATTERN, StringUtils.collectionToCommaDelimitedString(toString((List<?>) object)));
  }

  private List<String> toString(final List<?> list) {
    final List<String> result = new ArrayList<String>();
    for (final Object item : list) {
      result.add(modelToStringConverter.toString(item));
    }
    return result;
  }
}
