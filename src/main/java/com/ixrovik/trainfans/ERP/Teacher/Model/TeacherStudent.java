/*
 * One student row with identity, term counts, sex and mobile strings; isBoy() is true only for
 * exactly "male".
 */
package com.ixrovik.trainfans.ERP.Teacher.Model;

public class TeacherStudent {

    public String member_id;
    public String real_name;
    public String total_term;
    public String pass_term;
    public String sex;
    public String mobile;

    public boolean isBoy() {
        return "male".equals(sex);
    }
}
