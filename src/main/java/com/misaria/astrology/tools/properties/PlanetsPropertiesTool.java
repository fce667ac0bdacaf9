/*
 * Loads the planet settings resource into a static Properties set, splits its planets list, and
 * answers lookups keyed by planet name. Both selection methods walk that list in order, check a
 * per-planet flag under their own key prefix, and return a new array on each call.
 * loadPropertiesFiles must run first, since allPlanets is null until then.
 */
package com.misaria.astrology.tools.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 配合planetsSetting.properties , 管理行星的所有信息
 * 
 */
public class PlanetsPropertiesTool {
	/** 行星设置 */
	private static Properties props = new SafeProperties();
	/** 选中的星体华表 */
	private static List<String> selectedPlanets = new ArrayList<String>();
	/** 选中的另外的星体华表 */
	private static List<String> selectedOtherPlanets = new ArrayList<String>();
	
	/** 行星名列表 */
	private static String[] allPlanets = null;

	/** 加载properties文件 */
	public static void loadPropertiesFiles() {
		try {
			InputStream in = PlanetsPropertiesTool.class.getResourceAsStream("/assets/planetsSetting.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 生成行星名列表
		allPlanets = props.getProperty("planets").split(",");
	}

	/**
	 * 获取所有行星名称封装在字符串数组中
	 * 
	 * @return 返回行星名称列表
	 */
	public static String[] getAllPlanets() {
		return allPlanets;
	}
	
	/**
	 * 获取被 配置文件里的"planet.selected.行星名"里设为true的行星 ，并封装在字符串数组中
	 * 
	 * @return 被 配置文件里的"planet.selected.行星名"设置为true的行星名称列表
	 */
	public static String[] getSelectedPlanets() {
		// The shared list is scratch space emptied on each call, so repeated calls do not pile up
		// entries.
		selectedPlanets.clear();
		for (int i = 0; i < allPlanets.length; i++) {
			String planetBollean = props.getProperty("planet.selected." + allPlanets[i]);
			// Only the exact lowercase text "true" selects a planet; with planets=Sun,Moon,Mars
			// and only Sun and Mars flagged, the result is [Sun, Mars].
			if (planetBollean != null  && planetBollean.equals("true")) {
				selectedPlanets.add(allPlanets[i]);
			}
		}
		String[] selectedPlanetsNames = new String[selectedPlanets.size()];
		for (int i = 0; i < selectedPlanets.size(); i++) {
			selectedPlanetsNames[i] = selectedPlanets.get(i);
		}
		return selectedPlanetsNames;
	}
	

	/**
	 * 获取被 配置文件里的"anotherPlanet.selected.行星名"里设为true的行星 ，并封装在字符串数组中
	 * 
	 * @return 被 配置文件里的"anotherPlanet.selected.行星名"设置为true的行星名称列表
	 */
	public static String[] getSelectedOtherPlanets() {
		selectedOtherPlanets.clear();
		for (int i = 0; i < allPlanets.length; i++) {
			String planetBollean = props.getProperty("anotherPlanet.selected." + allPlanets[i]);
			if (planetBollean != null  && planetBollean.equals("true")) {
				selectedOtherPlanets.add(allPlanets[i]);
			}
		}
		String[] selectedPlanetsNames = new String[selectedOtherPlanets.size()];
		for (int i = 0; i < selectedOtherPlanets.size(); i++) {
			selectedPlanetsNames[i] = selectedOtherPlanets.get(i);
		}
		return selectedPlanetsNames;
	}

	/**
	 * 确认行星是否被 配置文件里的"planet.selected.行星名"设为true
	 * 
	 * @return boolean变量
	 */
	public static boolean confirmPlanetIsSelected(String planetName) {
		String planetNameInProperties = "planet.selected." + planetName;
		// Boolean.valueOf ignores case, so "TRUE" counts here though the list methods skip it;
		// get, unlike getProperty, does not consult defaults.
		return Boolean.valueOf((String)props.get(planetNameInProperties));
	}
	
	/**
	 * 根据行星的名称获取其行星的值
	 * 
	 * @param planetName 行星的名称
	 * @return 行星的值
	 */
	public static int getPlanetValue(String planetName) {
		String planetNameInProperties = "planet.value." + planetName;
		// A missing key passes null to Integer.valueOf, which throws NumberFormatException.
		return  Integer.valueOf((String)props.get(planetNameInProperties));
	}

	/**
	 * 根据行星的名称获取其行星的中文名
	 * 
	 * @param planetName 行星名
	 * @return 行星的中文名
	 */
	public static String getPlanetChineseName(String planetName) {
		return props.getProperty("planet.chineseName." + planetName);
	}

	/**
	 * Loads the settings and prints each selected planet name on its own line.
	 */
	public static void main(String[] args) {
		PlanetsPropertiesTool.loadPropertiesFiles();
		String[] selectedPlanetList = PlanetsPropertiesTool.getSelectedPlanets();
		for (int i = 0 ; i < selectedPlanetList.length ; i++) {
			System.out.println(selectedPlanetList[i]);
		}
	}
}
