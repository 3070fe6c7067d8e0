/*
 * Reply with a success flag and a data record of othersList and an int size. Each OthersListBean
 * carries id, name and shbzh from the server, plus two list flags, choosed and onEdit, that have
 * setters.
 */
package com.sydatro.yiwu.service.model;

import java.util.List;

public class OtherPeopleByInsuerd {
    private DataBean data;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {
        private List<OthersListBean> othersList;
        /**
         * Decoded on its own and never derived from othersList, so it can differ from the list's
         * length.
         */
        private int size;

        public List<OthersListBean> getOthersList() {
            return othersList;
        }

        public int getSize() {
            return size;
        }

        /**
         * choosed and onEdit default to false; id, name and shbzh are read-only.
         */
        public static class OthersListBean {
            private boolean choosed;
            private String id;
            private boolean onEdit;
            private String name;
            private String shbzh;

            public boolean isChoosed() {
                return choosed;
            }

            public String getId() {
                return id;
            }

            public void setOnEdit(boolean onEdit) {
                this.onEdit = onEdit;
            }

            public void setChoosed(boolean choosed) {
                this.choosed = choosed;
            }

            public String getName() {
                return name;
            }

            public String getShbzh() {
                return shbzh;
            }

            public boolean isOnEdit() {
                return onEdit;
            }
        }
    }
}
