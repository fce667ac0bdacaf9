/*
 * Builds the path of log4j.properties inside the astroProperties folder under user.dir, with
 * backslash separators.
 */
package com.misaria.astrology.tools.properties;

import java.util.Properties;

public class Log4jPropertiesTool {

	/** 自定义加载 */
	public static void loadPropertiesFiles() {
		Properties pathProperties = System.getProperties();
		String log4jPropertiesFile = pathProperties.getProperty("user.dir") + "\\astroProperties\\log4j.properties";
	}
}
