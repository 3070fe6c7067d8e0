package com.sydatro.yiwu.service.model;

/**
 * 领取资格待遇完成
 */
public class QualificationsFinish {
}
