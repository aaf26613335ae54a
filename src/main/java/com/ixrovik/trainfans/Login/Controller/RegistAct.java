/*
 * Runs the institution registration form: an adapter-backed list holds the text fields,
 * institution type, region and photo paths, while a type picker and an address wheel write their
 * choices back into the adapter. Pressing the right title button validates the fields in order,
 * then queues the local images and uploads them one at a time as Base64 strings. The returned file
 * names are sorted into two lists by image type, and the form is then submitted with each list
 * joined into a string. Photo picker results arrive through onActivityResult and are stored in the
 * adapter by request code. A successful submission opens RegistSuccessAct.
 */
package com.ixrovik.trainfans.Login.Controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.infrastructure.base64.Base64;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.utils.AcitivityStack;
import com.infrastructure.utils.BitmapUtils;
import com.infrastructure.utils.IntentUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.Login.Model.UploadImg;
import com.ixrovik.trainfans.Login.Model.UploadImgPaht;
import com.ixrovik.trainfans.Login.View.RegistAdapter;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.Config.Config;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;
import com.ixrovik.trainfans.UserCenter.InputNewData.View.InputInfoPicker;
import com.ixrovik.trainfans.Widgt.addressWheel.AddressDtailsEntity;
import com.ixrovik.trainfans.Widgt.addressWheel.AddressModel;
import com.ixrovik.trainfans.Widgt.addressWheel.ChooseAddressWheel;
import com.ixrovik.trainfans.Widgt.addressWheel.JsonUtil;
import com.ixrovik.trainfans.Widgt.addressWheel.OnAddressChangeListener;
import com.ixrovik.trainfans.Widgt.addressWheel.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import rx.Observer;

public class RegistAct extends BaseActivity implements OnAddressChangeListener {
    @Bind(R.id.recyclerview)
    SwipeMenuRecyclerView mRecyclerview;
    @Bind(R.id.tv_basetitle_cetener)
    TextView mCenterTitle;
    @Bind(R.id.rlv_bottom_manager_layout)
    RelativeLayout mSavelayout;

    RegistAdapter mAdapter;
    InputInfoPicker mSkillPicker;
    ChooseAddressWheel mChooseAddressWheel;

    /**
     * Institution types offered by the picker; each entry's para_name is shown and validated, and
     * its para_code is what gets submitted.
     */
    ArrayList<BaseParaModel> mSkillSubjects = new ArrayList<>();
    /**
     * Server file names for uploaded ID and company images (types 1 and 2), in upload order;
     * cleared at the start of each submit.
     */
    ArrayList<String> idPaths = new ArrayList<>();
    /**
     * Server file names for uploaded school images (type 3); cleared together with idPaths.
     */
    ArrayList<String> schlloPath = new ArrayList<>();


    private byte[] attach = null;
    private Bitmap mBitmap;
    /**
     * Position in mImgFile of the image now being uploaded.
     */
    int uploadIndex = 0;
    int uploadCount = 0;
    /**
     * Upload queue rebuilt by checkCanUploadImg on each submit; each entry pairs a local path with
     * its type.
     */
    public ArrayList<UploadImg> mImgFile = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_erp_signup_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mChooseAddressWheel = new ChooseAddressWheel(this);
        mChooseAddressWheel.setOnAddressChangeListener(this);
        // The address wheel is filled from the bundled address.txt JSON, and it gets provinces and
        // default values only when the result and its province list are both present.
        String address = Utils.readAssert(this, "address.txt");
        AddressModel model = JsonUtil.parseJson(address, AddressModel.class);
        if (model != null) {
            AddressDtailsEntity data = model.Result;
            if (data == null) {
                return;
            }
            if (data.ProvinceItems != null && data.ProvinceItems.regionList_provice_list != null) {
                mChooseAddressWheel.setProvince(data.ProvinceItems.regionList_provice_list);
                mChooseAddressWheel.defaultValue(data.regionList_provice_list, data.city_list, data.area_list);
            }
        }
        AcitivityStack.getActivityStack().pushActivity(this);

        setTypePicker();
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {

        mCenterTitle.setText("认证机构版");
        setRightManagerTv("提交");
        showBackButton();
        mSavelayout.setVisibility(View.GONE);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void loadData() {

        mAdapter = new RegistAdapter(this);
        mRecyclerview.setAdapter(mAdapter);


        // Row 1 opens the type picker preselected at the index of the current campusType in
        // mSkillSubjects; row 6 opens the address wheel anchored on the list and hides the soft
        // keyboard.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 1) {
                mSkillPicker.show(BaseParaListProvider.getIndexOfSkills(mAdapter.campusType, mSkillSubjects));
            }
            if (position == 6) {
                mChooseAddressWheel.show(mRecyclerview);
                Utils.hideKeyBoard(this);
            }
        });

        // Gives the adapter a way to close the address wheel.
        mAdapter.setmDismissAreaPicker(() -> {
            mChooseAddressWheel.cancel();
        });


    }


    private void setTypePicker() {

        mSkillSubjects.add(new BaseParaModel("1", "琴行"));
        mSkillSubjects.add(new BaseParaModel("2", "培训机构"));
        mSkillSubjects.add(new BaseParaModel("3", "音乐老师"));
        mSkillSubjects.add(new BaseParaModel("4", "其他"));

        // The selection callback copies both the name and the code into the adapter and redraws
        // the list; it relies on mAdapter, which is created in loadData.
        mSkillPicker = new InputInfoPicker(this, mSkillSubjects, index -> {
            mAdapter.campusType = mSkillSubjects.get(index).para_name;
            mAdapter.campusTypeCode = mSkillSubjects.get(index).para_code;
            mAdapter.notifyDataSetChanged();
        });
        mSkillPicker.setTitle("选择机构类型");
        mSkillPicker.setmCurrentSkills(mSkillSubjects);
    }


    @Override
    public void onAddressChange(String province, String city, String district) {
        // The wheel's choice is stored in the adapter and the list is redrawn so the address row
        // shows it.
        mAdapter.setAddress(province, city, district);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();

        onClickSubmit();
    }


    private void onClickSubmit() {

        // Checks run in order and stop at the first empty field, so each press shows at most one
        // toast; campusType is filled only by the type picker callback.
        if (TextUtil.isEmpty(mAdapter.real_name))
            SuperToast.show("请输入机构名称", this);
        else if (TextUtil.isEmpty(mAdapter.wxId))
            SuperToast.show("请输入微信号", this);
        else if (TextUtil.isEmpty(mAdapter.linkman))
            SuperToast.show("请输入负责人", this);
        else if (TextUtil.isEmpty(mAdapter.teacher_num))
            SuperToast.show("请输入教师数量", this);
        else if (TextUtil.isEmpty(mAdapter.student_num))
            SuperToast.show("请输入学生数量", this);
        else if (TextUtil.isEmpty(mAdapter.campusType))
            SuperToast.show("请选择机构类型", this);
        else if (TextUtil.isEmpty(mAdapter.getAddress()))
            SuperToast.show("请选择所在地址", this);
        else if (TextUtil.isEmpty(mAdapter.address))
            SuperToast.show("请输入详细地址", this);

        else { //校验通过
            // Results of an earlier attempt are discarded so that a repeated press starts the
            // queue from its first image and does not append to old file names.
            uploadIndex = 0;
            idPaths.clear();
            schlloPath.clear();
            // With no images queued, the form is submitted straight away and both joined image
            // strings contain no names.
            if (checkCanUploadImg()) {
                uploadImg();
            } else {
                doSubmit();
            }
        }
    }


    /**
     * Uploads one image per call and chains itself: each successful response records the file
     * name, advances uploadIndex and calls uploadImg again, and once uploadIndex reaches
     * uploadCount the form is submitted. For example, with two ID photos and two school photos the
     * count is 4, the progress text runs from 1/4 to 4/4, and the fifth call goes to doSubmit. A
     * read failure or an upload error shows a toast and ends the chain without submitting.
     */
    private void uploadImg() {
        // The count is re-read from mImgFile on every step. uploadIndex is not reset here; it is
        // reset by onClickSubmit before each new run.
        uploadCount = mImgFile.size();

        if (uploadIndex < uploadCount) {
            showProgressHUD(this, "正在上传" + (uploadIndex + 1) + "/" + uploadCount);

            attach = null;
            try {
                File imgFile = new File(mImgFile.get(uploadIndex).path);
                InputStream mInputStream = new FileInputStream(imgFile);
                // The file is decoded at one-eighth scale and re-encoded to bytes, so the reduced
                // image is sent rather than the file as stored.
                mBitmap = decodeUriAsBitmap(this, mInputStream);
                if (mBitmap != null)
                    attach = BitmapUtils.bitmapToByte(mBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // attach stays null when the file cannot be opened or decoded.
            if (attach == null) {
                dismissProgressHUD();
                SuperToast.show("图片读取失败", this);
                return;
            }
            if (attach.length != 0) {
                // The bytes reach the server as a Base64 string, and the observer carries the
                // chain forward.
                ApiProvider.getInstance().doUpdateImg(new String(Base64.encodeBase64(attach)), new Observer<UploadImgPaht>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressHUD();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHUD();
                        SuperToast.show("图片上传失败", RegistAct.this);
                    }
                    @Override
                    public void onNext(UploadImgPaht uploadImgPaht) {
                        // The type of the entry just uploaded picks the list, with 3 going to
                        // schlloPath and 1 or 2 to idPaths; uploadIndex still points at that entry
                        // because it is advanced only afterwards.
                        if (mImgFile.get(uploadIndex).type != 3){
                            idPaths.add(uploadImgPaht.fileName);
                        }else {
                            schlloPath.add(uploadImgPaht.fileName);
                        }

                        uploadIndex = uploadIndex + 1;
                        dismissProgressHUD();
                        uploadImg();
                    }
                });
            }
        } else {

            doSubmit();
        }
    }


    /**
     * Sends the adapter's fields, getIndex() + 1 as a string (index 0 becomes "1"), the two joined
     * file-name strings and the type code.
     */
    private void doSubmit() {
        showProgressHUD(this, "提交中");


        ApiProvider.getInstance().doRegistTwo(mAdapter.real_name, mAdapter.linkman, mAdapter.teacher_num, mAdapter.student_num,
                mAdapter.address, mAdapter.province_name, mAdapter.area_name, mAdapter.city_name, mAdapter.wxId,
                String.valueOf(mAdapter.getIndex() + 1), getIdImgStr(), getSchoolImgStr(), mAdapter.campusTypeCode, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
                // The progress dialog is dismissed through mHandler after a 100 ms delay.
                mHandler.postDelayed(() -> {
                    dismissProgressHUD();
                }, 100);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressHUD();
                SuperToast.show("提交失败", RegistAct.this);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                dismissProgressHUD();
                // On success the result screen opens; otherwise the server's RET_DESC text is
                // shown and the user stays on the form.
                if (baseResponse.isSuccess()) {
                    IntentUtil.forwordToActivity(RegistAct.this, RegistSuccessAct.class);
                } else {
                    SuperToast.show(baseResponse.RET_DESC, RegistAct.this);
                }
            }
        });
    }


    /**
     * Rebuilds mImgFile from the adapter: with getIndex() 0 the front and back ID photos are
     * queued as type 1, otherwise the company photo is queued as type 2, and then school photos
     * follow as type 3. Empty paths are skipped, and the result tells whether anything was queued.
     */
    private boolean checkCanUploadImg() {
        mImgFile.clear();
        if (mAdapter.getIndex() == 0) {
            if (!TextUtil.isEmpty(mAdapter.idLeftImgPath))
                mImgFile.add(new UploadImg(mAdapter.idLeftImgPath, 1));
            if (!TextUtil.isEmpty(mAdapter.idRightImgPath))
                mImgFile.add(new UploadImg(mAdapter.idRightImgPath, 1));

        } else {
            if (!TextUtil.isEmpty(mAdapter.idCompanyImgPath))
                mImgFile.add(new UploadImg(mAdapter.idCompanyImgPath, 2));
        }

        // the last entry of schoolImgs is not uploaded
        for (int i = 0; i < mAdapter.schoolImgs.size() - 1; i++) {
            mImgFile.add(new UploadImg(mAdapter.schoolImgs.get(i), 3));
        }
        return mImgFile.size() > 0;
    }


    /**
     * Appends a comma after each name, e.g. ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg,", and with no
     * names nothing is appended.
     */
    public String getIdImgStr() {

        String imgPaths = "";
        for (int i = 0; i < idPaths.size(); i++) {
            imgPaths = imgPaths + idPaths.get(i);
            imgPaths = imgPaths + ",";
        }
        return imgPaths;

    }

    /**
     * Joins schlloPath the same way getIdImgStr joins idPaths.
     */
    public String getSchoolImgStr() {

        String imgPaths = "";
        for (int i = 0; i < schlloPath.size(); i++) {
            imgPaths = imgPaths + schlloPath.get(i);
            imgPaths = imgPaths + ",";

        }
        return imgPaths;

    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only accepted picks are handled, and only the first selected image is used. Any request
        // code other than the three ID codes is treated as a school photo whose slot is its offset
        // from REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL1, so that code plus 2 fills slot 2.
        if (resultCode == RESULT_OK) {
            if (requestCode == Config.REQUEST_CODE_CHOOSE_PHOTO_IDLEFT)
                mAdapter.setIdLeftImgPath(BGAPhotoPickerActivity.getSelectedImages(data).get(0));
            else if (requestCode == Config.REQUEST_CODE_CHOOSE_PHOTO_IDRIGHT)
                mAdapter.setIdRightImgPath(BGAPhotoPickerActivity.getSelectedImages(data).get(0));
            else if (requestCode == Config.REQUEST_CODE_CHOOSE_PHOTO_IDCOMPANY)
                mAdapter.setIdCompanyImgPath(BGAPhotoPickerActivity.getSelectedImages(data).get(0));
            else {
                mAdapter.setSchoolImgPath(BGAPhotoPickerActivity.getSelectedImages(data).get(0), requestCode - Config.REQUEST_CODE_CHOOSE_PHOTO_IDSCHOOL1);
            }
        }
    }


    /**
     * Returns null when either argument is null or the stream cannot be decoded. inSampleSize 8
     * makes BitmapFactory decode at one-eighth of the width and height, so a 4000x3000 photo
     * becomes 500x375.
     */
    public static Bitmap decodeUriAsBitmap(Context context, InputStream mInputStream) {
        Bitmap bitmap = null;
        if (context != null && mInputStream != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                bitmap = BitmapFactory.decodeStream(mInputStream, null, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


}
