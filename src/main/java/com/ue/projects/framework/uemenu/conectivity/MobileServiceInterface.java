package com.ue.projects.framework.uemenu.conectivity;

/**
 * Tells which mobile services the device has, so the menu can pick the Huawei url of an item.
 */
public interface MobileServiceInterface {

    /**
     * The two checks are independent; a device may report both or neither.
     */
    boolean isGoogleServices();

    boolean isHuaweiServices();
}
