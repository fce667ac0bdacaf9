/*
 * Holds one aspect setting with a name, a mnemonic name, the aspect value and a single orb, as
 * plain get and set pairs.
 */
package com.misaria.astrology.objects;

public class AspectSettingInNatal {
	private String apsectName;
	private String aspectMemonicName;
	private double aspectValue;
	private double aspectOrbsValue;
	
	public String getApsectName() {
		return apsectName;
	}
	public void setApsectName(String apsectName) {
		this.apsectName = apsectName;
	}
	public String getAspectMemonicName() {
		return aspectMemonicName;
	}
	public void setAspectMemonicName(String aspectMemonicName) {
		this.aspectMemonicName = aspectMemonicName;
	}
	public double getAspectValue() {
		return aspectValue;
	}
	public void setAspectValue(double aspectValue) {
		this.aspectValue = aspectValue;
	}
	public double getAspectOrbsValue() {
		return aspectOrbsValue;
	}
	public void setAspectOrbsValue(double aspectOrbsValue) {
		this.aspectOrbsValue = aspectOrbsValue;
	}
	/**
	 * Returns only the name, so a list of these shows as names, and a null name yields null.
	 */
	@Override
	public String toString() {
		return this.apsectName ;
	}
	
}
