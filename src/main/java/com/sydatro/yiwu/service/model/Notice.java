/*
 * Holds a content string and a details marker; NoticeRes is a non-static inner subtype, creatable
 * only through an existing Notice.
 */
package com.sydatro.yiwu.service.model;

public class Notice {
	//查询公告信息的 实体类
	private String content;
	private String is_details;
    public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIs_details() {
		return is_details;
	}

	public void setIs_details(String is_details) {
		this.is_details = is_details;
	}


	public class NoticeRes extends BaseRes<Notice> {

	}
}
