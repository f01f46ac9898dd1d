/*
 * Lists the three translation actions offered in the editor. Each carries an icon path for when
 * the action can be used, an icon path for when it cannot, and a label key that is resolved into
 * tooltip text on request.
 */
package com.dalverix.cockpit.utils;

import org.zkoss.util.resource.Labels;

public enum TranslateActionType {
    UPLOAD("cockpit/images/arrow-up-icon-small.png", "cockpit/images/arrow-up-icon-unavaliable-small.png", "smartlingcockpit.editor.button.upload.tooltip"),
    DOWNLOAD("cockpit/images/arrow-down-icon-small.png", "cockpit/images/arrow-down-icon-unavaliable-small.png", "smartlingcockpit.editor.button.download.tooltip"),
    /**
     * STATUS uses the same icon for both states.
     */
    STATUS("cockpit/images/Language-icon.png", "cockpit/images/Language-icon.png", "smartlingcockpit.editor.button.status.tooltip");

    private String imageAvaliable;
    private String imageUnavaliable;
    private String tooltipKey;

    TranslateActionType(String imageAvaliable, String imageUnavaliable, String tooltipKey) {
        this.imageAvaliable = imageAvaliable;
        this.imageUnavaliable = imageUnavaliable;
        this.tooltipKey = tooltipKey;
    }

    public String getImageAvaliable() {
        return imageAvaliable;
    }

    public String getImageUnavaliable() {
        return imageUnavaliable;
    }

    /**
     * Looks the key up in the ZK label resources on each call, so the text follows the current
     * locale; a key with no label gives null.
     */
    public String getTooltip() {
        return Labels.getLabel(tooltipKey);
    }
}
