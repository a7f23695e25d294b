/*
 * Search-history suggestion that extends AutoItem with a title, a tag flag, and a catalog with its
 * accessors.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.bus.AutoItem;

public class HistoryAutoItem extends AutoItem {
	public String title;
	public boolean isTag;
	public String catalog;

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
}
