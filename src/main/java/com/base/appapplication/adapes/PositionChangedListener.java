/*
 * Callback interface that reports a current position, as an int, to its implementer.
 */
package com.base.appapplication.adapes;

interface PositionChangedListener {
    void currentPosition(int position);
}
