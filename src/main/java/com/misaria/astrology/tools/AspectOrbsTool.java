/*
 * Matches an angular separation between two points against named aspects read from
 * AspectsPropertiesTool. The constructor builds two tables from the same aspect names: natal
 * settings with one orb each, and transit settings with separate entry and leave orbs. In both
 * tables the key is the setting and the value is the aspect angle. The two find methods scan every
 * key and return a four-slot array holding the name, an entry/leave tag, the aspect angle and the
 * distance from exact.
 */
package com.misaria.astrology.tools;

import com.misaria.astrology.objects.AspectSettingInNatal;
import com.misaria.astrology.objects.AspectSettingInTransit;
import com.misaria.astrology.tools.properties.AspectsPropertiesTool;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class AspectOrbsTool {
		
	/**
	 * Only the key set is iterated; the Double value repeats getAspectValue of its key.
	 */
	private Hashtable<AspectSettingInNatal, Double> aspectOrbsNatal = new Hashtable<AspectSettingInNatal, Double>();
	
	/**
	 * Hashtable iteration order is unspecified, so when several aspects match, which one ends up
	 * in the result depends on that order.
	 */
	private Hashtable<AspectSettingInTransit, Double> aspectOrbsTransit = new Hashtable<AspectSettingInTransit, Double>();

	public AspectOrbsTool(){
		
		/**
		 * Read aspect setting from properties file
		 */
		String[] aspects = AspectsPropertiesTool.getAllAspectNames();
		
		for(int i=0;i<aspects.length;i++){
			AspectSettingInNatal aspectInNatal = new AspectSettingInNatal();
			aspectInNatal.setApsectName(aspects[i]);
			aspectInNatal.setAspectMemonicName(AspectsPropertiesTool.getAspectMemonicName(aspects[i]));
			aspectInNatal.setAspectValue(AspectsPropertiesTool.getAspectValue(aspects[i]));
			aspectInNatal.setAspectOrbsValue(AspectsPropertiesTool.getNatalAspectOrb(aspects[i]));
			aspectOrbsNatal.put(aspectInNatal, aspectInNatal.getAspectValue());
		}
		
		for(int i=0;i<aspects.length;i++){
			AspectSettingInTransit aspectInTransit = new AspectSettingInTransit();
			aspectInTransit.setApsectName(aspects[i]);
			aspectInTransit.setAspectMemonicName(AspectsPropertiesTool.getAspectMemonicName(aspects[i]));
			aspectInTransit.setAspectValue(AspectsPropertiesTool.getAspectValue(aspects[i]));
			aspectInTransit.setEntryAspectOrbsValue(AspectsPropertiesTool.getTransitAspectEntryOrb(aspects[i]));
			aspectInTransit.setLeaveAspectOrbsValue(AspectsPropertiesTool.getTransitAspectLeaveOrb(aspects[i]));
			aspectOrbsTransit.put(aspectInTransit, aspectInTransit.getAspectValue());
		}	
	}
	
	/**
	 * A setting matches when the absolute separation lies within its natal orb of the aspect
	 * angle. Each match overwrites the array, so the last match in iteration order is returned.
	 * Example: for 62 against an aspect of 60 with orb 6, diff is 2, giving the name, an empty
	 * tag, "60.0" and "2.0".
	 */
	public String[] findAspectNameInNatal(double realAspectValue){
		
		// Result when nothing matches: empty name and tag, angle "361" (above a full circle) and
		// distance "0".
		String[] aspectArray = {"","","361","0"};
		Set<AspectSettingInNatal> aspectSettings = aspectOrbsNatal.keySet();
		
		Iterator<AspectSettingInNatal> it = aspectSettings.iterator();
		while(it.hasNext()){
			AspectSettingInNatal aspectInNatal = it.next();
			double diff = Math.abs(realAspectValue)-aspectInNatal.getAspectValue();
			diff = Math.abs(diff);
			if((diff>=0)&&(diff<=aspectInNatal.getAspectOrbsValue())){
				// put it into aspect array
				aspectArray[0] = aspectInNatal.getApsectName();
				aspectArray[1] = "";
				aspectArray[2] = String.valueOf(aspectInNatal.getAspectValue());
				aspectArray[3] = String.valueOf(Math.abs(diff));
			}
		}
		
		return aspectArray;
		
	}
	
	/**
	 * The side of the exact angle, the sign of realAspectValue and the sign of dir together pick
	 * the orb and the tag. Counting a separation short of the angle, a negative value and a
	 * negative dir each as one flip, an even number of flips uses the entry orb and tags [E], and
	 * an odd number uses the leave orb and tags [L]. Example: -93 against 90 with dir 1 gives diff
	 * 3 and one flip, so it is [L] if 3 is within the leave orb.
	 */
	public String[] findAspectNameInTransit(double realAspectValue, int dir){
		
		String[] aspectArray = {"","","361","0"};
		Set<AspectSettingInTransit> aspectSettings = aspectOrbsTransit.keySet();
		
		Iterator<AspectSettingInTransit> it = aspectSettings.iterator();
		while(it.hasNext()){
			AspectSettingInTransit aspectInTransit = it.next();
			double diff = Math.abs(realAspectValue)-aspectInTransit.getAspectValue();		
			// An exact hit is recorded whatever the orbs and direction are.
			if(diff==0.0){
				aspectArray[0] = aspectInTransit.getApsectName();
				aspectArray[1] = "[E]";
				aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
				aspectArray[3] = String.valueOf(Math.abs(diff));
			}else if(diff>0){					
				// put it into aspect array
				if(realAspectValue<0){
					if(dir>=0){
						if(Math.abs(diff)<=aspectInTransit.getLeaveAspectOrbsValue()){
							aspectArray[0] = aspectInTransit.getApsectName();
							aspectArray[1] = "[L]";
							aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
							aspectArray[3] = String.valueOf(Math.abs(diff));
						}
					}else{
						if(Math.abs(diff)<=aspectInTransit.getEntryAspectOrbsValue()){
							aspectArray[0] = aspectInTransit.getApsectName();
							aspectArray[1] = "[E]";
							aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
							aspectArray[3] = String.valueOf(Math.abs(diff));
						}
					}	
				}else{
					if(dir>=0){
						if(Math.abs(diff)<=aspectInTransit.getEntryAspectOrbsValue()){
							aspectArray[0] = aspectInTransit.getApsectName();
							aspectArray[1] = "[E]";
							aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
							aspectArray[3] = String.valueOf(Math.abs(diff));
						}
					}else{
						if(Math.abs(diff)<=aspectInTransit.getLeaveAspectOrbsValue()){
							aspectArray[0] = aspectInTransit.getApsectName();
							aspectArray[1] = "[L]";
							aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
							aspectArray[3] = String.valueOf(Math.abs(diff));
						}			
					}
				}				
			}else{
				// Separation short of the exact angle: the entry/leave choice here is the mirror
				// of the branch above.
				if(realAspectValue<0){
					if(dir>=0){
						if(Math.abs(diff)<=aspectInTransit.getEntryAspectOrbsValue()){
							aspectArray[0] = aspectInTransit.getApsectName();
							aspectArray[1] = "[E]";
							aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
							aspectArray[3] = String.valueOf(Math.abs(diff));
						}
					}else{
						if(Math.abs(diff)<=aspectInTransit.getLeaveAspectOrbsValue()){
							aspectArray[0] = aspectInTransit.getApsectName();
							aspectArray[1] = "[L]";
							aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
							aspectArray[3] = String.valueOf(Math.abs(diff));
						}			
					}
				}else{
					if(dir>=0){
						if(Math.abs(diff)<=aspectInTransit.getLeaveAspectOrbsValue()){
							aspectArray[0] = aspectInTransit.getApsectName();
							aspectArray[1] = "[L]";
							aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
							aspectArray[3] = String.valueOf(Math.abs(diff));
						}					
					}else{
						if(Math.abs(diff)<=aspectInTransit.getEntryAspectOrbsValue()){
							aspectArray[0] = aspectInTransit.getApsectName();
							aspectArray[1] = "[E]";
							aspectArray[2] = String.valueOf(aspectInTransit.getAspectValue());
							aspectArray[3] = String.valueOf(Math.abs(diff));
						}
					}					
				}			
			}
		}
		return aspectArray;	
	}
}
