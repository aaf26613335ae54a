/*
 * Builds the registration list's footer, which switches between two tabs and lets the user pick
 * identity and site photos. The two tab handlers write index and toggle which photo slots are
 * visible, and getIndex lets callers read which tab was chosen last. Each photo slot's click
 * stores a request code in currentMode and then calls selectPhoto. Once storage and camera
 * permissions are held, selectPhoto starts the photo picker through the hosting Activity with that
 * code. Picked results therefore come back to the Activity, not to this holder, and images are
 * shown later through setIDImg and setSchoolImg.
 */
package com.ixrovik.trainfans.Login.View;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;
import com.infrastructure.ui.supertoast.SuperToast;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.Config.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also serves as the EasyPermissions callback object; of its three callbacks, only the denial one
 * does anything.
 */
public class RegistFooterHolder extends RecyclerView.ViewHolder implements EasyPermissions.PermissionCallbacks {

    /**
     * Held as an Activity rather than a plain Context because startActivityForResult and the
     * permission request both need one.
     */
    Activity mContext;

    View leftIndicator;
    View rightIndicator;
    RelativeLayout leftTablayout;
    RelativeLayout rightTablayout;
    TextView leftTitle;
    TextView rightTitle;

    //第三个页面的控件
    LinearLayout idcardLayout; //图片，由于机构身份证占一个位置，所以这里用linearlayout
    LinearLayout schoolLine2;
    LinearLayout schoolLine3;
    TextView idcardTitle;

    ImageView idcardLeftImg; //身份证正面
    ImageView idcardRightImg; //身份证反面
    ImageView idcompanyImg; //企业营业执照照
    ImageView schoolImg1;
    ImageView schoolImg2;
    ImageView schoolImg3;
    ImageView schoolImg4;
    ImageView schoolImg5;

    /**
     * Shared between the click handlers and selectPhoto: a handler must set it before calling
     * selectPhoto, since the picker is started with whatever value it holds. Until a slot is
     * tapped it keeps the left ID card code.
     */
    int currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDLEFT; //当前选择的图片位置，同时作为请求码

    /**
     * 0 for the left tab, 1 for the right; it starts at 0 even though no tab handler has run yet.
     */
    int index = 0;

    public RegistFooterHolder(Context context , View itemView) {
        super(itemView);

        // The cast throws ClassCastException if the holder is built with a Context that is not an
        // Activity.
        mContext = (Activity) context;

        initView();
    }

    private void initView() {
        leftIndicator = itemView.findViewById(R.id.indicator_left);
        rightIndicator = itemView.findViewById(R.id.indicator_right);

        leftTablayout = (RelativeLayout) itemView.findViewById(R.id.rlv_left);
        rightTablayout = (RelativeLayout) itemView.findViewById(R.id.rlv_right);

        leftTitle = (TextView) itemView.findViewById(R.id.tv_left);
        rightTitle = (TextView) itemView.findViewById(R.id.tv_right); //导航条上面切换的标题

        // A tap anywhere on a tab's RelativeLayout switches tabs, not only a tap on its title.
        leftTablayout.setOnClickListener(v-> skipToLeft());
        rightTablayout.setOnClickListener(v-> skipToRight());

        //第三个页面布局
        idcardLayout = (LinearLayout) itemView.findViewById(R.id.llv_id_layout);
        idcardTitle = (TextView) itemView.findViewById(R.id.tv_top_tab);
        idcardLeftImg = (ImageView) itemView.findViewById(R.id.idcard_left);
        // Setting currentMode first matters because selectPhoto reads it as the request code;
        // swapping the two calls would start the picker with the previously tapped slot's code.
        idcardLeftImg.setOnClickListener(v-> { currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDLEFT; selectPhoto(); });

        idcardRightImg = (ImageView) itemView.findViewById(R.id.idcard_right);
        idcardRightImg.setOnClickListener(v->{ currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDRIGHT; selectPhoto(); });

        idcompanyImg = (ImageView) itemView.findViewById(R.id.company_photo);
        idcompanyImg.setOnClickListener(v->{ currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDCOMPANY; selectPhoto(); });


        // These rows hold the third to fifth site photos; setSchoolImg makes them visible only
        // when the list is long enough to need them.
        schoolLine2 = (LinearLayout) itemView.findViewById(R.id.shool_line2);
        schoolLine3 = (LinearLayout) itemView.findViewById(R.id.shool_line3);

        // Slots one and two sit in the first row, three and four in schoolLine2, and five alone in
        // schoolLine3.
        schoolImg1 = (ImageView) itemView.findViewById(R.id.shool_line1_left);
        schoolImg2 = (ImageView) itemView.findViewById(R.id.shool_line1_right);
        schoolImg3 = (ImageView) itemView.findViewById(R.id.shool_line2_left);
        schoolImg4 = (ImageView) itemView.findViewById(R.id.shool_line2_right);
        schoolImg5 = (ImageView) itemView.findViewById(R.id.shool_line3_left);

        schoolImg1.setOnClickListener(v->{ currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL1; selectPhoto();});
        schoolImg2.setOnClickListener(v->{ currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL2; selectPhoto();});
        schoolImg3.setOnClickListener(v->{ currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL3; selectPhoto();});
        schoolImg4.setOnClickListener(v->{ currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL4; selectPhoto();});
        schoolImg5.setOnClickListener(v->{ currentMode = Config.REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL5; selectPhoto();});

    }

    /**
     * Returns the tab chosen last, 0 or 1; tapping the same tab again writes the same value.
     */
    public int getIndex() {
        return index;
    }

    /**
     * 从tab跳到第一页
     */
    private void skipToLeft() {
        // For example, after the left tab is tapped, the ID card pair shows and the company image
        // hides, the opposite of skipToRight.
        index = 0;
        leftTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
        rightTitle.setTextColor(mContext.getResources().getColor(R.color.base_gray));

        leftIndicator.setVisibility(View.VISIBLE);
        rightIndicator.setVisibility(View.GONE);
        //第三个页面
        idcardTitle.setText("管理者身份证");
        idcardLayout.setVisibility(View.VISIBLE);
        idcompanyImg.setVisibility(View.GONE);
        leftIndicator.setVisibility(View.VISIBLE);
        rightIndicator.setVisibility(View.GONE);
    }

    /**
     * 从tab跳到第二页
     */
    private void skipToRight() {
        // Mirror of skipToLeft: colours, indicators, title text and photo visibility are all
        // flipped. Any new view toggled in one handler needs the opposite toggle here.
        index = 1;
        leftTitle.setTextColor(mContext.getResources().getColor(R.color.base_gray));
        rightTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));

        leftIndicator.setVisibility(View.GONE);
        rightIndicator.setVisibility(View.VISIBLE);
        //第三个页面
        idcardTitle.setText("机构营业执照");
        idcardLayout.setVisibility(View.GONE);
        leftIndicator.setVisibility(View.GONE);
        rightIndicator.setVisibility(View.VISIBLE);
        idcompanyImg.setVisibility(View.VISIBLE);
    }

    /**
     * 权限获取
     */
    @AfterPermissionGranted(1)
    private void selectPhoto() {
        // Both permissions must already be held for the picker to open; holding only one still
        // takes the request branch.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Camera shots taken inside the picker are stored in this folder at the root of
            // external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // The request code passed here is currentMode, so the Activity's result handler
            // receives the code of the slot that was tapped.
            mContext.startActivityForResult(BGAPhotoPickerActivity.newIntent(mContext, takePhotoDir, 1, null, false), currentMode);
        } else {
            // Both permissions are asked for together through the hosting Activity; if either is
            // refused, no picker opens.
            EasyPermissions.requestPermissions(mContext, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", Config.REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    /**
     * 初始化身份证等相关照片
     */
    public void setIDImg(String leftID, String rightID, String companyID) {
        // Each of the three loads is independent, and each slot shows its own placeholder while
        // its URL loads.
        Glide.with(mContext).load(leftID).placeholder(R.drawable.bg_idcard_left).into(idcardLeftImg);
        Glide.with(mContext).load(rightID).placeholder(R.drawable.bg_idcard_right).into(idcardRightImg);
        Glide.with(mContext).load(companyID).placeholder(R.drawable.bg_company_id).into(idcompanyImg);
    }

    /**
     * 为培训点加载环境图
     */
    public void setSchoolImg(ArrayList<String> schoolImgs) {
        // List item i goes to slot i+1. For a list of three, slots one to three show and
        // schoolLine2 becomes visible, while schoolLine3 is left as it was. An empty list, or one
        // longer than six, matches no case and changes nothing; a null list throws on size().
        switch (schoolImgs.size()) {
            // No branch hides a view; each only turns on what its count needs.
            case 1:
                schoolImg1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(schoolImgs.get(0)).placeholder(R.drawable.bg_school_img).into(schoolImg1);
                break;
            case 2:
                schoolImg1.setVisibility(View.VISIBLE);
                schoolImg2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(schoolImgs.get(0)).placeholder(R.drawable.bg_school_img).into(schoolImg1);
                Glide.with(mContext).load(schoolImgs.get(1)).placeholder(R.drawable.bg_school_img).into(schoolImg2);
                break;
            case 3:
                schoolImg1.setVisibility(View.VISIBLE);
                schoolImg2.setVisibility(View.VISIBLE);
                schoolImg3.setVisibility(View.VISIBLE);
                schoolLine2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(schoolImgs.get(0)).placeholder(R.drawable.bg_school_img).into(schoolImg1);
                Glide.with(mContext).load(schoolImgs.get(1)).placeholder(R.drawable.bg_school_img).into(schoolImg2);
                Glide.with(mContext).load(schoolImgs.get(2)).placeholder(R.drawable.bg_school_img).into(schoolImg3);
                break;
            case 4:
                schoolImg1.setVisibility(View.VISIBLE);
                schoolImg2.setVisibility(View.VISIBLE);
                schoolImg3.setVisibility(View.VISIBLE);
                schoolImg4.setVisibility(View.VISIBLE);
                schoolLine2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(schoolImgs.get(0)).placeholder(R.drawable.bg_school_img).into(schoolImg1);
                Glide.with(mContext).load(schoolImgs.get(1)).placeholder(R.drawable.bg_school_img).into(schoolImg2);
                Glide.with(mContext).load(schoolImgs.get(2)).placeholder(R.drawable.bg_school_img).into(schoolImg3);
                Glide.with(mContext).load(schoolImgs.get(3)).placeholder(R.drawable.bg_school_img).into(schoolImg4);
                break;
            case 5:
                schoolImg1.setVisibility(View.VISIBLE);
                schoolImg2.setVisibility(View.VISIBLE);
                schoolImg3.setVisibility(View.VISIBLE);
                schoolImg4.setVisibility(View.VISIBLE);
                schoolImg5.setVisibility(View.VISIBLE);
                schoolLine2.setVisibility(View.VISIBLE);
                schoolLine3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(schoolImgs.get(0)).placeholder(R.drawable.bg_school_img).into(schoolImg1);
                Glide.with(mContext).load(schoolImgs.get(1)).placeholder(R.drawable.bg_school_img).into(schoolImg2);
                Glide.with(mContext).load(schoolImgs.get(2)).placeholder(R.drawable.bg_school_img).into(schoolImg3);
                Glide.with(mContext).load(schoolImgs.get(3)).placeholder(R.drawable.bg_school_img).into(schoolImg4);
                Glide.with(mContext).load(schoolImgs.get(4)).placeholder(R.drawable.bg_school_img).into(schoolImg5);
                break;
            // Six items fill the same five slots as five items; the sixth URL is not loaded
            // because there is no sixth ImageView.
            case 6:
                schoolImg1.setVisibility(View.VISIBLE);
                schoolImg2.setVisibility(View.VISIBLE);
                schoolImg3.setVisibility(View.VISIBLE);
                schoolImg4.setVisibility(View.VISIBLE);
                schoolImg5.setVisibility(View.VISIBLE);
                schoolLine2.setVisibility(View.VISIBLE);
                schoolLine3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(schoolImgs.get(0)).placeholder(R.drawable.bg_school_img).into(schoolImg1);
                Glide.with(mContext).load(schoolImgs.get(1)).placeholder(R.drawable.bg_school_img).into(schoolImg2);
                Glide.with(mContext).load(schoolImgs.get(2)).placeholder(R.drawable.bg_school_img).into(schoolImg3);
                Glide.with(mContext).load(schoolImgs.get(3)).placeholder(R.drawable.bg_school_img).into(schoolImg4);
                Glide.with(mContext).load(schoolImgs.get(4)).placeholder(R.drawable.bg_school_img).into(schoolImg5);
                break;
        }
    }

    /**
     * Does nothing on grant; the picker opens only when selectPhoto runs with both permissions
     * held.
     */
    @Override
    public void onPermissionsGranted(List<String> perms) {

    }

    /**
     * Called with the refused permissions; only a toast is shown, and currentMode keeps the tapped
     * slot's code.
     */
    @Override
    public void onPermissionsDenied(List<String> perms) {
        SuperToast.show("您拒绝了「图片选择」所需要的相关权限!", mContext);
    }

    /**
     * Empty here, so this holder does not itself pass any results on to EasyPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
