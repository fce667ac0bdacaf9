/*
 * Holds one aspect setting like the natal form, but with two orbs, one for entry and one for
 * leave, instead of a single orb. It has no toString override, so it prints as the default object
 * text.
 */
package com.misaria.astrology.objects;

public class AspectSettingInTransit {
	private String apsectName;
	private String aspectMemonicName;
	private double aspectValue;
	/**
	 * The entry and leave orbs are independent, and nothing here checks how they relate.
	 */
	private double entryAspectOrbsValue;
	private double leaveAspectOrbsValue;
	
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
	public double getEntryAspectOrbsValue() {
		return entryAspectOrbsValue;
	}
	public void setEntryAspectOrbsValue(double entryAspectOrbsValue) {
		this.entryAspectOrbsValue = entryAspectOrbsValue;
	}
	public double getLeaveAspectOrbsValue() {
		return leaveAspectOrbsValue;
	}
	public void setLeaveAspectOrbsValue(double leaveAspectOrbsValue) {
		this.leaveAspectOrbsValue = leaveAspectOrbsValue;
	}
	
}
