/*
 * Place tree for a picker. The top list holds provinces, and each City may hold child cities,
 * which may hold areas, all using the same City type. getPickerViewText supplies the label the
 * picker shows.
 */
package com.wellatra.rccar.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/**
 * Provinces, cities and areas of assets/citys.json.
 */
public class CitysBean {
    private List<City> city;

    public List<City> getCity() {
        return city;
    }

    public static class City implements IPickerViewData {
        private String name;
        /**
         * The same type nests recursively, so at a level with no children this or area can be
         * null.
         */
        private List<City> city;
        private List<City> area;

        public String getName() {
            return name;
        }

        public List<City> getCity() {
            return city;
        }

        public List<City> getArea() {
            return area;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
