/*
 * Holds shared constants: the number of signs, a start date parameter, fixed numeric values for
 * the ascendant, vertex and midheaven, and the display names of planets, lunar nodes and special
 * points. Every member is public static final, so callers read the values straight from the class
 * and never need an instance.
 */
package com.misaria.astrology.objects;

public class AstroloConstants{
	
	/**
	 *  12 signs
	 */
	public static final int SIGN_MAX = 12; 
    
	/**
	 *   initial datetime parameters 
	 */
	
	public static final String UTC1928 = "19280101";
	
	
	/**
	 *  special points degree value with seconds
	 */
	public static final double  ascDegreeWithSecond = 0.00328641;	
	
	public static final double  vertexDegreeWithSecond = 0.00407;
	
	public static final double  midheaveDegreeWithSecond = 0.00427;

	/**
	 *   special points degree value with 2 digital
	 */
	public static final double  ascJulianWithDegree = 0.003522053755;
	
	public static final double  vertexJulianWithDegree = 1.23843022427;
	
	public static final double  midheaveJulianWithDegree = 1.299286746;
	
	/**
	 *   Planets name
	 */
	public static final String SUN ="Sun";
	 
	public static final String MOON ="Moon";
	
	/**
	 * Names come in north/south pairs, once for the mean nodes and once for the true nodes.
	 */
	public static final String MOON_NORTH_MEAN_NODE ="MoonNorthMeanNode";
	public static final String MOON_SOUTH_MEAN_NODE ="MoonSouthMeanNode";
    
	public static final String MOON_NORTH_TRUE_NODE ="MoonNorthTrueNode";
	public static final String MOON_SOUTH_TRUE_NODE ="MoonSouthTrueNode";
    
    
   /**
     *   Special points name
     */
	public static final String ASCENDANT ="Ascendant";
	 
	/**
	 * Referenced through the field name DESCENDNT, while the string value holds the full word.
	 */
	public static final String DESCENDNT ="Descendant";
	
	public static final String MIDHEAVEN ="Midheaven";
    
	public static final String VERTEX ="Vertex";
	
	public static final String PART_OF_FORTUNE ="PartOfFortune";

}
