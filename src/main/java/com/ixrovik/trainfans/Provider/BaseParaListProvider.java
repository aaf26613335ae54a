/*
 * Builds fixed option lists for picker-style choices. Most categories come both as code/label
 * BaseParaModel pairs and as a plain label list in the same order, so a position picked in the
 * string list matches the model at that position. Each call builds a fresh ArrayList, so callers
 * may change the result without affecting later calls. The skill helpers work on a list the caller
 * supplies: one turns it into labels, the other maps a label back to its position.
 */
package com.ixrovik.trainfans.Provider;

import com.ixrovik.trainfans.UserCenter.InputNewData.Model.BaseParaModel;

import java.util.ArrayList;

public class BaseParaListProvider {
    public static ArrayList<BaseParaModel> getSexParaModelList(){
        ArrayList<BaseParaModel> mList = new ArrayList<BaseParaModel>();
        mList.add(new BaseParaModel("male","男"));
        mList.add(new BaseParaModel("female","女"));
        return mList;
    }

    /**
     * Codes 1 to 3 follow list order, so label position i matches code i+1; getDividerStringList
     * and getDividerTypeString use the same three labels.
     */
    public static ArrayList<BaseParaModel> getDividerParaModelList(){
        ArrayList<BaseParaModel> mList = new ArrayList<BaseParaModel>();
//        1-固定比例 2-固定金额 3-人数分成
        mList.add(new BaseParaModel("1","固定比例"));
        mList.add(new BaseParaModel("2","固定金额"));
        mList.add(new BaseParaModel("3","人数分成"));
        return mList;
    }

    public static ArrayList<String> getDividerStringList(){
        ArrayList<String> mList = new ArrayList<String>();
        mList.add("固定比例");
        mList.add("固定金额");
        mList.add("人数分成");
        return mList;
    }

    /**
     * Maps codes 1, 2 and 3 to the divider labels. Any other value, including 0 or a negative
     * number, yields the prompt label instead of throwing.
     */
    public static String getDividerTypeString(int index){
        return index==1?"固定比例":index==2?"固定金额":index==3?"人数分成":"请选择分成方式";
    }

    public static ArrayList<String> getSexStringList(){
        ArrayList<String> mList = new ArrayList<String>();
        mList.add("男");
        mList.add("女");
        return mList;
    }


    public static ArrayList<BaseParaModel> getChargeTypeList(){
        ArrayList<BaseParaModel> mList = new ArrayList<BaseParaModel>();
        mList.add(new BaseParaModel("1","按课节收费"));
        mList.add(new BaseParaModel("2","按期收费"));
        return mList;
    }

    public static ArrayList<String> getChargeTypeStringList(){
        ArrayList<String> mList = new ArrayList<String>();
        mList.add("按课节收费");
        mList.add("按期收费");
        return mList;
    }

    /**
     * Keeps the order of skills, so an index into the result points at the same model; an empty
     * input gives an empty list.
     */
    public static ArrayList<String> getSkillStringList(ArrayList<BaseParaModel> skills){
        ArrayList<String> mList = new ArrayList<String>();
        for (BaseParaModel baseParaModel : skills) {
            mList.add(baseParaModel.para_name);
        }
        return mList;
    }


    /**
     * Runs a linear search for the first model whose para_name equals skillName, and a null
     * skillName never matches. If nothing matches or skills is empty, it returns 0, the same value
     * as a hit on the first entry.
     */
    public static int getIndexOfSkills(String skillName,ArrayList<BaseParaModel> skills){
        for (int i=0;i<skills.size();i++) {
            if (skills.get(i).para_name.equals(skillName)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Codes 4 to 7 name combinations of the three base methods joined by &; for example, code 5
     * pairs the labels of codes 1 and 3. getTeacherDividerStringList lists the same seven labels
     * in code order.
     */
    public static ArrayList<BaseParaModel> getTeacherDividerParaModelList(){
        ArrayList<BaseParaModel> mList = new ArrayList<BaseParaModel>();
//        1-固定比例 2-固定金额 3-人数分成
        mList.add(new BaseParaModel("1","固定比例"));
        mList.add(new BaseParaModel("2","固定金额"));
        mList.add(new BaseParaModel("3","人数分成"));
        mList.add(new BaseParaModel("4","固定比例&固定金额"));
        mList.add(new BaseParaModel("5","固定比例&人数分成"));
        mList.add(new BaseParaModel("6","固定金额&人数分成"));
        mList.add(new BaseParaModel("7","固定比例&固定金额&人数分成"));
        return mList;
    }

    public static ArrayList<String> getTeacherDividerStringList(){
        ArrayList<String> mList = new ArrayList<String>();
        mList.add("固定比例");
        mList.add("固定金额");
        mList.add("人数分成");
        mList.add("固定比例&固定金额");
        mList.add("固定比例&人数分成");
        mList.add("固定金额&人数分成");
        mList.add("固定比例&固定金额&人数分成");
        return mList;
    }

    /**
     * Here code 1 is the fixed-amount label and code 2 the fixed-ratio label, the reverse of their
     * order in the divider list; getRiseStringList follows this order.
     */
    public static ArrayList<BaseParaModel> getRiseParaModelList(){
        ArrayList<BaseParaModel> mList = new ArrayList<BaseParaModel>();
        mList.add(new BaseParaModel("1","固定金额"));
        mList.add(new BaseParaModel("2","固定比例"));
        return mList;
    }

    public static ArrayList<String> getRiseStringList(){
        ArrayList<String> mList = new ArrayList<String>();
        mList.add("固定金额");
        mList.add("固定比例");
        return mList;
    }

    public static ArrayList<BaseParaModel> getTeacheTypeParaModelList(){
        ArrayList<BaseParaModel> mList = new ArrayList<BaseParaModel>();
        mList.add(new BaseParaModel("1","一对一"));
        mList.add(new BaseParaModel("2","一对多"));
        return mList;
    }

    public static ArrayList<String> getTeacheTypeStringList(){
        ArrayList<String> mList = new ArrayList<String>();
        mList.add("一对一");
        mList.add("一对多");
        return mList;
    }

    /**
     * Code 3 combines the labels of codes 1 and 2, like the combined codes in the teacher divider
     * list.
     */
    public static ArrayList<BaseParaModel> getCourseChargeTypeList(){
        ArrayList<BaseParaModel> mList = new ArrayList<BaseParaModel>();
//        1-按课节收费 2-按期收费 3-按课节收费&按期收费
        mList.add(new BaseParaModel("1","按课节收费"));
        mList.add(new BaseParaModel("2","按期收费"));
        mList.add(new BaseParaModel("3","按课节收费&按期收费"));
        return mList;
    }

    public static ArrayList<String> getCourseChargeTypeStringList(){
        ArrayList<String> mList = new ArrayList<String>();
        mList.add("按课节收费");
        mList.add("按期收费");
        mList.add("按课节收费&按期收费");
        return mList;
    }

    /**
     * Campus types have labels only, with no matching code list.
     */
    public static ArrayList<String> getCampusTypeStringList(){
        ArrayList<String> mList = new ArrayList<String>();
        mList.add("琴行");
        mList.add("培训机构");
        mList.add("音乐老师");
        mList.add("其他");
        return mList;
    }
}
