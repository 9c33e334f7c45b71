// Stand-in for the foamtrace photo picker (not served): whether the picker returns one image or several.
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
