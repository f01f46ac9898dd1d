/*
 * Decides whether the current user may work on items of a type. The type is resolved from either a
 * class or a type code. The answer is true only when the user can both read and change that type
 * and also belongs to the dalverixTranslationManager group.
 */
package com.dalverix.core.permissions.impl;

import com.dalverix.core.constants.SolvaDexConstants;
import com.dalverix.core.permissions.PermissionsCheckService;

import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.user.UserGroupModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.security.permissions.PermissionCRUDService;
import de.hybris.platform.servicelayer.type.TypeService;
import de.hybris.platform.servicelayer.user.UserService;

import javax.annotation.Resource;

public class DefaultPermissionsCheckService implements PermissionsCheckService {

    @Resource
    private PermissionCRUDService permissionCRUDService;

    @Resource
    private TypeService typeService;

    @Resource
    private UserService userService;

    @Override
    public boolean canReadAndChange(final Class itemClass) {
        final ComposedTypeModel typeModel = typeService.getComposedTypeForClass(itemClass);
        // The checks run left to right and stop at the first false, so group membership is looked
        // up only after both type permissions pass.
        if (permissionCRUDService.canReadType(typeModel) && permissionCRUDService.canChangeType(typeModel) && isMemberOfTranslationGroup()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canReadAndChange(final String itemType) {
        final ComposedTypeModel typeModel = typeService.getComposedTypeForCode(itemType);
        if (permissionCRUDService.canReadType(typeModel) && permissionCRUDService.canChangeType(typeModel) && isMemberOfTranslationGroup()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMemberOfTranslationGroup() {
        final UserModel currentUser = userService.getCurrentUser();
        // The group is found by a fixed UID, and both canReadAndChange methods depend on this
        // lookup.
        final UserGroupModel dalverixTranslationManagerGroup = userService.getUserGroupForUID(SolvaDexConstants.DALVERIX_TRANSLATION_MANAGER_GROUP);
        return userService.isMemberOfGroup(currentUser, dalverixTranslationManagerGroup);
    }
}
