// Stand-in for the foamtrace photo picker (not served): the Intent that opens PhotoPickerActivity with its settings.
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model == SelectModel.SINGLE
                ? PhotoPickerActivity.MODE_SINGLE : PhotoPickerActivity.MODE_MULTI);
    }

    /** Whether the first cell takes a new photo with the camera. */
    public void setShowCarema(boolean show) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, show);
    }

    /** The most images that can be ticked in MULTI mode. */
    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }

    /** Paths ticked when the picker opens. */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, paths);
    }
}
