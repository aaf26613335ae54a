/*
 * Carries one student's record as a response object, with string fields and an integer count of
 * passed terms.
 */
package com.ixrovik.trainfans.ERP.StudentList.Model;

import com.ixrovik.trainfans.Base.BaseResponse;

public class Student extends BaseResponse {
    public String real_name;
    public String relation_id;
    public String member_id;
    public String sex;
    public String nstatus;
    public String mobile;
    public String total_term;
    public String signed_term;
    public String remind_flag;
    public int pass_term;

    /**
     * Only the exact value "male" returns true; a null or any other value returns false.
     */
    public boolean isBoy(){
        return "male".equals(sex);
    }
}
