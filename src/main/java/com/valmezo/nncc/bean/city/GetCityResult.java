/*
 * Wraps the city response; localCity is typed as a list, so callers read its elements, and only
 * cityList can be replaced through a setter.
 */
package com.valmezo.nncc.bean.city;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

/**
 * 城市列表接口返回：全部城市和当前定位城市
 */
public class GetCityResult extends BaseInfo {
    private List<CityInfo> cityList;
    private List<CityInfo> localCity;

    public List<CityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfo> cityList) {
        this.cityList = cityList;
    }

    public List<CityInfo> getLocalCity() {
        return localCity;
    }
}
