/*
 * Drives a fixed 13-row RecyclerView form that shows a bill record from one shared InputDataModel
 * and lets the user edit three fee fields. getItemViewType maps each position to one of four cell
 * kinds, and onCreateViewHolder inflates the layout for that kind. onBindViewHolder hands the
 * model to the two header holders, or sends plain rows to setupBaseInfoCell. Edits in the fee rows
 * are written straight back into mInputDataModel. Changes to the receivable and other fees
 * recompute their sum through doRefreshPrice, which reports it to the callback the owner
 * registered.
 */
package com.ixrovik.trainfans.ERP.Bill.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.R;
import com.ixrovik.trainfans.UserCenter.InputNewData.Model.InputDataModel;

public class UploadDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; their
     * values only need to be distinct.
     */
    protected static final int USERINFO_CELL = 0;
    protected static final int BLANK_CELL = 1;
    protected static final int CLASSINFO_CELL = 2;
    protected static final int BASE_INPUT_CELL = 3;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected AdapterView.OnItemClickListener mItemClickListener;

    /**
     * Receives the summed fee text. It stays null until setRefreshBottomPriceCallback is called,
     * and doRefreshPrice does nothing while it is null.
     */
    RenewBillAdapter.RefreshBottomPriceCallback mRefreshBottomPriceCallback;
    /**
     * Shared with the caller: fee edits are stored into this object's fields, so the caller reads
     * the user's input from it.
     */
    public InputDataModel mInputDataModel;

    public UploadDataAdapter(Context pContext, InputDataModel pInputDataModel){

        mContext = pContext;
        mInflater = LayoutInflater.from(pContext);
        this.mInputDataModel = pInputDataModel;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed; getItemViewType, onBindViewHolder and setupBaseInfoCell all
        // assume positions 0 to 12 exactly.
        return 13;
    }

    @Override
    public int getItemViewType(int position) {
        int aType = BASE_INPUT_CELL;
        // Layout: 0, 2 and 8 are spacers, 1 is the user info header, 3 is the class info header,
        // and 4–7 and 9–12 are base input rows. For example, position 8 reaches the last branch
        // and yields BLANK_CELL, while 9 yields BASE_INPUT_CELL.
        if (position == 1){
            aType = USERINFO_CELL;
        }else if(position == 3){
            aType = CLASSINFO_CELL;
        }else{
            aType = (position == 0 || position == 2 || position == 8) ? BLANK_CELL:BASE_INPUT_CELL;
        }
        return aType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder aViewHolder = null;
        if (viewType == USERINFO_CELL){
            aViewHolder = new BillCellViewHolder(mInflater.inflate(R.layout.viewholder_billrecord_cell_layout,parent,false));
        }else if (viewType == BLANK_CELL){
            aViewHolder = new BaseBlankViewHolder(mInflater.inflate(R.layout.base_blank_layout,parent,false));
        }else if (viewType == CLASSINFO_CELL){
            aViewHolder = new RenewBillClassInfoVH(mInflater.inflate(R.layout.viewholder_renewbill_classinfo_layout,parent,false));
        }else{
            aViewHolder = new PublicContentViewHolder(mInflater.inflate(R.layout.viewholder_baseinfocell_layout,parent,false));
        }
        return aViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions are tested in the same way as in getItemViewType, so each cast matches the
        // holder that onCreateViewHolder built for that type.
        if (position == 1){
            BillCellViewHolder aViewHolder = (BillCellViewHolder)holder;
            aViewHolder.setData(mContext, mInputDataModel);
            aViewHolder.colorLine.setVisibility(View.VISIBLE);
        }else if(position == 3){
            RenewBillClassInfoVH aViewHolder = (RenewBillClassInfoVH)holder;
            aViewHolder.setData(mContext, mInputDataModel);
        }else if (position == 0 || position == 2 || position == 8){
            // blank cells need no binding
        }else{
            PublicContentViewHolder aViewHolder = (PublicContentViewHolder)holder;
            setupBaseInfoCell(aViewHolder,position);
        }
    }

    private void setupBaseInfoCell(final PublicContentViewHolder holder, final int pIndex) {

        // The tag records which position this recycled EditText currently shows. The TextWatchers
        // below compare it with their own pIndex, so watchers left from an earlier binding of the
        // same view ignore edits meant for another row.
        holder.inputText.setTag(Integer.valueOf(pIndex));
        holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A click passes the position to the listener with null parent and view, so
        // setOnItemClickListener must have been called before any base row is clicked.
        holder.itemView.setOnClickListener(v -> {
            mItemClickListener.onItemClick(null, null, pIndex, 0);
        });
        switch (pIndex){
            // Rows 4–7 show read-only model text in content and hide both the input and the arrow.
            case 4:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("报读班级");
                holder.content.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mInputDataModel.excute_name);
                holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                break;
            case 5:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("购买课节");
                holder.content.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mInputDataModel.buy_term);
                holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                break;
            case 6:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("开始时间");
                holder.arrowImg.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mInputDataModel.apply_begin_time);
                holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                break;
            case 7:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("授课老师");
                holder.arrowImg.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mInputDataModel.teacher_name);
                holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                break;
            // Rows 9–11 are editable numeric fields filled from the model; row 12 is read-only but
            // shows the arrow.
            case 9:
                holder.title.setText("应收学费");
                holder.inputText.setHint("请输入应收学费");
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                // setText runs before this binding's watcher is added, but watchers attached in
                // earlier bindings of this view still fire. Only those whose pIndex equals the new
                // tag write, and they store the same text.
                holder.inputText.setText(mInputDataModel.total_price_app);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        int wightPos = (Integer) holder.inputText.getTag();
                        if (pIndex == wightPos){
                            // The receivable fee feeds the bottom total, so the sum is recomputed
                            // on every keystroke.
                            mInputDataModel.total_price_app = s.toString();
                            doRefreshPrice();
                        }
                    }
                });
                break;
            case 10:
                holder.title.setText("其他费用");
                holder.inputText.setHint("请输入其他费用");
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setText(mInputDataModel.other_price);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        int wightPos = (Integer) holder.inputText.getTag();
                        if (pIndex == wightPos){
                            mInputDataModel.other_price = s.toString();
                            doRefreshPrice();
                        }
                    }
                });
                break;
            case 11:
                holder.title.setText("实收费用");
                holder.inputText.setHint("请输入实收费用");
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setText(mInputDataModel.total_price_paid);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        int wightPos = (Integer) holder.inputText.getTag();
                        if (pIndex == wightPos){
                            // Only the model is updated here; the paid amount is not part of the
                            // total computed by doRefreshPrice.
                            mInputDataModel.total_price_paid = s.toString();
                        }
                    }
                });
                break;
            case 12:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("缴费日期");
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mInputDataModel.paid_time);
                holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                break;
        }
    }

    //领域方法
    public void setOnItemClickListener(AdapterView.OnItemClickListener pClickListener){
        this.mItemClickListener = pClickListener;
    }

    public void setRefreshBottomPriceCallback(RenewBillAdapter.RefreshBottomPriceCallback pRefreshBottomPriceCallback){
        mRefreshBottomPriceCallback = pRefreshBottomPriceCallback;
        // Refreshes at once so the new callback shows the total of whatever the model already
        // holds.
        doRefreshPrice();
    }

    /**
     * Sums the receivable and other fees. A field that is null, empty or not a number counts as 0,
     * because the parse exception is swallowed. For example, "300" and "" give 300.0, sent as
     * "300.0"; "300" and "12.5" give "312.5".
     */
    public void doRefreshPrice(){

        if (mRefreshBottomPriceCallback != null){
            float aPrice1 = 0;
            float aPrice2 = 0;
            try {
                aPrice1 = Float.parseFloat(mInputDataModel.total_price_app);
            }catch (Exception ex){}

            try {
                aPrice2 = Float.parseFloat(mInputDataModel.other_price);
            }catch (Exception ex){}

            float aAllPrice = aPrice1 + aPrice2;
            mRefreshBottomPriceCallback.refreshPrice(aAllPrice + "");
        }
    }
}
