/*
 * Gives SearchAty its base activity and the SearchViewI interface together.
 */
package com.galbetra.PuTianTravel.AAModule.Search;

import com.galbetra.PuTianTravel.AAModule.Base.BaseAtyMvp;

public abstract class SearchMVP extends BaseAtyMvp implements SearchViewI {

}
