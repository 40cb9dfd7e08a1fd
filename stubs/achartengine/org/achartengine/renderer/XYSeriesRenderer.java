/*
 * Stand-in for the achartengine charting library, written for this app, with only the members
 * the app calls. XYSeriesRenderer: how one series is drawn (colour, marker, line width, fills).
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	int color = Color.BLUE;
	PointStyle pointStyle = PointStyle.POINT;
	float lineWidth = 1f;
	final List<FillOutsideLine> fills = new ArrayList<>();

	public XYSeriesRenderer() {
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setPointStyle(PointStyle style) {
		this.pointStyle = style;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
		fills.add(fill);
	}

	/** An area filled next to the series line. */
	public static class FillOutsideLine {
		/** Which area is filled. */
		public enum Type {
			/** Between the line and the bottom of the plot. */
			BELOW
		}

		final Type type;
		int color = Color.argb(125, 0, 0, 200);

		public FillOutsideLine(Type type) {
			this.type = type;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}
}
