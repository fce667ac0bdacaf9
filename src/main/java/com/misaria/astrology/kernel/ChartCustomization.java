/*
 * Builds a chart's settings from property files. The constructor loads each properties tool,
 * copies the house flag and house system, and fills planetsList with one PlanetInfo per selected
 * planet, keyed by name. initPlanetListWithPara rebuilds that list from names the caller passes.
 * Both builders mark every entry selected and set inSwe when its constant is zero or more.
 */
package com.misaria.astrology.kernel;

import com.misaria.astrology.tools.properties.AspectsPropertiesTool;
import com.misaria.astrology.tools.properties.AstroPropertiesTool;
import com.misaria.astrology.tools.properties.HousesPropertiesTool;
import com.misaria.astrology.tools.properties.PlanetsPropertiesTool;
import com.misaria.astrology.tools.properties.SignsPropertiesTool;

import java.util.Hashtable;

public class ChartCustomization {

	public int sweHouseSeflg;
	public char houseSystem;
	ChartInfo chart;

	private Hashtable<String, PlanetInfo> planetsList = new Hashtable<String, PlanetInfo>();

	//constructor
	public ChartCustomization(ChartInfo chart) {

		this.chart=chart;

		// The loads run before initPlanetListWithProperties, which reads the selected planets and
		// their values from PlanetsPropertiesTool.
		AstroPropertiesTool.loadPropertiesFiles();
		this.sweHouseSeflg = AstroPropertiesTool.getIflag();

		HousesPropertiesTool.loadPropertiesFiles();
		this.houseSystem=HousesPropertiesTool.getHouseSystem();

		//PlanetsPropertiesTool init
		PlanetsPropertiesTool.loadPropertiesFiles();

		AspectsPropertiesTool.loadPropertiesFiles();

		SignsPropertiesTool.loadPropertiesFiles();

		this.initPlanetListWithProperties();
	}

	private void initPlanetListWithProperties(){
		String[ ] selectedPlanetList = PlanetsPropertiesTool.getSelectedPlanets();

		// Cleared first, so planets from an earlier build are dropped; a repeated name keeps only
		// its last PlanetInfo.
		this.planetsList.clear();

		for (int i=0; i<selectedPlanetList.length; i++) {
			PlanetInfo swePlanet = new PlanetInfo(this.chart, selectedPlanetList[i]);
			swePlanet.setSweConstValue(PlanetsPropertiesTool.getPlanetValue(selectedPlanetList[i]));
			swePlanet.setSelected(true);

			// For example, a value of -1 sets inSwe false and a value of 0 sets it true.
			if (swePlanet.getSweConstValue()>=0) {
				swePlanet.setInSwe(true);
			} else {
				swePlanet.setInSwe(false);
			}

			this.planetsList.put(selectedPlanetList[i], swePlanet);
		}
	}

	public void initPlanetListWithPara(String[] planetsName){
		String[ ] selectedPlanetList = planetsName;

		// Follows the same steps with the caller's names; a null name makes Hashtable.put throw
		// after the list has already been cleared.
		this.planetsList.clear();

		for (int i=0; i<selectedPlanetList.length; i++) {
			PlanetInfo swePlanet = new PlanetInfo(this.chart, selectedPlanetList[i]);
			swePlanet.setSweConstValue(PlanetsPropertiesTool.getPlanetValue(selectedPlanetList[i]));
			swePlanet.setSelected(true);

			if (swePlanet.getSweConstValue()>=0) {
				swePlanet.setInSwe(true);
			} else {
				swePlanet.setInSwe(false);
			}

			this.planetsList.put(selectedPlanetList[i], swePlanet);
		}
	}

	/**
	 * get planets list.
	 * @return the planetList
	 */
	public Hashtable<String, PlanetInfo> getPlanetsList() {
		// This is the live table, not a copy, so changes made by callers alter this
		// customization's planets.
		return this.planetsList;
	}

	/**
	 * @param planetsSeleceted the planets list to set
	 */
	public void setPlanetsList(Hashtable<String, PlanetInfo> planetsSeleceted) {
		this.planetsList = planetsSeleceted;
	}

	/**
	 * @return the houseSystem
	 */
	public char getHouseSystem() {
		return houseSystem;
	}

	/**
	 * @param houseSystem the houseSystem to set
	 */
	public void setHouseSystem(char houseSystem) {
		this.houseSystem = houseSystem;
	}



	public int getSweHouseSeflg() {
		return sweHouseSeflg;
	}

	public void setSweHouseSeflg(int sweHouseSeflg) {
		this.sweHouseSeflg = sweHouseSeflg;
	}

}
