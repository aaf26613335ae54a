/*
 * Screen for editing a class's teachers and how revenue is split among them. initVariables reads
 * the starting teachers, the split type and the subject id from the intent. initViews builds a
 * refreshable list: its header opens a split-type picker, its footer opens a teacher list screen,
 * and the save bar validates the entries. loadData then attaches the adapter. Teachers picked
 * elsewhere arrive as SelectTeacherEvent over EventBus and are appended. A valid save posts
 * SelectTeachersEvent with the list and type and then finishes.
 */
package com.ixrovik.trainfans.ERP.Class.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanFooterView;
import com.ixrovik.trainfans.ERP.Class.View.ChangeClassPlanHeaderView;
import com.ixrovik.trainfans.ERP.Class.View.ChangeTeacherAdapter;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListForAddClass;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectTeacherEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.SelectTeachersEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTeacherAct extends BaseActivity {

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;

    @Bind(R.id.rlv_save_layout)
    RelativeLayout mSaveLayout;

    /**
     * Stays null until setApapter first runs, and the event and picker handlers call into it.
     */
    ChangeTeacherAdapter mAdapter;

    ChangeClassPlanFooterView mChangeClassPlanFooterView;
    ChangeClassPlanHeaderView mChangeClassPlanHeaderView;

    /**
     * Handed to the adapter and posted on save. Each Teacher carries three split fields, and
     * dividerType picks which one is edited and checked.
     */
    ArrayList<Teacher> mTeachers = new ArrayList<>();

    private InputInfoPicker mDeviderTypePicker;
    /**
     * 1 uses divide_prop_data, 2 uses divide_amount_data and any other value uses
     * divide_peer_data. The picker shows it at index dividerType - 1, and 0 blocks saving.
     */
    int dividerType;

    /**
     * Only forwarded to the teacher list screen as "subject_id".
     */
    String mSubjectId;

    RefreshableRecyclerView mRefreshableRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.acitivity_select_classplan_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // The extras must hold "TEACHERS" as a serialized ArrayList<Teacher>. addAll gives this
        // screen its own list structure, so additions and deletions leave the caller's list
        // unchanged, though the Teacher objects are shared.
        mTeachers.addAll((ArrayList<Teacher>) getIntent().getExtras().getSerializable("TEACHERS"));
        this.dividerType = getIntent().getIntExtra("divider_type",1);

        this.mSubjectId = getIntent().getStringExtra("subject_id");
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        this.mCenterTitle.setText("修改授课老师");
        showBackButton();
        // Nothing is reloaded on pull-to-refresh, so refresh only hides the spinner 50 ms later,
        // and loadMore does nothing.
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 50);
            }

            @Override
            public void loadMore() {

            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());


        // Tapping the header cell opens the split-type picker, and the cell starts out showing the
        // type read from the intent.
        mChangeClassPlanHeaderView = new ChangeClassPlanHeaderView(this, v ->{

            showDividerTypePicker();

        });
        mChangeClassPlanHeaderView.hiddenColorTipView();
        mChangeClassPlanHeaderView.setCellTitle("分成方式");
        mChangeClassPlanHeaderView.setDividerTypeStr(BaseParaListProvider.getDividerTypeString(dividerType));


        mChangeClassPlanFooterView = new ChangeClassPlanFooterView(this,view -> {
            addTeacher();
        });

        mChangeClassPlanFooterView.setTitle("添加老师");

        mSaveLayout.setOnClickListener(v-> {
            saveClassTerm();
        });

        // Picker index is zero-based, divider types start at 1
        this.mDeviderTypePicker = new InputInfoPicker(this, BaseParaListProvider.getDividerParaModelList(),index -> {
            // Example: picking the second entry gives index 1, so dividerType becomes 2. Picking
            // the current entry leaves the type unchanged, but filtering and refreshing still run.
            if(index + 1 != this.dividerType) {
                this.dividerType = index + 1;
            }else if(index  == -1) {
                this.dividerType = 3;
            }

            // Drop teachers that don't support the newly chosen divider type
            filterCurrentTeacherList();

            // The adapter and header then reflect the new type.
            mAdapter.setmDividerType(this.dividerType);
            mChangeClassPlanHeaderView.setDividerTypeStr(BaseParaListProvider.getDividerTypeString(this.dividerType));
        });

        this.mDeviderTypePicker.setTitle("选择分成方式");

    }

    @Override
    protected void loadData() {
        setApapter();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void setApapter() {
        if(mAdapter == null) {
            // The header, footer and recycler view from initViews are used here, so initViews must
            // run before loadData.
            mAdapter = new ChangeTeacherAdapter(this,mTeachers,dividerType);

            // Once the adapter exists, loadData only calls notifyDataSetChanged, so this
            // increments mPage and refreshes the list.
            mAdapter.setLoadMoreListener(() -> {
                mPage++;
                loadData();
            });

            this.mRefreshableRecyclerView.setAdapter(mAdapter);

            // The position reported by the adapter is used directly as an index into mTeachers.
            this.mAdapter.setDeleteCallback(index -> {
                mTeachers.remove(index);
                this.mAdapter.notifyDataSetChanged();
            });

            this.mAdapter.setHeaderView(this.mChangeClassPlanHeaderView.getView());

            this.mAdapter.setFooterView(this.mChangeClassPlanFooterView.getView());

            // The edited value goes into the field that matches the current type. For example,
            // with dividerType 2 it is stored in divide_amount_data, and no refresh follows.
            mAdapter.setChangeDivideCntCallback((index,cnt) -> {
                if(dividerType == 1) {
                    mTeachers.get(index).divide_prop_data = cnt;
                }else if(dividerType == 2) {
                    mTeachers.get(index).divide_amount_data = cnt;
                }else {
                    mTeachers.get(index).divide_peer_data = cnt;
                }
            });
        }else {
            // Later calls only refresh the existing adapter.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addTeacher() {
        Intent aIntent = new Intent(this, TeacherListForAddClass.class);
        aIntent.putExtra("subject_id",mSubjectId);
        // This uses startActivity, not a request for a result. Additions reach this screen through
        // onSelectTeacherEvent.
        startActivity(aIntent);
    }

    private void showDividerTypePicker() {
        // Preselects the current type, so type 3 opens at index 2.
        this.mDeviderTypePicker.show(this.dividerType - 1);
    }

    private void saveClassTerm() {
        // Checks run in order: a type is set, the list is not empty, then each teacher has a value
        // for the current type. The first failure shows a toast, naming the teacher where
        // relevant, and aborts the save.
        if(this.dividerType == 0) {
            SuperToast.show("请选择分成方式",this);
            return;
        }

        if(mTeachers.size() == 0) {
            SuperToast.show("请添加授课老师",this);
            return;
        }

        for(int i = 0; i < mTeachers.size(); i++) {
            String teacherName = mTeachers.get(i).real_name;
            if(this.dividerType == 1) {
                if (TextUtil.isEmpty(mTeachers.get(i).divide_prop_data)) {
                    SuperToast.show("请输入" + teacherName + "老师的分成比例",this);
                    return;
                }
            }else {
                if (this.dividerType == 2) {
                    if (TextUtil.isEmpty(mTeachers.get(i).divide_amount_data)) {
                        SuperToast.show("请输入" + teacherName + "老师的分成金额", this);
                        return;
                    }
                } else {
                    if (TextUtil.isEmpty(mTeachers.get(i).divide_peer_data)) {
                        SuperToast.show("请输入" + teacherName + "老师的分成金额", this);
                        return;
                    }
                }
            }
        }

        // The posted list is mTeachers itself, and the screen closes right after posting.
        EventBus.getDefault().post(new SelectTeachersEvent(this.mTeachers,this.dividerType));
        finish();

    }

    /**
     * MAIN thread mode lets the handler touch the adapter and show toasts directly.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onSelectTeacherEvent(SelectTeacherEvent event) {

        // An added teacher must support the current split type and must not already be listed.
        // Duplicates are detected by member_id, not by object identity.
        if(!event.mTeacher.isSupportDeviderType(this.dividerType)) {
            SuperToast.show("该老师不支持当前分成方式", this);
            return;
        }

        for(Teacher temp : mTeachers) {
            if(temp.member_id.equals(event.mTeacher.member_id)) {
                SuperToast.show("该老师已添加", this);
                return;
            }
        }

        mTeachers.add(event.mTeacher);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity stays registered from the first onStart until onDestroy, so an event posted
        // while another screen covers it is still received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The list is rebuilt through a temporary copy, because removing entries inside the for-each
     * would throw ConcurrentModificationException. Clearing and refilling keeps the same list
     * object that the adapter was given.
     */
    private void filterCurrentTeacherList() {
        ArrayList<Teacher> tempTeachers = new ArrayList<>();
        for(Teacher teacher : mTeachers) {
            if(teacher.isSupportDeviderType(this.dividerType)) {
                tempTeachers.add(teacher);
            }
        }

        mTeachers.clear();
        mTeachers.addAll(tempTeachers);
    }

}
