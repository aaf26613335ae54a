/*
 * Builds a clickable banner view showing a make-up reward amount; tapping it opens
 * MakeupHistoryAct with the member id and month code held in the object.
 */
package com.ixrovik.trainfans.ERP.PayoffMoney.Controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovik.trainfans.ERP.MakeupCourse.Controller.MakeupHistoryAct;
import com.ixrovik.trainfans.R;

/**
 * @description: 教师补习信息横幅view
 */

public class TeacherMakeUpBanner {

  private View mView;
  private Context mContext;
  @Bind ( R.id.make_up_money )
  public TextView mTitle;

  String member_id = "";
  String month_code = "";

  @SuppressLint("InflateParams")
  public TeacherMakeUpBanner(Context context) {

    mContext = context;
    // Inflated without a parent; the caller attaches the returned view elsewhere, such as a list
    // header.
    mView = LayoutInflater.from(mContext).inflate(R.layout.view_teacher_makeup_record_banner, null);
    mView.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v) {

        // The fields are read when the click happens, so the values given to setParamData after
        // construction are the ones sent; before that call, both are empty strings.
        Intent aIntent = new Intent(context, MakeupHistoryAct.class);
        aIntent.putExtra("member_id", member_id);
        aIntent.putExtra("month_code", month_code);
        context.startActivity(aIntent);
      }
    });
    ButterKnife.bind(this, mView);
  }

  public View getView() {

    return mView;
  }

  public void setTitle(String title) {

    // Prefixes the currency sign ¥, so a title of "50" shows as "¥50".
    mTitle.setText("¥" + title);
  }

  public void setParamData(String memberId, String monthCode) {

    member_id = memberId;
    month_code = monthCode;
  }
}
