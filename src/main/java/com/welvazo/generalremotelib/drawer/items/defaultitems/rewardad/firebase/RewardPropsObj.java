/*
 * Holds two int reward settings, an hours value and a sessions value, with a no-argument
 * constructor and a getter and setter for each; both default to zero.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.firebase;

public class RewardPropsObj
{
	private int hoursFreeze;
	private int sessionsFreeze;

	public RewardPropsObj()
	{

	}

	public int getHoursFreeze()
	{
		return hoursFreeze;
	}

	public void setHoursFreeze(int hoursFreeze)
	{
		this.hoursFreeze = hoursFreeze;
	}

	public int getSessionsFreeze()
	{
		return sessionsFreeze;
	}

	public void setSessionsFreeze(int sessionsFreeze)
	{
		this.sessionsFreeze = sessionsFreeze;
	}
}
