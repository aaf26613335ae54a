/*
 * Shows a bottom-anchored, screen-wide dialog with one scrolling picker that lists each model's
 * para_name, and reports the confirmed position through a CustomDatePicker.ResultHandler. The
 * constructor builds the dialog and wires its cancel and confirm buttons. show then reloads the
 * list, installs a select listener chosen by the current title text, preselects the given index
 * and opens the dialog. Because the listener is picked inside show, setTitle must be called before
 * show.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.View;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;
import com.ixrovik.trainfans.Widgt.ValuePicker.CustomDatePicker;
import com.ixrovik.trainfans.Widgt.ValuePicker.DatePickerView;

import java.util.ArrayList;

public class InputInfoPicker {

  private Context context;
  private Dialog datePickerDialog;
  // 日期控件
  private DatePickerView mInfoPv;
  private TextView tv_cancle;
  private TextView tv_select;

  private TextView tv_title;

  /**
   * Value handed to the handler on confirm. show seeds it with the given index, so confirming
   * without scrolling returns that index. After a scroll it holds the row's position in a provider
   * list, which List.indexOf makes -1 when the text is not found.
   */
  private int SelectIndex;

  private CustomDatePicker.ResultHandler handler;

  /**
   * Display strings kept in the same order as mDatas, rebuilt from it on every show.
   */
  private ArrayList<String> mShowTitle = new ArrayList<>();

  private ArrayList<BaseParaModel> mDatas;

  /**
   * Read only by the listener for the skills title.
   */
  private ArrayList<BaseParaModel> mCurrentSkills = new ArrayList<>();

  /**
   * @param context 上下文
   * @param datas 展示的数据
   * @param resultHandler 结果回调接口
   */
  public InputInfoPicker(Context context, ArrayList<BaseParaModel> datas, CustomDatePicker.ResultHandler resultHandler) {
    this.context = context;
    this.handler = resultHandler;
    mDatas = datas;
    // mDatas must not be null here, or this loop throws.
    for(BaseParaModel baseinfo : mDatas){
      mShowTitle.add(baseinfo.para_name);
    }
    // Order matters: initView looks up its views inside the dialog's content, which initDialog
    // sets.
    initDialog();
    initView();
  }

  private void initDialog() {
    if (datePickerDialog == null) {
      datePickerDialog = new Dialog(context, R.style.time_dialog);
      // Back presses and outside touches do not close it; only the two buttons dismiss it.
      datePickerDialog.setCancelable(false);
      datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      datePickerDialog.setContentView(R.layout.custom_picker);

      Window window = datePickerDialog.getWindow();
      window.setGravity(Gravity.BOTTOM);
      WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics d = new DisplayMetrics();
      m.getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
      WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
      // Stretch the dialog to the full screen width in pixels.
      p.width = d.widthPixels; // 宽度设置为屏幕
      window.setAttributes(p);
    }
  }

  private void initView() {
    mInfoPv = (DatePickerView) datePickerDialog.findViewById(R.id.minute_pv);

    tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
    tv_title = (TextView) datePickerDialog.findViewById(R.id.tv_title);
    tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);

    tv_cancle.setOnClickListener(view -> datePickerDialog.dismiss());
    tv_select.setOnClickListener(view -> {
      handler.handle(SelectIndex);
      datePickerDialog.dismiss();
    });
  }

  private void initTimer() {
    loadComponent();
  }

  private void loadComponent() {
    mInfoPv.setData(mShowTitle);
    // Row 0 is selected here and then overridden by setSelectedTime within the same show call.
    mInfoPv.setSelected(0);
    executeScroll();
  }

  public void setTitle(String title){
    tv_title.setText(title);
  }

  // 根据对话框标题选择用于计算选中下标的列表
  private void addListener() {
    // The listener is chosen by comparing the visible title, so titles must match these strings
    // exactly. Any other title, including an unset one, falls through to the sex list. Example:
    // with the title 选择收费方式, picking the text at position 2 of getChargeTypeStringList sets
    // SelectIndex to 2.
    if ("选择分成方式".equals(tv_title.getText().toString())) {
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getDividerStringList().indexOf(selectStr));
    }else if ("选择收费方式".equals(tv_title.getText().toString())) {
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getChargeTypeStringList().indexOf(selectStr));
    }else if ("选择擅长科目".equals(tv_title.getText().toString())) {
      // Unlike the other branches, the index comes from the provider's lookup against
      // mCurrentSkills, read at the moment a row is selected.
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getIndexOfSkills(selectStr,mCurrentSkills));
    } else if ("选择教师分成方式".equals(tv_title.getText().toString())) {
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getTeacherDividerStringList().indexOf(selectStr));
    } else if ("选择浮动方式".equals(tv_title.getText().toString())) {
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getRiseStringList().indexOf(selectStr));
    } else if ("选择授课类型".equals(tv_title.getText().toString())) {
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getTeacheTypeStringList().indexOf(selectStr));
    } else if ("选择课程收费方式".equals(tv_title.getText().toString())) {
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getCourseChargeTypeStringList().indexOf(selectStr));
    } else if ("选择机构类型".equals(tv_title.getText().toString())) {
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getCampusTypeStringList().indexOf(selectStr));
    } else {
      mInfoPv.setOnSelectListener((selectStr) -> SelectIndex = BaseParaListProvider.getSexStringList().indexOf(selectStr));
    }
  }

  private void executeAnimator(View view) {
    // Over 200 ms the picker fades out and back in, while growing to 1.3 times its size and
    // returning to 1.
    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);
    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1.0f);
    PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1.0f);

    ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(200).start();
  }

  private void executeScroll() {
    mInfoPv.setCanScroll(true);
  }

  /**
   * 显示选择对话框
   */
  public void show(int time) {
    initTimer();
    addListener();
    setSelectedTime(time);
    datePickerDialog.show();
  }

  public void setSelectedTime(int index) {
    // Rebuilding from mDatas picks up any changes made to that list since construction.
    mShowTitle.clear();
    for(BaseParaModel baseinfo : mDatas){
      mShowTitle.add(baseinfo.para_name);
    }
    SelectIndex = index;
    mInfoPv.setData(mShowTitle);
    mInfoPv.setSelected(index);
    executeAnimator(mInfoPv);
    executeScroll();
  }

  public void setmCurrentSkills(ArrayList<BaseParaModel> mCurrentSkills) {
    this.mCurrentSkills = mCurrentSkills;
  }
}
