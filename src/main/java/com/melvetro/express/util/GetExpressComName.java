/*
 * Turns a courier code string into a Chinese display name taken from expressComName. Any code it
 * does not recognise gets a fixed default name.
 */
package com.melvetro.express.util;

public class GetExpressComName {
	
	public static final String[] expressComName = {
			"圆通速递",
			"中通快递",
			"韵达快递",
			"顺丰快递",
			"全峰快递",
			"天天快递",
			"中国邮政",
			"百世汇通",
			"申通快递",
			"德邦物流",
			"EMS",
			"宅急送"
			};		
	
	/**
	 * This field is static and shared across calls. Each non-null call overwrites it, while a null
	 * argument returns whatever the last call stored, or the default if there was none.
	 */
	static String comName = "蜜蜂快递";
	
	public static String getComName(String comType){
		
		if(comType == null){
			return comName;
		}else if(comType.equals("yuantong")){
			comName = expressComName[0];
		}else if(comType.equals("zhongtong")){
			comName = expressComName[1];
		}else if(comType.equals("yunda")){
			comName = expressComName[2];
		}else if(comType.equals("shunfeng")){
			comName = expressComName[3];
		}else if(comType.equals("quanfengkuaidi")){
			comName = expressComName[4];
		}else if(comType.equals("tiantian")){
			comName = expressComName[5];
		}else if(comType.equals("youzhengguonei")){
			comName = expressComName[6];
		}else if(comType.equals("huitongkuaidi")){
			comName = expressComName[7];
		}else if(comType.equals("shentong")){
			comName = expressComName[8];
		}else if(comType.equals("debangwuliu")){
			comName = expressComName[9];
		}else if(comType.equals("ems")){
			comName = expressComName[10];
		}else if(comType.equals("zhaijisong")){
			comName = expressComName[11];
		}else{
			comName = "蜜蜂快递";
		}
		return comName;
	}
	
}
