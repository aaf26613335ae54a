/*
 * Shows one month's income analysis: a line chart of monthly amounts above a paged list of rows by
 * teacher or by subject. Two requests run independently through ApiProvider. loadData fills the
 * list, with the fragment itself as Observer, using mMonthCode, mCurrentType and mPage.
 * loadSheetData fills mSheetlist and redraws the chart. Tapping a chart point or calling
 * refeshMonthCode changes mMonthCode and reloads the list from page 1; the segment buttons switch
 * mCurrentType, refresh resets mPage and load-more increments it. initView must run before
 * lazyLoad, because lazyLoad uses the RefreshableRecyclerView that initView creates.
 */
package com.ixrovik.trainfans.ERP.DataStatistics.Controller;

import android.annotation.SuppressLint;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.infrastructure.net.RetrofitSingleton;
import com.infrastructure.utils.TextUtil;
import com.infrastructure.utils.TimeUtil;
import com.ixrovik.trainfans.Api.ApiProvider;
import com.ixrovik.trainfans.Base.BaseFragment;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncomSheet;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthIncomeHomeList;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthReactSubject;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthReactTeacher;
import com.ixrovik.trainfans.ERP.DataStatistics.Model.MonthRecatList;
import com.ixrovik.trainfans.ERP.DataStatistics.View.MonthReactSubjectAdapter;
import com.ixrovik.trainfans.ERP.DataStatistics.View.MonthReactTeacherAdapter;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.Widgt.RefreshableRecyclerView.RefreshableRecyclerView;

import java.util.ArrayList;
import java.util.Date;

import rx.Observer;

/**
 * The lint check is suppressed because the fragment has a constructor that takes an argument; a
 * fragment the system recreates goes through the no-argument constructor, so its mMonthCode is
 * null.
 */
@SuppressLint("ValidFragment")
public class MonthReactIncomeFragment extends BaseFragment implements Observer<MonthRecatList>,OnChartValueSelectedListener {

    @Bind(R.id.container_layout)
    RelativeLayout mContainer;
    /**
     * Created in code in initView rather than bound; its view is added to mContainer, and it shows
     * whichever adapter was set on it last.
     */
    RefreshableRecyclerView mRefreshableRecyclerView;

    @Bind(R.id.tv_list_title)
    TextView mListTitle;

    @Bind(R.id.rlv_segment_layout)
    RelativeLayout mSegmentLayout;
    @Bind(R.id.rlv_segment_left)
    RelativeLayout mLeftSegmentLayout;
    @Bind(R.id.tv_segment_left)
    TextView mLeftSegmentText;
    @Bind(R.id.rlv_segment_right)
    RelativeLayout mRightSegmentLayout;
    @Bind(R.id.tv_segment_right)
    TextView mRightSegmentText;

    @Bind(R.id.chart1)
    LineChart mChart;
    /**
     * Points for the chart; whether this list is empty also decides whether loadSheetData sets the
     * chart up first.
     */
    ArrayList<MonthIncomSheet> mSheetlist = new ArrayList<>();
    /**
     * Teacher rows gathered across pages; a page-1 response clears them first.
     */
    ArrayList<MonthReactTeacher> mMonthReactTeacherList = new ArrayList<>();
    ArrayList<MonthReactSubject> mMonthReactSubjectList = new ArrayList<>();
    MonthReactTeacherAdapter mTheacherAdapter;
    MonthReactSubjectAdapter mSubjectAdapter;
    /**
     * Selects the kind of list: onNext files a response under subject rows when this is "1" and
     * under teacher rows otherwise. The value is also sent as the type of the list request.
     */
    String mCurrentType = "2";

    /**
     * Month being shown; when it is null or empty, the title falls back to the current month.
     */
    String mMonthCode;
    @SuppressLint("ValidFragment")
    public MonthReactIncomeFragment(String monthCode) {
        mMonthCode = monthCode;
    }

    public MonthReactIncomeFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so binding runs on every view creation;
        // onDestroyView unbinds, which nulls the bound fields while mView still holds the old
        // views.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_datastatistics_layout, container, false);
        }
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        // The type switch is hidden here, so mCurrentType keeps its initial "2" (teacher rows)
        // until a segment button is pressed.
        mSegmentLayout.setVisibility(View.GONE);
        // The left segment selects teacher rows: it sets type "2", swaps the text colours and
        // backgrounds of both segments, and reloads from page 1 so that onNext replaces the old
        // list.
        mLeftSegmentLayout.setOnClickListener(v1 -> {
            mLeftSegmentText.setTextColor(getResources().getColor(R.color.color_ffffff));
            mRightSegmentText.setTextColor(getResources().getColor(R.color.main_color));
            mLeftSegmentLayout.setBackgroundResource(R.drawable.bg_segment_left_normal_blue);
            mRightSegmentLayout.setBackgroundResource(R.drawable.bg_segment_right_selected_blue);
            mCurrentType = "2";
            mPage = 1;
            loadData();
        });

        // Mirrors the left segment for subject rows, type "1".
        mRightSegmentLayout.setOnClickListener(v1 -> {
            mRightSegmentText.setTextColor(getResources().getColor(R.color.color_ffffff));
            mLeftSegmentText.setTextColor(getResources().getColor(R.color.main_color));
            mLeftSegmentLayout.setBackgroundResource(R.drawable.bg_segment_left_selected_blue);
            mRightSegmentLayout.setBackgroundResource(R.drawable.bg_segment_right_normal_blue);
            mCurrentType = "1";
            mPage = 1;
            loadData();
        });

        // Pull-to-refresh restarts at page 1; load-more asks for the next page, and onNext appends
        // its rows to the current list.
        mRefreshableRecyclerView = new RefreshableRecyclerView(getActivity(), new RefreshableRecyclerView.RefreshCallback() {
            @Override
            public void refresh() {
                mPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                mPage++;
                loadData();
            }
        });
        mContainer.addView(mRefreshableRecyclerView.getView());
        refreshListTitle();
    }

    @Override
    protected void lazyLoad() {
        // Shows the refresh indicator, then starts both requests; only the list request's
        // onCompleted or onError clears the indicator.
        mRefreshableRecyclerView.autoRefresh();
        loadData();
        loadSheetData();
    }

    private void loadData() {
        // All list requests go through here, so the month, type and page read at this moment
        // decide what the response in onNext holds.
        ApiProvider.getInstance().requestMonthReactIncomeList(this, mMonthCode,mCurrentType, String.valueOf(mPage));
    }

    /**
     * Builds a new adapter on every response and sets it on the list; each adapter wraps the
     * shared mMonthReactSubjectList, and item clicks do nothing.
     */
    private void setSubjectApapter() {
        mSubjectAdapter = new MonthReactSubjectAdapter(getActivity(), mMonthReactSubjectList);
        mSubjectAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
        });

        // The adapter's own load-more trigger advances the page in the same way as
        // RefreshCallback.loadMore.
        mSubjectAdapter.setLoadMoreListener(() -> {
            mPage ++;
            loadData();
        });


        mRefreshableRecyclerView.setAdapter(mSubjectAdapter);
    }

    /**
     * Teacher counterpart of setSubjectApapter, backed by mMonthReactTeacherList.
     */
    private void setTeacherAdapter() {
        mTheacherAdapter = new MonthReactTeacherAdapter(getActivity(), mMonthReactTeacherList);
        mTheacherAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
        });

        mTheacherAdapter.setLoadMoreListener(() -> {
            mPage ++;
            loadData();
        });

        mRefreshableRecyclerView.setAdapter(mTheacherAdapter);
    }

    @Override
    public void onCompleted() {
        // Stops the spinner 100 ms after the stream completes; new Handler() posts to the looper
        // of the thread that creates it.
        new Handler().postDelayed(()-> mRefreshableRecyclerView.setRefreshing(false),100);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        // Errors stop the spinner at once and are passed, with the activity, to
        // RetrofitSingleton.disposeFailureInfo.
        RetrofitSingleton.disposeFailureInfo(e, getActivity());
    }

    @Override
    public void onNext(MonthRecatList monthRecatList) {
        // The branch reads mCurrentType when the response arrives, so the response is filed under
        // whatever type is current at that moment.
        if(mCurrentType.equals("1")){
            // A page-1 response replaces the list, and later pages append to it.
            if(mPage == 1){
                mMonthReactSubjectList.clear();
            }
            mMonthReactSubjectList.addAll(monthRecatList.subject_list);
            // A null first element empties the whole subject list; on page 1 that happens when the
            // response's first row is null.
            if(!mMonthReactSubjectList.isEmpty() && mMonthReactSubjectList.get(0) == null){
                mMonthReactSubjectList.clear();
            }

            setSubjectApapter();
            // A page of fewer than 10 rows counts as the last one: 7 rows turns load-more off,
            // while 10 rows keeps it on, so the next page is still requested even if it comes back
            // empty.
            if(monthRecatList.subject_list.size()<10){
                mSubjectAdapter.canLoadMore(false);
            }else{
                mSubjectAdapter.canLoadMore(true);
            }
        }else{
            if(mPage == 1){
                mMonthReactTeacherList.clear();
            }
            mMonthReactTeacherList.addAll(monthRecatList.teacher_list);
            setTeacherAdapter();
            if(monthRecatList.teacher_list.size()<10){
                mTheacherAdapter.canLoadMore(false);
            }else{
                mTheacherAdapter.canLoadMore(true);
            }
        }
    }

    private void loadSheetData(){
        // Chart points come from a separate request keyed only by mMonthCode; because onError is
        // empty, a failed request leaves the chart as it was.
        ApiProvider.getInstance().requestMonthReactIncomeSheet(new Observer<MonthIncomeHomeList>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MonthIncomeHomeList monthIncomeHomeList) {
                // set up the chart only on the first load
                if(mSheetlist.isEmpty()){
                    setUpChatView();
                }
                // Each response replaces the previous points instead of adding to them.
                mSheetlist.clear();
                mSheetlist.addAll(monthIncomeHomeList.sheet_list);
                // Drawing is posted 100 ms later, after setUpChatView has configured the chart on
                // the first load.
                new Handler().postDelayed(()->{
                    setChartData();
                },100);
            }
        }, mMonthCode);
    }

    /**
     * Configures the chart's gestures, axes and animation without drawing data. Touch and drag
     * stay on while both scale axes and pinch zoom are off, so the user can pan and tap points but
     * cannot zoom.
     */
    final void setUpChatView() {
        // Registering the fragment here sends point taps to onValueSelected.
        mChart.setOnChartValueSelectedListener(this);
        // no description text
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1.0f); // one month

        // X values are month numbers truncated to int; 0 and 13 are shown as 12 and 1, so a point
        // just outside the year still gets a month label, e.g. value 13 reads "1月".
        xAxis.setValueFormatter((value, axis) -> {
            int month = (int) value;
            if (month == 0) {
                month = 12;
            } else if (month == 13) {
                month = 1;
            }
            return month + "月";
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter((value, axis) -> "¥" + value);

        // An empty no-data text keeps the chart blank until setChartData runs, which sets its own
        // message when there are no points.
        mChart.setNoDataText("");

        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);
        mChart.animateY(1500);
        mChart.animateX(1500);

        Legend lineLegend = mChart.getLegend();
        lineLegend.setForm(Legend.LegendForm.LINE);

        mChart.setVisibility(View.VISIBLE);


        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

    }

    /**
     * Rebuilds the chart from mSheetlist: each sheet becomes one Entry whose x is the month number
     * and whose y is the parsed amount.
     */
    final void setChartData() {
        mChart.clear();

        if(mSheetlist.size()>0){
            mChart.setNoDataText("");
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < mSheetlist.size(); i++) {
                // month_data must be a numeric string, and month_desc a number followed by one
                // trailing character; otherwise parsing throws NumberFormatException.
                float val = Float.parseFloat(mSheetlist.get(i).month_data);
                String monthDesc = mSheetlist.get(i).month_desc;
                // Drops the last character of month_desc: for "11月" the substring is "11", so x is
                // 11.
                int xValue = Integer.parseInt(monthDesc.substring(0, monthDesc.length()-1));
                Entry data = new Entry(xValue, val);
                // Attaching the sheet lets onValueSelected read its month_code.
                data.setData(mSheetlist.get(i));
                values.add(data);
            }

            // If the chart still holds a dataset, its values are replaced and both the data and
            // the chart are notified; otherwise a new styled dataset is built.
            if (mChart.getData() != null &&
                    mChart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values, "实收图");

                set1.enableDashedLine(0f, 0f, 0f);
                set1.enableDashedHighlightLine(0, 0, 0);
                set1.setColor(getResources().getColor(R.color.color_19d69e));
                set1.setCircleColor(getResources().getColor(R.color.color_d3d3db));
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setLineWidth(1f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                set1.setValueTextSize(9f);
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set1.setFormSize(15.f);

                if (Utils.getSDKInt() >= 18) {
                    // fill drawable only supported on api level 18 and above
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_main_color);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(getResources().getColor(R.color.main_color));
                }

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the datasets

                // create a data object with the datasets
                LineData data = new LineData(dataSets);

                // set data
                mChart.setData(data);


            }
        }else{
            // With no sheets, the chart stays cleared and shows the no-data message.
            mChart.setNoDataText("当前没数据");
        }
    }

    /**
     * Public entry point for switching months: it resets to page 1, reloads both the list and the
     * chart, then updates the title; mCurrentType is kept.
     */
    public void refeshMonthCode(String month_code) {
        mMonthCode = month_code;
        mPage = 1;
        loadData();
        loadSheetData();
        refreshListTitle();
    }

    /**
     * Only the list and the title follow the tapped month; the chart keeps its points, and the
     * list keeps its current type.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The cast holds because every entry's data is set to a MonthIncomSheet in setChartData.
        // mPage is reset here, so the new month's rows replace the current list.
        MonthIncomSheet sheet = (MonthIncomSheet) e.getData();
        mMonthCode = sheet.month_code;
        mPage = 1;
        loadData();
        refreshListTitle();
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Shows the current month when no month code is set; otherwise it shows the month that
     * TimeUtil derives from mMonthCode.
     */
    private void refreshListTitle(){
        if(TextUtil.isEmpty(mMonthCode)){
            mListTitle.setText("收益分析("+ TimeUtil.getMonth(new Date())+")");
        }else{
            mListTitle.setText("收益分析("+ TimeUtil.getMonthWithMonthCode(mMonthCode)+")");
        }
    }
}
