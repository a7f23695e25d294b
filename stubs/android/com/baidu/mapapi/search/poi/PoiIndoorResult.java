/* Stand-in for the Baidu search SDK's PoiIndoorResult (not served by any registry): only a listener parameter type, never delivered. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
