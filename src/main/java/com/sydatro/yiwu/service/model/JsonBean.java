package com.sydatro.yiwu.service.model;

import java.util.List;

/**
 * A province of the area list (assets/area.js): province, its cities, their districts, each with
 * a name and a code.
 */
public class JsonBean {
    private String code;
    private String name;
    private List<CityBean> children;

    public List<CityBean> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** The area picker shows each province by its toString(). */
    @Override
    public String toString() {
        return name;
    }

    public static class CityBean {
        private String code;
        private String name;
        private List<AreaBean> children;

        public List<AreaBean> getChildren() {
            return children;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }

    public static class AreaBean {
        private String code;
        private String name;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
