/*
 * Binds one Institution to a list row. The constructor looks up the row's child views once through
 * initView, and setData then fills them: the short campus name, a progressively loaded picture
 * whose URL is a fixed host prefix plus campus_pic, and a badge picked from campus_type. The
 * public line view is found here but never changed by setData.
 */
package com.ixrovik.trainfans.UserCenter.UserInfo.View;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.ui.ImageLoader.ImageLoader;
import com.ixrovik.trainfans.Login.Model.Institution;
import com.ixrovik.trainfans.R;

public class MyInstitutionContentViewHolder extends RecyclerView.ViewHolder {

    public MyInstitutionContentViewHolder(View itemView) {
        super(itemView);
        // Runs after super because findViewById needs the itemView set by the superclass.
        initView();
    }
    SimpleDraweeView mInstitutionHeaderImg;
    TextView institutionName;
    ImageView institutionType;
    public View line;
    private void initView() {
        line=(itemView.findViewById(R.id.line));
        mInstitutionHeaderImg=(SimpleDraweeView) itemView.findViewById(R.id.institution_image);
        institutionName=(TextView) itemView.findViewById(R.id.tv_institution_name);
        institutionType=(ImageView) itemView.findViewById(R.id.iv_main_school);
    }
    public void setData(Institution institution){
        institutionName.setText(institution.campus_short_name);
        ImageLoader.progressiveLoad("https://image.example"+institution.campus_pic,mInstitutionHeaderImg);
        // Constant-first equals means a null campus_type does not throw, and it falls through to
        // the branch-school icon, as any value other than "1" does.
        if("1".equals(institution.campus_type)){
            institutionType.setBackgroundResource(R.drawable.icon_main_school);
        }else {
            institutionType.setBackgroundResource(R.drawable.icon_branch_school);
        }
    }
}
