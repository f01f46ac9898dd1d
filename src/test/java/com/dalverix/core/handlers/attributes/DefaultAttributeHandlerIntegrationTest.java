/*
 * Loads the attribute handler bean from the test Spring context and checks that its
 * isApplicableFor throws UnsupportedOperationException, so it cannot be asked whether it accepts
 * an attribute; null is passed because the argument is never used. JUnit skips the class because
 * of @Ignore.
 */
package com.dalverix.core.handlers.attributes;

import de.hybris.bootstrap.annotations.IntegrationTest;

import javax.annotation.Resource;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@Ignore
@IntegrationTest
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {
        "classpath:solvadex/tests/test-spring-context.xml"
})
public class DefaultAttributeHandlerIntegrationTest {

    @Resource
    private AttributeHandler defaultAttributeHandler;
  
       
    @Test(expected = UnsupportedOperationException.class)
    public void shouldNotSupportIsApplicableForMethod() {
        defaultAttributeHandler.isApplicableFor(null);
    }
}
