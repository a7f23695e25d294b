/*
 * Notice record. The constructor fills the inherited id and category plus title, content and
 * recordtime, and leaves read at its default of 0.
 */
package com.galbetra.PuTianTravel.model;

import com.galbetra.app.bus.model.BaseModel;

public class NoticeList extends BaseModel{
	public String title;
	public String content;
	public String recordtime;
	public int read;
	
	public NoticeList(int id,String category,String title,String content,String recordtime){
		this.id = id;
		this.category = category;
		this.title = title;
		this.content = content;
		this.recordtime = recordtime;
	}
}
