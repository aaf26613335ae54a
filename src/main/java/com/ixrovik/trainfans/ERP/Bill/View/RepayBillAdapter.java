/*
 * Shows a fixed four-row form for paying an arrear: a spacer, then the amount owed, the payment
 * date and the payment method. The amount and date come from the constructor. setPayDate swaps in
 * a new date and rebinds every row. Each info row reports taps by position through the item click
 * listener.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.R;

public class RepayBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    // 视图类型
    protected static final int BLANK_CELL = 0;         //空白行
    protected static final int BASE_INPUT_CELL = 1;    //其它输入行

    protected Context mContext;
    protected LayoutInflater mInflater;

    // 欠费金额
    public String mArrearAmount;
    // 交费日期
    public String mPayDate;

    /**
     * 设置行点击事件
     */
    protected AdapterView.OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener pClickListener) {
        mItemClickListener = pClickListener;
    }

    public void setPayDate(String payDate){
        mPayDate = payDate;
        // Rebinds all rows, although only row 2 shows the date.
        notifyDataSetChanged();
    }

    public RepayBillAdapter(Context context, String arrearAmount, String date) {
        mContext   = context;
        mInflater  = LayoutInflater.from(mContext);
        mArrearAmount = arrearAmount;
        mPayDate = date;
    }

    @Override
    public int getItemCount() {
        // Row 0 is the spacer and rows 1 to 3 are info rows, matching getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return BLANK_CELL;
        }else{
            return BASE_INPUT_CELL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == BLANK_CELL){
            return new BaseBlankViewHolder(mInflater.inflate(R.layout.base_blank_layout,parent,false));
        }else {
            return new PublicContentViewHolder(mInflater.inflate(R.layout.viewholder_baseinfocell_layout,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Row 0 is a blank spacer, so there is nothing to bind.
        if(position > 0){
            PublicContentViewHolder contentHolder = (PublicContentViewHolder) holder;
            setupBaseInfoCell(contentHolder,position);
        }
    }

    private void setupBaseInfoCell(PublicContentViewHolder holder, int position) {

        // Clicks pass only the position; parent, view and id are null and 0.
        holder.itemView.setOnClickListener(view-> mItemClickListener.onItemClick(null,null,position,0));

        switch (position){
            case 1:
                holder.title.setText("补交金额");
                holder.content.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.GONE);
                // The amount is shown exactly as given, with a yen sign in front; it is neither
                // parsed nor formatted.
                holder.content.setText("¥" + mArrearAmount);
                break;
            case 2:
                holder.title.setText("补交时间");
                // Only the date row shows the arrow icon.
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mPayDate);
                break;
            case 3:
                holder.title.setText("付款方式");
                holder.content.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.GONE);
                // The payment method is fixed text (cash), not read from any field.
                holder.content.setText("现金");
                break;
            default:
                break;
        }
    }
}
