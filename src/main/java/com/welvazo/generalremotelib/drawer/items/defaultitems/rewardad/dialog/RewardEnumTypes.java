/*
 * Int constants for the two membership tiers, with a source-only annotation marking parameters
 * that take them.
 */
package com.welvazo.generalremotelib.drawer.items.defaultitems.rewardad.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RewardEnumTypes
{

	public static final int GOLDEN = 0;
	public static final int SILVER = 1;
	@Retention(RetentionPolicy.SOURCE)
	public @interface MembershipType{}

}
