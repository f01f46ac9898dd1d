/*
 * Unit tests for both DaoUtils lookups. getSingleResult must reject a null list, an empty list, a
 * list with several elements and a list holding a null element, and must return the lone item
 * otherwise. getFirstResult must reject a null list, return null for an empty one and return the
 * first of several.
 */
package com.dalverix.core.utils;

import com.google.common.collect.ImmutableList;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DaoUtilsTest {

  /**
   * Typed null constants let the generic methods be called with null without casts.
   */
  private static final ItemModel NULL_ITEM = null;
  private static final List<ItemModel> NULL_RESULTS = null;

  @Test(expected = NullPointerException.class)
  public void shouldValidateInputForSingleItem() {
    // When
    DaoUtils.getSingleResult(NULL_RESULTS);
  }

  /**
   * Two elements make the size greater than one, and the size is checked before any element is
   * read.
   */
  @Test(expected = AmbiguousIdentifierException.class)
  public void shouldThrowExceptionIfMoreThanOneItemPassed() {
    // Given
    final List<ItemModel> items = ImmutableList.of(new ItemModel(), new ItemModel());

    // When
    DaoUtils.getSingleResult(items);
  }

  @Test(expected = ModelNotFoundException.class)
  public void shouldThrowExceptionIfNoItemsPassed() {
    // Given
    final List<ItemModel> items = ImmutableList.of();

    // When
    DaoUtils.getSingleResult(items);
  }

  /**
   * Built with ArrayList because Guava's ImmutableList rejects null elements. The list has size
   * one, so it passes both size checks and fails only on the null-element check.
   */
  @Test(expected = ModelNotFoundException.class)
  public void shouldThrowExceptionIfNullItemPassed() {
    // Given
    final List<ItemModel> items = new ArrayList<ItemModel>();
    items.add(NULL_ITEM);

    // When
    DaoUtils.getSingleResult(items);
  }

  @Test
  public void shouldReturnSingleResult() {
    // Given
    final ItemModel expectedItem = new ItemModel();
    final List<ItemModel> items = ImmutableList.of(expectedItem);

    // Then
    Assert.assertEquals("One single item expected", expectedItem, DaoUtils.getSingleResult(items));
  }

  @Test(expected = NullPointerException.class)
  public void shouldValidateInputForFirstItem() {
    // When
    DaoUtils.getFirstResult(NULL_RESULTS);
  }

  @Test
  public void shouldReturnNullIfFirstItemNotFound() {
    // Given
    final List<ItemModel> items = ImmutableList.of();

    // Then
    Assert.assertTrue("Null value expected", DaoUtils.getFirstResult(items) == NULL_ITEM);
  }

  /**
   * getFirstResult does no size check, so a two-element list still returns the first element
   * instead of throwing.
   */
  @Test
  public void shouldReturnFirstItem() {
    // Given
    final ItemModel expectedItem = new ItemModel();
    final List<ItemModel> items = ImmutableList.of(expectedItem, new ItemModel());

    // Then
    Assert.assertEquals("First item expected", expectedItem, DaoUtils.getFirstResult(items));
  }
}
