/*
 * Runs the user's profile tab. It shows the cached user and campus details at once, then asks the
 * server and stores the reply, and the screen always reads its text and pictures back from
 * UserInfoMangager. Name edits go through a dialog and the server, mobile changes through
 * ChangeMobileAct, and head pictures through the photo picker, a Base64 upload and the URL the
 * server returns. The institution list is a small inner adapter, and tapping a different campus
 * saves it and opens a fresh tab activity. EventBus stays registered for the fragment's whole
 * life, so profile-change events trigger a reload.
 */
package com.ixrovik.trainfans.UserCenter.Home.Controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.base64.Base64;
import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.ui.supertoast.SuperToast;
import com.infrastructure.ui.ImageLoader.ImageLoader;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.Base.BaseTeacherTabActivity;
import com.ixrovik.trainfans.Login.Model.Institution;
import com.ixrovik.trainfans.Login.Model.InstitutionList;
import com.ixrovik.trainfans.Login.Model.UploadImgPaht;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.SystemtService.BusEvents.ChangeInstitutionEvent;
import com.ixrovik.trainfans.SystemtService.BusEvents.PublicStringEvent;
import com.ixrovik.trainfans.SystemtService.SPManager.UserInfoMangager;
import com.ixrovik.trainfans.UserCenter.Home.Model.UserInfoResponse;
import com.ixrovik.trainfans.UserCenter.Home.View.UserGuideView;
import com.ixrovik.trainfans.UserCenter.Home.View.UsercenterFooterView;
import com.ixrovik.trainfans.UserCenter.InputNewData.Controller.InputNewDataHomeSegmentAct;
import com.ixrovik.trainfans.UserCenter.Setting.Controller.SettingAct;
import com.ixrovik.trainfans.UserCenter.UserInfo.Controller.ChangeMobileAct;
import com.ixrovik.trainfans.UserCenter.UserInfo.View.MyInstitutionContentViewHolder;
import com.ixrovik.trainfans.UserCenter.UserInfo.View.MyInstitutionFooterViewholder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

/**
 * 我的：第三个标签页。用户和校区的资料（姓名、手机、头像），我的机构（点选切换），报名资料和设置的入口；
 * 新成员第一次进来时弹出引导。
 */
public class UsercenterHomeFragment extends BaseFragment {

    /**
     * Request codes that tell onActivityResult whether the picked photo is the user's or the
     * campus's head picture.
     */
    static final int PICK_USER_HEAD = 2001;
    static final int PICK_CAMPUS_HEAD = 2002;

    SimpleDraweeView mUserHeadImg;
    TextView mUserName;
    TextView mUserMobile;
    SimpleDraweeView mCampusHeadImg;
    TextView mCampusName;
    TextView mCampusMobile;
    RecyclerView mInstitutionRecyclerView;
    InstitutionAdapter mAdapter;
    /**
     * Backing list of InstitutionAdapter; each load refills it in place, so the adapter keeps the
     * same reference.
     */
    ArrayList<Institution> mInstitutionList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_usercenter_home, container, false);
        }
        isCreateView = true;
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so events can arrive before the views
        // exist; onPublicStringEvent checks isCreateView for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mUserHeadImg = (SimpleDraweeView) mView.findViewById(R.id.iv_user_head);
        mUserName = (TextView) mView.findViewById(R.id.tv_user_name);
        mUserMobile = (TextView) mView.findViewById(R.id.tv_user_mobile);
        mCampusHeadImg = (SimpleDraweeView) mView.findViewById(R.id.iv_campus_head);
        mCampusName = (TextView) mView.findViewById(R.id.tv_campus_name);
        mCampusMobile = (TextView) mView.findViewById(R.id.tv_campus_mobile);
        mInstitutionRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_institution);
        mInstitutionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the list moves with the surrounding content instead of
        // scrolling on its own.
        mInstitutionRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new InstitutionAdapter();
        mInstitutionRecyclerView.setAdapter(mAdapter);
        ((LinearLayout) mView.findViewById(R.id.ll_content)).addView(new UsercenterFooterView(getActivity()).getView());

        mUserName.setOnClickListener(v -> showChangeNameDialog());
        // changeType "1" 改自己的手机号，其他值改校区的
        mUserMobile.setOnClickListener(v -> openChangeMobile("1"));
        mCampusMobile.setOnClickListener(v -> openChangeMobile("2"));
        mUserHeadImg.setOnClickListener(v -> pickPhoto(PICK_USER_HEAD));
        mCampusHeadImg.setOnClickListener(v -> pickPhoto(PICK_CAMPUS_HEAD));
        mView.findViewById(R.id.tv_input_data).setOnClickListener(v -> startActivity(new Intent(getActivity(), InputNewDataHomeSegmentAct.class)));
        mView.findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingAct.class)));

        // Checked in initView, so the guide comes up when the view is set up, not on each lazy
        // load.
        if (UserInfoMangager.shouldShowUserGuide(getActivity())) {
            new UserGuideView(getActivity()).show();
        }
    }

    @Override
    protected void lazyLoad() {
        // Cached values go on screen first; the two requests then update them.
        showLocalInfo();
        loadUserInfo();
        loadInstitutionList();
    }

    /**
     * ChangeMobileAct 改完手机号后发这两个事件，重新向服务器取一次资料
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicStringEvent(PublicStringEvent event) {
        if ("CHANGE_USERINFO_SUCCESS".equals(event.eventTitle) || "CHANGE_CAMPUSINFO_SUCCESS".equals(event.eventTitle)) {
            // An event can come before initView has run; without this check the reply would reach
            // showLocalInfo while the text and image views are still null.
            if (isCreateView) {
                loadUserInfo();
            }
        }
    }

    private void showLocalInfo() {
        mUserName.setText(UserInfoMangager.getUserName(getActivity()));
        mUserMobile.setText(UserInfoMangager.getUserMobile(getActivity()));
        mCampusName.setText(UserInfoMangager.getInstitutionName(getActivity()));
        mCampusMobile.setText(UserInfoMangager.getInstitutionMobile(getActivity()));
        ImageLoader.progressiveLoad(UserInfoMangager.getUserHeadPic(getActivity()), mUserHeadImg);
        ImageLoader.progressiveLoad(UserInfoMangager.getInstitutioHeadPic(getActivity()), mCampusHeadImg);
    }

    private void loadUserInfo() {
        ApiProvider.getInstance().requestUserInfo(UserInfoMangager.getRelationId(getActivity()), new Observer<UserInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, getActivity());
            }

            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                UserInfoMangager.saveBaseUserInfo(getActivity(), userInfoResponse);
                // Saves first and then redraws from storage, so the screen always matches the
                // stored copy.
                showLocalInfo();
            }
        });
    }

    private void loadInstitutionList() {
        ApiProvider.getInstance().getInstitutionList(new Observer<InstitutionList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, getActivity());
            }

            @Override
            public void onNext(InstitutionList institutionList) {
                // Cleared before adding, so a repeated load replaces the campuses instead of
                // listing them twice.
                mInstitutionList.clear();
                mInstitutionList.addAll(institutionList.campusList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void openChangeMobile(String changeType) {
        Intent aIntent = new Intent(getActivity(), ChangeMobileAct.class);
        aIntent.putExtra("changeType", changeType);
        startActivity(aIntent);
    }

    private void showChangeNameDialog() {
        EditText nameText = new EditText(getActivity());
        nameText.setHint(R.string.usercenter_name_hint);
        // Starts with the name on screen; the text is trimmed when the user confirms.
        nameText.setText(mUserName.getText());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.usercenter_change_name)
                .setView(nameText)
                .setPositiveButton(R.string.usercenter_ok, (dialog, which) -> changeUserName(nameText.getText().toString().trim()))
                .setNegativeButton(R.string.usercenter_cancel, null)
                .show();
    }

    private void changeUserName(String realName) {
        ApiProvider.getInstance().changeUserName(realName, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RetrofitSingleton.disposeFailureInfo(e, getActivity());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    // The name changes locally only after the server accepts it; a refusal keeps
                    // the old name and shows RET_DESC.
                    UserInfoMangager.saveUserName(getActivity(), realName);
                    mUserName.setText(realName);
                } else {
                    SuperToast.show(baseResponse.RET_DESC, getActivity());
                }
            }
        });
    }

    private void pickPhoto(int requestCode) {
        // The picker result is read back as a list, and onActivityResult uses only its first path.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(getActivity(), null, 1, null, false), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here without sending anything.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        byte[] bytes;
        try {
            // If the file cannot be read, the pick is dropped with no message and nothing is
            // uploaded.
            bytes = Files.readAllBytes(new File(BGAPhotoPickerActivity.getSelectedImages(data).get(0)).toPath());
        } catch (IOException e) {
            return;
        }
        // The whole file goes up as one Base64 string.
        String datas = new String(Base64.encodeBase64(bytes));
        // The request code from pickPhoto picks the endpoint and which returned field is stored:
        // login_head_pic for the user and campus_pic for the campus.
        if (requestCode == PICK_USER_HEAD) {
            ApiProvider.getInstance().changeHeadImg(datas, new HeadImgObserver() {
                @Override
                public void onNext(UploadImgPaht uploadImgPaht) {
                    UserInfoMangager.saveUserHeadPic(getActivity(), uploadImgPaht.login_head_pic);
                    showLocalInfo();
                }
            });
        } else if (requestCode == PICK_CAMPUS_HEAD) {
            ApiProvider.getInstance().changeCampusHeadImg(datas, new HeadImgObserver() {
                @Override
                public void onNext(UploadImgPaht uploadImgPaht) {
                    UserInfoMangager.saveInstitutioHeadPic(getActivity(), uploadImgPaht.campus_pic);
                    showLocalInfo();
                }
            });
        }
    }

    /**
     * Shares the empty onCompleted and the error handling between both uploads; each caller
     * supplies only onNext to store its own picture URL.
     */
    private abstract class HeadImgObserver implements Observer<UploadImgPaht> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            RetrofitSingleton.disposeFailureInfo(e, getActivity());
        }
    }

    /**
     * 切换到另一个机构：存下它的资料，发 ChangeInstitutionEvent 让标签页关掉，再打开一个新的标签页。
     */
    private void changeInstitution(Institution institution) {
        // Tapping the current campus does nothing; a campus whose relation_id is null is always
        // treated as a different one.
        if (institution.relation_id != null && institution.relation_id.equals(UserInfoMangager.getRelationId(getActivity()))) {
            return;
        }
        // Saved before the new tab activity starts, so that activity reads the newly chosen
        // campus.
        UserInfoMangager.saveinstitutionInfo(getActivity(), institution);
        EventBus.getDefault().post(new ChangeInstitutionEvent());
        startActivity(new Intent(getActivity(), BaseTeacherTabActivity.class));
    }

    /**
     * 我的机构：每个机构一行，最后一行是提示
     */
    class InstitutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 for each institution and type 1 for the one extra row after them: with 3
            // campuses, positions 0 to 2 are type 0 and position 3 is type 1.
            return position < mInstitutionList.size() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new MyInstitutionContentViewHolder(inflater.inflate(R.layout.adapter_my_institution_item, parent, false));
            }
            return new MyInstitutionFooterViewholder(inflater.inflate(R.layout.adapter_my_institution_footer, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The last row is never bound; only institution rows get data and a click.
            if (holder instanceof MyInstitutionContentViewHolder) {
                Institution institution = mInstitutionList.get(position);
                ((MyInstitutionContentViewHolder) holder).setData(institution);
                holder.itemView.setOnClickListener(v -> changeInstitution(institution));
            }
        }

        @Override
        public int getItemCount() {
            // Always one more than the list, so an empty list still shows the last row.
            return mInstitutionList.size() + 1;
        }
    }
}
