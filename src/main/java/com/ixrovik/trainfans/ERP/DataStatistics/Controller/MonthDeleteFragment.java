/*
 * Shows, for one month code, a line chart of per-month values and a paged list that switches
 * between teacher rows (type "2") and subject rows (type "1"). initView wires the two segment
 * buttons and creates the refreshable list, and lazyLoad starts the first list and chart requests,
 * relying on initView having created the list. List responses come back through this class's own
 * Observer methods, which replace or append rows depending on the page counter mPage. Chart
 * responses fill mSheetlist and schedule setChartData. Tapping a chart point, or calling
 * refeshMonthCode, changes mMonthCode and reloads the list and title from page 1.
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

@SuppressLint("ValidFragment")
public class MonthDeleteFragment extends BaseFragment implements Observer<MonthRecatList>, OnChartValueSelectedListener {

    /**
     * Receives the RefreshableRecyclerView's view in initView.
     */
    @Bind(R.id.container_layout)
    RelativeLayout mContainer;//容器

    /**
     * Not bound by ButterKnife; it is created in initView and is null before that runs.
     */
    RefreshableRecyclerView mRefreshableRecyclerView;

    @Bind(R.id.rlv_segment_layout)
    RelativeLayout mSegmentLayout;//切换控件
    @Bind(R.id.rlv_segment_left)
    RelativeLayout mLeftSegmentLayout;//左按札
    @Bind(R.id.tv_segment_left)
    TextView       mLeftSegmentText;//按札字
    @Bind(R.id.rlv_segment_right)
    RelativeLayout mRightSegmentLayout;//右按札
    @Bind(R.id.tv_segment_right)
    TextView       mRightSegmentText;//按札字
    @Bind(R.id.tv_list_title)
    TextView mListTitle;

    @Bind(R.id.chart1)
    LineChart                     mChart;
    /**
     * Replaced as a whole on each chart response; while it is still empty, loadSheetData knows the
     * chart has not been set up.
     */
    ArrayList<MonthIncomSheet>    mSheetlist              = new ArrayList<>();//折线图数据
    /**
     * Accumulates rows across pages; it is cleared only when a page-1 response arrives for the
     * teacher type.
     */
    ArrayList<MonthReactTeacher>  mMonthReactTeacherList  = new ArrayList<>();//老师数据
    /**
     * Same paging rule as the teacher list, for type "1".
     */
    ArrayList<MonthReactSubject>  mMonthReactSubjectList  = new ArrayList<>();//科目数据
    MonthReactSubjectAdapter      mSubjectAdapter;//科目适配器
    MonthReactTeacherAdapter      mTheacherAdapter;//老师适配器
    /**
     * Sent as the request type and checked in onNext; any value other than "1" is handled as the
     * teacher list.
     */
    String                        mCurrentType            = "2";//默认是老师
    /**
     * Passed unchanged to both requests; when empty, the title falls back to the current month.
     */
    String mMonthCode;//代码

    public MonthDeleteFragment() {
    }

    /**
     * Stores the code that the first list and chart requests will use.
     */
    @SuppressLint("ValidFragment")
    public MonthDeleteFragment(String monthCode) {
        mMonthCode = monthCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so inflating happens
        // only the first time. Binding is done on every call.
        if (mView == null) {
            //inflate布局文件
            mView = inflater.inflate(R.layout.fragment_datastatistics_layout, container, false);
        }
        // Binding runs on every call because onDestroyView unbinds, while mView itself is kept and
        // reused.
        ButterKnife.bind(this, mView);
        isCreateView = true;
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields but keeps mView, so a later onCreateView rebinds the same view
        // tree.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        //视图已经创建
        //加载切换控价试图
        mSegmentLayout.setVisibility(View.VISIBLE);
        // The left button selects teachers. It restyles both halves, resets to page 1 and reloads,
        // so onNext clears the teacher list before adding rows.
        mLeftSegmentLayout.setOnClickListener(v -> {
            mLeftSegmentText.setTextColor(getResources().getColor(R.color.color_ffffff));
            mRightSegmentText.setTextColor(getResources().getColor(R.color.main_color));
            mLeftSegmentLayout.setBackgroundResource(R.drawable.bg_segment_left_normal_blue);
            mRightSegmentLayout.setBackgroundResource(R.drawable.bg_segment_right_selected_blue);
            mCurrentType = "2";
            mPage = 1;
            loadData();
        });
        // The right button selects subjects, with the same reset to page 1.
        mRightSegmentLayout.setOnClickListener(v -> {
            mRightSegmentText.setTextColor(getResources().getColor(R.color.color_ffffff));
            mLeftSegmentText.setTextColor(getResources().getColor(R.color.main_color));
            mLeftSegmentLayout.setBackgroundResource(R.drawable.bg_segment_left_selected_blue);
            mRightSegmentLayout.setBackgroundResource(R.drawable.bg_segment_right_normal_blue);
            mCurrentType = "1";
            mPage = 1;
            loadData();
        });
        //添加recyclerView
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
        // The list's view is added into the bound container because the list has no layout id of
        // its own.
        mContainer.addView(mRefreshableRecyclerView.getView());
        refreshListTitle();
    }

    @Override
    protected void lazyLoad() {
        // Requests the list and the chart. The chart is only configured once the first non-empty
        // sheet response arrives.
        mRefreshableRecyclerView.autoRefresh();
        loadData();
        loadSheetData();
    }

    private void loadData() {
        // Results arrive at this fragment's onNext, onError and onCompleted.
        ApiProvider.getInstance().requestMonthDeleteList(this, mMonthCode, mCurrentType, String.valueOf(mPage));
    }

    private void setSubjectApapter() {
        // A new adapter is built on every response around the shared list, so it shows all pages
        // accumulated so far.
        mSubjectAdapter = new MonthReactSubjectAdapter(getActivity(), mMonthReactSubjectList);
        mSubjectAdapter.setOnItemClickListener((adapterView, view, i, l) -> {

        });
        // Load-more from the adapter also advances mPage before requesting.
        mSubjectAdapter.setLoadMoreListener(() -> {
            mPage++;
            loadData();
        });
        mRefreshableRecyclerView.setAdapter(mSubjectAdapter);
    }

    private void setTeacherAdapter() {
        mTheacherAdapter = new MonthReactTeacherAdapter(getActivity(), mMonthReactTeacherList);
        mTheacherAdapter.setOnItemClickListener((adapterView, view, i, l) -> {

        });
        mTheacherAdapter.setLoadMoreListener(() -> {
            mPage++;
            loadData();
        });
        mRefreshableRecyclerView.setAdapter(mTheacherAdapter);
    }

    @Override
    public void onCompleted() {
        // Stops the refresh indicator 100 ms after the stream completes, posted on a Handler.
        new Handler().postDelayed(() -> mRefreshableRecyclerView.setRefreshing(false), 100);
    }

    @Override
    public void onError(Throwable e) {
        mRefreshableRecyclerView.setRefreshing(false);
        // Failures are handed to the shared handler; the list is left as it is.
        RetrofitSingleton.disposeFailureInfo(e,getActivity());
    }

    @Override
    public void onNext(MonthRecatList monthRecatList) {
        // "1" means subject rows. A page-1 response replaces the list, and later pages append to
        // it.
        if (mCurrentType.equals("1")) {
            if (mPage == 1) {
                mMonthReactSubjectList.clear();//清空应用里的所有item;
            }
            mMonthReactSubjectList.addAll(monthRecatList.subject_list);
            setSubjectApapter();
            //最后一页后 不加载
            if (monthRecatList.subject_list.size() < 10) {
                mSubjectAdapter.canLoadMore(false);
            } else {
                mSubjectAdapter.canLoadMore(true);
            }
        } else {
            if (mPage == 1) {
                mMonthReactTeacherList.clear();//清空应用里的所有item;
            }
            mMonthReactTeacherList.addAll(monthRecatList.teacher_list);
            setTeacherAdapter();
            // Same page-size rule for teacher rows.
            if (monthRecatList.teacher_list.size() < 10) {
                //最后一页后 不加载
                mTheacherAdapter.canLoadMore(false);
            } else {
                mTheacherAdapter.canLoadMore(true);
            }
        }
    }

    private void loadSheetData() {
        ApiProvider.getInstance().requestMonthDeleteSheet(new Observer<MonthIncomeHomeList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MonthIncomeHomeList monthIncomeHomeList) {
                // Chart setup runs only while mSheetlist is empty. An empty sheet_list leaves it
                // empty, so setup runs again on the next response.
                if (mSheetlist.isEmpty()) {
                    setUpChatView();
                }
                mSheetlist.clear();
                mSheetlist.addAll(monthIncomeHomeList.sheet_list);
                // The chart data is filled 100 ms later on a Handler, after the list has been
                // replaced.
                new Handler().postDelayed(() -> setChartData(), 100);
            }
        }, mMonthCode);
    }

    /**
     * 设置折线图
     */
    final void setUpChatView() {
        //No.1设置
        mChart.setOnChartValueSelectedListener(this);
        // Only dragging is enabled; both axis scalings and pinch zoom are turned off below.
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        //支持拖拽
        mChart.setDragEnabled(true);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        //No.1设置x轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        //去掉x轴线
        xAxis.setDrawAxisLine(false);
        //轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //准确的线条值
        xAxis.setGranularity(1f);
        //处理数据
        xAxis.setValueFormatter((value, axis) -> {
            // Maps an x value to a month label with wrap-around at both ends: 0 shows "12月", 13
            // shows "1月", and 5 shows "5月". Other values, such as 14, are shown unchanged.
            int v = (int) value;
            if (v == 0) {
                v = 12;
            } else if (v == 13) {
                v = 1;
            }
            return v + "月";
        });
        //No.1设置Y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter((value, axis) -> "¥" + value);
        mChart.setNoDataText("");
        // 隐藏右边 的坐标轴
        mChart.getAxisRight().setEnabled(false);
        //去掉原始坐标轴
        mChart.getAxisLeft().setEnabled(false);
        //动画
        mChart.animateY(1500);
        mChart.animateX(1500);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);//样式
        mChart.setVisibility(View.VISIBLE);
        // The legend form is set above, but the legend itself is then disabled, so nothing is
        // drawn for it.
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * 设置数据
     */
    final void setChartData() {
        // Clears the chart before each rebuild, so the data set is built again from mSheetlist.
        mChart.clear();//先清除再添加新数据
        if (mSheetlist.size() > 0) {
            mChart.setNoDataText("");
            ArrayList<Entry> values = new ArrayList<Entry>();
            for (int i = 0; i < mSheetlist.size(); i++) {
                // month_data is parsed as a float. month_desc loses its last character to give x,
                // so "11月" gives 11, and non-numeric text throws NumberFormatException.
                float val = Float.parseFloat(mSheetlist.get(i).month_data);
                String monthDesc = mSheetlist.get(i).month_desc;
                int xValue = Integer.parseInt(monthDesc.substring(0, monthDesc.length() - 1));
                Entry data = new Entry(xValue, val);
                // Each entry carries its sheet row so that onValueSelected can read the row's
                // month_code.
                data.setData(mSheetlist.get(i));
                values.add(data);
            }

            LineDataSet set1;

            if (mChart.getData() != null &&
                    ((LineData) mChart.getData()).getDataSetCount() > 0) {
                set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
                set1.setValues(values);
                ((LineData) mChart.getData()).notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(values, "课消图");

                set1.enableDashedLine(0f, 0f, 0f);//设置虚线样式
                set1.enableDashedHighlightLine(0f, 0f, 0f);
                set1.setColor(getResources().getColor(R.color.color_19d69e));//线
                set1.setCircleColor(getResources().getColor(R.color.color_d3d3db));
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//贝塞尔曲线
                set1.setLineWidth(1f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                set1.setValueTextSize(9f);
                set1.setDrawFilled(true);

                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set1.setFormSize(15.f);

                // On API 18 and later the area under the line uses the faded drawable; older
                // versions get a flat main color.
                if (Utils.getSDKInt() >= 18) {
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_main_color);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(getResources().getColor(R.color.main_color));
                }

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the datasets


                LineData data = new LineData(dataSets);
                mChart.setData(data);
            }
        } else {
            // An empty sheet list leaves the cleared chart showing this placeholder text.
            mChart.setNoDataText("当前没数据");
        }
    }


    /**
     * Switches to another month from outside, reloading the list from page 1, the chart and the
     * title.
     */
    public void refeshMonthCode(String month_code) {
        this.mMonthCode = month_code;
        mPage = 1;
        loadData();
        loadSheetData();
        refreshListTitle();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The cast relies on setChartData having attached a MonthIncomSheet to every entry.
        MonthIncomSheet monthIncomSheet = (MonthIncomSheet) e.getData();
        // Selecting a point reloads only the list and the title; the chart keeps its current data.
        mMonthCode = monthIncomSheet.month_code;
        mPage = 1;
        loadData();
        refreshListTitle();
    }

    @Override
    public void onNothingSelected() {

    }

    private void refreshListTitle() {
        // With no month code, the title shows the current month from today's date; otherwise the
        // month is derived from the code.
        if (TextUtil.isEmpty(mMonthCode)) {
            mListTitle.setText("课时总额" + "(" + TimeUtil.getMonth(new Date()) +
                    ")");
        } else {
            mListTitle.setText("课时总额" + "(" + TimeUtil.getMonthWithMonthCode(mMonthCode) + ")");
        }
    }
}
