/*
 * Groups planets under one house and lays them out in angular slots beside its cusp for drawing.
 * sortPlanetsList orders the added planets by swePos and assigns slots from their distance to
 * screenPos. computePlanetPositionInScreen then writes each slot's angle back into the planet's
 * screenPos, so it must run after sortPlanetsList and overwrites the values that method reads.
 */
package com.misaria.android.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class HouseInScreen implements Comparable<HouseInScreen>{

	private int houseNum;
	private ArrayList<PlanetInScreen> planetInHouse = new ArrayList<PlanetInScreen>();
	private ArrayList<PlanetInScreen> planetInHouseWithPos = new ArrayList<PlanetInScreen>();
	private double swePos;
	private double screenPos;
	private boolean cuspIsChanged=false;

	public HouseInScreen(int number){
		this.houseNum=number;
	}

	public int getHouseNum() {
		return houseNum;
	}
	public void setHouseNum(int houseNum) {
		this.houseNum = houseNum;
	}

	public ArrayList<PlanetInScreen> getPlanetInHouse() {
		return planetInHouse;
	}
	/**
	 * Appends rather than replaces, so adding one planet twice lists it twice.
	 */
	public void setPlanetInHouse(PlanetInScreen planetInHouse) {
		this.planetInHouse.add(planetInHouse);
	}

	public double getSwePos() {
		return swePos;
	}
	public void setSwePos(double swePos) {
		this.swePos = swePos;
	}

	public double getScreenPos() {
		return screenPos;
	}
	public void setScreenPos(double screenPos) {
		this.screenPos = screenPos;
	}

	public boolean isCuspIsChanged() {
		return cuspIsChanged;
	}
	public void setCuspIsChanged(boolean cuspIsChanged) {
		this.cuspIsChanged = cuspIsChanged;
	}

	public ArrayList<PlanetInScreen> getPlanetInHouseWithPos() {
		return planetInHouseWithPos;
	}


	//sort the planet list and place each planet in a slot by its distance from the cusp
	public void sortPlanetsList(){
		Collections.sort(this.planetInHouse);

		// A new list is made on each call, so a list taken earlier from getPlanetInHouseWithPos no
		// longer follows this house.
		this.planetInHouseWithPos=new ArrayList<PlanetInScreen>();
		Iterator<PlanetInScreen> iterator = this.planetInHouse.iterator();
		while(iterator.hasNext()){
			PlanetInScreen planet=iterator.next();
			// Slot width is PI/30. For example, a planet 0.25 from the cusp gives i = 2, so with
			// an empty list one null is padded and the planet lands at index 1.
			int i=(int)(Math.abs(planet.getScreenPos()-this.screenPos)/(Math.PI/30));
			if(this.planetInHouseWithPos.size()>=i){
				this.planetInHouseWithPos.add(planet);
			}
			else{
				int num = i-this.planetInHouseWithPos.size()-1;
				for(int j=0;j<num;j++){
					this.planetInHouseWithPos.add(null) ;
				}
				this.planetInHouseWithPos.add(planet);
			}
		}

		// Pads the list to five entries, then drops nulls one at a time until five remain or none
		// are left. remove(null) takes the first null, so later planets shift to lower slots.
		int len=5-this.planetInHouseWithPos.size();
		if(len>0){
			for(int k=0;k<len;k++){
				this.planetInHouseWithPos.add(null);
			}
		}
		boolean b =true;
		while(this.planetInHouseWithPos.size()>5&&b){
			b=this.planetInHouseWithPos.remove(null);
		}

	}

	//give each planet its position in the house
	public void computePlanetPositionInScreen(){
		for(int k=0;k<this.planetInHouseWithPos.size();k++){
			PlanetInScreen planet=this.planetInHouseWithPos.get(k);
			if(planet!=null){
				// Slot k is centred PI/60 plus k slot widths below the cusp angle. For example, k
				// = 0 gives screenPos - PI/60 and k = 2 gives screenPos - PI/60 - PI/15.
				double i=this.screenPos-Math.PI/60-(Math.PI/30)*k;
				planet.setScreenPos(i);
			}
		}
	}

	@Override
	public int compareTo(HouseInScreen another) {
		if((this.swePos)>(another.swePos)){
			return (this.swePos-another.swePos)>180 ? -1 : 1;
		}
		else if((this.swePos)<(another.swePos)){
			if((Math.abs(this.swePos-another.swePos))>180){
				return 1;
			}
			else{
				return -1;
			}
		}
		else{
			return 0;
		}
	}

}
