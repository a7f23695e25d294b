/*
 * Common base of the Repo classes, making them Serializable and IValueNames implementations.
 */
package com.galbetra.PuTianTravel.Repo.Base;

import com.galbetra.PuTianTravel.interfaces.IValueNames;

import java.io.Serializable;

public class BaseRepo implements IValueNames,Serializable{
}
