/*
 * Holds the shared locale that the model toString methods read.
 */
package com.misaria.astrology.model;

import java.util.Locale;

public class BaseModelInfo {
	public static Locale locale = Locale.SIMPLIFIED_CHINESE;
	
}
