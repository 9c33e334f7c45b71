// Stand-in for the jaaksi pickerview library (not served): the dialog a picker shows itself in; the app supplies its own.
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {
    /**
     * Called once, by the picker builder's create(): build the dialog around picker.getView()
     * (a view with no parent yet, using picker.getContext()). When the user confirms, the dialog
     * calls picker.onConfirm() to deliver the selection.
     */
    void onCreate(BasePicker picker);

    /** Called by picker.show(). */
    void showDialog();
}
