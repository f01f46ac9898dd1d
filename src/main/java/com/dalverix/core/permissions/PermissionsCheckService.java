package com.dalverix.core.permissions;

/**
 * {@code PermissionsCheckService} contains methods for check user permissions.
 * 
 * 
 */
public interface PermissionsCheckService {

    /**
     * Checks, that current user can read and modify items of specified type.
     * 
     * @param itemClass
     *            class that represents type of item, that indicates whose permission should be checked
     * @return {@code true} id current user can read and modify items of specified type, otherwise {@code false}
     */
    boolean canReadAndChange(Class itemClass);

    /**
     * Checks, that current user can read and modify items of specified item type.
     * 
     * @param itemType
     *            binding type of item, e.g. {@code Product}
     * @return {@code true} id current user can read and modify items of specified type, otherwise {@code false}
     */
    boolean canReadAndChange(String itemType);
    
    /**
     * This method return's true/false by comparing current user against group role dalverixTranslationManager
     */
    
    boolean isMemberOfTranslationGroup();
}
