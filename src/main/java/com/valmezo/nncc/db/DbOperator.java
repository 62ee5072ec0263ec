/*
 * Static cache layer over the xUtils database taken from App. It stores three lists: merchants,
 * discovery items and head pictures. Each group has save, read and delete-all methods. Reads
 * filter by city, and merchants and discoveries also by page. Every method catches and logs its
 * own exceptions rather than throwing them. Saves and deletes report failure as false, and reads
 * report it as null.
 */
package com.valmezo.nncc.db;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.models.DiscoveryItemBean;
import com.valmezo.nncc.models.HeadPicBean;
import com.valmezo.nncc.models.Merchant;
import com.valmezo.nncc.utils.LogUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

/**
 * 数据库操作类
 *
 */
public class DbOperator {

    /**
     * Fetched again from App on every call, so this field only holds the last instance
     * used.
     */
    private static com.lidroid.xutils.DbUtils dbUtils;

    /**
     * 创建数据库表
     */
    public static void createTable(){
        // Exceptions are swallowed after logging. If the Merchant table fails, the two tables
        // after it are not tried, and later reads on them fail and return null.
        dbUtils = App.getDbUtils();
        try {
            dbUtils.createTableIfNotExist(Merchant.class);
            dbUtils.createTableIfNotExist(DiscoveryItemBean.class);
            dbUtils.createTableIfNotExist(HeadPicBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
    }

    /**
     * 保存快餐缓存
     * @param merchants
     * @return 是否保存成功
     */
    public static boolean saveMerchants(List<Merchant> merchants){
        // Starts as true and turns false only when saveAll throws, so saving an empty list reports
        // success.
        boolean isSucceed = true;
        dbUtils = App.getDbUtils();
        try {
            dbUtils.saveAll(merchants);
        } catch (Exception e) {
            isSucceed = false;
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return isSucceed;
    }

    /**
     * 根据页码获取快餐缓存
     * @param page
     * @param city
     * @return
     */
    public static List<Merchant> getMerchantsByPage(int page,String city){
        // Stays null if the query throws, so callers must handle null as well as an empty list.
        List<Merchant> merchants = null;
        dbUtils = App.getDbUtils();
        try {
            // Matches the page and city values stored with each Merchant. Saving page 2 for one
            // city and reading page 2 for another city returns nothing.
            merchants = dbUtils.findAll(Selector.from(Merchant.class).
                    where("page", "=", page).and("city", "=", city));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return merchants;
    }

    /**
     * 删除所有快餐缓存
     * @return
     */
    public static boolean deleteAllMerchants(){
        boolean isSucceed = true;
        dbUtils = App.getDbUtils();
        try {
            // Removes merchants for every city and page. No single page can be cleared.
            dbUtils.deleteAll(Merchant.class);
        } catch (Exception e) {
            isSucceed = false;
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return isSucceed;
    }
    /**
     * 保存发现缓存
     * @param discoveries
     * @return 是否保存成功
     */
    public static boolean saveDiscoveries(List<DiscoveryItemBean> discoveries){
        boolean isSucceed = true;
        dbUtils = App.getDbUtils();
        try {
            dbUtils.saveAll(discoveries);
        } catch (Exception e) {
            isSucceed = false;
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return isSucceed;
    }

    /**
     * 根据页码获取发现缓存
     * @param page
     * @param city
     * @return
     */
    public static List<DiscoveryItemBean> getDiscoveriesByPage(int page,String city){
        List<DiscoveryItemBean> discoveries = null;
        dbUtils = App.getDbUtils();
        try {
            // Uses the same page-and-city filter as merchants. Discoveries are therefore found
            // only under the page number they were saved with.
            discoveries = dbUtils.findAll(Selector.from(DiscoveryItemBean.class).
                    where("page", "=", page).and("city", "=", city));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return discoveries;
    }

    /**
     * 删除所有发现缓存
     * @return
     */
    public static boolean deleteAllDiscoveries(){
        boolean isSucceed = true;
        dbUtils = App.getDbUtils();
        try {
            // Clears discoveries for all cities at once.
            dbUtils.deleteAll(DiscoveryItemBean.class);
        } catch (Exception e) {
            isSucceed = false;
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return isSucceed;
    }

    /**
     * 保存顶部图片缓存
     * @param headPics
     * @return 是否保存成功
     */
    public static boolean saveHeadPics(List<HeadPicBean> headPics){
        boolean isSucceed = true;
        dbUtils = App.getDbUtils();
        try {
            // Adds rows without clearing earlier ones. Callers that want a fresh cache call
            // deleteAllHeadPics first, or a city's pictures repeat.
            dbUtils.saveAll(headPics);
        } catch (Exception e) {
            isSucceed = false;
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return isSucceed;
    }

    /**
     * 根据城市获取顶部图片缓存
     * @param city
     * @return
     */
    public static List<HeadPicBean> getHeadPicsByCity(String city){
        List<HeadPicBean> headPics = null;
        dbUtils = App.getDbUtils();
        try {
            // Head pictures are cached per city only, with no page column in the filter.
            headPics = dbUtils.findAll(Selector.from(HeadPicBean.class).
                    where("city", "=", city));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return headPics;
    }

    /**
     * 删除所有顶部图片缓存
     * @return
     */
    public static boolean deleteAllHeadPics(){
        boolean isSucceed = true;
        dbUtils = App.getDbUtils();
        try {
            // Clears head pictures for every city.
            dbUtils.deleteAll(HeadPicBean.class);
        } catch (Exception e) {
            isSucceed = false;
            e.printStackTrace();
            LogUtils.i("DbOperator", e.getMessage());
        }
        return isSucceed;
    }
}
