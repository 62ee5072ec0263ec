/*
 * Stand-in for the app's restaurant backend: membership cards, each restaurant's member levels
 * and their rules, and the cards users hold (data/members.json).
 */
package com.valmezo.nncc.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valmezo.nncc.stubserver.StubServer.GSON;
import static com.valmezo.nncc.stubserver.StubServer.obj;
import static com.valmezo.nncc.stubserver.StubServer.ok;
import static com.valmezo.nncc.stubserver.StubServer.put;

public class Members implements StubServer.Area {
    /** A restaurant's member programme: applyType 1 taken on the restaurant's page, 2 offered after paying. */
    public static class Program {
        public String defaultLevelId;
        public int autoApply, applyType;
        public List<Level> levels = new ArrayList<>();
    }

    /**
     * validityTimeType 0 permanent, 1 years, 2 months, 3 days; privilegeType -1 none, 0 discount (discount in
     * hundredths, 900 = 9折), 1 spend-X-minus-Y tiers, 2 every-X-minus-Y (amounts in fen); accumulatType 0 no
     * points, 1 per yuan, 2 per visit; excludedGroups: menu group ids without member price.
     */
    public static class Level {
        public String levelId, levelName, memberNotes = "";
        public int validityTimeType, validityTimes, privilegeType = -1, accumulatType, pointDivisor, pointMultiple;
        public List<JsonObject> privileges = new ArrayList<>();
        public List<String> excludedGroups = new ArrayList<>();
        public JsonObject openCardCoupon, birthdayCoupon;
    }

    public static class Card {
        public String phone, entId, levelId, name, birthday;
        public int gender, point;
    }

    static Map<String, Program> programs = new LinkedHashMap<>();
    static List<Card> cards = new ArrayList<>();

    @Override
    public void load(JsonObject seed) {
        programs = seed.has("programs") ? GSON.<Map<String, Program>>fromJson(seed.get("programs"),
                new TypeToken<LinkedHashMap<String, Program>>() {}.getType()) : new LinkedHashMap<String, Program>();
        cards = seed.has("cards") ? GSON.<List<Card>>fromJson(seed.get("cards"), new TypeToken<List<Card>>() {}.getType())
                : new ArrayList<Card>();
    }

    @Override
    public void routes(Map<String, StubServer.Handler> t) {
        t.put("getDefaultMemberInfo.action", req -> {
            Program p = program(req.p("entId"));
            Level l = level(p, p.defaultLevelId);
            return put(ok(), "defaultLevelId", l.levelId, "defaultLevelName", l.levelName,
                    "autoApply", p.autoApply, "applyType", p.applyType);
        });
        t.put("getLevelSettingByIdFromGG.action", Members::levelSetting);
        t.put("queryMemberInfo.action", req -> {
            Restaurants.get(req.p("entId"));
            Card c = card(req.phone(), req.p("entId"));
            return put(ok(), "memberId", c == null ? "" : c.levelId, "point", c == null ? 0 : c.point, "entMember", c != null);
        });
        t.put("addContact.action", Members::addContact);
        t.put("getAllMemberCards.action", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (Card c : cards) {
                if (c.phone.equals(req.phone())) {
                    Restaurants.Ent e = Restaurants.get(c.entId);
                    list.add(obj("entId", e.entId, "entName", e.name, "entLogo", e.logo(), "memberId", c.levelId,
                            "memberName", level(program(e.entId), c.levelId).levelName, "point", c.point));
                }
            }
            return put(ok(), "memberCards", list);
        });
    }

    /** The restaurant's programme, or the "20" reply when it has none. */
    static Program program(String entId) {
        Program p = programs.get(Restaurants.get(entId).entId);
        if (p == null) {
            throw new StubServer.Fail("20", "该商家暂无会员");
        }
        return p;
    }

    static Level level(Program p, String levelId) {
        for (Level l : p.levels) {
            if (l.levelId.equals(levelId)) {
                return l;
            }
        }
        throw new StubServer.Fail("21", "会员等级不存在");
    }

    /** The user's card at this restaurant, or null. */
    public static Card card(String phone, String entId) {
        for (Card c : cards) {
            if (c.phone.equals(phone) && c.entId.equals(entId)) {
                return c;
            }
        }
        return null;
    }

    static JsonObject levelSetting(Req req) {
        Program p = program(req.p("entId"));
        Level l = level(p, req.p("levelId"));
        JsonObject info = obj("level", obj("levelId", l.levelId, "levelName", l.levelName, "memberNotes", l.memberNotes,
                "validityTimeType", l.validityTimeType, "validityTimes", l.validityTimes, "visible", 1,
                "isDefaultLevel", l.levelId.equals(p.defaultLevelId) ? "1" : "0"));
        List<JsonObject> groups = new ArrayList<>();
        for (Menus.Group g : Menus.of(Restaurants.get(req.p("entId"))).groups) {
            if (l.excludedGroups.contains(g.id)) {
                groups.add(obj("dishGroupId", g.id, "dishGroupName", g.name));
            }
        }
        put(info, "dishGroupsOfCanNotUsePrivilege", groups);
        if (l.privilegeType >= 0) {
            put(info, "memberPrivilege", obj("levelId", l.levelId, "levelName", l.levelName,
                    "privilegeType", l.privilegeType, "privileges", l.privileges));
        }
        if (l.accumulatType > 0) {
            put(info, "pointRule", obj("accumulatType", l.accumulatType, "autoAccumnlat", 1, "rules",
                    new JsonObject[]{obj("levelId", l.levelId, "levelName", l.levelName,
                            "pointDivisor", l.pointDivisor, "pointMultiple", l.pointMultiple)}));
        }
        put(info, "openCardCoupon", l.openCardCoupon, "birthdayCoupon", l.birthdayCoupon);
        return put(ok(), "levelInfo", info);
    }

    /** Joins the user to the level; "10" when already a member of this restaurant. */
    static JsonObject addContact(Req req) {
        String phone = req.phone();
        Program p = program(req.p("entId"));
        Level l = level(p, req.p("levelId"));
        if (card(phone, req.p("entId")) != null) {
            throw new StubServer.Fail("10", "已经是会员");
        }
        Card c = new Card();
        c.phone = phone;
        c.entId = req.p("entId");
        c.levelId = l.levelId;
        c.gender = req.i("gender", 1);
        c.name = req.p("name");
        c.birthday = req.p("birthday");
        cards.add(c);
        return ok("激活成功");
    }
}
