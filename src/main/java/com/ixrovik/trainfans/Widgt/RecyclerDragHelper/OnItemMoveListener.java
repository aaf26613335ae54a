package com.ixrovik.trainfans.Widgt.RecyclerDragHelper;

/**
 * Description:Item的移动回调
 */
public interface OnItemMoveListener {

    /**
     * 交换位置回调
     *
     * @param fromPosition 被拖动原始位置
     * @param toPosition   交换的位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
