/*
 * Static helpers: szZodiac splits a longitude in degrees into sign name, degree and minute strings
 * plus a decimal value, and checkWhetherOneInTwo reports whether two lists share any element.
 */
package com.misaria.astrology.tools;

import com.misaria.astrology.tools.properties.SignsPropertiesTool;

import java.util.List;

public class AstroStaticMethods {
	
	
	/**
	 * Sign names are read from index 1 upward. Example: 45.5 gives sign 1, degree 15 and minute
	 * 30, and the minute becomes 0.5 truncated to two decimals, so slot 3 is "45.5".
	 */
	public static String[] szZodiac(double deg) {
		int sign = (int) deg / 30;
		int d = (int) deg - sign * 30;
		int m = Math.round(Math.round((deg - Math.floor(deg)) * 60));
		// A minute that rounds to 60 carries into the degree, and a degree of 30 into the next sign.
		if (m == 60) { d++; m = 0; }
		if (d == 30) { d = 0; sign = (sign + 1) % 12; }
		String szZod[] = new String[4];
		szZod[0] = SignsPropertiesTool.getSigns()[sign+1];
		szZod[1] = String.valueOf(d);
		szZod[2] = String.valueOf(m);
		
		double tm = ((int)(m/60.0*100))/100.0;
		szZod[3] = String.valueOf(sign*30+d+tm);	
		return szZod;
	}
	
	public static boolean checkWhetherOneInTwo(List<Object> obj1,List<Object> obj2){
		boolean bln=false;
		for(int i = 0; i < obj1.size(); i++) {   
			if(obj2.contains(obj1.get(i))) {
				bln= true;
				break;
			}   
		}
		return bln;
	}
}
