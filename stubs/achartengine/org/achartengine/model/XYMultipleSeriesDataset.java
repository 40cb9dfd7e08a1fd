/*
 * Stand-in for the achartengine charting library, written for this app, with only the members
 * the app calls. XYMultipleSeriesDataset: the series a chart draws, in order.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<>();

	public XYMultipleSeriesDataset() {
	}

	public synchronized void addSeries(XYSeries s) {
		series.add(s);
	}

	/** A copy of the series, in order; read by GraphicalView to draw them. */
	public synchronized List<XYSeries> getSeries() {
		return new ArrayList<>(series);
	}
}
