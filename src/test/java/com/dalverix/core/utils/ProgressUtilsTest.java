/*
 * Checks the count-based progress overload: 100 * 9943 / 10000 gives 99.43, and a zero total gives
 * 0.
 */
package com.dalverix.core.utils;

import org.junit.Assert;
import org.junit.Test;

public class ProgressUtilsTest {

  private static final int TOTAL = 10000;
  private static final int TRANSLATED = 9943;
  /**
   * A zero delta demands exact equality. It holds because 994300.0 / 10000.0 is correctly rounded
   * to the same double as the literal 99.43.
   */
  private static final double MIN_DELTA = 0d;
  private static final double EXPECTED_PERCENTS = 99.43d;

  @Test
  public void shouldCalculatePercentageCorrectly() {
    // Then
    Assert.assertEquals(EXPECTED_PERCENTS, ProgressUtils.calculateProgress(TRANSLATED, TOTAL), MIN_DELTA);
  }

  @Test
  public void shouldReturnZeroWhenTotalIsZero() {
    // Then
    Assert.assertEquals(0, ProgressUtils.calculateProgress(TRANSLATED, 0), MIN_DELTA);
  }
}
