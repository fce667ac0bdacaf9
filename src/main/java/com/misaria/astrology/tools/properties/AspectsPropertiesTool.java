/*
 * Loads the aspect settings resource into a static Properties set and answers lookups from it,
 * each getter building its key from a fixed prefix plus the aspect name. loadPropertiesFiles must
 * run first, since allAspectNames is null and every lookup finds nothing until then. The numeric
 * getters parse the text they find with Double.valueOf, so a missing key throws
 * NullPointerException and non-numeric text throws NumberFormatException.
 */
package com.misaria.astrology.tools.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 配合aspectSetting.properties 管理配置相位的所有信息
 * 
 */
public class AspectsPropertiesTool {
	/** 相位设置 */
	private static Properties props = new SafeProperties();
	/** 选中的星体华表 */
	private static List<String> selectedPlanets = new ArrayList<String>();
	/** 相位名列表 */
	private static String[] allAspectNames = null;
	
	/** 加载properties文件 */
	public static void loadPropertiesFiles(){
		// The name list is split after this block even when loading failed; "a,b,c" gives three
		// names, and any spaces around the commas stay part of the names.
		try {
			// A missing resource leaves in null; props.load then throws NullPointerException,
			// which the IOException handler does not catch.
			InputStream in = AspectsPropertiesTool.class.getResourceAsStream("/assets/aspectSetting.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//生成相位名列表
		allAspectNames = props.getProperty("aspectNames").split(",");
	}
	
	/**
	 * 获取所有相位名称封装在字符串数组中
	 * @return 返回相位名称列表
	 */
	public static String[] getAllAspectNames(){
		return allAspectNames;
	}
	
	/**
	 * 根据相位的名称获取其相位的助记符
	 * @param aspectName 相位的名称
	 * @return 相位的助记符
	 */
	public static String getAspectMemonicName(String aspectName){
		// The key is "aspectName.MemonicName." plus the name exactly as given, and the result is
		// null when that key is absent.
		return props.getProperty("aspectName.MemonicName." + aspectName);
	}
	
	/**
	 * 根据相位的名称获取其相位的中文名称
	 * @param aspectName 相位的名称
	 * @return 相位的中文名称
	 */
	public static String getAspectChineseName(String aspectName){
		return props.getProperty("aspectName.chineseName."+aspectName);
	}
	
	/**
	 * 根据相位的名称获取其相位角度的度数
	 */
	public static double getAspectValue(String aspectName){
		return Double.valueOf(props.getProperty("aspectValue."+aspectName));
	}
	
	/** 获取本命盘相位轨度 */
	public static double getNatalAspectOrb(String aspectName){
		return Double.valueOf(props.getProperty("natal.aspectOrb."+aspectName));
	}
	
	/** 获取行运相位进入相位的轨度 */
	public static double getTransitAspectEntryOrb(String aspectName){
		return Double.valueOf(props.getProperty("transit.aspectEntryOrb."+aspectName));
	}
	
	/** 获取行运相位离开相位的轨度 */
	public static double getTransitAspectLeaveOrb(String aspectName){
		return Double.valueOf(props.getProperty("transit.aspectLeaveOrb."+aspectName));
	}
	
	/** 获取次限相位进入相位的轨度 */
	public static double getProgressedAspectEntryOrb(String aspectName){
		return Double.valueOf(props.getProperty("progessed.aspectEntryOrb." + aspectName));
	}
	
	/** 获取次限相位离开相位的轨度 */
	public static double getProgessedAspectLeaveOrb(String aspectName){
		return Double.valueOf(props.getProperty("progressed.aspectLeaveOrb." + aspectName));
	}
	
	/** 获取太阳弧相位进入相位的轨度 */
	public static double getSolarArcAspectEntryOrb(String aspectName){
		return Double.valueOf(props.getProperty("solarArc.aspectEntryOrb." + aspectName));
	}
	
	/** 获取太阳弧相位离开相位的轨度 */
	public static double getSolarArcAspectLeaveOrb(String aspectName){
		return Double.valueOf(props.getProperty("solarArc.aspectLeaveOrb." + aspectName));
	}
}
