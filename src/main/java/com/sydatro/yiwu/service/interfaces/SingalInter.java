/*
 * Two static slots each hold one callback, for card-status display and app-update progress; both
 * stay null until assigned.
 */
package com.sydatro.yiwu.service.interfaces;

public class SingalInter {
    public static ISingalInter iSingalInter;
    public static IAPPUpdate iAPPUpdate;

    public interface ISingalInter {
        void showCardStatus28();

        void showCardStatus9();

    }

    public interface IAPPUpdate {

        void progressBarUpdate(int progress);

        void selectVisible();
    }
}
