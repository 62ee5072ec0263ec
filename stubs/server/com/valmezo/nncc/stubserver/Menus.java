/*
 * Stand-in for the app's restaurant backend: menus, dish prices, attributes, side dishes and
 * special offers (data/menus.json). Restaurants name their menu by id.
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Menus implements StubServer.Area {
    /** Group names the app jumps to from the restaurant page. */
    static final String RECOMMEND = "特色菜推荐", SET_MEAL = "精选套餐";

    /** menuModel: 0 no image, 1 large, 3 small, 4 super image; showPicMod "0" forces no image. */
    public static class Menu {
        public int menuModel;
        public String showPicMod = "1";
        public List<Group> groups = new ArrayList<>();
        public Map<String, Dish> dishes = new LinkedHashMap<>();
        public List<Special> specials = new ArrayList<>();

        Group group(String name) {
            for (Group g : groups) {
                if (g.name.equals(name)) {
                    return g;
                }
            }
            return null;
        }
    }

    /** groupType: 0 dishes, 1 staple food, 2 seat, 4 tableware. */
    public static class Group {
        public String id, name, intro = "";
        public int groupType;
        public List<String> dishes = new ArrayList<>();
    }

    /** Prices in fen; groupType is taken from the dish's group. */
    public static class Dish {
        public String name, unit = "份", info = "";
        public int price, dishType, soldOut, groupType;
        public List<Attr> attrs = new ArrayList<>();
        public List<Side> sides = new ArrayList<>();
    }

    /** An attribute; extra[i] is added to the price when options[i] is chosen. */
    public static class Attr {
        public String name;
        public List<String> options = new ArrayList<>();
        public List<Integer> extra;
        public boolean multi;
    }

    public static class Side {
        public String name, unit = "份";
        public int price;
    }

    /** A special price; timeType 0 all day, 1 lunch, 2 dinner (startTime-endTime); maxSalesNum 0: no limit. */
    public static class Special {
        public String id, dishId, startTime = "00:00", endTime = "23:59";
        public int price, maxSalesNum, timeType, isShare = 1, isWeekendUse = 1, isHolidayUse = 1;
    }

    static Map<String, Menu> menus = new LinkedHashMap<>();

    @Override
    public void load(JsonObject seed) {
        menus = GSON.fromJson(seed.get("menus"), new TypeToken<LinkedHashMap<String, Menu>>() {}.getType());
        for (Menu m : menus.values()) {
            for (Group g : m.groups) {
                for (String id : g.dishes) {
                    if (g.groupType != 0) {
                        m.dishes.get(id).groupType = g.groupType;
                    }
                }
            }
        }
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("nncp/dish/getMenu.action", Menus::getMenu);
    }

    public static Menu of(Restaurants.Ent e) {
        Menu m = e.menu == null ? null : menus.get(e.menu);
        return m == null ? new Menu() : m;
    }

    static String pic(String menuId, String dishId, String size) {
        return "upload/dish/" + menuId + "/" + dishId + size + ".png";
    }

    /** Price of one portion with the chosen attribute options ("大份|微辣"), side dishes excluded. */
    public static int unitPrice(Dish d, String attrCombo) {
        List<String> chosen = Arrays.asList((attrCombo == null ? "" : attrCombo).split("\\|"));
        int price = d.price;
        for (Attr a : d.attrs) {
            for (int i = 0; a.extra != null && i < a.options.size(); i++) {
                if (chosen.contains(a.options.get(i))) {
                    price += a.extra.get(i);
                }
            }
        }
        return price;
    }

    /** The side dish's price, or -1 when the dish has no such side. */
    public static int sidePrice(Dish d, String name) {
        for (Side s : d.sides) {
            if (s.name.equals(name)) {
                return s.price;
            }
        }
        return -1;
    }

    public static Special special(Menu m, String specialId) {
        for (Special s : m.specials) {
            if (s.id.equals(specialId)) {
                return s;
            }
        }
        return null;
    }

    /** 0 when a timed offer applies now, else why not: 2 weekend, 3 lunch only, 4 dinner only. */
    public static int unavailableType(int timeType, String start, String end, int isWeekendUse) {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        if (isWeekendUse == 0 && (day == Calendar.SATURDAY || day == Calendar.SUNDAY)) {
            return 2;
        }
        String hhmm = new SimpleDateFormat("HH:mm").format(now.getTime());
        if (timeType != 0 && (hhmm.compareTo(start) < 0 || hhmm.compareTo(end) > 0)) {
            return timeType == 1 ? 3 : 4;
        }
        return 0;
    }

    static JsonObject dishJson(String menuId, String id, Dish d) {
        List<JsonObject> attrs = new ArrayList<>(), prices = new ArrayList<>(), sides = new ArrayList<>();
        List<String> combos = new ArrayList<>();
        for (Attr a : d.attrs) {
            attrs.add(obj("attrName", a.name, "optionName", String.join("|", a.options),
                    "influencePrice", a.extra != null ? 1 : 0, "multiSelect", a.multi ? 1 : 0));
            if (a.extra != null) {
                List<String> next = new ArrayList<>();
                for (String c : combos.isEmpty() ? Arrays.asList("") : combos) {
                    for (String o : a.options) {
                        next.add(c.isEmpty() ? o : c + "|" + o);
                    }
                }
                combos = next;
            }
        }
        // One price row per combination of the options that change the price.
        for (String c : combos) {
            int p = unitPrice(d, c);
            prices.add(obj("options", c, "dishPrice", p, "presentPrice", p, "originalPrice", 0));
        }
        for (Side s : d.sides) {
            sides.add(obj("dishName", s.name, "price", s.price, "dishUnit", s.unit));
        }
        return obj("dishId", id, "dishName", d.name, "dishNo", id, "dishInfo", d.info, "price", d.price,
                "originalPrice", 0, "presentPrice", d.price, "dishUnit", d.unit, "dishType", d.dishType,
                "soldOut", d.soldOut, "weighable", 0, "groupType", d.groupType,
                "dishPic", pic(menuId, id, "_s"), "dishMidPic", pic(menuId, id, "_m"), "dishBigPic", pic(menuId, id, "_b"),
                "dishAttrData", attrs, "dishAttrOptionPriceData", prices, "sideDishData", sides);
    }

    static JsonObject getMenu(Req req) {
        Restaurants.Ent e = Restaurants.get(req.p("entId"));
        Menu m = of(e);
        String[] hours = e.openTime.split("-");
        List<JsonObject> groups = new ArrayList<>(), offers = new ArrayList<>(), privileges = new ArrayList<>();
        JsonObject dishes = new JsonObject(), shown = new JsonObject();
        StringBuilder noOffer = new StringBuilder();
        for (Group g : m.groups) {
            groups.add(obj("dishGroupId", g.id, "dishGroupName", g.name, "groupType", g.groupType,
                    "intro", g.intro, "dishes", g.dishes));
            if (g.groupType == 2 || g.groupType == 4) {
                noOffer.append(g.id).append(',');
            }
        }
        for (Map.Entry<String, Dish> d : m.dishes.entrySet()) {
            dishes.add(d.getKey(), dishJson(e.menu, d.getKey(), d.getValue()));
        }
        for (Special s : m.specials) {
            Dish d = m.dishes.get(s.dishId);
            int why = unavailableType(s.timeType, s.startTime, s.endTime, s.isWeekendUse);
            JsonObject offer = obj("id", s.id, "dishId", s.dishId, "dishName", d.name, "originalPrice", d.price,
                    "price", s.price, "timeType", s.timeType, "startTime", s.startTime, "endTime", s.endTime,
                    "maxSalesNum", s.maxSalesNum, "attrCombo", new ArrayList<>(), "isShare", s.isShare,
                    "isWeekendUse", s.isWeekendUse, "isHolidayUse", s.isHolidayUse, "isCurrentUsable", why == 0 ? 1 : 0,
                    "unavailableType", why, "dishUnit", d.unit, "groupType", d.groupType,
                    "dishPic", pic(e.menu, s.dishId, "_s"), "dishMidPic", pic(e.menu, s.dishId, "_m"),
                    "dishBigPic", pic(e.menu, s.dishId, "_b"));
            offers.add(offer);
            JsonObject dish = dishJson(e.menu, s.dishId, d);
            for (String k : new String[]{"price", "timeType", "startTime", "endTime", "maxSalesNum", "isShare",
                    "isWeekendUse", "isHolidayUse", "isCurrentUsable", "unavailableType", "originalPrice"}) {
                dish.add(k, offer.get(k));
            }
            shown.add(s.id, put(dish, "specialId", s.id, "specialName", d.name, "presentPrice", s.price));
        }
        for (Restaurants.Privilege p : e.privileges) {
            privileges.add(obj("priInfo", p.priInfo, "noUsePriDish", noOffer.toString(), "privilegeCondition",
                    p.privilegeCondition, "discount", p.discount, "type", p.type, "timeType", 0,
                    "availableStartTime", hours[0], "availableEndTime", hours[hours.length - 1], "isWeekendUse", 1,
                    "isHolidayUse", 1, "isCurrentUsable", 1, "isShare", 1));
        }
        List<String> returnCoupons = new ArrayList<>();
        if (!e.returnCoupon.isEmpty()) {
            returnCoupons.add(e.returnCoupon);
        }
        return put(ok(), "menuModel", m.menuModel, "showPicMod", m.showPicMod, "startTime", hours[0],
                "endTime", hours[hours.length - 1], "dishMenu", groups, "dishes", dishes, "specialOfferDishes", offers,
                "specialShowList", shown, "dishPriviligeInfos", privileges, "bonusActivity", "",
                "returnCouponList", returnCoupons, "returnCouponDP", obj("isHolidayUse", 1, "timeType", 0, "isWeekendUse", 1));
    }
}
