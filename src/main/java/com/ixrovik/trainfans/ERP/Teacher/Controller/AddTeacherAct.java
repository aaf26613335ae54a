/*
 * Screen for entering and submitting a new teacher, whose form state lives in the adapter's
 * mTeacher. initViews sets up the title and three fixed pickers, and loadData fetches the
 * skill-subject list; only after a successful fetch are the skill picker and the adapter created.
 * Adapter item clicks open a picker, and each picker's handler writes the chosen value into
 * mAdapter.mTeacher and refreshes the list. The right-hand "添加" button validates the teacher and
 * sends it to the server. On success it posts ADD_NEW_TEACHER_SUCCESS on EventBus and finishes.
 */
package com.ixrovik.trainfans.ERP.Teacher.Controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Teacher.Model.Teacher;
import com.ixrovik.trainfans.ERP.Teacher.View.AddTeacherAdapter;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModelList;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.ValuePicker.CustomDatePicker;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import rx.Observer;

public class AddTeacherAct extends BaseActivity {

    @Bind(R.id.tv_basetitle_cetener)
    TextView mCenterTitle;
    @Bind(R.id.rlv_bottom_manager_layout)
    RelativeLayout mSavelayout;
    @Bind(R.id.recyclerview)
    SwipeMenuRecyclerView mRecyclerview;
    /**
     * Stays null until the skill list loads successfully, so every use after initViews depends on
     * loadData having succeeded.
     */
    AddTeacherAdapter mAdapter;


    InputInfoPicker mSkillPicker;
    InputInfoPicker mSexPicker;
    InputInfoPicker mDivideTypePicker;
    InputInfoPicker mPriceFloatPicker;

    /**
     * Replaced by the server's para_list; the skill picker's indexes point into this list.
     */
    ArrayList<BaseParaModel> mSkillSubjects = new ArrayList<>();
    /**
     * Last applied divide option, used to reopen the picker at that option and to skip re-applying
     * an unchanged choice.
     */
    int mDividerIndex = 0;
    int mRiseIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the @Bind fields are
        // ready before the base-class setup runs.
        setContentView(R.layout.activity_erp_signup_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        mCenterTitle.setText("添加老师");
        setRightManagerTv("添加");
        showBackButton();
        // The bottom save layout is hidden because saving goes through the right-hand title button
        // instead.
        mSavelayout.setVisibility(View.GONE);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        mDivideTypePicker = new InputInfoPicker(this, BaseParaListProvider.getTeacherDividerParaModelList(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(int index) {

                // Reselecting the current option is ignored, so data already entered is kept.
                // Option 0 is the exception and is always applied, because mDividerIndex also
                // starts at 0 while no flags are set yet. Example: first pick 0 → applied; pick 3,
                // then 3 again → the second pick changes nothing.
                if (mDividerIndex != index || index == 0) {
                    // each option switches on a combination of the three divide modes
                    switch (index) {
                        // Flags are in the order prop, amount, peer: 0=100, 1=010, 2=001, 3=110,
                        // 4=101, 5=011, 6=111.
                        case 0:
                            mAdapter.mTeacher.divide_prop_flag = "1";
                            mAdapter.mTeacher.divide_amount_flag = "0";
                            mAdapter.mTeacher.divide_peer_flag = "0";
                            break;
                        case 1:
                            mAdapter.mTeacher.divide_prop_flag = "0";
                            mAdapter.mTeacher.divide_amount_flag = "1";
                            mAdapter.mTeacher.divide_peer_flag = "0";
                            break;
                        case 2:
                            mAdapter.mTeacher.divide_prop_flag = "0";
                            mAdapter.mTeacher.divide_amount_flag = "0";
                            mAdapter.mTeacher.divide_peer_flag = "1";
                            break;
                        case 3:
                            mAdapter.mTeacher.divide_prop_flag = "1";
                            mAdapter.mTeacher.divide_amount_flag = "1";
                            mAdapter.mTeacher.divide_peer_flag = "0";
                            break;
                        case 4:
                            mAdapter.mTeacher.divide_prop_flag = "1";
                            mAdapter.mTeacher.divide_amount_flag = "0";
                            mAdapter.mTeacher.divide_peer_flag = "1";
                            break;
                        case 5:
                            mAdapter.mTeacher.divide_prop_flag = "0";
                            mAdapter.mTeacher.divide_amount_flag = "1";
                            mAdapter.mTeacher.divide_peer_flag = "1";
                            break;
                        case 6:
                            mAdapter.mTeacher.divide_prop_flag = "1";
                            mAdapter.mTeacher.divide_amount_flag = "1";
                            mAdapter.mTeacher.divide_peer_flag = "1";
                            break;
                    }

                    // A real mode change clears all three entered values so that no amount from
                    // the previous mode is submitted.
                    mAdapter.mTeacher.divide_prop_data = "";
                    mAdapter.mTeacher.divide_amount_data = "";
                    mAdapter.mTeacher.divide_peer_data = "";

                    mDividerIndex = index;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mDivideTypePicker.setTitle("选择教师分成方式");

        mSexPicker = new InputInfoPicker(this, BaseParaListProvider.getSexParaModelList(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(int index) {
                // Only index 0 maps to "male"; every other index maps to "female".
                if (index == 0) {
                    mAdapter.mTeacher.sex = "male";
                } else {
                    mAdapter.mTeacher.sex = "female";
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mSexPicker.setTitle("选择性别");

        mPriceFloatPicker = new InputInfoPicker(this, BaseParaListProvider.getRiseParaModelList(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(int index) {
                // Unlike the divide picker, there is no unchanged-choice check here, so picking
                // the same option still clears rise_default_data.
                mRiseIndex = index;

                // Index 0 maps to rise_type "2" and any other index to "1".
                if (index == 0) {
                    mAdapter.mTeacher.rise_type = "2";
                } else {
                    mAdapter.mTeacher.rise_type = "1";
                }

                mAdapter.mTeacher.rise_default_data = "";
                mAdapter.notifyDataSetChanged();
            }
        });
        mPriceFloatPicker.setTitle("选择浮动方式");
    }

    @Override
    protected void loadData() {
        showProgressHUD(this, "加载中...");
        ApiProvider.getInstance().getSkillSubjectList(new Observer<BaseParaModelList>() {
            @Override
            public void onCompleted() {
                // Dismissal here is delayed 50 ms on mHandler; onNext and onError already dismiss
                // immediately.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressHUD();
                    }
                }, 50);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                SuperToast.show("加载失败", AddTeacherAct.this);
            }

            @Override
            public void onNext(BaseParaModelList baseResponse) {
                dismissProgressHUD();
                // On failure the adapter is never created, so the list stays empty and
                // onRightManagerBtClick returns early.
                if (baseResponse.isSuccess()) {
                    mSkillSubjects = baseResponse.para_list;
                    setSkillPicker();
                    loadAdapter();
                } else {
                    SuperToast.show(baseResponse.RET_DESC, AddTeacherAct.this);
                }
            }
        }, "skill_subject");

    }

    /**
     * Must run after mSkillSubjects is assigned, because the handler indexes into that list by the
     * picked position.
     */
    void setSkillPicker() {
        mSkillPicker = new InputInfoPicker(this, mSkillSubjects, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(int index) {
                mAdapter.mTeacher.skill_subject_desc = mSkillSubjects.get(index).para_name;
                mAdapter.mTeacher.skill_subject_code = mSkillSubjects.get(index).para_code;
                mAdapter.notifyDataSetChanged();
            }
        });

        mSkillPicker.setTitle("选择擅长科目");
        mSkillPicker.setmCurrentSkills(mSkillSubjects);

    }


    /**
     * Creates a fresh adapter, and with it a fresh mTeacher, then routes row clicks to the
     * pickers.
     */
    void loadAdapter() {
        mAdapter = new AddTeacherAdapter(AddTeacherAct.this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id selects the section and position the row within it: (0,1) sex, (0,2) skill,
                // (1,0) divide mode, (2,0) price float. Any other combination does nothing.
                if (id == 0) {
                    if (position == 1) {
                        // The sex picker always opens at index 1, whatever sex is currently set.
                        mSexPicker.show(1);
                    }

                    if (position == 2) {
                        // The skill picker opens at the position of the currently chosen skill
                        // description within mSkillSubjects.
                        mSkillPicker.show(BaseParaListProvider.getIndexOfSkills(mAdapter.mTeacher.skill_subject_desc, mSkillSubjects));
                    }

                }

                if (id == 1 && position == 0) {
                    mDivideTypePicker.show(mDividerIndex);
                }

                if (id == 2 && position == 0) {
                    mPriceFloatPicker.show(mRiseIndex);
                }

            }
        });
    }


    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();

        // Before the skill list has loaded there is no teacher to validate, so the tap is ignored.
        if (mAdapter == null) {
            return;
        }
        Teacher teacher = mAdapter.mTeacher;
        // Checks run in order and only the first failure is shown. For example, a filled name with
        // an empty sex shows only the sex prompt.
        if (TextUtil.isEmpty(teacher.real_name)) {
            SuperToast.show("请输入老师姓名", this);
        } else if (TextUtil.isEmpty(teacher.sex)) {
            SuperToast.show("请选择老师性别", this);
        } else if (TextUtil.isEmpty(teacher.skill_subject_desc)) {
            SuperToast.show("请选择老师擅长科目", this);
        } else if (TextUtil.isEmpty(teacher.mobile)) {
            SuperToast.show("请输入老师手机号", this);
        } else if (teacher.getSeparateCnt() == 0) {
            SuperToast.show("请选择分成方式", this);
        } else if ("1".equals(teacher.divide_prop_flag) && TextUtil.isEmpty(teacher.divide_prop_data)) {
            SuperToast.show("请输入分成比例", this);
        } else if ("1".equals(teacher.divide_amount_flag) && TextUtil.isEmpty(teacher.divide_amount_data)) {
            SuperToast.show("请输入分成金额", this);
        } else if ("1".equals(teacher.divide_peer_flag) && TextUtil.isEmpty(teacher.divide_peer_data)) {
            SuperToast.show("请输入分成金额", this);
        } else {
            showProgressHUD(this, "添加中...");
            ApiProvider.getInstance().requestAddNewTeacher(new Observer<BaseResponse>() {
                @Override
                public void onCompleted() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressHUD();
                        }
                    }, 50);
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressHUD();
                    SuperToast.show("添加失败", AddTeacherAct.this);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {

                    // The progress HUD is not dismissed here; that is left to onCompleted's
                    // delayed dismissal.
                    if (baseResponse.isSuccess()) {
                        SuperToast.show("添加成功", AddTeacherAct.this);
                        // Other components subscribed on the default EventBus receive this string
                        // before the screen closes.
                        EventBus.getDefault().post(new PublicStringEvent("ADD_NEW_TEACHER_SUCCESS"));
                        finish();
                    } else {
                        SuperToast.show(baseResponse.RET_DESC, AddTeacherAct.this);
                    }
                }
            }, teacher);
        }

    }
}
