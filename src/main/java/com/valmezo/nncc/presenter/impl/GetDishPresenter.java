/*
 * Loads a merchant's menu, and the dishes already chosen on an existing order, then turns the JSON
 * replies into view callbacks. getDish checks connectivity and then asks GetDishModel, which
 * answers through onGetDishSuccess or onGetDishError. getChosenDish goes through a BaseModel built
 * with this presenter as its listener, and its replies arrive at onSuccess or onFailure. Menu
 * parsing fills each MenuInfo with Dish objects taken from the shared "dishes" JSON object and may
 * put a special-offer group in front. It then passes special-offer data to the ShoppingCarManager
 * singleton before the view receives the result. Each of the four callbacks does nothing when the
 * view is null.
 */
package com.valmezo.nncc.presenter.impl;

import android.os.Handler;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.GetModifyDishInfoResult;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.bean.dish.SpecialOfferDish;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.model.IBaseModel;
import com.valmezo.nncc.model.IGetDishModel;
import com.valmezo.nncc.model.impl.BaseModel;
import com.valmezo.nncc.model.impl.GetDishModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.model.listener.IGetDishListener;
import com.valmezo.nncc.presenter.IGetDishPresenter;
import com.valmezo.nncc.presenter.view.IGetDishView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class GetDishPresenter implements IGetDishPresenter,IGetDishListener, IBaseListener {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Every callback checks this for null before touching the view.
     */
    private IGetDishView view = null;
    private IGetDishModel model = null;
    private IBaseModel baseModel = null;

    public GetDishPresenter(IGetDishView view) {
        this.view = view;
        model = new GetDishModel(this);
        model = new GetDishModel(this);
        // Replies to requests made through this model arrive at onSuccess and onFailure, not at
        // the dish callbacks.
        baseModel = new BaseModel(this);
    }

    @Override
    public void getDish(String entId) {
        Timber.e("获取菜单参数 entId <%s>", entId);
        // When offline, no request is sent. The error path is entered directly, so the view sees
        // the same delayed "errorNet" report as for any other failure.
        if(!CommonUtils.netIsConnect(App.getInstance())){
            onGetDishError("errorNet");
        }else {
            model.getDish(entId);
        }
    }

    @Override
    public void getChosenDish(String orderId) {
        Map<String,String> params=new HashMap<>();
        // The order id is the only parameter. Unlike getDish, this path does no connectivity check
        // first.
        params.put("orderId",orderId);
        baseModel.get("/order/modifyChosenDish.action",params,false);
    }

    @Override
    public void onGetDishSuccess(String result) {
        if (view != null) {
            // onComplete runs before parsing, so loading ends even if parsing fails. In that case
            // onGetDishError calls onComplete a second time.
            view.onComplete();
            Gson gson = new Gson();
            GetDishResult dishResult = null;
            try {
                dishResult = gson.fromJson(result, GetDishResult.class);
                // Gson returns null for empty input, which is reported as a parse error rather
                // than as an empty menu.
                if (dishResult == null) {
                    onGetDishError("errorAnalysis");
                    return;
                } else {
                    List<MenuInfo> menuInfos = dishResult.getDishMenu();
                    // A missing or empty group list returns early, so neither onGetDish nor the
                    // shopping-cart update runs.
                    if(menuInfos==null||menuInfos.size()==0){
                        view.onEmpty();
                        return;
                    }
                    // Dishes are looked up by id in the raw "dishes" object, so the reply is
                    // parsed a second time with org.json. getJSONObject throws if the key is
                    // absent, and the catch below turns that into "errorAnalysis".
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dishesJson =jsonObject.getJSONObject("dishes");

                    // Caches each parsed Dish by id, so a dish listed in several groups is parsed
                    // once and the same instance appears in every one of those groups.
                    Map<String,Dish> dishMap=new HashMap<>();
                    for(MenuInfo menuInfo:menuInfos){
                        String groupId=menuInfo.getDishGroupId();
                        // Both privilege flags are decided per group from dishResult and are then
                        // copied onto every dish in that group.
                        boolean isNoJoinPrivilege=dishResult.isNoJoinPrivilege(groupId);
                        boolean isNoJoinMemberPri=dishResult.isNoJoinMemberPri(groupId);
                        menuInfo.setNoJoinPri(isNoJoinPrivilege);
                        for(String id:menuInfo.getDishes()){
                            Dish dish=null;
                            if(dishMap.containsKey(id)){
                                dish= dishMap.get(id);
                            }
                            else{
                                // getString throws when a listed id has no entry in "dishes",
                                // which sends the whole load to "errorAnalysis".
                                String dishJson=dishesJson.getString(id);
                                dish=gson.fromJson(dishJson,Dish.class);
                                dishMap.put(id,dish);
                            }
                            // Because the instance is shared, each group that lists the dish
                            // overwrites these flags, and the last group in menu order wins.
                            // Example: a dish in group A (flags false) and then in group B (flags
                            // true) ends with noJoinPri true in both groups.
                            if(isNoJoinPrivilege){
                                dish.setNoJoinPri(true);
                            }
                            else{
                                dish.setNoJoinPri(false);
                            }
                            if(isNoJoinMemberPri){
                                dish.setNoJoinMemberPri(true);
                            }
                            else{
                                dish.setNoJoinMemberPri(false);
                            }
                            // Groups keep their id list from the JSON and gain the resolved Dish
                            // objects in the same order.
                            menuInfo.addDish(dish);
                        }
                    }


                    List<SpecialOfferDish> mSpecialDishes=dishResult.getSpecialOfferDishes();
                    Collection<Dish> specialShowList = dishResult.getSpecialShowList().values();
                    // Special-offer dishes are shown as an extra group at the top of the menu
                    if(mSpecialDishes!=null&&mSpecialDishes.size()>0&&specialShowList!=null&&specialShowList.size()>0){
                        List<String> dishIds=new ArrayList<>();
                        List<Dish> dishes=new ArrayList<>();
                        // Each showcased dish takes the id of the first SpecialOfferDish with the
                        // same dishId; with no match, specialId is left as parsed.
                        for(Dish dish:specialShowList){
                            for(SpecialOfferDish specialOfferDish:mSpecialDishes){
                                if(dish.getDishId().equals(specialOfferDish.getDishId())){
                                    dish.setSpecialId(specialOfferDish.getId());
                                    break;
                                }
                            }
                            // Display details come from the menu's instance of the same dish. A
                            // showcased dish must also appear in some menu group; otherwise
                            // sameDish is null and the exception ends in "errorAnalysis".
                            Dish sameDish=dishMap.get(dish.getDishId());
                            dish.setComboDishName(sameDish.getComboDishName());
                            dish.setNoJoinPri(sameDish.isNoJoinPri());
                            dish.setSoldOut(sameDish.getSoldOut());
                            dish.setDishNo(sameDish.getDishNo());
                            dish.setDishInfo(sameDish.getDishInfo());
                            dish.setGroupType(sameDish.getGroupType());
                            dish.setSideDishData(sameDish.getSideDishData());
                            dishIds.add(dish.getDishId());
                            dishes.add(dish);
                            // Group id and name match the MenuInfo built below, so each special
                            // dish points back to that group.
                            dish.setGroupId("111111");
                            dish.setGroupName("特价菜");
                        }
                        MenuInfo menuInfo=new MenuInfo();
                        menuInfo.setDishGroupId("111111");
                        menuInfo.setDishGroupName("特价菜");
                        menuInfo.setDishes(dishIds);
                        menuInfo.setDishList(dishes);
                        // Index 0 puts the special group ahead of every ordinary group.
                        menuInfos.add(0,menuInfo);
                    }
                    ShoppingCarManager shoppingCarManager = ShoppingCarManager.getShoppingCarManager();
                    // The offer list is passed on even when it is null or empty.
                    shoppingCarManager.addSpecialOfferDishList(mSpecialDishes);
                    // menuInfos is non-empty here because of the earlier check. Index 0 is the
                    // special group when one was added, and otherwise the first ordinary group.
                    shoppingCarManager.setSpecialDishes(menuInfos.get(0).getDishList());
                }

            } catch (Exception e) {
                e.printStackTrace();
                onGetDishError("errorAnalysis");
                return;
            }
            // dishResult now carries the enriched menu, because the group objects were changed in
            // place.
            view.onGetDish(dishResult);
        }
    }
    @Override
    public void onGetDishError(String errorInfo) {
       if (view != null){
           view.onComplete();
           // Only these three codes reach onError; any other code still ends loading through
           // onComplete but shows nothing.
           switch (errorInfo){
               case "returnFailure":
               case "errorAnalysis":
               case "errorNet":
                   // new Handler() binds to the calling thread's Looper, so this must run on a
                   // thread that has one. The error reaches the view 1000 ms later.
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           view.onError(errorInfo);
                       }
                   },1000);
                   break;
           }

        }
    }

    @Override
    public void onSuccess(String info) {
        // Replies to getChosenDish arrive here.
        LogUtils.e(TAG," 修改订单获取菜品信息返回的Json "+info);
        if(view!=null){
            Gson gson=new Gson();
            // There is no catch here, so malformed JSON makes Gson throw out of this callback.
            GetModifyDishInfoResult result =gson.fromJson(info,GetModifyDishInfoResult.class);
            // Only a non-null result with return code "00" counts as success; a null parse or any
            // other code goes to getModifyDishError.
            if(result!=null&&"00".equals(result.getReturnCode())){
                view.getModifyDishSuccess(result);
            }
            else{
                view.getModifyDishError();
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // The error text is not passed on; every failure gives the same view callback.
        if(view!=null){
            view.getModifyDishError();
        }
    }
}
