/*
 * Callbacks receiving a drag start/stop flag and a delete-state flag.
 */
package com.base.appapplication.gdr;

public interface DragListener {

    void dragState(boolean isStart);

    /**
     给是否可编辑的状态位
     */
    void deleteState(boolean isDelete);


}
