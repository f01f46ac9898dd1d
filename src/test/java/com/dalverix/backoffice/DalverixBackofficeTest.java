/*
 * Holds one test that asserts constant true and false values, so it passes without calling any
 * backoffice code.
 */
package com.dalverix.backoffice;

import org.junit.Assert;
import org.junit.Test;

public class DalverixBackofficeTest {

    @Test
    public void testNothing() {

        Assert.assertTrue(true);
        Assert.assertFalse(false);
    }
}
