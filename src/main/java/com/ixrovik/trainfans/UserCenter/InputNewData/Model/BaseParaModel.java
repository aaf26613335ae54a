/*
 * A plain holder for one parameter option, pairing a code with its display name.
 */
package com.ixrovik.trainfans.UserCenter.InputNewData.Model;

public class BaseParaModel
{
    public String para_code;
    public String para_name;

    public BaseParaModel(String para_code, String para_name)
    {
        this.para_code = para_code;
        this.para_name = para_name;
    }
}
