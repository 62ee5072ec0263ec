/*
 * Shows a city picker that drops down under a view, loads its cities through a presenter, filters
 * them by typed text and reports the chosen name to a listener. The constructor builds the content
 * view and sizes the window. showPopup asks the presenter for data while no successful result is
 * stored, and onGetCity then fills the list and the local-city button. Typing in the key field
 * narrows the adapter to names containing the text. Tapping a row or the local-city button passes
 * a name to OnCityChooseListener and dismisses the popup.
 */
package com.valmezo.nncc.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.RVCityAdapter;
import com.valmezo.nncc.bean.city.CityInfo;
import com.valmezo.nncc.bean.city.GetCityResult;
import com.valmezo.nncc.presenter.IGetCityPresenter;
import com.valmezo.nncc.presenter.impl.GetCityPresenter;
import com.valmezo.nncc.presenter.view.IGetCityView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityPopupWindow extends PopupWindow implements View.OnTouchListener, IGetCityView, RVCityAdapter.OnItemClickListener, View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    private Activity context = null;
    private LayoutInflater inflater = null;
    private View rootView = null;
    private EditText et_key = null;
    private Button btn_local = null;
    private ListView city_list = null;
    private TextView tv_getting = null;
    private IGetCityPresenter presenter = null;
    private RVCityAdapter adapter = null;
    /**
     * Last successful result, null until onGetCity receives the success flag; showPopup uses it to
     * decide whether to load, so a failed load is retried on the next show.
     */
    private GetCityResult result = null;
    private OnCityChooseListener listener = null;
    /**
     * Unfiltered city list from the last successful result; checkCityList returns early while it
     * is null or empty, so typing before data arrives leaves the list as it is.
     */
    private List<CityInfo> cityList = null;


    public ChooseCityPopupWindow(Activity context, OnCityChooseListener listener) {
        this.context = context;
        this.listener = listener;
        // The presenter is given this window as its view, so results arrive in onGetCity.
        presenter = new GetCityPresenter(this);
        adapter = new RVCityAdapter(context);
        adapter.setOnItemClickListener(this);
        // The inflater and the adapter must both exist before initPopup, which inflates the layout
        // with the inflater and attaches the adapter to the list.
        inflater = LayoutInflater.from(context);

        // 初始化
        initPopup();

        // 获取虚拟按键的高度
        int navHeight = ScreenUtils.getNavigationBarHeight(context);
        int statusHeight = ScreenUtils.getStatusHeight(context);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the screen height minus the navigation and status bar heights: a 1920 px
        // screen with a 126 px navigation bar and a 63 px status bar gives 1731 px.
        this.setHeight(ScreenUtils.getScreenHeight(context) - navHeight - statusHeight);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);
        // Focusable so the key field can take text; outside touches are not treated as touches on
        // this window.
        this.setOutsideTouchable(false);
        rootView.setFocusableInTouchMode(true);
        this.update();

        // 始终隐藏输入法
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returning false consumes nothing, so any touch passed here keeps its normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    private void initPopup() {
        // Inflated without a parent; the root becomes the window content further down.
        rootView = inflater.inflate(R.layout.popup_choose_city, null);
        et_key = (EditText) rootView.findViewById(R.id.et_key);
        btn_local = (Button) rootView.findViewById(R.id.btn_local);
        city_list = (ListView) rootView.findViewById(R.id.city_list);
        tv_getting = (TextView) rootView.findViewById(R.id.tv_getting);

        btn_local.setOnClickListener(this);
        city_list.setAdapter(adapter);
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters once the edit is complete; the other two callbacks do nothing.
                checkCityList(s.toString());
            }
        });

        this.setContentView(rootView);
        et_key.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.i(TAG, "view :" + v + "  hasFocus :" + hasFocus);
            }
        });
    }

    /**
     * Matching is a case-sensitive substring test on each name, and an empty key restores the full
     * list; for key "an" with cities "Nanning" and "Guilin", only "Nanning" stays.
     */
    private void checkCityList(String key) {
        if (cityList == null || cityList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            adapter.setData(cityList);
        } else {
            List<CityInfo> list = new ArrayList<>();
            for (CityInfo cityInfo : cityList) {
                if (cityInfo.getName().contains(key)) {
                    list.add(cityInfo);
                }
            }
            adapter.setData(list);

        }
    }


    private void initData() {
        // The loading label stays visible until onGetCity hides it, whatever flag that call
        // receives.
        tv_getting.setVisibility(View.VISIBLE);
        presenter.getCity();
    }

    public void showPopup(View view) {
        if (view == null) {
            return;
        }
        // Loads only while no successful result is stored; later shows reuse the list already in
        // the adapter.
        if (result == null) {
            initData();
        }
        if (!this.isShowing()) {
            this.showAsDropDown(view);
        }

    }


    /**
     * The local-city label is the first name in the result's local list, falling back to
     * LoginInfoUtil's stored city when that list is null or empty or the name is empty.
     */
    private void setView(GetCityResult result) {
        List<CityInfo> localCity = result.getLocalCity();

        List<CityInfo> cityList = result.getCityList();
        // Kept as the source list that checkCityList filters.
        this.cityList = cityList;
        LogUtils.e(TAG, "cityList >" + cityList);
        String local = "";
        if (localCity != null && localCity.size() > 0) {
            local = localCity.get(0).getName();
        }

        if (TextUtils.isEmpty(local)) {
            local = LoginInfoUtil.getLocationCity();
        }
        btn_local.setText(local);


        adapter.setData(cityList);
        city_list.setFocusable(true);

    }

    @Override
    public void onGetCity(String flag, GetCityResult result) {
        // Only the literal "returnSuccess" flag stores and displays the result; any other flag
        // just hides the loading label.
        if (flag.equals("returnSuccess")) {
            this.result = result;
            setView(result);
        }
        if (tv_getting.getVisibility() != View.GONE) {
            tv_getting.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the tapped row's name if a listener is set, then closes either way.
     */
    @Override
    public void onItemClick(int position, String cityName) {
        if (listener != null) {
            listener.onChoose(cityName);
        }
        dismiss();
    }

    /**
     * Only btn_local registers this window as its click listener, so a click here chooses whatever
     * text that button currently shows.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onChoose(btn_local.getText().toString());
        }
        dismiss();
    }

    /**
     * Receives the chosen city name, from either a row tap or the local-city button.
     */
    public interface OnCityChooseListener {
        void onChoose(String cityName);
    }
}
