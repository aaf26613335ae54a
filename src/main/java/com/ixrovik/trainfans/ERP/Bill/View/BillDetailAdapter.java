/*
 * Adapter for the detail screen of a single BillRecord. Rows follow a fixed layout: student info
 * at 0, class info at 1, a section header at 2, then one row for each entry of charge_list.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all depend on this same position
 * mapping. onBindViewHolder casts each holder by its position, so changing one of these methods
 * means changing the others to match.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixrovik.trainfans.Base.SectionHeaderHolder;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.R;

public class BillDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int USERINFO_CELL = 0;
    protected static final int CLASSINFO_CELL = 1;
    protected static final int SECTIONHEADER_CELL = 2;
    protected static final int PAYRECORD_CELL = 3;

    protected Context mContext;
    protected AdapterView.OnItemClickListener mItemClickListener;
    protected LayoutInflater mInflater;

    BillRecord mBillRecord;

    public BillDetailAdapter(Context context,BillRecord billRecord) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mBillRecord = billRecord;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus the charges: two charges give five rows, and an empty list still
        // gives three.
        return mBillRecord.charge_list.size() + 3;
    }


    @Override
    public int getItemViewType(int position) {
        int type;
        if(position == 0){
            type = USERINFO_CELL;
        }else if(position == 1){
            type = CLASSINFO_CELL;
        }else if(position == 2){
            type = SECTIONHEADER_CELL;
        }else{
            type = PAYRECORD_CELL;
        }

        return type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than the first three falls through to a payment-record holder.
        return viewType == USERINFO_CELL
                ? new BillStudentViewHolder(mInflater.inflate(R.layout.viewholder_bill_studentinfo_layout, parent, false))
                : viewType == CLASSINFO_CELL
                ? new BillClassInfoViewHolder(mInflater.inflate(R.layout.viewholder_bill_classinfo_layout, parent, false))
                : viewType == SECTIONHEADER_CELL
                ? new SectionHeaderHolder(mInflater.inflate(R.layout.viewholder_base_title_layout, parent, false))
                : new BillPayRecordViewHolder(mInflater.inflate(R.layout.viewholder_payrecord_cell_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position == 0){
            BillStudentViewHolder viewHolder = (BillStudentViewHolder)holder;
            viewHolder.setData(mContext,mBillRecord);
        }else if(position == 1){
            BillClassInfoViewHolder viewHolder = (BillClassInfoViewHolder)holder;
            viewHolder.setData(mContext,mBillRecord);
        }else if(position == 2){
            SectionHeaderHolder viewHolder = (SectionHeaderHolder)holder;
            viewHolder.titleView.setText("缴费记录");
            // The comparison unboxes the Float, so arrears_amount must be non-null when this
            // header binds. A positive amount shows the owed sum; otherwise the owe view is
            // dismissed.
            if(mBillRecord.arrears_amount > 0){
                viewHolder.setOweMoney("¥"+mBillRecord.arrears_amount);
            }else{
                viewHolder.dismissOweView();
            }
        }else{
            BillPayRecordViewHolder viewHolder = (BillPayRecordViewHolder)holder;
            // Charge rows start after the three fixed rows, so position 3 binds charge 0 and
            // position 4 binds charge 1.
            viewHolder.setData(mContext,mBillRecord.charge_list.get(position - 3));
        }
    }
}
