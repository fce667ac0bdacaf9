/*
 * Loads the zodiac sign settings resource into a static Properties set, splits its sign-name list,
 * and answers lookups for the sign count and each sign's Chinese name; loadPropertiesFiles must
 * run first.
 */
package com.misaria.astrology.tools.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配合signsSetting.properties , 管理星座的所有信息
 */
public class SignsPropertiesTool {
	/** 星座设置 */
	private static Properties props = new SafeProperties();
	
	/** 星座名列表 */
	private static String[] signs = null;

	/** 加载properties文件 */
	public static void loadPropertiesFiles() {
		try {
			InputStream in = SignsPropertiesTool.class.getResourceAsStream("/assets/signsSetting.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 生成星座名列表
		signs = props.getProperty("signsNamesList").split(",");
	}

	/**
	 * 获取所有星座名称封装在字符串数组中
	 * 
	 * @return 返回星座名称列表
	 */
	public static String[] getSigns() {
		return signs;
	}

	
	public static int getSignMaxNum(){
		// Reads signMax through get, so defaults are not consulted, and an absent or non-integer
		// value throws NumberFormatException.
		return Integer.valueOf((String)props.get("signMax"));
	}
	/**
	 * 根据星座的名称获取其中文名
	 * 
	 * @param signName 星座名
	 * @return 星座的中文名
	 */
	public static String getSignChineseName(String signName) {
		return props.getProperty("sign.chineseName." + signName);
	}
}
