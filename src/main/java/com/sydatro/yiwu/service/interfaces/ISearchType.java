/*
 * Integer codes for six query kinds, paired as a check-in code followed by a payment code; class
 * retention keeps the annotation in class files, not at runtime.
 */
package com.sydatro.yiwu.service.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description:
 * -    查询类型
 */
@Retention(RetentionPolicy.CLASS)
public @interface ISearchType {

    // 居民医保
    int RESIDENT_MEDICAL_CHECK_IN = 1;

    int RESIDENT_MEDICAL_PAYMENT = 2;

    // 大病医疗
    int SERIOUS_ILLNESS_CHECK_IN = 3;

    int SERIOUS_ILLNESS_PAYMENT = 4;

    // 居民养老
    int RESIDENT_ENDOWMENT_CHECK_IN = 5;

    int RESIDENT_ENDOWMENT_PAYMENT = 6;
}
