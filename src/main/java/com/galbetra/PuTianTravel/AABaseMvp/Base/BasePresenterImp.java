package com.galbetra.PuTianTravel.AABaseMvp.Base;

/**
 * Top class of the MVP presenters.
 */
public class BasePresenterImp {
}
