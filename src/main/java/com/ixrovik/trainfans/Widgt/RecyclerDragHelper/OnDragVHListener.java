package com.ixrovik.trainfans.Widgt.RecyclerDragHelper;

/**
 * Description: ViewHolder状态回调
 */
public interface OnDragVHListener {
    /**
     * item被选中
     */
    void onItemSelected();

    /**
     * item完成拖拽
     */
    void onItemFinish();
}
