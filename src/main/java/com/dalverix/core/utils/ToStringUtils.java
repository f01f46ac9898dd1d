/*
 * Builds readable log text for unmarshalled translation DTOs. dtoToString takes a DataType,
 * appends a product section and then a page section when each is present, and turns their
 * attribute lists into sets of strings. Any other object falls back to commons-lang reflection
 * output. Attribute lists are walked recursively: nested CMS item DTOs become their own sections,
 * and other entries are read reflectively through getName and an optional getValue.
 */
package com.dalverix.core.utils;

import com.dalverix.core.dto.DataType;
import com.dalverix.core.dto.ItemDTO;
import com.dalverix.core.dto.PageType;
import com.dalverix.core.dto.ProductType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public final class ToStringUtils {

  private static final int BUFFER_SIZE = 256;

  private static final Logger LOGGER = Logger.getLogger(ToStringUtils.class);

  private ToStringUtils() {
    // Utility class
  }
  
  public static String dtoToString(final Object obj) {
    // A DataType with neither product nor page yields an empty string. With both, the page text
    // follows the product text with no separator between them.
    if (obj instanceof DataType) {
      final DataType data = (DataType) obj;
      final StringBuilder result = new StringBuilder(BUFFER_SIZE);

      if (data.getProduct() != null) {
        productToString(data, result);
      }
      if (data.getPage() != null) {
        pageToString(data, result);
      }
      return result.toString();
    } else {
      return ToStringBuilder.reflectionToString(obj);
    }
  }

  private static void productToString(final DataType data, final StringBuilder result) {
    final ProductType product = data.getProduct();
    result.append("Product [").append(product.getPk()).append("] with attributes: ");
    result.append(attributesToString(product.getAttributeOrMapAttribute()));
  }

  private static void pageToString(final DataType data, final StringBuilder result) {
    final PageType page = data.getPage();
    result.append("Page [").append(page.getPk()).append("] with attributes: ");
    result.append(attributesToString(page.getAttributeOrMapAttributeOrCmsItem()));
  }

  /**
   * Returns a HashSet, so the order of elements in the printed output is not fixed, and identical
   * entries, such as two attributes with the same name, print once. Name and value become separate
   * elements rather than one pair.
   */
  private static Set<String> attributesToString(final List<Object> attributes) {
    final Set<String> result = new HashSet<String>();
    for (final Object attribute : attributes) {
      if (attribute instanceof ItemDTO) {
        final ItemDTO cmsItemAttribute = (ItemDTO) attribute;
        final StringBuilder cmsItemAttributeInfo = new StringBuilder();
        cmsItemAttributeInfo.append("CMS item [").append(cmsItemAttribute.getPk()).append("] with attributes: ");
        // Recursion into the CMS item's own attribute list; the returned set is appended through
        // Set.toString, which gives bracketed, comma-separated text.
        cmsItemAttributeInfo.append(attributesToString(cmsItemAttribute.getAttributeOrMapAttribute()));
        result.add(cmsItemAttributeInfo.toString());
      } else {
        try {
          final Method method = attribute.getClass().getMethod("getName");
          result.add("name=\"" + method.invoke(attribute) + "\"");

          // Nested try: a missing or failing getValue is skipped silently and the name already
          // added stays. A missing getName is logged by the outer catch, and the attribute then
          // contributes nothing.
          try {
            final Method valueMethod = attribute.getClass().getMethod("getValue");
            result.add("value=\"" + valueMethod.invoke(attribute) + "\"");
          } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
              | InvocationTargetException exception) {
            // do nothing if attribute class doesn't have value method
          }
        } catch (final NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
            | InvocationTargetException exception) {
          LOGGER.error(exception.getMessage(), exception);
        }
      }
    }

    return result;
  }

}
