/*
 * Serializable reply with a success flag, a message and a data record of name, shbzh, id and
 * serialNumber. The nested record is Serializable too, so the whole reply can be put in an intent
 * or bundle. Apart from setId, no field has a setter.
 */
package com.sydatro.yiwu.service.model;

import java.io.Serializable;

public class AttestInformationInfo implements Serializable {
    private DataBean data;
    private boolean success;
    private String message;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String shbzh;
        private String id;
        private String serialNumber;

        public String getName() {
            return name;
        }

        public String getShbzh() {
            return shbzh;
        }

        public String getId() {
            return id;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        /**
         * The only setter, so id is the one field that can be replaced after decoding.
         */
        public void setId(String id) {
            this.id = id;
        }
    }
}
