/*
 * Backs a grid RecyclerView that shows two editable lists of FunctionModel entries, each under its
 * own header row, and lets the user move entries between the lists or reorder the first. Adapter
 * positions map to the two lists by offset: position 0 is the first header, the next
 * mMyChannelItems.size() positions are that list, then comes the second header, then
 * mOtherChannelItems. A long press on a first-list entry turns on edit mode, and the shared
 * isEditMode flag then sets how every bound row looks and how taps behave. In edit mode, tapping
 * an entry's edit area moves it across lists, and drags through the ItemTouchHelper reorder the
 * first list via onItemMove. Each move edits the lists before calling notifyItemMoved, so the
 * offset mapping holds when the RecyclerView queries positions again.
 */
package com.ixrovik.trainfans.ERP.Home.View;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovik.trainfans.ERP.Home.Controller.FunctionEditAct;
import com.ixrovik.trainfans.ERP.Home.Model.FunctionModel;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RecyclerDragHelper.OnDragVHListener;
import com.ixrovik.trainfans.Widgt.RecyclerDragHelper.OnItemMoveListener;

import java.util.List;

/**
 * 通过 {@link #getItemViewType(int)} 与 mMyChannelItems.size() 来判断当前处于哪个区域。
 */
public class FunctionalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * View types come from the position alone: getItemViewType derives them from the current size
     * of the first list, so they shift as soon as entries move between lists.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * 以下常量与position有关，比如列表重头到尾分别是“标题——我的——标题——其他——其他”<br/>
     * 此时如需判断点击的是否为我的tab，position需要减去一个“我的”标题栏，故减一，其他同理
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    /**
     * Both header rows come before the second list, along with the first list itself; e.g. with 3
     * entries in the first list, the second list's index 0 sits at position 3 + 2 = 5.
     */
    private static final int COUNT_PRE_OTHER_HEADER = 2;

    /**
     * 延迟位移前等待的动画时间
     */
    private static final long ANIM_TIME = 360;

    private LayoutInflater mInflater;
    /**
     * Drag helper shared by all rows; long presses and timed moves hand a holder to it through
     * startDrag.
     */
    private ItemTouchHelper mItemTouchHelper;

    private String mType;
    /**
     * These are the caller's lists, held by reference: every move below changes them in place, so
     * their owner sees the new order.
     */
    public List<FunctionModel> mMyChannelItems, mOtherChannelItems;

    private OnItemClickListener mOnItemClickListener;
    private OnMyChannelItemClickListener mChannelItemClickListener;

    /**
     * One flag for all rows; binding reads it to show or hide each row's edit area, and the click
     * handlers branch on it.
     */
    private boolean isEditMode;
    private FunctionEditAct mFunctionEditAct;

    /**
     * The context is cast to FunctionEditAct, so any other Context throws ClassCastException here.
     */
    public FunctionalAdapter(Context context, ItemTouchHelper itemTouchHelper, List<FunctionModel> myChannelItems, List<FunctionModel> otherChannelItems, String type) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = itemTouchHelper;
        mMyChannelItems = myChannelItems;
        mOtherChannelItems = otherChannelItems;
        mType = type;
        mFunctionEditAct = (FunctionEditAct) context;
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. with 3 entries in the first list: 0 is its header, 1 to 3 are its entries, 4 is the
        // second header, and 5 onward is the second list.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > 0 && position < mMyChannelItems.size() + 1) {
            return TYPE_MY;
        }
        return TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Each of the four types from getItemViewType has a case, so only a type outside them
        // would leave this null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER: {
                View headerView = mInflater.inflate(R.layout.item_current_function_header, parent, false);
                holder = new MyChannelHeaderViewHolder(headerView);
                break;
            }
            case TYPE_OTHER_CHANNEL_HEADER: {
                View headerView = mInflater.inflate(R.layout.item_recommand_function_header, parent, false);
                // Binding touches nothing in this header, so an anonymous ViewHolder with no
                // fields holds it.
                holder = new RecyclerView.ViewHolder(headerView) {
                };
                break;
            }
            case TYPE_MY: {
                View myView = mInflater.inflate(R.layout.item_current_function_layout, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(myView);
                // 点击事件
                myHolder.editBg.setOnClickListener((v) -> {
                    // The position is read at tap time because holders are reused and entries
                    // shift as items move.
                    final int position=myHolder.getAdapterPosition();
                    // In edit mode a tap moves the entry to the second list; otherwise the
                    // listener gets its index within the first list, e.g. position 2 gives index
                    // 1.
                    if (isEditMode) {
                        moveMyToOther(myHolder);
                    } else {
                        mChannelItemClickListener.onItemClick(v,position-COUNT_PRE_MY_HEADER);

                    }
                });
                // 长按
                myHolder.mEditLayout.setOnLongClickListener((v) -> {
                    // The first long press turns on edit mode for every row and tells the
                    // activity; every long press then highlights this row and starts dragging it.
                    if (!isEditMode) {
                        isEditMode=!isEditMode;
                        setEditMode(isEditMode);
                        startEditMode((RecyclerView) parent);
                    }
                    myHolder.mEditLayout.setBackgroundResource(R.drawable.bg_dragged);
                    mItemTouchHelper.startDrag(myHolder);
                    return true;
                });
                // 触摸
                myHolder.mEditLayout.setOnTouchListener((v, event)->{
                    // In edit mode, a move that arrives more than SPACE_TIME after the press
                    // starts a drag without waiting for the long press, e.g. down at 0 ms and move
                    // at 150 ms gives 150 > 100. startTime is one adapter field shared by all
                    // rows.
                    if (isEditMode) {
                        switch (MotionEventCompat.getActionMasked(event)) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                long newTime = System.currentTimeMillis();
                                long duration = newTime - startTime;
                                if (duration > SPACE_TIME) {
                                    mItemTouchHelper.startDrag(myHolder);
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                startTime = 0;
                                break;
                        }
                    }
                    // Returning false leaves the event to the view's own handling, so the
                    // long-click listener still fires.
                    return false;
                });
                holder = myHolder;
                break;
            }
            case TYPE_OTHER: {
                View otherView = mInflater.inflate(R.layout.item_current_function_layout, parent, false);
                final OtherViewHolder otherHolder = new OtherViewHolder(otherView);
                /**
                 * 点击“添加”：若“我的”最后一项在屏幕中可见，且点击的是最后一个可见item，
                 * 并且它与目标位置都不在行首，则先移动数据，延迟执行位移；否则直接位移
                 */
                otherHolder.editBg.setOnClickListener((v) -> {
                    // Chooses between an immediate and a delayed move; the delayed one is used
                    // only when the tapped row is the last visible one and neither its column nor
                    // the landing column is the first.
                    RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
                    final int currentPiosition = otherHolder.getAdapterPosition();
                    // 检查“我的”最后一项是否在屏幕中可见
                    View preTargetView = manager.findViewByPosition(mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
                    if (((RecyclerView) parent).indexOfChild(preTargetView) >= 0) {
                        // This equals the first list's size plus 1, so targetPosition - 1 is the
                        // index the moved entry will take; e.g. spanCount 4 and 3 entries give (4
                        // - 1) % 4 = 3, not a row start.
                        final int targetPosition = mMyChannelItems.size() - 1 + COUNT_PRE_OTHER_HEADER;
                        GridLayoutManager layoutManager = (GridLayoutManager) manager;
                        int spanCount = layoutManager.getSpanCount();
                        // The middle term is the tapped entry's index in the second list modulo
                        // the span count; e.g. position 10 with 3 first-list entries and spanCount
                        // 4 gives (10 - 3 - 2) % 4 = 1.
                        if (currentPiosition == layoutManager.findLastVisibleItemPosition() && (currentPiosition - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount != 0 && (targetPosition - 1) % spanCount != 0) {
                            moveOtherToMyWithDelay(otherHolder);
                        } else {
                            moveOtherToMy(otherHolder);
                        }
                    } else {
                        moveOtherToMy(otherHolder);
                    }
                });
                holder = otherHolder;
                break;
            }
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps the position back to a list index with the same offsets as getItemViewType, then
        // draws the title, icon and edit badge in the look that edit mode calls for.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.textView.setText(mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).menu_desc);
            // 添加icon资源
            setHolderImg(myHolder.imgIcon,mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).menu_desc);
            // The first list's badge is the delete drawable and the second's is the add drawable,
            // matching the direction each tap moves an entry.
            myHolder.imgEdit.setBackgroundResource(R.drawable.edit_delete);
            if (isEditMode) {
                myHolder.editBg.setVisibility(View.VISIBLE);
                myHolder.mEditLayout.setBackgroundResource(R.drawable.bg_normal);
            } else {
                // INVISIBLE keeps the edit area's space, so rows do not resize when edit mode
                // toggles; background 0 clears the drawable.
                myHolder.editBg.setVisibility(View.INVISIBLE);
                myHolder.mEditLayout.setBackgroundResource(0);
            }
            // Set again on every bind; the title is read from the TextView at tap time, and taps
            // do nothing while editing or when no listener has been set.
            myHolder.mEditLayout.setOnClickListener((v)->{
                if(mOnItemClickListener!=null && !isEditMode){
                    mOnItemClickListener.onClickAt(myHolder.textView.getText().toString());
                }
            });
        } else if (holder instanceof OtherViewHolder) {
            final OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
            // The second-list index is the position minus the first list's size and both headers,
            // e.g. position 6 with 3 first-list entries gives 6 - 3 - 2 = 1.
            otherViewHolder.textView.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).menu_desc);
            // 添加icon资源
            setHolderImg(otherViewHolder.imgIcon,mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).menu_desc);
            otherViewHolder.imgEdit.setBackgroundResource(R.drawable.edit_add);
            if (isEditMode) {
                otherViewHolder.editBg.setVisibility(View.VISIBLE);
                otherViewHolder.mEditLayout.setBackgroundResource(R.drawable.bg_normal);
            } else {
                otherViewHolder.editBg.setVisibility(View.INVISIBLE);
                otherViewHolder.mEditLayout.setBackgroundResource(0);
            }
            // Unlike first-list rows, the tap handler here sits on the whole row view rather than
            // on its content layout.
            otherViewHolder.itemView.setOnClickListener((v)->{
                if(mOnItemClickListener!=null && !isEditMode){
                    mOnItemClickListener.onClickAt(otherViewHolder.textView.getText().toString());
                }
            });
        } else if (holder instanceof MyChannelHeaderViewHolder) {
            final MyChannelHeaderViewHolder headerViewHolder = (MyChannelHeaderViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // The 2 counts both header rows, which are present even when either list is empty; e.g. 3
        // and 4 entries give 9 rows.
        return mMyChannelItems.size() + mOtherChannelItems.size() + 2;
    }

    /**
     * Holder for first-list rows; as an OnDragVHListener it switches the content background to the
     * dragged drawable when a drag starts and back to normal when it ends.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        public TextView textView;
        public ImageView imgIcon;
        public ImageView imgEdit;
        public RelativeLayout editBg;
        public RelativeLayout mEditLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_cell_title);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_cell_icon);
            mEditLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            editBg = (RelativeLayout) itemView.findViewById(R.id.edit_layout);
        }

        @Override
        public void onItemSelected() {
            mEditLayout.setBackgroundResource(R.drawable.bg_dragged);
        }

        @Override
        public void onItemFinish() {
            mEditLayout.setBackgroundResource(R.drawable.bg_normal);
        }
    }

    /**
     * Holder for second-list rows, built from the same layout as first-list rows; it does not
     * implement the drag callbacks.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imgIcon;
        public ImageView imgEdit;
        public RelativeLayout editBg;
        public RelativeLayout mEditLayout;

        public OtherViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_cell_title);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_cell_icon);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
            mEditLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
            editBg = (RelativeLayout) itemView.findViewById(R.id.edit_layout);
        }
    }

    /**
     * “我的”标题栏ViewHolder
     */
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBtnEdit;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            tvBtnEdit = (TextView) itemView.findViewById(R.id.tv_btn_edit);
        }
    }

    /**
     * 添加指定位置处的item到“其它频道”最前端
     */
    private void moveMyToOther(MyViewHolder myHolder) {
        // Moves a first-list entry to index 0 of the second list; a position past the first list's
        // end is ignored.
        int position = myHolder.getAdapterPosition();
        final int startPosition = position - COUNT_PRE_MY_HEADER;
        if (startPosition > mMyChannelItems.size() - 1) {
            return;
        }
        FunctionModel channel = mMyChannelItems.get(startPosition);
        mMyChannelItems.remove(startPosition);
        // The data changes before notifyItemMoved so the target uses the new size; e.g. with 3
        // entries, tapping position 2 leaves 2 entries and moves the row to 2 + 2 = 4, the first
        // slot after the second header.
        mOtherChannelItems.add(0, channel);
        // 瞬移
        notifyItemMoved(position, mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
    }

    private void moveOtherToMy(OtherViewHolder otherHolder) {
        // The lists are already updated here, and the target is the first list's new last slot;
        // e.g. 3 entries become 4, so position 6 moves to 4 - 1 + 1 = 4.
        int position = processItemRemoveAdd(otherHolder);
        if (position == -1)
            return;
        // 瞬移
        notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
    }

    /**
     * Applies the same data change at once, but posts the matching notifyItemMoved ANIM_TIME (360
     * ms) later on delayHandler.
     */
    private void moveOtherToMyWithDelay(OtherViewHolder otherHolder) {
        final int position = processItemRemoveAdd(otherHolder);
        if (position == -1)
            return;
        final int targetPosition = mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER;
        // 延迟瞬移
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The target is captured before posting, so another edit inside the 360 ms
                // window does not change it.
                notifyItemMoved(position, targetPosition);
            }
        }, ANIM_TIME);
    }

    /**
     * 将“其它频道”中的item移到“我的”末尾，返回其原position；越界时返回-1
     */
    private int processItemRemoveAdd(OtherViewHolder otherHolder) {
        // Shared by both move methods. It removes the second-list entry at the holder's position
        // and appends it to the first list, which then grows by one, so callers must compute the
        // target after this call.
        int position = otherHolder.getAdapterPosition();
        final int startPosition = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        if (startPosition > mOtherChannelItems.size() - 1) {
            return -1;
        }
        FunctionModel channel = mOtherChannelItems.get(startPosition);
        mOtherChannelItems.remove(startPosition);

        // Appended at the end, so callers move the returned old position to the first list's last
        // slot.
        mMyChannelItems.add(channel);
        return position;
    }

    /**
     * 在“我的”区域内拖拽移动item
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both values are adapter positions and must lie within the first list's rows (1 to its
        // size) for the indices to be valid; e.g. moving 3 to 1 removes index 2 and reinserts it
        // at index 0.
        FunctionModel channel = mMyChannelItems.get(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.remove(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.add(toPosition - COUNT_PRE_MY_HEADER, channel);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Time of the last ACTION_DOWN on a first-list row in edit mode; reset to 0 on up or cancel.
     */
    private long startTime;
    /**
     * Milliseconds a press must last before a move starts a drag.
     */
    private static final long SPACE_TIME = 100;
    /**
     * Created with the constructing thread's Looper, so delayed moves run on the thread that built
     * the adapter.
     */
    private Handler delayHandler = new Handler();

    /**
     * 开始编辑模式方法
     */
    private void startEditMode(final RecyclerView rv) {
        // Sets the flag, tells the activity through changeEditMode, and shows each visible row's
        // edit icon at once; rows bound later take their look from onBindViewHolder.
        isEditMode = true;
        mFunctionEditAct.changeEditMode();
        int visibleChildCount = rv.getChildCount();
        for (int i = 0; i < visibleChildCount; i++) {
            View itemView = rv.getChildAt(i);
            final ImageView imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
            // Children whose layout has no img_edit view are skipped.
            if (imgEdit != null) {
                imgEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean isEditMode) {
        // notifyDataSetChanged rebinds every row, so each edit area and background follows the new
        // flag.
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * Gets the tapped row's title text, and only outside edit mode.
     */
    public interface OnItemClickListener {
        void onClickAt(String title);
    }

    /**
     * Optional; when it is unset, row taps outside edit mode do nothing.
     */
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 我的频道Item点击接口
     */
    interface OnMyChannelItemClickListener {
        /**
         * The position passed is the index within the first list, not the adapter position.
         */
        void onItemClick(View v, int position);
    }

    /**
     * Picks the icon by exact title match against a fixed set of menu titles; equals is called on
     * each literal, so a null title falls through to the else branch.
     */
    private void setHolderImg(ImageView imgIcon, String title) {
        if ("课酬管理".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home3);
        } else if("学员续费".equals(title)){
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home9);
        }  else if ("课表".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home4);
        } else if ("学员".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home5);
        } else if ("班级".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home6);
        } else if ("老师".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home8);
        } else if ("课程".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home7);
        } else if ("账单".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home11);
        } else if ("数据统计".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home12);
        } else if ("群发消息".equals(title)) {
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home13);
        }else if("报名".equals(title)){
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home_15);
        }else if("代签".equals(title)){
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home_22);
        }else if("补课".equals(title)){
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home_21);
        }else if("无课签到".equals(title)){
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home_23);
        }else if("调课".equals(title)){
            imgIcon.setBackgroundResource(R.drawable.icon_erp_home_20);
        }
        else {
            // Unmatched titles clear the background, so a recycled view does not keep the previous
            // entry's icon.
            imgIcon.setBackgroundResource(0);
        }
    }
}
