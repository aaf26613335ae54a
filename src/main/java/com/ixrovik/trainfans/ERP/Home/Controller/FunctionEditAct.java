/*
 * Shows the home-screen functions as an editable grid with two lists: a chosen list and a
 * recommended list, both filled from JSON strings stored through UserInfoMangager. When the "type"
 * extra is "2" the teacher menus are used; any other value uses the campus menus. loadData relies
 * on type from initViews and on the grid manager and drag helper from initVariables. It fills both
 * lists before building the FunctionalAdapter. Leaving edit mode posts the chosen standard_ids to
 * the server. Only after a successful response are both lists written back to storage and an
 * EventBus event posted. openFunction maps a menu_desc text to the screen it starts and is static
 * so other screens can call it.
 */
package com.ixrovik.trainfans.ERP.Home.Controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.IntentUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.ERP.Bill.Controller.BillHomeAct;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassHomeListAct;
import com.ixrovik.trainfans.ERP.CourseSchedule.Controller.CourseScheduleAct;
import com.ixrovik.trainfans.ERP.Courses.Controller.CourseHomeListAct;
import com.ixrovik.trainfans.ERP.DataStatistics.Controller.DataStatisticsAct;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Controller.GroupMessageHomeAct;
import com.ixrovik.trainfans.ERP.Home.Model.FunctionModel;
import com.ixrovik.trainfans.ERP.Home.View.FunctionalAdapter;
import com.ixrovik.trainfans.ERP.MakeupCourse.Controller.MakeupCourseHomeAct;
import com.ixrovik.trainfans.ERP.PayoffMoney.Controller.PayoffMoneyCountAct;
import com.ixrovik.trainfans.ERP.RenewWarning.Controller.RenewWarningHomeAct;
import com.ixrovik.trainfans.ERP.StudentList.Controller.StudentListAct;
import com.ixrovik.trainfans.ERP.Teacher.Controller.TeacherListAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.InputNewData.Controller.InputNewDataHomeSegmentAct;
import com.ixrovik.trainfans.Widgt.RecyclerDragHelper.ItemDragHelperCallback;

import eu.amirs.JSON;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class FunctionEditAct extends BaseActivity {
    @Bind(R.id.recycler_top) RecyclerView mTopRecyclerView;
    /**
     * Filled once in loadData and handed to the adapter; saving reads the adapter's
     * mMyChannelItems and mOtherChannelItems rather than these fields.
     */
    ArrayList<FunctionModel> mTopFunctionModels = new ArrayList<FunctionModel>();
    ArrayList<FunctionModel> mBottomFunctionModels = new ArrayList<FunctionModel>();
    ItemTouchHelper mHelper;
    FunctionalAdapter adapter;
    GridLayoutManager mManager;
    /**
     * "2" selects teacher menus; every other value, including null when the extra is absent,
     * selects campus menus, because each check is written as "2".equals(type).
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and fields bound before super.onCreate runs, so any view access
        // made from it finds the views present.
        setContentView(R.layout.activity_functionalbe_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState);
        showBackButton();
        mCenterTitle.setText("编辑功能");
        setRightManagerTv("编辑");

        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initVariables() {
        // Four columns; the span lookup in loadData returns 4 for the view types that must fill a
        // whole row.
        mManager = new GridLayoutManager(this, 4);
        mTopRecyclerView.setLayoutManager(mManager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        mHelper = new ItemTouchHelper(callback);
        // The same helper is also passed to the adapter, so drags started from items act on this
        // RecyclerView.
        mHelper.attachToRecyclerView(mTopRecyclerView);


    }

    @Override
    protected void loadData() {

        // Both lists must be filled before the adapter is constructed, since the adapter receives
        // them at creation.
        getTopFuncitonModels();
        getBottomFuncitonModels();

        adapter = new FunctionalAdapter(this, mHelper, mTopFunctionModels, mBottomFunctionModels, type);
        // Set after the adapter exists because the lookup asks the adapter for view types during
        // layout.
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // my and other items take a single cell, all others span the full row
                return (viewType == FunctionalAdapter.TYPE_MY || viewType == FunctionalAdapter.TYPE_OTHER) ? 1 : 4;
            }
        });
        // Tapping an item forwards its menu_desc to openFunction, the same routing the home screen
        // uses.
        adapter.setmOnItemClickListener(menuDesc -> openFunction(FunctionEditAct.this, menuDesc));
        mTopRecyclerView.setAdapter(adapter);

    }

    /**
     * Opens the screen of a function by its menu_desc, for this list and for the home's quick
     * menu.
     */
    public static void openFunction(Activity activity, String menuDesc) {
        // Matching is on the exact display text: an unknown text starts nothing, and a null
        // menuDesc throws NullPointerException at this first equals call.
        if(menuDesc.equals("课酬管理")) {
            IntentUtil.forwordToActivity(activity, PayoffMoneyCountAct.class);
        }
        else if(menuDesc.equals("学员续费")) {
            IntentUtil.forwordToActivity(activity, RenewWarningHomeAct.class);
        }
        else if(menuDesc.equals("课表")) {
            IntentUtil.forwordToActivity(activity, CourseScheduleAct.class);
        }

        else if(menuDesc.equals("学员")) {
            IntentUtil.forwordToActivity(activity, StudentListAct.class);
        }
        else if(menuDesc.equals("班级")) {
            // Institution roles open the plain class list; other roles also pass dismissNoStudent
            // as true.
            if(UserInfoMangager.getIsInstitutionRole(activity)) {
                IntentUtil.forwordToActivity(activity, ClassHomeListAct.class);
            }
            else {
                Intent aIntent = new Intent(activity, ClassHomeListAct.class);
                aIntent.putExtra("dismissNoStudent", true);
                activity.startActivity(aIntent);
            }

        }
        else if(menuDesc.equals("老师")) {
            IntentUtil.forwordToActivity(activity, TeacherListAct.class);
        }
        else if(menuDesc.equals("课程")) {
            IntentUtil.forwordToActivity(activity, CourseHomeListAct.class);
        }
        else if(menuDesc.equals("账单")) {
            // The bill screen receives its two tab titles as string extras.
            Intent aIntent = new Intent(activity, BillHomeAct.class);
            aIntent.putExtra("title", "全部账单");
            aIntent.putExtra("arrearTitle", "欠费账单");
            activity.startActivity(aIntent);
        }
        else if(menuDesc.equals("报名")) {
            Intent aIntent = new Intent(activity, InputNewDataHomeSegmentAct.class);
            activity.startActivity(aIntent);
        }
        else if(menuDesc.equals("群发消息")) {
            IntentUtil.forwordToActivity(activity, GroupMessageHomeAct.class);
        }
        else if(menuDesc.equals("数据统计")) {
            IntentUtil.forwordToActivity(activity, DataStatisticsAct.class);
        }
        else if(menuDesc.equals("代签")) {
            // isForHelperSign is passed as the string "1", not a boolean, so the receiver must
            // read it as a string.
            Intent aIntent = new Intent(activity, TeacherListAct.class);
            aIntent.putExtra("isForHelperSign", "1");
            activity.startActivity(aIntent);
        }

        // These three checks stand outside the else-if chain, but each compares against a text no
        // earlier branch uses, so any menuDesc still starts at most one screen.
        if(menuDesc.equals("补课")) {
            IntentUtil.forwordToActivity(activity, MakeupCourseHomeAct.class);
        }

        if(menuDesc.equals("无课签到")) {
            Intent aIntent = new Intent(activity, ClassHomeListAct.class);
            // isForSign is a string while dismissNoStudent is a boolean; each must be read with
            // its matching type.
            aIntent.putExtra("isForSign", "1");
            aIntent.putExtra("dismissNoStudent", true);
            activity.startActivity(aIntent);
        }

        if(menuDesc.equals("调课")) {
            Intent aIntent = new Intent(activity, ClassHomeListAct.class);
            // isForChangeClass is passed as a boolean, unlike the string flags above.
            aIntent.putExtra("isForChangeClass", true);
            activity.startActivity(aIntent);
        }
    }

    /**
     * Parses the stored array and appends one FunctionModel per element, built from its menu_desc
     * and standard_id; calling it twice would duplicate every entry.
     */
    private void getTopFuncitonModels() {
        if("2".equals(type)) {
            JSON topModelListJSON = new JSON(UserInfoMangager.getTeacherMenuInfo(this));
            for(int i=0;i<topModelListJSON.count();i++) {
                FunctionModel functionalModel = new FunctionModel(topModelListJSON.index(i).key("menu_desc").stringValue(), topModelListJSON.index(i).key("standard_id").stringValue());
                mTopFunctionModels.add(functionalModel);
            }
        }
        else {
            JSON topModelListJSON = new JSON(UserInfoMangager.getCampusTopInfo(this));
            for(int i=0;i<topModelListJSON.count();i++) {
                FunctionModel functionalModel = new FunctionModel(topModelListJSON.index(i).key("menu_desc").stringValue(), topModelListJSON.index(i).key("standard_id").stringValue());
                mTopFunctionModels.add(functionalModel);
            }
        }


    }

    /**
     * Unlike the top list, an empty stored string is skipped and leaves the list empty. When type
     * is "2", an empty teacher string never falls through to campus data.
     */
    private void getBottomFuncitonModels() {
        if("2".equals(type)) {
            if(!TextUtil.isEmpty(UserInfoMangager.getTeacherMenuRecommandInfo(this))) {
                JSON bottomModelListJSON = new JSON(UserInfoMangager.getTeacherMenuRecommandInfo(this));
                for(int i=0;i<bottomModelListJSON.count();i++) {
                    FunctionModel functionalModel = new FunctionModel(bottomModelListJSON.index(i).key("menu_desc").stringValue(), bottomModelListJSON.index(i).key("standard_id").stringValue());
                    mBottomFunctionModels.add(functionalModel);
                }
            }
        }
        else if(!TextUtil.isEmpty(UserInfoMangager.getCampusBottomInfo(this))){
            JSON bottomModelListJSON = new JSON(UserInfoMangager.getCampusBottomInfo(this));
            for(int i=0;i<bottomModelListJSON.count();i++) {
                FunctionModel functionalModel = new FunctionModel(bottomModelListJSON.index(i).key("menu_desc").stringValue(), bottomModelListJSON.index(i).key("standard_id").stringValue());
                mBottomFunctionModels.add(functionalModel);
            }
        }


    }

    /**
     * Starts false, and only changeEditMode flips it; the adapter learns the new value afterwards
     * in onRightManagerBtClick.
     */
    boolean editMode = false;

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        // For teacher menus, fewer than 7 chosen items blocks the toggle both ways. For example,
        // with 6 items the user can neither enter nor leave edit mode until one is added. Campus
        // menus have no limit.
        if("2".equals(type) && adapter.mMyChannelItems.size() < 7) {
            SuperToast.show("首页展示功能不能少于7个", this);
        }
        else {
            // The mode is flipped first so the adapter receives the new value.
            changeEditMode();
            adapter.setEditMode(editMode);
        }
    }

    /**
     * Leaving edit mode triggers the save; entering it only relabels the button.
     */
    public void changeEditMode() {
        if(editMode) {
            editMode = false;
            setRightManagerTv("编辑");
            // 编辑模式下返回
            doSaveCurrentState();

        }
        else {
            editMode = true;
            setRightManagerTv("完成");
        }
    }

    /**
     * Sends only the standard_ids, in the adapter's current order, so the saved order follows the
     * user's drags.
     */
    private void doSaveCurrentState() {
        JSONArray aJSONArray = new JSONArray();
        for(FunctionModel functionModel : adapter.mMyChannelItems) {
            JSONObject aJSONObject = new JSONObject();
            try {
                aJSONObject.put("standard_id", functionModel.standard_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            aJSONArray.put(aJSONObject);
        }

        // Errors are ignored, and the local copies change only on a successful response. On
        // failure, the screen leaves edit mode but storage keeps the previous menus.
        ApiProvider.getInstance().saveFunctionList(new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(BaseResponse aBaseRespose) {
                if(aBaseRespose.isSuccess()) {
                    saveCurrentMenu();
                }
            }
        }, UserInfoMangager.getRelationId(this), aJSONArray);

    }

    /**
     * Writes both lists with menu_desc and standard_id, the shape that getTopFuncitonModels and
     * getBottomFuncitonModels parse, so the next opening shows the edited order.
     */
    private void saveCurrentMenu() {
        JSONArray topJSONArray = new JSONArray();
        for(FunctionModel functionModel : adapter.mMyChannelItems) {
            JSONObject aJSONObject = new JSONObject();
            try {
                aJSONObject.put("menu_desc", functionModel.menu_desc);
                aJSONObject.put("standard_id", functionModel.standard_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            topJSONArray.put(aJSONObject);
        }

        if("2".equals(type)) {
            UserInfoMangager.saveTeacherMenuInfo(this, topJSONArray.toString());
        }
        else {
            UserInfoMangager.saveCampusTopInfo(this, topJSONArray.toString());
        }


        // The recommended list is saved from the adapter's mOtherChannelItems, so items moved
        // between sections are stored on their new side.
        JSONArray bottomJSONArray = new JSONArray();
        for(FunctionModel functionModel : adapter.mOtherChannelItems) {
            JSONObject aJSONObject = new JSONObject();
            try {
                aJSONObject.put("menu_desc", functionModel.menu_desc);
                aJSONObject.put("standard_id", functionModel.standard_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bottomJSONArray.put(aJSONObject);
        }

        if("2".equals(type)) {
            UserInfoMangager.saveTeacherMenuRecommandInfo(this, bottomJSONArray.toString());
        }
        else {
            UserInfoMangager.saveCampusBottomInfo(this, bottomJSONArray.toString());
        }

        // Listeners on the default EventBus tell teacher and campus changes apart by this string.
        if("2".equals(type)) {
            EventBus.getDefault().post(new PublicStringEvent("CHANGE_TEACHER_MENU"));
        }
        else {
            EventBus.getDefault().post(new PublicStringEvent("CHANGE_CAMPUS_MENU"));
        }
    }

}
