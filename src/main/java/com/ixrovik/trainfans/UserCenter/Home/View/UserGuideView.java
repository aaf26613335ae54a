/*
 * Shows a bottom-anchored, screen-wide dialog with two choices. The constructor builds the dialog
 * before wiring its buttons, because findViewById can only find the views once setContentView has
 * run. The first button opens SimpleOutLinkAct with a fixed title and a web address chosen by the
 * user's role, then closes the dialog. The second button only closes it, and callers open and
 * close the same dialog through show and dismiss.
 */
package com.ixrovik.trainfans.UserCenter.Home.View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixrovik.trainfans.Base.SimpleOutLinkAct;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;

public class UserGuideView{
    private Context context;
    /**
     * Holds the guide dialog, which is created once in initDialog and shared by show, dismiss and
     * both click handlers.
     */
    private Dialog datePickerDialog;

    public UserGuideView(final Context context) {
        this.context = context;
        initDialog();
        initView();

        datePickerDialog.findViewById(R.id.rlv_newplayer).setOnClickListener(v -> {

            Intent aIntent = new Intent(context, SimpleOutLinkAct.class);
            aIntent.putExtra("titleStr", "一分钟溜的飞起");

            // Institution accounts get the organization page and every other account gets the
            // teacher page.
            if (UserInfoMangager.getIsInstitutionRole(context)) {//机构

                aIntent.putExtra("outLintStr", "http://203.0.113.46:8989/#/organization");


            } else {//老师

                aIntent.putExtra("outLintStr", "http://203.0.113.46:8989/#/teacher");
            }
            context.startActivity(aIntent);

            // Closes the guide once the linked page has been started.
            dismiss();
        });

        datePickerDialog.findViewById(R.id.rlv_olderplay).setOnClickListener(v -> dismiss());
    }

    private void initDialog() {
        // This guard keeps the dialog from being rebuilt, which would leave the listeners attached
        // to an old instance.
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            datePickerDialog.setCancelable(true);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.user_guide_layout);
            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Setting the width to the screen's pixel width makes the bottom-gravity dialog span
            // edge to edge.
            lp.width = displayMetrics.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {

    }

    public void show(){
        datePickerDialog.show();
    }


    public void dismiss(){
        datePickerDialog.dismiss();
    }

}
