/*
 * Unit test for DefaultPermissionsCheckService with all three services mocked, so both
 * canReadAndChange variants are checked only on the path where every check passes.
 */
package com.dalverix.core.permissions;

import com.dalverix.core.model.SubmissionModel;
import com.dalverix.core.permissions.impl.DefaultPermissionsCheckService;

import de.hybris.bootstrap.annotations.UnitTest;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.user.UserGroupModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.security.permissions.PermissionCRUDService;
import de.hybris.platform.servicelayer.type.TypeService;
import de.hybris.platform.servicelayer.user.UserService;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.runners.MockitoJUnitRunner;

@UnitTest
@RunWith(MockitoJUnitRunner.class)
public class DefaultPermissionsCheckServiceTest {

    /**
     * Mockito injects the mocked PermissionCRUDService, TypeService and UserService into the
     * service's fields before each test.
     */
    @InjectMocks
    private PermissionsCheckService permissionsCheckService = new DefaultPermissionsCheckService();

    @Mock
    private PermissionCRUDService permissionCRUDService;
    @Mock
    private TypeService typeService;
    @Mock
    private UserService userService;

    /**
     * The raw Class type matches the raw parameter of canReadAndChange(Class).
     */
    private Class testClass = SubmissionModel.class;

    private String testType = "Submission";

    @Mock
    private ComposedTypeModel typeModel;
    @Mock
    private UserModel user;
    @Mock
    private UserGroupModel group;

    @Before
    public void setUp() {
        // The class lookup and the code lookup both return the same type model, so the permission
        // stubs below serve both tests.
        Mockito.when(typeService.getComposedTypeForClass(testClass)).thenReturn(typeModel);
        Mockito.when(typeService.getComposedTypeForCode(testType)).thenReturn(typeModel);

        Mockito.when(permissionCRUDService.canReadType(typeModel)).thenReturn(Boolean.TRUE);
        Mockito.when(permissionCRUDService.canChangeType(typeModel)).thenReturn(Boolean.TRUE);

        // The group UID must match the literal that the service uses; with any other UID the mock
        // returns null for the group, and the membership check falls back to Mockito's default of
        // false.
        Mockito.when(userService.getCurrentUser()).thenReturn(user);
        Mockito.when(userService.getUserGroupForUID("dalverixTranslationManager")).thenReturn(group);
        Mockito.when(userService.isMemberOfGroup(user, group)).thenReturn(Boolean.TRUE);
    }

    @Test
    public void shouldCheckReadAndChangeForClass() {
        // This is true only when read, change and group membership all hold, and neither test
        // exercises a false result.
        Assert.assertTrue(permissionsCheckService.canReadAndChange(testClass));
    }

    @Test
    public void shouldCheckReadAndChangeForType() {
        Assert.assertTrue(permissionsCheckService.canReadAndChange(testType));
    }
}
