/*
 * Reads the general chart settings into a static Properties set and serves typed lookups from it,
 * several of which fall back to user.dir or a fixed file type when a value is unset.
 * loadPropertiesFiles must run before any getter, because it also fills pathProperties from the
 * system properties. setLastOpenedFile writes the whole set to a file under user.dir, and the next
 * load reads that file in place of the bundled copy.
 */
package com.misaria.astrology.tools.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 管理有关配置文件astroProperties的读写操作
 * 
 */
public class AstroPropertiesTool {

	/** 路径配置 */
	private static Properties pathProperties;
	/** 配置信息 */
	private static Properties props = new SafeProperties();
	/** 选中的星体华表 */
	private static List<String> selectedPlanets = new ArrayList<String>();

	/** 加载properties文件 */
	public static void loadPropertiesFiles() {
		// Keeps the live system properties object, which every user.dir fallback reads.
		pathProperties = System.getProperties();
		selectedPlanets.clear();
		// Clearing first makes a reload replace earlier values instead of merging with them.
		props.clear();
		try {
			// The file that setLastOpenedFile writes under user.dir is read when it exists, else
			// the classpath copy under /assets.
			File saved = new File(pathProperties.getProperty("user.dir") + "/" + "astroProperties/astroSetting.properties");
			InputStream in = saved.exists() ? new FileInputStream(saved)
					: AstroPropertiesTool.class.getResourceAsStream("/assets/astroSetting.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取星云表的设置
	 * 
	 * @return 返回iflag
	 */
	public static int getIflag() {
		// Integer.valueOf throws NumberFormatException when the key is absent or its value is not
		// an integer.
		return Integer.valueOf(props.getProperty("iflag"));
	}

	/**
	 * 获取要输入的文件名
	 * 
	 * @return 输入文件的配置信息
	 */
	public static String getInputFile() {
		return props.getProperty("intputFile");
	}

	/**
	 * 获取输出文件的开关设置
	 * 
	 * @return 是否输出文件的开关
	 */
	public static boolean isSaveOutputFile() {
		// Boolean.valueOf ignores case and yields false for a missing key.
		return Boolean.valueOf(props.getProperty("outputFileSave"));
	}

	/**
	 * 获取输出文件的所在路径
	 * 
	 * @return 输出文件的所在路径 如果astroSetting.properties文件中的路径配置为null或default, 默认输出路径为该系统路径user.dir
	 */
	public static String getOutputFilePath() {
		String outputFilePath = props.getProperty("outputFilePath");
		// Both an absent key and the literal "default" resolve to the working directory; any other
		// value is returned unchanged.
		if (outputFilePath == null || outputFilePath.equals("default")) {
			outputFilePath = pathProperties.getProperty("user.dir");
		}
		return outputFilePath;
	}

	/**
	 * 获取输出文件的类型
	 * 
	 * @return 输出文件的类型 如果未配置 则默认为 txt
	 */
	public static String getOutputFileType() {
		String outputFileeType = props.getProperty("outputFileType");
		if (outputFileeType == null) {
			outputFileeType = "txt";
		}
		return outputFileeType;
	}

	/**
	 * 获取输出图片的开关设置
	 * 
	 * @return true or false
	 */
	public static boolean isSaveOutputImage() {
		return Boolean.valueOf(props.getProperty("outputImageSave"));
	}

	/**
	 * 获取输出图片的所在路径
	 * 
	 * @return 输出图片的所在路径
	 */
	public static String getOutputImagePath() {
		String outputImagePath = props.getProperty("outputImagePath");
		if (outputImagePath == null || outputImagePath.equals("default")) {
			outputImagePath = pathProperties.getProperty("user.dir");
		}
		return outputImagePath;
	}

	/**
	 * 获取输出图片的类型
	 * 
	 * @return 输出图片的类型
	 */
	public static String getOutputImageType() {
		String outputImageType = props.getProperty("outputImageType");
		// Only an absent key falls back to "jpg"; an empty value is returned as the empty string.
		if (outputImageType == null) {
			outputImageType = "jpg";
		}
		return outputImageType;
	}

	/**
	 * 获取背景图片的信息
	 * 
	 * @return 背景图片的信息
	 */
	public static String getBgImageFile() {
		return props.getProperty("bgImageFile");
	}

	/**
	 * 获取星座图标图片的所在的目录
	 * 
	 * @return 星座图标图片的所在目录
	 */
	public static String getSignImagePath() {
		String signImagePath = props.getProperty("signImagePath");
		if (signImagePath == null || signImagePath.equals("default")) {
			signImagePath = pathProperties.getProperty("user.dir");
		}
		return signImagePath;
	}

	/**
	 * 获取星座图标文件的类型
	 * 
	 * @return 获取星座文件的类型
	 */
	public static String getSignImageType() {
		String signImageType = props.getProperty("signImageType");
		if (signImageType == null) {
			signImageType = "jpg";
		}
		return signImageType;
	}

	/**
	 * 获取星体图标的所在的目录
	 * 
	 * @return 星体图标图片文件的所在目录
	 */
	public static String getPlanetImagePath() {
		String planetImagePath = props.getProperty("planetImagePath");
		if (planetImagePath == null || planetImagePath.equals("default")) {
			planetImagePath = pathProperties.getProperty("user.dir");
		}
		return planetImagePath;
	}

	/**
	 * 获取星体图标文件的类型
	 * 
	 * @return 星体图标文件的类型
	 */
	public static String getPlanetImageType() {
		String planetImageType = props.getProperty("planetImageType");
		if (planetImageType == null) {
			planetImageType = "jpg";
		}
		return planetImageType;
	}

	/**
	 * 获取上一次打开文件的路径 (路径和文件名)
	 * 
	 * @return 配置文件里保存的上一次打开文件的路径
	 */
	public static String getLastOpenedFile() {
		return props.getProperty("lastOpenedFile");
	}

	/**
	 * 获取配置文件里上一次打开文件的所在路径(选择到前一层)
	 * 
	 * @return 获取配置文件里上一次打开文件的路径，若该路径为空，则返回默认路径user.dir
	 */
	public static String getLastOpenedFilePath() {
		String lastOpenedFile = props.getProperty("lastOpenedFile");
		String path;
		// The value is cut at the last backslash, so C:\charts\a.txt gives C:\charts; it must
		// contain a backslash, since otherwise lastIndexOf returns -1 and substring throws.
		if (lastOpenedFile != null && !lastOpenedFile.equals("")) {
			path = lastOpenedFile.substring(0, lastOpenedFile.lastIndexOf("\\"));

		} else {
			path = pathProperties.getProperty("user.dir");
		}
		return path;
	}

	/**
	 * 保存打开的文件的路径到user.dir下的astroProperties/astroSetting.properties里
	 * 
	 * @param file
	 *            文件路径
	 */
	public static void setLastOpenedFile(String file) {
		FileOutputStream fos;
		try {
			// Opening the stream truncates the file before anything is written; if the
			// astroProperties directory is missing the open fails first, so put is skipped and the
			// in-memory value stays unchanged.
			fos = new FileOutputStream(pathProperties.getProperty("user.dir") + "/"
					+ "astroProperties/astroSetting.properties");
			props.put("lastOpenedFile", file);
			// store writes every loaded key, not just lastOpenedFile, so the saved file is a
			// complete settings file for the next load.
			props.store(fos, null);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
