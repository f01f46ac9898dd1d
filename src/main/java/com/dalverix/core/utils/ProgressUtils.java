package com.dalverix.core.utils;

import com.dalverix.api.sdk.file.response.FileLocaleStatus;

public final class ProgressUtils {

  private static final int HUNDRED_PERCENTS = 100;

  private ProgressUtils() {
  }

  /**
   * Calculate percentage of two number
   * 
   * @param translatedCount number of translated items
   * @param totalCount total number of items
   * @return translation progress percentage
   */
  public static Double calculateProgress(final int translatedCount, final int totalCount) {
    // prevent division by zero
    if (Math.abs(totalCount) < 0.0001) {
      return 0.0;
    }
    return (double) (HUNDRED_PERCENTS * translatedCount) / (double) totalCount;
  }

  /**
   * Calculate translation progress of a single file
   * 
   * @param fileStatus file status object from Dalverix
   * @return translation progress of a single file according to formula completed / (completed + authorized)
   */
  public static double calculateProgress(final FileLocaleStatus fileStatus) {
    final int totalTranslatableStringsCount = fileStatus.getCompletedStringCount() + fileStatus.getAuthorizedStringCount();
    if (totalTranslatableStringsCount == 0) {
      // file is completely excluded from translation
      if (fileStatus.getExcludedStringCount() == fileStatus.getTotalStringCount()) {
        return HUNDRED_PERCENTS;
      }

      // prevent division by zero
      return 0;
    }

    return (double) (HUNDRED_PERCENTS * fileStatus.getCompletedStringCount()) / (double) totalTranslatableStringsCount;
  }

}
