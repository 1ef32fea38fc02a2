/*
 * Names the three mute kinds; each name tags mutespy broadcast lines.
 */
package nz.calrevo.jaydin.zmute;

public enum MuteType {
	CHATMUTED, BLOCKMUTED, MOVEMENTMUTED
}
