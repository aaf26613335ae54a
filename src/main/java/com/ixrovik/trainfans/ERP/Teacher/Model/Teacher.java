/*
 * Holds one teacher as parsed from list responses, and can be flattened into a Parcel so a teacher
 * list fits in a Bundle. Besides the raw fields, it turns the string flags into display values.
 * The three divide flags become a count and a joined label. rise_type becomes a row count and a
 * label for the rise picker. sex becomes a boy check. Every flag check compares with the exact
 * string, so null or any other value counts as off.
 */
package com.ixrovik.trainfans.ERP.Teacher.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrovik.trainfans.Base.BaseResponse;
import com.ixrovik.trainfans.Provider.BaseParaListProvider;

/**
 * 老师信息. Parcelable so a teacher list can travel in a Bundle ("TEACHERS").
 */
public class Teacher extends BaseResponse implements Parcelable {

    /**
     * TeacherListAct sends member_id to the detail tabs and helper sign-in, and relation_id to the
     * base info tab.
     */
    public String member_id;
    public String relation_id;
    public String match_id;             //老师与课程的关联id
    public String real_name;
    public String sex;                  //male / female
    public String mobile;
    public String nstatus;              //2 未启用
    public String skill_subject_code;
    public String skill_subject_desc;
    public String para_name;            //擅长科目名称
    public String basic_wage;
    public String divide_prop_flag;     //分成方式 1：支持 0：不支持
    public String divide_prop_data;
    public String divide_amount_flag;
    public String divide_amount_data;
    public String divide_peer_flag;
    public String divide_peer_data;
    public String rise_type;            //课价浮动 0：无 1：固定比例 2：固定金额
    public String rise_default_data;
    public String rise_real_data;
    public String amount_term_real;
    public String amount_batch_real;

    // 选择模式下的选中状态
    public boolean isSelected;

    public Teacher() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; adding a field to one
     * side without adding it at the same spot in the other shifts every value after it.
     */
    protected Teacher(Parcel in) {
        member_id = in.readString();
        relation_id = in.readString();
        match_id = in.readString();
        real_name = in.readString();
        sex = in.readString();
        mobile = in.readString();
        nstatus = in.readString();
        skill_subject_code = in.readString();
        skill_subject_desc = in.readString();
        para_name = in.readString();
        basic_wage = in.readString();
        divide_prop_flag = in.readString();
        divide_prop_data = in.readString();
        divide_amount_flag = in.readString();
        divide_amount_data = in.readString();
        divide_peer_flag = in.readString();
        divide_peer_data = in.readString();
        rise_type = in.readString();
        rise_default_data = in.readString();
        rise_real_data = in.readString();
        amount_term_real = in.readString();
        amount_batch_real = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(relation_id);
        dest.writeString(match_id);
        dest.writeString(real_name);
        dest.writeString(sex);
        dest.writeString(mobile);
        dest.writeString(nstatus);
        dest.writeString(skill_subject_code);
        dest.writeString(skill_subject_desc);
        dest.writeString(para_name);
        dest.writeString(basic_wage);
        dest.writeString(divide_prop_flag);
        dest.writeString(divide_prop_data);
        dest.writeString(divide_amount_flag);
        dest.writeString(divide_amount_data);
        dest.writeString(divide_peer_flag);
        dest.writeString(divide_peer_data);
        dest.writeString(rise_type);
        dest.writeString(rise_default_data);
        dest.writeString(rise_real_data);
        dest.writeString(amount_term_real);
        dest.writeString(amount_batch_real);
        // Mirrors the read in the constructor; keep both lists in step.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcel and Bundle code use this to rebuild a Teacher, and arrays of them, from a Parcel.
     */
    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel in) {
            return new Teacher(in);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };

    /**
     * Only the exact string "male" counts as a boy.
     */
    public boolean isBoy() {
        return "male".equals(sex);
    }

    /**
     * Divider type 1 = 固定比例, 2 = 固定金额, 3 = 人数分成; true when that flag is "1".
     */
    public boolean isSupportDeviderType(int dividerType) {
        // Numbers outside 1 to 3 always give false.
        if (dividerType == 1) {
            return "1".equals(divide_prop_flag);
        } else if (dividerType == 2) {
            return "1".equals(divide_amount_flag);
        } else if (dividerType == 3) {
            return "1".equals(divide_peer_flag);
        }
        return false;
    }

    /**
     * Number of divide flags that are "1", 0 to 3.
     */
    public int getSeparateCnt() {
        int count = 0;
        // Counts through isSupportDeviderType, so the count always agrees with the labels
        // getDevideStr joins.
        for (int type = 1; type <= 3; type++) {
            if (isSupportDeviderType(type)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Labels of the supported divide types joined with "&", in the order of
     * BaseParaListProvider.getTeacherDividerStringList, e.g. "固定比例&人数分成"; "" when none.
     */
    public String getDevideStr() {
        // The first label gets no separator. With prop "1", amount "0" and peer "1", type 1 adds
        // its label, type 2 is skipped and type 3 adds "&" plus its label.
        String devideStr = "";
        for (int type = 1; type <= 3; type++) {
            if (isSupportDeviderType(type)) {
                devideStr += (devideStr.isEmpty() ? "" : "&") + BaseParaListProvider.getDividerTypeString(type);
            }
        }
        return devideStr;
    }

    /**
     * Like getDevideStr, with the "please choose" prompt when no divide type is set.
     */
    public String getSeparateTypeStr() {
        // Type 0 is used only here, for the case where no divide type is on.
        return getSeparateCnt() == 0 ? BaseParaListProvider.getDividerTypeString(0) : getDevideStr();
    }

    /**
     * Number of rise input rows: 1 when rise_type is "1" or "2", else 0.
     */
    public int getRiseType() {
        // Null, "0" or any other value gives 0; this is a row count, not the raw rise_type.
        return ("1".equals(rise_type) || "2".equals(rise_type)) ? 1 : 0;
    }

    /**
     * Label of rise_type as chosen in the rise picker; the prompt when none is chosen.
     */
    public String getFluctuateStr() {
        // Only the exact strings "1" and "2" give a label; anything else, including null, gets the
        // prompt.
        if ("1".equals(rise_type)) {
            return "固定比例";
        } else if ("2".equals(rise_type)) {
            return "固定金额";
        }
        return "请选择浮动方式";
    }
}
