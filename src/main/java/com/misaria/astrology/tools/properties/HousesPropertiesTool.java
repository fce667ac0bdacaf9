/*
 * Loads the house settings resource into a static Properties set, splits its house-system list,
 * and answers lookups for the selected system and per-house orbs; loadPropertiesFiles must run
 * first.
 */
package com.misaria.astrology.tools.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配合houseSetting.properties 管理宫位的所有信息
 * 
 */
public class HousesPropertiesTool {
	/** 宫位设置 */
	private static Properties props = new SafeProperties();
	/** 宫位系统名列表 */
	private static String[] allHouseSystem = null;
	
	/** 加载properties文件 */
	public static void loadPropertiesFiles(){
		try {
			InputStream in = HousesPropertiesTool.class.getResourceAsStream("/assets/houseSetting.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//生成宫位系统名列表
		allHouseSystem = props.getProperty("houseSystemList").split(",");
	}
	
	/**
	 * 获取所有宫系统名称封装在字符串数组中
	 * @return 返回宫系统列表
	 */
	public static String[] getAllHouseSystem(){
		return allHouseSystem;
	}
	
	public static String getSelectedHouseSystem(){
		return props.getProperty("selectedHouseSystem");
	}
	
	/**
	 * 根据选中的宫位系统名称获取宫位设置字母
	 * @return 宫位设置字母
	 */
	public static char getHouseSystem(){
		// Takes two lookups: with selectedHouseSystem=Placidus and houseSystem.Placidus=P the
		// result is 'P', while an empty value makes charAt(0) throw.
		String houseSystemName = getSelectedHouseSystem();
		return props.getProperty("houseSystem." + houseSystemName).charAt(0);
	}
	
	/**
	 * 获取1-12宫轨容的设置
	 * @param houseNum 宫位
	 * @return 本命盘  1-12宫轨道的设置
	 */
	public static double getOrbValue(int houseNum){
		// houseNum is appended as decimal text, so 5 reads the key natal.houseOrb.5.
		return Double.valueOf(props.getProperty("natal.houseOrb." + houseNum));
	}
}
