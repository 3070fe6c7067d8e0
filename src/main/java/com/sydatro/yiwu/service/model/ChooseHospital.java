/*
 * Reply with an int resultCode, a message and a DataBean holding the hospital list. Each
 * HospitalListBean pairs a name (yljgmc) and a code (yljgbm) with a select flag that the list
 * screen toggles. Only the inner bean is Serializable, so the envelope and DataBean cannot be put
 * in an intent.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;
import java.util.List;

public class ChooseHospital {
    private int resultCode;
    private DataBean data;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private List<HospitalListBean> hospitalList;

        public List<HospitalListBean> getHospitalList() {
            return hospitalList;
        }

        /** Travels in intents (the chosen hospitals), so it is Serializable. */
        public static class HospitalListBean implements Serializable {
            private String yljgmc;
            private String yljgbm;
            /**
             * Defaults to false and changes only through setSelect; because it is a field of a
             * Serializable class, it travels with the bean.
             */
            private boolean select;

            /**
             * The no-arg constructor leaves every field null and select false.
             */
            public HospitalListBean() {
            }

            /**
             * Record lists give each hospital as "name;code"; the code is null when it has none.
             */
            public HospitalListBean(String yljgmc, String yljgbm) {
                this.yljgmc = yljgmc;
                this.yljgbm = yljgbm;
            }

            public String getYljgmc() {
                return yljgmc;
            }

            public String getYljgbm() {
                return yljgbm;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Only the name can be replaced; the code set at construction or decoding stays as it
             * is.
             */
            public void setYljgmc(String yljgmc) {
                this.yljgmc = yljgmc;
            }
        }
    }
}
