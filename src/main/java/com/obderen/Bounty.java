/*
 * Holds one bounty: the targeted player, who posted it and for how many diamonds, and the hunter,
 * which stays null until accept fills it in.
 */
package com.obderen;

import java.util.UUID;

public final class Bounty {
	public UUID target;
	public String targetName;
	public UUID creator;
	public String creatorName;
	public int amount;
	public UUID hunter;
	public String hunterName;

	public Bounty(UUID target, String targetName, UUID creator, String creatorName, int amount) {
		this.target = target;
		this.targetName = targetName;
		this.creator = creator;
		this.creatorName = creatorName;
		this.amount = amount;
	}
}
