/*
 * Holds a student's signup details as public string fields, each starting as an empty string
 * rather than null.
 */
package com.ixrovik.trainfans.ERP.SignUp.Model;

public class StudentInfoModel {
    public String studentName = "";
    public String studentMobile = "";
    public String studentBirthDay = "";
    public String studentSchool = "";
    public String studentSex = "";
    public String studentClass = "";
    public String studentStudentFrom = "";
    public String studentExtMobile = "";
    public String studentAddress = "";
}
