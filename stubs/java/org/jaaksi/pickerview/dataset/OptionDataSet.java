// Stand-in for the jaaksi pickerview library (not served): one option of an OptionPicker, with the options of the next level under it.
package org.jaaksi.pickerview.dataset;

import java.util.List;

public interface OptionDataSet {
    /** The text shown on the wheel. */
    CharSequence getCharSequence();

    /** The options of the next level when this one is chosen (null or empty: none). */
    List<? extends OptionDataSet> getSubs();

    /** The value OptionPicker.setSelectedWithValues matches against. */
    String getValue();
}
