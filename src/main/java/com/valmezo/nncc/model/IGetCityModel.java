/*
 * Looks up a city from longitude and latitude, both passed as strings rather than numbers.
 */
package com.valmezo.nncc.model;

public interface IGetCityModel {

    void getCity(String longitude, String latitude);
}
