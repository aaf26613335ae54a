/*
 * Parses a UTF-8 JSON push payload into a PushMessage, copying only the keys that are present.
 */
package com.ixrovik.trainfans.SystemtService.PushService;

import org.json.JSONObject;

public class PushMsgParser {
	
	private JSONObject jsonObjedata = null;
	public PushMsgParser(byte[] datas){
		initJsonObject(datas);
	}
	private void initJsonObject(byte[] datas){
		try {
			jsonObjedata = new JSONObject(new String(datas,"utf-8"));
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	public PushMessage doParser(){
		PushMessage pm =null;
		try {
			pm=new PushMessage();
			// Any exception during copying, including the one caused by the null object a failed
			// constructor parse leaves behind, discards the partial message and returns null.
			if(jsonObjedata.has("id")){
				pm.id=jsonObjedata.getString("id");
			}
			if(jsonObjedata.has("title")){
				pm.title=jsonObjedata.getString("title");
			}
			if(jsonObjedata.has("content")){
				pm.content=jsonObjedata.getString("content");
			}
			if(jsonObjedata.has("type")){
				pm.type=jsonObjedata.getString("type");
			}
			if(jsonObjedata.has("url")){
				pm.url=jsonObjedata.getString("url");
			}
			if(jsonObjedata.has("borrow_id")){
				pm.borrow_id=jsonObjedata.getString("borrow_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
			pm = null;
		}
		return pm;
	}
}
