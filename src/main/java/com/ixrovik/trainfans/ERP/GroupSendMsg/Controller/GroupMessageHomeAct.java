/*
 * Screen that lists classes page by page from the API, lets the user pick several of them, and
 * passes the picked list to SendMsgAct. The activity is its own Rx Observer for each list request.
 * onNext puts the results into either the normal list or the search list, and setApapter copies
 * whichever list is active into mAllClassesList, which is the list the adapter shows. Selection is
 * kept in three places that must agree: each item's selected flag, mSelectedClassesList and
 * isSelectedAll. After every change, changeSelectAllUI and changeSendImgUI redraw the select-all
 * icon and the send button.
 */
package com.ixrovik.trainfans.ERP.GroupSendMsg.Controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.IntentUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseActivity;
import com.ixrovik.trainfans.ERP.Class.Controller.ClassDetailAct;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClass;
import com.ixrovik.trainfans.ERP.GroupSendMsg.Model.MessageClassList;
import com.ixrovik.trainfans.ERP.GroupSendMsg.View.MessageClassAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;

import rx.Observer;

public class GroupMessageHomeAct extends BaseActivity implements Observer<MessageClassList> {

    @Bind(R.id.container_layout)                    RelativeLayout mContainer;
    RefreshableRecyclerView                         mRefreshableRecyclerView;
    MessageClassAdapter                             mAdapter;

    /**
     * The adapter holds this exact list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    ArrayList<MessageClass>                         mAllClassesList     = new ArrayList<>();
    /**
     * Collects every non-search page loaded so far; page 1 clears it before adding.
     */
    ArrayList<MessageClass>                         mClassesList        = new ArrayList<>();
    /**
     * Holds only the latest search response, because each search result replaces it.
     */
    ArrayList<MessageClass>                         mSarchClassesList   = new ArrayList<>();
    /**
     * Holds the same item objects that appear in mAllClassesList, so the remove call on a tap
     * matches by reference.
     */
    ArrayList<MessageClass>                         mSelectedClassesList= new ArrayList<>();

    @Bind(R.id.query)
    EditText                                        mSearchEt;
    boolean                                         isSearchIng         = false;
    boolean                                         isSelectedAll       = false;

    @Bind(R.id.rlv_select_all)
    RelativeLayout                                  mSelectedAllLayout;
    @Bind(R.id.tv_select_icon)
    TextView                                        mSelectedImg;

    @Bind(R.id.rlv_send_msg)                        RelativeLayout mSendMsgLayout;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, because initViews
        // reads mContainer and the other bound fields.
        setContentView(R.layout.activity_groupmessage_layout);
        ButterKnife.bind(this) ;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        super.initViews(saveInstanceState) ;

        mCenterTitle.setText("群发消息");
        setRightManagerTv("消息记录");
        showBackButton();

        // A pull to refresh restarts at page 1, while a load-more request asks for the next page.
        mRefreshableRecyclerView = new RefreshableRecyclerView(this, new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mPage = 1 ;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage ++ ;
                loadData();
            }
        });

        mContainer.addView(mRefreshableRecyclerView.getView());
        mRefreshableRecyclerView.autoRefresh();

        mSelectedAllLayout.setOnClickListener(v -> changeSelectAllState());

        mSendMsgLayout.setOnClickListener(v -> {
            // Taps do nothing until at least one class is picked; changeSendImgUI shows this state
            // through the button's background.
            if (mSelectedClassesList.size()>0){
                Intent aIntent = new Intent(this, SendMsgAct.class);
                aIntent.putExtra("selectClass", mSelectedClassesList);
                startActivity(aIntent);

                // toggles the selection back to empty after sending
                isSelectedAll = true;
                changeSelectAllState();
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new page-1 search, and this includes the case where
                // the text becomes empty.
                startSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
        // The search text is sent only in search mode; otherwise the keyword is an empty string.
        ApiProvider.getInstance().requestMessageClassHomeList(this, isSearchIng ? mSearchEt.getText().toString() : "", String.valueOf(mPage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this) ;
    }

    @Override
    public void onCompleted() {
        // The refresh indicator is hidden 50 ms after the request completes, through the inherited
        // handler.
        mHandler.postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false) , 50);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        RetrofitSingleton.disposeFailureInfo(e,this);
        // Steps the page back so that a failed page is asked for again. For example, if page 3
        // fails, mPage returns to 2 and the next load-more requests 3 again.
        if (mPage > 1) {
            mPage--;
        }
    }

    @Override
    public void onNext(MessageClassList messageClassList) {

        // Search results are not paged here: each response replaces the previous results.
        if (isSearchIng){
            mSarchClassesList.clear();
            mSarchClassesList.addAll(messageClassList.excute_list);
        }
        else {
            // Page 1 is a fresh list, so the old selection and the select-all state are reset
            // along with it.
            if (mPage == 1){
                mClassesList.clear();
                mSelectedClassesList.clear();
                isSelectedAll = false;
                changeSelectAllUI();
                changeSendImgUI();
            }
            mClassesList.addAll(messageClassList.excute_list);
        }

        setApapter();
        // A page with fewer than 10 items is taken as the last one. A page of 7 turns load-more
        // off, while a page of exactly 10 keeps it on.
        if (messageClassList.excute_list.size()<10)
            mAdapter.canLoadMore(false);
         else
            mAdapter.canLoadMore(true);
    }

    private void setApapter(){
        mAllClassesList.clear();
        if (isSearchIng)
            mAllClassesList.addAll(mSarchClassesList);
        else
            mAllClassesList.addAll(mClassesList);

        // The adapter and its listeners are created only once; later calls just refresh the
        // display. The listeners read mAllClassesList when they run, so they always see its
        // current contents.
        if (this.mAdapter == null){
            mAdapter = new MessageClassAdapter(this, mAllClassesList);
            mAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
                Intent aIntent = new Intent(this, ClassDetailAct.class) ;
                aIntent.putExtra("excuteId", mAllClassesList.get(position).excute_id);
                startActivity(aIntent);
            });

            // Does the same as the refresh callback's loadMore: it advances the page and loads it.
            mAdapter.setLoadMoreListener(() -> {
                ++mPage;
                loadData();
            });

            mRefreshableRecyclerView.setAdapter(mAdapter);

            mAdapter.setSelectLayout(true, position -> {

                        // This reads the item's flag before the flag is flipped below, so the
                        // check reflects the state from before the tap.
                        if (mAllClassesList.get(position).selected){
                            mSelectedClassesList.remove(mAllClassesList.get(position));
                            isSelectedAll = false;
                        }else {

                            mSelectedClassesList.add(mAllClassesList.get(position));
                            // Select-all turns on once every shown item is picked. For example,
                            // with 5 items, picking the fifth sets it to true.
                            if (mSelectedClassesList.size() == mAllClassesList.size()){
                                isSelectedAll = true;
                            }
                        }

                        changeSelectAllUI();
                        changeSendImgUI();
                        // The flag is flipped only after both lists and the icons have been
                        // updated from its old value.
                        mAllClassesList.get(position).selected = !mAllClassesList.get(position).selected;
                        mAdapter.notifyDataSetChanged();
            });
        }
        else{
            mAdapter.notifyDataSetChanged();
        }
    }

    private void changeSelectAllState(){

        // Toggles between nothing picked and every shown item picked, and rebuilds
        // mSelectedClassesList to match the new state.
        if (isSelectedAll){
            isSelectedAll = false;
            mSelectedClassesList.clear();
            for (MessageClass messageClass : mAllClassesList){
                messageClass.selected = false;
            }
        }
        else{
            isSelectedAll = true;
            mSelectedClassesList.clear();
            for (MessageClass messageClass : mAllClassesList){
                messageClass.selected = true;
                mSelectedClassesList.add(messageClass);
            }
        }
        changeSelectAllUI();
        changeSendImgUI();
        mAdapter.notifyDataSetChanged();
    }

    private void changeSelectAllUI(){
        if (isSelectedAll){
            Drawable drawable = getResources().getDrawable(R.drawable.icon_selected);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSelectedImg.setCompoundDrawables(drawable, null, null, null);
        }
        else{
            Drawable drawable = getResources().getDrawable(R.drawable.icon_no_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSelectedImg.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void changeSendImgUI(){
        // The send button looks enabled only while the selection list is non-empty.
        if (mSelectedClassesList.size()>0){
            mSendMsgLayout.setBackgroundResource(R.drawable.bg_public_select_button);
        }
        else{
            mSendMsgLayout.setBackgroundResource(R.drawable.bg_public_cannot_select_button);
        }
    }

    @Override
    protected void onRightManagerBtClick() {
        super.onRightManagerBtClick();
        // The right-hand title button opens the message record list.
        IntentUtil.forwordToActivity(this, MsgRecordListAct.class);    }

    @Override
    protected void startSearch(String searchKey) {
        super.startSearch(searchKey);
        // Enters search mode at page 1 and requests with the given key directly, instead of
        // reading it back from the text field.
        isSearchIng = true;
        mPage = 1;
        ApiProvider.getInstance().requestMessageClassHomeList(this, searchKey, String.valueOf(mPage));
    }

    @Override
    protected void cancleSearch() {
        super.cancleSearch();
        // Leaving search mode shows mClassesList again without making a new request.
        isSearchIng = false;
        setApapter();
    }
}
