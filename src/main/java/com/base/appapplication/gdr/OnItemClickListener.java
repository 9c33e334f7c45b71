/*
 * Callback taking the position of a clicked item.
 */
package com.base.appapplication.gdr;

public interface OnItemClickListener {
   void onItemClick(int position);
}
