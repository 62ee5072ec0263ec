/*
 * Saves a list of cities as one preference string and rebuilds the list from it. Each city becomes
 * "id,name", and the entries are joined with ";". Ids and names must not contain either separator,
 * or they will not read back as written.
 */
package com.valmezo.nncc.utils;

import android.text.TextUtils;

import com.valmezo.nncc.bean.city.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表工具
 */

public class CityUtil {
    private static PreferenceUtils utils = PreferenceUtils.getInstance();

    private static final String CITY = "home_city_list";
    private static final String TAG = "CityUtil";

    /**
     * 添加 城市数据
     * @param city_list 城市列表
     */
    public static void insert(List<CityInfo> city_list){

        // Only a non-empty list replaces the stored value; a null or empty list leaves the stored
        // value as it is.
        LogUtils.e(TAG,"insert()city_list>" + city_list);
        // 非空判断
        if (city_list != null && city_list.size() != 0){

            // 删除 保存在SP 中的数据
            delete();

            StringBuffer sb = new StringBuffer();
            for (CityInfo city : city_list) {
                String id = city.getId();
                String name = city.getName();

                StringBuilder temp = new StringBuilder();
                temp.append(id).append(",").append(name);
                sb.append(temp + ";");
            }

            if (sb.length() > 0){
                // Drops the ';' added after the last entry. Example: ids 1 and 2 with names A and
                // B build "1,A;2,B;", and "1,A;2,B" is stored.
                String newCitys = sb.substring(0,sb.length() - 1);
                LogUtils.e(TAG,"insert()city_list>" + newCitys);
                utils.save(CITY,newCitys);
            }
        }

    }

    /**
     * 读取 从SP 中读取 保存的 城市数据
     */
    private static String getCity(){
        return utils.get(CITY);
    }

    /**
     * 删除 城市数据
     */
    public static void delete(){

        String citys = getCity();
        // 非空判断
        if (!TextUtils.isEmpty(citys)){

            // Clearing writes an empty string rather than removing the key; query treats that the
            // same as nothing stored.
            utils.save(CITY,"");

        }
    }

    /**
     * 查询 城市数据
     */
    public static List<CityInfo> query(){

        // Stays null, and is returned as null rather than as an empty list, when nothing is
        // stored.
        List<CityInfo> city_list = null;
        String citys = getCity();
        LogUtils.e(TAG,"query()city_list>" + citys);
        // 非空判断
        if (!TextUtils.isEmpty(citys)){

            String[] cite_arr = citys.split(";");
            // 数组非空判断
            if (cite_arr.length != 0){

                city_list = new ArrayList<CityInfo>();
                for (int i = 0; i < cite_arr.length; i++) {
                    String cities = cite_arr[i];
                    String[] cite = cities.split(",");

                    // Entries without a comma are skipped, and any fields after the second are
                    // ignored.
                    if (cite.length > 1){

                        CityInfo city_ifno = new CityInfo();
                        city_ifno.setId(cite[0]);
                        city_ifno.setName(cite[1]);

                        city_list.add(city_ifno);

                    }
                }
            }

        }

        return city_list;
    }
}
