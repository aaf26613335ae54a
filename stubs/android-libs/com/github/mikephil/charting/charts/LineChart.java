// Stands in for MPAndroidChart 3.0.x LineChart: keeps its LineData and draws it plainly (each set
// as a line through its points, with the x-axis labels under them, or the no-data text when it has
// no data); a tap selects the point nearest in x and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private LineData mData;
    /**
     * Starts empty, so a chart without data shows no text until setNoDataText is called; the
     * library's default is "No chart data available."
     */
    private String mNoDataText = "";
    private boolean mTouchEnabled = true;
    private OnChartValueSelectedListener mSelectionListener;
    // the bounds of all points: min x, max x, min y, max y
    private final float[] mBounds = new float[4];

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        // no grid background is drawn
    }

    public void setDragEnabled(boolean enabled) {
        // the chart always shows all its points, so there is nothing to drag or scale
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void animateX(int durationMillis) {
        // data is drawn at once, without animation
    }

    public void animateY(int durationMillis) {
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Works out mBounds; false when there is no point. */
    private boolean computeBounds() {
        boolean any = false;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.getDataSetByIndex(i).getValues()) {
                if (!any) {
                    mBounds[0] = mBounds[1] = e.getX();
                    mBounds[2] = mBounds[3] = e.getY();
                    any = true;
                }
                mBounds[0] = Math.min(mBounds[0], e.getX());
                mBounds[1] = Math.max(mBounds[1], e.getX());
                mBounds[2] = Math.min(mBounds[2], e.getY());
                mBounds[3] = Math.max(mBounds[3], e.getY());
            }
        }
        return any;
    }

    private float pixelX(float x) {
        float pad = 20 * mDensity;
        float range = mBounds[1] - mBounds[0];
        return range == 0 ? getWidth() / 2f : pad + (x - mBounds[0]) / range * (getWidth() - 2 * pad);
    }

    private float pixelY(float y) {
        float pad = 20 * mDensity;
        float range = mBounds[3] - mBounds[2];
        float bottom = getHeight() - pad;
        return range == 0 ? bottom / 2f : bottom - (y - mBounds[2]) / range * (bottom - pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeBounds()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            Entry previous = null;
            for (Entry e : set.getValues()) {
                float x = pixelX(e.getX());
                float y = pixelY(e.getY());
                if (previous != null) {
                    mPaint.setColor(set.getColor());
                    mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
                    canvas.drawLine(pixelX(previous.getX()), pixelY(previous.getY()), x, y, mPaint);
                }
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * mDensity, mPaint);
                if (mXAxis.isEnabled()) {
                    mPaint.setColor(Color.GRAY);
                    canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis), x,
                            getHeight() - 4 * mDensity, mPaint);
                }
                previous = e;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        // Any ACTION_UP selects a point here, even at the end of a drag, and tapping the same
        // point again selects it again. In the library only a tap selects, and a repeated tap on
        // the highlighted value deselects it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mSelectionListener != null) {
            Entry nearest = null;
            if (computeBounds()) {
                for (int i = 0; i < mData.getDataSetCount(); i++) {
                    for (Entry e : mData.getDataSetByIndex(i).getValues()) {
                        if (nearest == null || Math.abs(pixelX(e.getX()) - event.getX())
                                < Math.abs(pixelX(nearest.getX()) - event.getX())) {
                            nearest = e;
                        }
                    }
                }
            }
            if (nearest != null) {
                mSelectionListener.onValueSelected(nearest, new Highlight());
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        return true;
    }
}
