/*
 * Holds one parsed push payload; every field starts as an empty string, so keys absent from the
 * JSON read as "" rather than null.
 */
package com.ixrovik.trainfans.SystemtService.PushService;

import java.io.Serializable;

public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;
    /**
     * 消息id
     */
    public String id = "";
    /**
     * 消息title
     */
    public String title = "";
    /**
     * 消息内容
     */
    public String content = "";
    /**
     * 消息类型
     */
    public String type = "";
    public String url = "";
    public String borrow_id = "";
}
