/*
 * Stand-in for the achartengine charting library, written for this app, with only the members
 * the app calls. ChartFactory: makes the chart views.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory {
	private ChartFactory() {
	}

	/** A line chart drawn as smooth cubic curves; smoothness 0 gives straight segments. */
	public static GraphicalView getCubeLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, float smoothness) {
		return new GraphicalView(context, dataset, renderer, Math.max(0f, smoothness));
	}

	/** A line chart of straight segments between the points. */
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, dataset, renderer, 0f);
	}
}
