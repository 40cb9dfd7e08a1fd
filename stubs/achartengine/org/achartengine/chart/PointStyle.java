/*
 * Stand-in for the achartengine charting library, written for this app, with only the members
 * the app calls. PointStyle: the marker drawn at each data point.
 */
package org.achartengine.chart;

public enum PointStyle {
	/** No marker; only the line is drawn. */
	POINT,
	/** A filled circle whose radius is the renderer's point size. */
	CIRCLE
}
