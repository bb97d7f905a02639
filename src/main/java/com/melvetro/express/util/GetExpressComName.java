package com.melvetro.express.util;

public class GetExpressComName {
	
	/**
	 * getComName picks entries by fixed index, so reorder or insert entries only together with
	 * that mapping.
	 */
	public static final String[] expreesComName = {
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
	
	static String conName = "蜜蜂快递";
	
	/**
	 * A null code returns the previously stored name unchanged, and an unknown code resets it to
	 * the default. The result lives in a shared static field.
	 */
	public static String getComName(String comType){
		
		if(comType == null){
			return conName;
		}else if(comType.equals("yuantong")){
			conName = expreesComName[0];
		}else if(comType.equals("zhongtong")){
			conName = expreesComName[1];
		}else if(comType.equals("yunda")){
			conName = expreesComName[2];
		}else if(comType.equals("shunfeng")){
			conName = expreesComName[3];
		}else if(comType.equals("quanfengkuaidi")){
			conName = expreesComName[4];
		}else if(comType.equals("tiantian")){
			conName = expreesComName[5];
		}else if(comType.equals("youzhengguonei")){
			conName = expreesComName[6];
		}else if(comType.equals("huitongkuaidi")){
			conName = expreesComName[7];
		}else if(comType.equals("shentong")){
			conName = expreesComName[8];
		}else if(comType.equals("debangwuliu")){
			conName = expreesComName[9];
		}else if(comType.equals("ems")){
			conName = expreesComName[10];
		}else if(comType.equals("zhaijisong")){
			conName = expreesComName[11];
		}else{
			conName = "蜜蜂快递";
		}
		return conName;
	}
	
}
