package com.dalverix.core.utils.log.impl;

import com.dalverix.core.log.LogService;
import com.dalverix.core.utils.log.ModelToStringConverter;

import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * Turns any object into a readable string for the logs: hands it to the first of its converters that is
 * applicable, else uses {@link String#valueOf(Object)}, so any argument, null too, gives a string. The
 * specific converters extend it for {@code logService} and {@link #getType(ItemModel)}.
 */
public class DefaultModelToStringConverter implements ModelToStringConverter {

  @Resource
  protected LogService logService;

  private List<ModelToStringConverter> converters = new ArrayList<>();

  public void setConverters(final List<ModelToStringConverter> converters) {
    this.converters = converters;
  }

  @Override
  public boolean isApplicableFor(final Object object) {
    return true;
  }

  @Override
  public String toString(final Object object) {
    for (final ModelToStringConverter converter : converters) {
      if (converter.isApplicableFor(object)) {
        return converter.toString(object);
      }
    }
    return String.valueOf(object);
  }

  protected String getType(final ItemModel item) {
    return item.getItemtype();
  }
}
