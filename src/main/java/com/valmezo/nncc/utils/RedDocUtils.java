/*
 * Keeps a set of order ids in one preference string under RED_DOC, each id followed by a comma,
 * e.g. "1,2,3,". saveRedDoc reads the string, splits it with tranStringToArray, checks membership
 * with contain and appends only new ids. clearRedDocInfo resets the stored string to empty.
 */
package com.valmezo.nncc.utils;

public class RedDocUtils {
    public static final String RED_DOC = "RED_DOC";
    private static PreferenceUtils utils;

    static{
        // Fetched once when the class loads, so App.getInstance() must already return a context
        // the first time this class is used.
        utils = PreferenceUtils.getInstance();
    }

    /**
     * 遵循逗号隔开的方法保存,最后一个也是逗号
     * @param orderId
     */
    public static void saveRedDoc(String orderId){
        // Example: with "1,2," stored, saving "3" stores "1,2,3," while saving "2" changes
        // nothing.
        String orderIds = getRedDoc();
        String[] array = tranStringToArray();
        boolean contain = contain(array, orderId);
        if(contain){
            // 包含该值
        }else{
            // 不包含该值
            orderIds += orderId+",";
            utils.save(RED_DOC,orderIds);
        }
    }

    /**
     * 将读出的逗号隔开的字符串转化为字符串数组
     * 形式是 1,2,3,4,5,6,7,
     * @return
     */
    public static String[] tranStringToArray(){
        String orderId = getRedDoc();
        String [] strings = null;
        if(!orderId.equals("")){
            // The trailing comma is cut before splitting, so "1,2," becomes ["1","2"]; an empty
            // stored string returns null instead of an array.
            String substring = orderId.substring(0, orderId.length() - 1);
            strings = substring.split(",");
        }
        return strings;
    }

    /**
     * 判断数组中是否包含该字符串
     * @param strings
     * @param str
     * @return
     */
    public static boolean contain(String [] strings, String str){
        // An empty id never counts as contained, and a null array also gives false.
        if(str.equals("")){
            return false;
        }
        if(strings != null){
            for(int i = 0; i < strings.length;i++){
                if(strings[i].equals(str)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从sharepreference 获取红点信息
     * @return 获得红点信息
     */
    public static String getRedDoc() {
        String s = utils.get(RED_DOC);
        return s;
    }

    /**
     * 清空红点信息
     */
    public static void clearRedDocInfo(){
        utils.save(RED_DOC,"");
    }
}
