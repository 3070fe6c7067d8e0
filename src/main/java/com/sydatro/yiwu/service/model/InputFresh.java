package com.sydatro.yiwu.service.model;

/**
 * @Description: 输入刷新事件
 */

public class InputFresh {
}
