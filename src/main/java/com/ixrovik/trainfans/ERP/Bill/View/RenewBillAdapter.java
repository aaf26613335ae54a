/*
 * Builds the renewal form for an existing bill as a fixed list of RecyclerView rows: blank
 * spacers, the bill summary, the course card, and info or numeric input rows. The layout shifts by
 * one row depending on whether the record's is_price_relate is "1". getItemCount, getItemViewType
 * and onBindViewHolder must agree position by position, because binding casts each holder by its
 * position. Typed values are cached in buyCnt, mClassPrice and mOtherPrice so they survive
 * rebinding. Entering a lesson count runs refreshCellPrice, which recomputes tuition and rebinds
 * the tuition row; doRefreshPrice then sends the class-plus-other total to the registered
 * callback.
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
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.ERP.Bill.Model.BillRecord;
import com.ixrovik.trainfans.R;
import com.suke.widget.SwitchButton;

/**
 * 继续交费适配器
 */
public class RenewBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    // 视图类型
    protected static final int USERINFO_CELL = 0;      //账单首行（订单信息），普通样式
    protected static final int BLANK_CELL = 1;         //空白行
    protected static final int CLASSINFO_CELL = 2;     //课程信息
    protected static final int BASE_INPUT_CELL = 3;    //其它输入行

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Record being renewed: its is_price_relate picks the row layout, and the toggle row writes
     * its price_relate_flag.
     */
    public BillRecord mBillRecord;

    // 缓存的购买课节数
    public String buyCnt = "";

    // 缓存的应收学费
    public String mClassPrice = "";
    // 缓存的其他费用
    public String mOtherPrice = "";

    /**
     * 设置行点击事件
     */
    protected AdapterView.OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener pClickListener) {
        mItemClickListener = pClickListener;
    }

    public RenewBillAdapter(Context context, BillRecord billRecord) {
        mContext   = context;
        mInflater  = LayoutInflater.from(mContext);
        // Only the reference is stored, so the toggle row's writes to price_relate_flag land in
        // the caller's object.
        mBillRecord = billRecord;
    }

    @Override
    public int getItemCount() {
        // Price-related records get one extra row, the price-relation toggle at position 8, which
        // pushes the later spacer, tuition and other-fee rows down by one.
        return "1".equals(mBillRecord.is_price_relate)? 12 : 11;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 2 are spacers, 1 the bill summary, 3 the course card and 4 to 7 info or
        // input rows. The later spacer sits at 9 when price-related (rows 0 to 11) and at 8
        // otherwise (rows 0 to 10).
        if(position == 1){
            return USERINFO_CELL;
        }else if(position == 3){
            return CLASSINFO_CELL;
        }else if("1".equals(mBillRecord.is_price_relate) && position == 9){
            return BLANK_CELL;
        }else if(!"1".equals(mBillRecord.is_price_relate) && position == 8){
            return BLANK_CELL;
        }else if(position == 0 || position == 2){
            return BLANK_CELL;
        }else{
            return BASE_INPUT_CELL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Spacers get an empty holder; every other non-special type shares the generic
        // title/content/input layout, which setupBaseInfoCell configures per position.
        if(viewType == USERINFO_CELL){
            return new BillCellViewHolder(mInflater.inflate(R.layout.viewholder_billrecord_cell_layout,parent,false));
        }else if(viewType == BLANK_CELL){
            return new BaseBlankViewHolder(mInflater.inflate(R.layout.base_blank_layout,parent,false));
        }else if(viewType == CLASSINFO_CELL){
            return new RenewBillClassInfoVH(mInflater.inflate(R.layout.viewholder_renewbill_classinfo_layout,parent,false));
        }else {
            return new PublicContentViewHolder(mInflater.inflate(R.layout.viewholder_baseinfocell_layout,parent,false));
        }
    }

    /**
     * Receives the sum of tuition and other fees, as built by doRefreshPrice.
     */
    public interface RefreshBottomPriceCallback{
        void refreshPrice(String price);
    }

    RefreshBottomPriceCallback mRefreshBottomPriceCallback;

    public void setRefreshBottomPriceCallback(RefreshBottomPriceCallback refreshBottomPriceCallback) {
        mRefreshBottomPriceCallback = refreshBottomPriceCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These branches mirror getItemViewType; any mismatch would make the casts below throw
        // ClassCastException.
        if(position == 1){
            BillCellViewHolder billCellViewHolder = (BillCellViewHolder) holder;
            billCellViewHolder.setData(mContext,mBillRecord,true);
            // The summary row is drawn with its colour line shown.
            billCellViewHolder.colorLine.setVisibility(View.VISIBLE);
        }else if(position == 3){
            RenewBillClassInfoVH classInfoHolder = (RenewBillClassInfoVH) holder;
            classInfoHolder.setData(mContext,mBillRecord);
        }else if(("1".equals(mBillRecord.is_price_relate)&& position== 9)
                || (!"1".equals(mBillRecord.is_price_relate) && position== 8)
                || position == 0
                || position == 2){
            //do nothing
        }else{
            PublicContentViewHolder contentHolder = (PublicContentViewHolder) holder;
            setupBaseInfoCell(contentHolder,position);
        }
    }

    private void setupBaseInfoCell(PublicContentViewHolder holder, int position) {
        // The tag marks which row the shared input box serves right now. Each TextWatcher below
        // compares it with its own position, so watchers left on a recycled holder by earlier
        // binds stay idle.
        holder.inputText.setTag(position);
        holder.inputText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        // Clicks report only the position; parent, view and id are passed as null and 0.
        holder.itemView.setOnClickListener(view-> mItemClickListener.onItemClick(null,null,position,0));

        // Cases reset visibilities because a recycled holder may arrive with the state of a
        // different row.
        switch (position){
            case 4:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("剩余课节");
                holder.content.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mBillRecord.remain_term);
                // A remaining count above zero shows in gray; zero or negative shows in red.
                if(mBillRecord.getRemainCnt() > 0){
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                }else{
                    holder.content.setTextColor(mContext.getResources().getColor(R.color.color_fa5c5c));
                }
                break;
            case 5:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("续购课节");
                holder.inputText.setHint("请输入续购课节数");
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Set before adding this bind's watcher; watchers from earlier binds still
                // fire on this setText, so the tag is cleared meanwhile to keep them idle.
                holder.inputText.setTag(-1);
                holder.inputText.setText(buyCnt);
                holder.inputText.setTag(position);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only the count row recomputes. refreshCellPrice parses the text before
                        // caching it in buyCnt.
                        if((int)holder.inputText.getTag() == 5){
                            refreshCellPrice(editable.toString());
                        }
                    }
                });

                break;
            case 6:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("开始时间");
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                holder.content.setText(mBillRecord.begin_time);
                holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                break;
            case 7:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("授课老师");
                holder.arrowImg.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setVisibility(View.GONE);
                // Assumes bill_list has at least one entry; only the first entry's teacher is
                // shown.
                holder.content.setText(mBillRecord.bill_list.get(0).teacher_real_name);
                holder.content.setTextColor(mContext.getResources().getColor(R.color.base_gray));
                break;
            case 8:
                // 是否价格联动
                holder.title.setText("关联价格变动");
                holder.mSettingLayout.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setVisibility(View.GONE);
                holder.switchButton.setVisibility(View.VISIBLE);
                // Any value other than "1", including null, shows the switch off.
                if("1".equals(mBillRecord.price_relate_flag)){
                    holder.switchButton.setChecked(true);
                }else{
                    holder.switchButton.setChecked(false);
                }

                // Toggling writes the flag back to the record and recomputes tuition from the
                // cached count, so the tuition row updates without the count being retyped.
                holder.switchButton.setOnCheckedChangeListener((SwitchButton view, boolean isChecked)->{
                    mBillRecord.price_relate_flag = isChecked ? "1" : "0";
                    refreshCellPrice(buyCnt);
                });


                break;
            // Reached only for records that are not price-related, because in the price-related
            // layout position 9 is a spacer. Here it is the editable tuition row.
            case 9:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("应收学费");
                holder.inputText.setHint("请输入折后应收学费");
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setText(mClassPrice);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if((int) holder.inputText.getTag() == 9){
                            // Typed tuition overrides the computed value until the next count
                            // change or toggle recomputes it.
                            mClassPrice = editable.toString();
                            doRefreshPrice();
                        }
                    }
                });
                break;
            case 10:
                holder.switchButton.setVisibility(View.GONE);
                // Position 10 holds tuition when price-related and other fees otherwise, so each
                // branch binds and caches the field matching its layout.
                if("1".equals(mBillRecord.is_price_relate)){
                    holder.title.setText("应收学费");
                    holder.inputText.setHint("请输入折后应收学费");
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.inputText.setEnabled(true);
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.inputText.setText(mClassPrice);
                    holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if((int) holder.inputText.getTag() == 10){
                                if("1".equals(mBillRecord.is_price_relate)){
                                    mClassPrice = editable.toString();
                                }else{
                                    mOtherPrice = editable.toString();
                                }
                                doRefreshPrice();
                            }
                        }
                    });
                }else{
                    holder.title.setText("其他费用");
                    holder.inputText.setHint("请输入其他费用");
                    holder.arrowImg.setVisibility(View.GONE);
                    holder.inputText.setEnabled(true);
                    holder.inputText.setVisibility(View.VISIBLE);
                    holder.content.setVisibility(View.GONE);
                    holder.inputText.setText(mOtherPrice);
                    holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    holder.inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if((int) holder.inputText.getTag() == 10){
                                if("1".equals(mBillRecord.is_price_relate)){
                                    mClassPrice = editable.toString();
                                }else{
                                    mOtherPrice = editable.toString();
                                }
                                doRefreshPrice();
                            }
                        }
                    });
                }
                break;
            // Exists only for price-related records, where the list runs up to position 11.
            case 11:
                holder.switchButton.setVisibility(View.GONE);
                holder.title.setText("其他费用");
                holder.inputText.setHint("请输入其他费用");
                holder.arrowImg.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setText(mOtherPrice);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if((int) holder.inputText.getTag() == 11){
                            mOtherPrice = editable.toString();
                            doRefreshPrice();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 计算价格
     * @param buyCntStr 购买课节数量
     */
    private void refreshCellPrice(String buyCntStr){
        // Null, empty or non-numeric text leaves the count at 0, so clearing the field gives zero
        // tuition and buyCnt "0".
        int inputCnt = 0;
        try{
            inputCnt = Integer.parseInt(buyCntStr.toString());
        }catch (Exception e){

        }
        // 需要支付款项的课节数量
        int payCnt = 0;
        // New-price billing needs both conditions: the record supports price relation, and the
        // toggle is on.
        if("1".equals(mBillRecord.is_price_relate) && "1".equals(mBillRecord.price_relate_flag)){
            // Example: remaining -2, input 5, old price 100, new price 120 gives payCnt = 3 and
            // tuition = 2*100 + 3*120 = 560. The two owed lessons are charged at the old price and
            // deducted from the newly bought ones.
            if(mBillRecord.getRemainCnt() < 0){
                // 剩余课节为负的情况下，购买的新价格课节需要将负的剩余课节数进行抵扣。同时，负课节收取老价格费用
                payCnt = inputCnt + mBillRecord.getRemainCnt();
                mClassPrice = "" + (-mBillRecord.getRemainCnt() * mBillRecord.getTermPrice() + payCnt * mBillRecord.getTermNewPrice());
            }else{
                // 剩余课节数不小于0，全部按新价格计算
                payCnt = inputCnt;
                // Example: remaining 4, input 5, new price 120 gives 5*120 = 600.
                mClassPrice = "" + (payCnt * mBillRecord.getTermNewPrice());
            }
        }else{
            // 未关联价格变动，按原价格计算
            payCnt = inputCnt;
            // Example: input 5 at term price 100 gives 500, whatever the remaining count.
            mClassPrice = ""+ (payCnt * mBillRecord.getTermPrice());
        }

        // The parsed number is cached, not the raw text, so "05" becomes "5" and junk becomes "0".
        buyCnt = ""+inputCnt;
        // Rebinds whichever position holds tuition in the current layout, so it shows the new
        // mClassPrice.
        if("1".equals(mBillRecord.is_price_relate)){
            notifyItemChanged(10);
        }else{
            notifyItemChanged(9);
        }
        doRefreshPrice();
    }

    /**
     * Sums tuition and other fees as floats, counting an unparsable field as 0. For example, "560"
     * and "" give "560.0". Nothing happens if no callback is set.
     */
    public void doRefreshPrice(){
        if(mRefreshBottomPriceCallback != null){
            float classPrice = 0f;
            float otherPrice = 0f;
            try{
                classPrice = Float.parseFloat(mClassPrice);
            }catch (Exception e){

            }
            try{
                otherPrice = Float.parseFloat(mOtherPrice);
            }catch (Exception e){

            }
            mRefreshBottomPriceCallback.refreshPrice(""+(classPrice + otherPrice));
        }
    }

    /**
     * 获取购买课节数
     */
    public int getBuyCnt(){
        // Returns 0 for an empty or non-numeric cached count.
        int cnt = 0;
        try{
            cnt = Integer.parseInt(buyCnt);
        }catch (Exception e){

        }
        return cnt;
    }
}
