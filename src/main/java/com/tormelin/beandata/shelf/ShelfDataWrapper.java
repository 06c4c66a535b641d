/*
 * Serializable shelf payload with recommendations, a client type and an ad view result. nextData
 * links to another wrapper, so instances can form a chain.
 */
package com.tormelin.beandata.shelf;

import com.tormelin.advertise.ViewAdvertise;

import java.io.Serializable;
import java.util.List;

public class ShelfDataWrapper implements Serializable {
	public BookShelfData bookShelfData;

	public List<RecomsData> Recoms;

	public int clientType;

	public ViewAdvertise advertiseViewResult;

	public boolean lastShowAd = false;

	public ShelfDataWrapper nextData;
}
