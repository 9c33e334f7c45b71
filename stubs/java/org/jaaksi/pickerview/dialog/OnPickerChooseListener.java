// Stand-in for the jaaksi pickerview library (not served): told when the user confirms or cancels a picker dialog.
package org.jaaksi.pickerview.dialog;

public interface OnPickerChooseListener {
    /**
     * Confirm was pressed. Return true to have the picker hand its selection to its own select
     * listener (BasePicker.onConfirm()); false when this handler has used the selection itself and the
     * picker's listener must not be called. The dialog closes either way.
     */
    boolean onConfirm();

    /** Cancel was pressed or the dialog was dismissed without confirming. */
    void onCancel();
}
