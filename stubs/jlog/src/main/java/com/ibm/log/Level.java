/*
 * Stand-in for the IBM logging toolkit (com.ibm.log), which no registry serves.
 * Only the members that com.ibm.license.mgmt.util calls are here.
 */
package com.ibm.log;

/**
 * A logging level. DEBUG_MAX is the most detailed; an event passes a logger whose level is
 * the same or more detailed than the event's.
 */
public final class Level {

	public static final Level DEBUG_MAX = new Level("DEBUG_MAX", 1);
	public static final Level DEBUG_MID = new Level("DEBUG_MID", 2);
	public static final Level DEBUG_MIN = new Level("DEBUG_MIN", 3);
	public static final Level INFO = new Level("INFO", 4);
	public static final Level WARN = new Level("WARN", 5);
	public static final Level ERROR = new Level("ERROR", 6);

	private static final Level[] ALL = { DEBUG_MAX, DEBUG_MID, DEBUG_MIN, INFO, WARN, ERROR };

	private final String name;
	private final int value;

	private Level(String name, int value) {
		this.name = name;
		this.value = value;
	}

	/** The level of that name, or null. */
	static Level parse(String name) {
		for (Level l : ALL) {
			if (l.name.equals(name)) {
				return l;
			}
		}
		return null;
	}

	/** True when an event of this level passes a logger set to the given level. */
	boolean passes(Level threshold) {
		return threshold == null || value >= threshold.value;
	}

	public String toString() {
		return name;
	}
}
