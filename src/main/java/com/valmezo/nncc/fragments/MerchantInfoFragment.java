/*
 * Shows one merchant's detail page. After the view is built and wired, a detail request is sent
 * for the merchant id in the fragment arguments. The listener then fills in the logo, address,
 * today's opening hours and one promotion row, or replaces the whole page with an empty-state view
 * when no data comes back. The coordinates and phone number that listener saves are what the click
 * handler later uses to open the map, the parking screen or the dialer, so those clicks have
 * nothing to work with until a response has arrived.
 */
package com.valmezo.nncc.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.ParkNearbyActivity;
import com.valmezo.nncc.activities.ShopAddressMapActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.http.MerchantHttpRequest;
import com.valmezo.nncc.listener.OnGetRestuarantDetailListener;
import com.valmezo.nncc.models.RestuarantDetailInfo;
import com.valmezo.nncc.ui.EmptyViewLinear;
import com.valmezo.nncc.utils.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MerchantInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Becomes true once onCreateView has inflated the layout. lazyLoad refuses to fetch before
     * then, because the widgets and listener it relies on would still be null.
     */
    private boolean isPrepared;
    /**
     * Limits lazyLoad to one fetch per fragment instance.
     */
    private boolean mHasLoadedOnce;


    private LinearLayout root_View;
    private ImageView restuarant_pic;
    private TextView restuarant_add, restuarant_time, substance_txt, money_txt, discount_txt;
    private LinearLayout substance_lay, money_lay, discount_lay;
    private RelativeLayout restuarant_phone, park_nearby;
    private Button restuarant_pay;
    private OnGetRestuarantDetailListener onGetRestuarantDetailListener;
    /**
     * Kept as strings from the response and parsed to doubles only on click. They stay null until
     * a successful response, and the click handler treats null as "no data yet".
     */
    private String latitude, longitude;
    private String status;
    /**
     * Inflated without a parent and held detached. It is added to root_View only in the failure
     * branch of the listener.
     */
    private EmptyViewLinear emptyViewLinear;/*缺省页*/
    private String phoneNumber;

    public MerchantInfoFragment() {
    }


    @Override
    protected void lazyLoad() {
        // All three conditions must hold: the view is built, the fragment is visible, and this
        // path has not fetched before.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initData();
        mHasLoadedOnce = true;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restuarant_info, container, false);
        isPrepared = true;
        //初始化控件
        initView(view);
        //初始化监听事件
        initListener();

        // Must run after initListener, because initData passes onGetRestuarantDetailListener to
        // the request; called earlier, it would hand over null.
        initData();
        return view;
    }


    private void initData() {
        // Requires the fragment to have been created with an arguments bundle holding a
        // "merchantId" string.
        String merchtId = getArguments().getString("merchantId");
        MerchantHttpRequest.getMerchantDetailById(merchtId, onGetRestuarantDetailListener);
    }


    private void initListener() {
        onGetRestuarantDetailListener = new OnGetRestuarantDetailListener() {
            @Override
            public void onGetRestuarantDetail(boolean hasData, RestuarantDetailInfo restuarantDetailInfo) {
                if (hasData) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    String str = restuarantDetailInfo.getLogo();

                    // replaceAll takes a regex, so the four-backslash literal matches a single
                    // backslash. A logo path such as "img\shop\1.png" becomes "img/shop/1.png"
                    // before it is appended to the base address.
                    imageLoader.displayImage("http://m.nncc-host.example/ordering" + str.replaceAll("\\\\", "/"), restuarant_pic);
                    restuarant_add.setText(restuarantDetailInfo.getMerchantAdress());
                    // Weekend days show the rest-day opening and closing times, and other days
                    // show the working-day times, for example "营业时间：10:00-22:00".
                    if (DateUtil.isWeekend(DateUtil.getCurrentTime())) {//如果是周末
                        restuarant_time.setText("营业时间：" + restuarantDetailInfo.getRestOpenTime() + "-" + restuarantDetailInfo.getRestCloseTime());
                    } else {
                        restuarant_time.setText("营业时间：" + restuarantDetailInfo.getWorkOpenTime() + "-" + restuarantDetailInfo.getWorkCloseTime());
                    }
                    latitude = restuarantDetailInfo.getLatitude();
                    longitude = restuarantDetailInfo.getLongitude();
                    phoneNumber = restuarantDetailInfo.getMerchantPhone();
                    // Each recognised type hides the other two rows, so only one promotion row is
                    // visible at a time. The last entry in the list with type 0, 1 or 2 decides
                    // which row that is, and entries with any other type change nothing.
                    if (restuarantDetailInfo.getActivityList() != null && restuarantDetailInfo.getActivityList().size() > 0) {
                        for (int i = 0; i < restuarantDetailInfo.getActivityList().size(); i++) {
                            // Type 0 shows the money row, type 1 the discount row, and type 2 the
                            // substance row, each filled with that entry's content.
                            if (restuarantDetailInfo.getActivityList().get(i).getType() == 0) {
                                substance_lay.setVisibility(View.GONE);
                                money_lay.setVisibility(View.VISIBLE);
                                money_txt.setText(restuarantDetailInfo.getActivityList().get(i).getContent());
                                discount_lay.setVisibility(View.GONE);
                            } else if (restuarantDetailInfo.getActivityList().get(i).getType() == 1) {
                                substance_lay.setVisibility(View.GONE);
                                money_lay.setVisibility(View.GONE);
                                discount_lay.setVisibility(View.VISIBLE);
                                discount_txt.setText(restuarantDetailInfo.getActivityList().get(i).getContent());
                            } else if (restuarantDetailInfo.getActivityList().get(i).getType() == 2) {
                                substance_lay.setVisibility(View.VISIBLE);
                                money_lay.setVisibility(View.GONE);
                                discount_lay.setVisibility(View.GONE);
                                substance_txt.setText(restuarantDetailInfo.getActivityList().get(i).getContent());
                            }
                        }
                    }
                } else {
                    // Removes every child so the empty-state view becomes the only content,
                    // including the widgets that later clicks refer to.
                    root_View.removeAllViews();
                    // When root_View already has layout params, they are edited in place to fill
                    // the parent and centre the content.
                    ViewPager.LayoutParams viewGroupParams = (ViewPager.LayoutParams) root_View.getLayoutParams();
                    if (viewGroupParams == null) {
                        viewGroupParams = new ViewPager.LayoutParams();
                    }
                    viewGroupParams.gravity = Gravity.CENTER;
                    viewGroupParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewGroupParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                    emptyViewLinear.setEmptyMessage(0, "网络连接失败,获取商家数据异常", "");
                    emptyViewLinear.setBackGroundColor(R.color.white);
                    root_View.addView(emptyViewLinear);
                }
            }
        };


    }


    private void initView(View view) {
        //所有内容
        root_View = (LinearLayout) view.findViewById(R.id.root_View);
        //店家图片
        restuarant_pic = (ImageView) view.findViewById(R.id.restuarant_pic);

        restuarant_pay = (Button) view.findViewById(R.id.restuarant_pay_btn);
        restuarant_add = (TextView) view.findViewById(R.id.restuarant_add);
        restuarant_time = (TextView) view.findViewById(R.id.restuarant_time);

        substance_txt = (TextView) view.findViewById(R.id.substance_txt);
        money_txt = (TextView) view.findViewById(R.id.money_txt);
        discount_txt = (TextView) view.findViewById(R.id.discount_txt);
        restuarant_phone = (RelativeLayout) view.findViewById(R.id.restuarant_phone);

        substance_lay = (LinearLayout) view.findViewById(R.id.substance_lay);
        money_lay = (LinearLayout) view.findViewById(R.id.money_lay);
        discount_lay = (LinearLayout) view.findViewById(R.id.discount_lay);

        park_nearby = (RelativeLayout) view.findViewById(R.id.park_nearby_lay);

        //缺省页面
        emptyViewLinear = (EmptyViewLinear) LayoutInflater.from(getActivity()).inflate(R.layout.view_data_empty, null);


        //设置监听
        restuarant_add.setOnClickListener(this);
        // The phone, parking and pay rows all route to onClick, which tells them apart by view id.
        restuarant_phone.setOnClickListener(this);
        park_nearby.setOnClickListener(this);
        restuarant_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restuarant_add: {
                // The coordinates are null until a successful response, so a click before then is
                // ignored.
                if (latitude == null) {
                    break;
                }
                // Started through the application object rather than through this fragment's
                // activity.
                App.getInstance().startActivity(ShopAddressMapActivity.newIntent(
                        App.getInstance(), Double.parseDouble(latitude), Double.parseDouble(longitude), null));
                break;
            }
            case R.id.restuarant_phone: {
                // ACTION_CALL places the call to the saved number directly instead of opening the
                // dialer first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
                break;
            }
            case R.id.park_nearby_lay: {
                // Same guard as the address row; both coordinates come from the same response.
                if (latitude == null) {
                    break;
                }
                startActivity(ParkNearbyActivity.newIntent(getActivity(),Double.parseDouble(latitude),Double.parseDouble(longitude)));
                break;
            }
            // Any other id, including the pay button, does nothing.
            default:
                break;
        }

    }
}
