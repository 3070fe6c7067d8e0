package com.sydatro.yiwu.service.model;

/**
 * 离线通知
 */
public class OffineNoticeEvent {
}
