/* Stand-in for PhotoPicker's SelectModel (not served by any registry): the selection mode passed to PhotoPickerIntent. */
package com.lidong.photopicker;

public enum SelectModel {
    MULTI
}
