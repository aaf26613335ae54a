/*
 * Drives a sectioned registration form in two sections. Section 0 has eight rows that are either
 * typed or tapped, and section 1 has no rows but a footer for ID and school photos. Each text row
 * writes its edits back into the adapter's public string fields through TextWatchers guarded by
 * the input's tag, so callers read the form state directly from those fields. Picked values and
 * image paths come in through setters, and the image setters call notifyDataSetChanged, which
 * rebinds the footer with the current paths. When an input gains focus, an area picker registered
 * by the caller is dismissed.
 */
package com.ixrovik.trainfans.Login.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.infrastructure.utils.AppUtil;
import com.infrastructure.utils.TextUtil;
import com.ixrovik.trainfans.Base.PublicContentViewHolder;
import com.ixrovik.trainfans.Base.SectionedRecyclerViewAdapter;
import com.ixrovik.trainfans.ERP.RollCall.View.RollCallHeaderViewHolder;
import com.ixrovik.trainfans.R;

import java.util.ArrayList;

/**
 * Form state lives in the fields below and outlasts rebinding, because view holders are recycled
 * and only copy values in and out.
 */
public class RegistAdapter extends SectionedRecyclerViewAdapter<RollCallHeaderViewHolder, PublicContentViewHolder, RegistFooterHolder,RecyclerView.ViewHolder> {

    /**
     * Set by the caller and dismissed whenever any row's input gains focus; while it is null,
     * focus changes do nothing.
     */
    private DismissAreaPicker mDismissAreaPicker;
    /**
     * Assigned in onCreateSectionFooterViewHolder and read by getIndex, so it points at the most
     * recently created footer holder and is null until one exists.
     */
    RegistFooterHolder mRegistFooterHolder;
    /**
     * Form values, each starting as an empty string so binding never passes null to setText; the
     * text rows overwrite them as the user types.
     */
    public String real_name = "";
    public String linkman = "";
    public String student_num = "";
    public String teacher_num = "";
    public String address = "";  //详细地址
    /**
     * Area parts stored by setAddress and joined by getAddress for row 6.
     */
    public String province_name = "";
    public String area_name = "";
    public String city_name = "";
    public String wxId = "";
    /**
     * campusType is what row 1 displays; campusTypeCode is not read by any binding in this
     * adapter.
     */
    public String campusType = "";
    public String campusTypeCode = "";

    /**
     * Paths for the three ID images, handed to the footer on every footer bind; each has a setter
     * that replaces it and rebinds.
     */
    public String idLeftImgPath = "";
    public String idRightImgPath = "";
    public String idCompanyImgPath = "";
    /**
     * School photo paths maintained by setSchoolImgPath; the constructor seeds its first empty
     * entry.
     */
    public ArrayList<String > schoolImgs = new ArrayList<>();
    int index = 0;

    private Context mContext;
    /**
     * Builds the inflater that the header and footer factories use, and seeds schoolImgs with the
     * empty trailing entry that setSchoolImgPath depends on.
     */
    public RegistAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        schoolImgs.add("");
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected int getSectionCount() {
        return 2;
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (section==0){
            return 8;
        }else if (section==1){
            return 0;
        }else {
            return 0;
        }
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        if (section==0) {
            return false;
        } else if (section==1) {
            return true;
        } else {
            return true;
        }
    }

    @Override
    protected int getResourceId() {
        return R.layout.viewholder_baseinfocell_layout;
    }

    @Override
    protected RollCallHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.viewholder_rollcall_header_layout, parent, false);
        return new RollCallHeaderViewHolder(view);
    }

    @Override
    protected RegistFooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        mRegistFooterHolder = new RegistFooterHolder(mContext,mInflater.inflate(R.layout.viewholder_register_footer, parent, false));
        return mRegistFooterHolder;
    }

    /**
     * Delegates to the footer holder, so calling it before the footer has been created throws
     * NullPointerException.
     */
    public int getIndex() {
       return mRegistFooterHolder.getIndex();
    }

    @Override
    protected PublicContentViewHolder onCreateItemViewHolder(View view) {
        return new PublicContentViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RollCallHeaderViewHolder holder, int section) {
        holder.managerLayout.setVisibility(View.GONE);
        holder.titleLayout.setVisibility(View.VISIBLE);
        holder.blankView.setVisibility(View.GONE);
        if(section == 0){
            holder.title.setText("基本信息");
        }else{
            holder.title.setText("审核信息");
        }

    }

    @Override
    protected void onBindSectionFooterViewHolder(RegistFooterHolder holder, int section) {
        holder.setIDImg(idLeftImgPath,idRightImgPath,idCompanyImgPath);
        holder.setSchoolImg(schoolImgs);
    }

    /**
     * Resets a recycled row holder to one of eight field layouts chosen by position. Each text row
     * loads its stored value and then attaches a watcher that writes edits back only while the
     * input's tag still equals that row's tag.
     */
    @Override
    protected void onBindItemViewHolder(PublicContentViewHolder holder, int section, int position) {

        // the tag identifies which row the recycled input currently belongs to
        holder.inputText.setTag(section*10+position);

        // Reports taps with position and section, which is enough to tell the rows apart; the
        // first two listener arguments are always null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(null, null, position,section);
                }
            }
        });

        // Focusing any input closes the registered area picker, if one is set.
        holder.inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (hasFocus &&mDismissAreaPicker != null){ //获得焦点
                   mDismissAreaPicker.dismiss();
               }
            }
        });

        // Holders are shared across rows, so the settings layout is shown and the class term
        // layout hidden on every bind.
        holder.mSettingLayout.setVisibility(View.VISIBLE);
        holder.mClassTermLayout.setVisibility(View.GONE);
        // Each case sets the title, visibility, enabled state and value again, because the holder
        // may still carry another row's state.
        switch (position){
            case 0: //机构名称
                 holder.arrowImg.setVisibility(View.GONE);
                 holder.title.setText("机构名称");
                 holder.inputText.setVisibility(View.VISIBLE);
                 holder.content.setVisibility(View.GONE);
                 holder.inputText.setEnabled(true);
                 holder.inputText.setText(real_name);
                 holder.inputText.setHint("请输入机构名称");
                 holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                 // addTextChangedListener adds rather than replaces, so watchers build up on a
                 // reused input; the tag check keeps each one writing only for the row it was made
                 // for.
                 holder.inputText.addTextChangedListener(new TextWatcher() {
                     @Override
                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                     }

                     @Override
                     public void onTextChanged(CharSequence s, int start, int before, int count) {

                     }

                     @Override
                     public void afterTextChanged(Editable editable) {
                         // Tag 0 is section 0, position 0 under the section*10+position scheme.
                         if ((int)holder.inputText.getTag()==0){
                             real_name = editable.toString();
                         }
                     }
                 });
                 break;

            case 1: //机构类型
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.title.setText("机构类型");
                // An empty campusType shows the tap-to-choose placeholder; the adapter never
                // assigns campusType itself.
                if (TextUtil.isEmpty(campusType)){
                    holder.content.setText("点击选择");
                }else {
                    holder.content.setText(campusType);
                }
                holder.content.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
                // This row hides the input and shows the content text and arrow instead, so its
                // value changes only through the campusType field.
                holder.inputText.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setEnabled(true);
                break;

            case 2: //负责人
                holder.arrowImg.setVisibility(View.GONE);
                holder.title.setText("负责人");
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setHint("请输入负责人姓名");
                // The tag already names this row when this setText fires. Example: a holder first
                // bound to row 0 and now bound to row 2 still carries the row-0 watcher, which
                // sees tag 2, not 0, and leaves real_name alone.
                holder.inputText.setText(linkman);
                holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if ((int)holder.inputText.getTag()==2){
                            linkman = editable.toString();
                        }
                    }
                });
                break;

            case 3: //微信号
                holder.arrowImg.setVisibility(View.GONE);
                holder.title.setText("微信号");
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setHint("请输入微信号");
                holder.inputText.setText(wxId);
                holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if ((int)holder.inputText.getTag()==3){
                            wxId = editable.toString();
                        }
                    }
                });
                break;

            case 4: //教师数量
                holder.arrowImg.setVisibility(View.GONE);
                holder.title.setText("教师数量");
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setHint("包括全职和兼职");
                holder.inputText.setText(teacher_num);
                // Shows a numeric keyboard, but the value is still stored as the raw typed string.
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if ((int)holder.inputText.getTag()==4){
                            teacher_num = editable.toString();
                        }
                    }
                });
                break;

            case 5: //学生数量
                holder.arrowImg.setVisibility(View.GONE);
                holder.title.setText("学生数量");
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setHint("在读");
                holder.inputText.setText(student_num);
                holder.inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if ((int)holder.inputText.getTag()==5){
                            student_num = editable.toString();
                        }
                    }
                });
                break;

            case 6: //所在地址
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.title.setText("所在地址");
                // The three parts are joined with spaces: province P, city C and district D
                // display as "P C D".
                if(TextUtil.isEmpty(getAddress())){
                    holder.content.setText("点击选择");
                }else {
                    holder.content.setText(getAddress());
                }
                holder.content.setTextColor(mContext.getResources().getColor(R.color.color_a0a0a0));
                holder.inputText.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.inputText.setEnabled(true);
                break;

            case 7: //详细地址
                holder.arrowImg.setVisibility(View.GONE);
                holder.title.setText("详细地址");
                holder.inputText.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.inputText.setEnabled(true);
                holder.inputText.setHint("请输入详细地址");
                holder.inputText.setText(address);
                holder.inputText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.inputText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                       // Tag 7 is the last row of section 0.
                       if ((int)holder.inputText.getTag()==7){
                           address = editable.toString();
                       }
                    }
                });
                break;
        }

        // Rows matching one of these section/position pairs draw both divider lines full width;
        // every other row indents them 12dp from the left, converted to pixels.
        boolean isSectionLastLine = false;
        if (section==0 && position ==2){
            isSectionLastLine = true;
        }else if(section==1 && position ==1){
            isSectionLastLine = true;
        }else if(section==2 && position ==2){
            isSectionLastLine = true;
        }else if(section==3 && position ==2){
            isSectionLastLine = true;
        }

        // Both divider params are edited on every bind so a recycled holder never keeps the margin
        // of a previous row.
        RelativeLayout.LayoutParams bottomLps = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
        RelativeLayout.LayoutParams bottomLps2 = (RelativeLayout.LayoutParams) holder.mClassLine.getLayoutParams();
        if (isSectionLastLine){
           bottomLps.setMargins(0,0,0,0);
           bottomLps2.setMargins(0,0,0,0);
        }else{
            bottomLps.setMargins(AppUtil.dip2px(mContext,12),0,0,0);
            bottomLps2.setMargins(AppUtil.dip2px(mContext,12),0,0,0);
        }

    }


    /**
     * Joins province, area and city with single spaces; when all three are empty the result is two
     * spaces, not an empty string.
     */
    public String getAddress(){
        return province_name +" "+area_name+" "+city_name;
    }

    /**
     * Stores city in area_name and district in city_name, so getAddress reads province, city,
     * district in that order. It does not rebind, so row 6 shows the new value only on its next
     * bind.
     */
    public void setAddress(String province,String city,String district){
        province_name = province;
        area_name = city;
        city_name = district;
    }

    /**
     * Registers the callback run when an input gains focus; passing null turns it off.
     */
    public void setmDismissAreaPicker(DismissAreaPicker mDismissAreaPicker) {
        this.mDismissAreaPicker = mDismissAreaPicker;
    }

    /**
     * Each ID image setter stores its path and rebinds the whole list, which reaches the footer
     * through onBindSectionFooterViewHolder.
     */
    public void setIdLeftImgPath(String idLeftImgPath) {
        this.idLeftImgPath = idLeftImgPath;
            notifyDataSetChanged();
    }

    public void setIdRightImgPath(String idRightImgPath) {
            this.idRightImgPath = idRightImgPath;
            notifyDataSetChanged();
    }

    public void setIdCompanyImgPath(String idCompanyImgPath) {
            this.idCompanyImgPath = idCompanyImgPath;
            notifyDataSetChanged();
    }

    // the list always ends with an empty placeholder entry for the "add" slot
    public void setSchoolImgPath(String schoolImgPath,int index) {
       // An index past the end replaces the trailing placeholder with the path and appends a new
       // one. For example, ["a",""] with index 2 becomes ["a"], then ["a","p"], then ["a","p",""].
       if (schoolImgs.size() < index+1){
           schoolImgs.remove(schoolImgs.size()-1);
           schoolImgs.add(schoolImgPath);
           schoolImgs.add("");
       }else{
          // An index on the empty trailing slot fills it and appends a new placeholder: ["a",""]
          // with index 1 becomes ["a","p",""]. An index on an existing photo replaces it without
          // growing the list.
          if (TextUtil.isEmpty(schoolImgs.get(index))){
              schoolImgs.set(index,schoolImgPath);
              schoolImgs.add("");
          }else{
              schoolImgs.set(index,schoolImgPath);
          }
       }
       // Rebinds so the footer receives the updated list.
       notifyDataSetChanged();
    }

    /**
     * Callback the caller implements to close its area picker; it is invoked from the focus
     * listener in onBindItemViewHolder.
     */
    public interface DismissAreaPicker{
        void dismiss();
    }
}
