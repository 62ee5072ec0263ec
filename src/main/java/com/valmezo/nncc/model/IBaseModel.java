/*
 * Generic GET contract: a url, a string parameter map, and whether a loading indicator is shown.
 */
package com.valmezo.nncc.model;

import java.util.Map;

public interface IBaseModel {
    void get(String url, Map<String, String> params, boolean hasLoading);
}
