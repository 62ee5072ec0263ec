/*
 * Builds a full-screen detail popup listing a venue's dish offers over a blurred background. The
 * constructor stores its inputs, binds views with ButterKnife, then runs initData,
 * initRecyclerView and configViews in that order. initData merges the offer texts into at most ten
 * grouped lines plus an optional points line, and the adapter shows those lines. configViews fills
 * the name and time and posts the blur. The close button, the back key and dismissPopupWindow all
 * end in dismiss, which also recycles the background bitmap.
 */
package com.valmezo.nncc.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.RvDishPrivilegeAdapter;
import com.valmezo.nncc.bean.ReturnCouponDP;
import com.valmezo.nncc.bean.dish.DishPriviligeInfo;
import com.valmezo.nncc.utils.FastBlur;
import com.valmezo.nncc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品优惠显示详情
 */

public class DishPrivilegeDetailPopupWindow extends android.widget.PopupWindow implements View.OnTouchListener, View.OnKeyListener {
    private String TAG = getClass().getSimpleName();
    private Context mContext = null;
    private View rootView = null;
    private LayoutInflater inflater = null;

    private String entName;
    private String time;
    /**
     * Background source for the blur. dismiss recycles it and clears this field, so after
     * construction the bitmap belongs to the popup and callers should not draw it once the popup
     * closes.
     */
    private Bitmap bitmap;
    private List<DishPriviligeInfo> dishPrivilegeInfo;
    private List<String> returnCouponsInfo;
    private ReturnCouponDP returnCouponDP;
    private String pointInfo;

    /**
     * Rows handed to the adapter. initData fills it once: one merged line per nonempty slot, then
     * the points line if there is one.
     */
    private List<String> privilegeInfoList;

    @BindView(R.id.iv_bg)
    ImageView bgImg;
    @BindView(R.id.tv_ent_name)
    TextView entNameTxt;
    @BindView(R.id.ll_time)
    LinearLayout timeLay;
    @BindView(R.id.tv_time)
    TextView timeTxt;
    @BindView(R.id.privilegeInfoRecyclerView)
    RecyclerView privilegeInfoRV;


    public DishPrivilegeDetailPopupWindow(Context context
            , Bitmap bitmap
            , String entName
            , String time
            , List<DishPriviligeInfo> dishPrivilegeInfos
            , List<String> returnCouponsInfo
            , ReturnCouponDP returnCouponDP
            , String pointInfo) {
        this.mContext = context;
        this.entName = entName;
        this.time = time;
        this.bitmap = bitmap;
        this.dishPrivilegeInfo = dishPrivilegeInfos;
        this.returnCouponsInfo = returnCouponsInfo;
        this.returnCouponDP = returnCouponDP;
        this.pointInfo = pointInfo;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.popup_dish_privilege_detail, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(colorDrawable);

        // The touch listener passes every touch on. The key listener handles the back key, which
        // needs the root to be focusable in touch mode, as set below.
        rootView.setOnTouchListener(this);
        rootView.setOnKeyListener(this);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);

        // initData must run first because initRecyclerView gives privilegeInfoList to the adapter.
        // Both of the following steps use the views bound above.
        initData();
        initRecyclerView();

        configViews();

    }

    /**
     * Close button handler, wired through the generated binding; it takes the same path as any
     * other dismissal.
     */
    @OnClick(R.id.ib_close)
    void onCloseClick() {
        dismissPopupWindow();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        privilegeInfoRV.setLayoutManager(linearLayout);
        RvDishPrivilegeAdapter rvDishPrivilegeAdapter = new RvDishPrivilegeAdapter(mContext, privilegeInfoList);
        privilegeInfoRV.setAdapter(rvDishPrivilegeAdapter);
    }

    private void initData() {
        privilegeInfoList = new ArrayList<>();

        // Ten fixed slots keep the output order stable. Slots 0–2 hold amount-off offers for time
        // type 0, 1 or any other; 3–5 hold per-amount offers; 6–8 hold discounts; 9 holds return
        // coupons. Each slot gathers texts ending in "，".
        String[] privilegeInfos = new String[10];
        String[] privilegeLimitInfos = new String[10];
        for (int i = 0; i < 10; i++) {
            privilegeInfos[i] = "";
            privilegeLimitInfos[i] = "";
        }
        if (dishPrivilegeInfo != null && dishPrivilegeInfo.size() > 0) {
            for (DishPriviligeInfo dishPriInfo : dishPrivilegeInfo) {
                // The trailing "，" is added here so that entries in the same slot can be
                // concatenated, with only the last one trimmed in the output loop.
                String priContent = dishPriInfo.getPriInfo() + "，";
                String priLimitInfo = dishPriInfo.getLimitInfo();
                int priType = dishPriInfo.getTimeType();
                // The order of these tests matters. A text starting with 满 and containing 折 goes
                // to the discount slots, one starting with 每 goes to the per-amount slots, and any
                // other text is dropped. Example: 满0元减5元 becomes 任意消费减5元， and goes to slot 0 for
                // time type 0.
                if (priContent.startsWith("满") && !priContent.contains("折")) {
                    //减
                    priContent = priContent.replace("满0元", "任意消费");
                    if (priType == 0) {
                        privilegeInfos[0] += priContent;
                        // Each match overwrites the slot's limit text, so the last entry in a slot
                        // supplies it.
                        privilegeLimitInfos[0] = priLimitInfo;
                    } else if (priType == 1) {
                        privilegeInfos[1] += priContent;
                        privilegeLimitInfos[1] = priLimitInfo;
                    } else {
                        privilegeInfos[2] += priContent;
                        privilegeLimitInfos[2] = priLimitInfo;
                    }
                } else if (priContent.startsWith("每")) {
                    //每
                    priContent = priContent.replace("每满0元", "任意消费");
                    if (priType == 0) {
                        privilegeInfos[3] += priContent;
                        privilegeLimitInfos[3] = priLimitInfo;
                    } else if (priType == 1) {
                        privilegeInfos[4] += priContent;
                        privilegeLimitInfos[4] = priLimitInfo;
                    } else {
                        privilegeInfos[5] += priContent;
                        privilegeLimitInfos[5] = priLimitInfo;
                    }
                } else if (priContent.startsWith("满") && priContent.contains("折")) {
                    //折
                    if (priType == 0) {
                        privilegeInfos[6] += priContent;
                        privilegeLimitInfos[6] = priLimitInfo;
                    } else if (priType == 1) {
                        privilegeInfos[7] += priContent;
                        privilegeLimitInfos[7] = priLimitInfo;
                    } else {
                        privilegeInfos[8] += priContent;
                        privilegeLimitInfos[8] = priLimitInfo;
                    }
                }
            }
        }

        // When return-coupon texts exist, returnCouponDP must be non-null, because its limit text
        // is read here.
        if (!getShowReturnCouponsInfo().equals("")) {
            privilegeInfos[9] = getShowReturnCouponsInfo() + "，";
            privilegeLimitInfos[9] = returnCouponDP.getLimitInfo();
        }

        // Each slot's trailing "，" is cut and its limit text appended. Example: slot 0 holding
        // 满100元减10元，满200元减30元， with limit X yields 满100元减10元，满200元减30元X. Empty slots add no row.
        for (int i = 0; i < privilegeInfos.length; i++) {
            if (!privilegeInfos[i].equals("")) {
                privilegeInfoList.add(privilegeInfos[i].substring(0, privilegeInfos[i].length() - 1) + privilegeLimitInfos[i]);
            }
        }
        // The points text, when present, always comes after all offer rows.
        if (!TextUtils.isEmpty(pointInfo)) {
            privilegeInfoList.add(pointInfo);
        }
    }

    private void configViews() {
        if (bitmap != null) {
            // Posted with zero delay so the blur runs after layout, when the view's size is known.
            // An overlay bitmap with zero width or height cannot be created.
            bgImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    blur(bitmap, bgImg);
                }
            }, 0);
        }

        if (!TextUtils.isEmpty(entName)) {
            entNameTxt.setText(entName);
        }

        // The time row is removed from layout entirely when no time is given.
        if (!TextUtils.isEmpty(time)) {
            timeLay.setVisibility(View.VISIBLE);
            timeTxt.setText(time);
        } else {
            timeLay.setVisibility(View.GONE);
        }
    }

    /**
     * Joins every nonempty priInfo with "，", skipping null entries. Null or empty input yields "".
     * Example: A, empty, B gives A，B.
     */
    public String getShowPrivilege() {
        String sbStr = "";
        if (dishPrivilegeInfo == null || dishPrivilegeInfo.size() == 0) {
            return sbStr;
        } else {
            StringBuffer sb = new StringBuffer();
            for (DishPriviligeInfo privilege : dishPrivilegeInfo) {
                if (privilege == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(privilege.getPriInfo())) {
                    sb.append(privilege.getPriInfo() + "，");
                }
            }
            if (sb.length() > 0) {
                sbStr = sb.toString().substring(0, sb.length() - 1);
            } else {
                sbStr = "";
            }
            return sbStr;
        }
    }

    /**
     * Same joining as getShowPrivilege, but over returnCouponsInfo. initData uses it to decide
     * whether slot 9 is filled.
     */
    public String getShowReturnCouponsInfo() {
        String sbStr = "";
        if (returnCouponsInfo == null || returnCouponsInfo.size() == 0) {
            return sbStr;
        } else {
            StringBuffer sb = new StringBuffer();
            for (String privilege : returnCouponsInfo) {
                if (privilege == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(privilege)) {
                    sb.append(privilege + "，");
                }
            }
            if (sb.length() > 0) {
                sbStr = sb.toString().substring(0, sb.length() - 1);
            } else {
                sbStr = "";
            }
            return sbStr;
        }
    }

    /**
     * Returning false lets touches on the root reach the child views.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * The back key closes the popup and is consumed only while it is showing; other keys pass on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.isShowing()) {
            this.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The guard avoids showing an already visible popup a second time.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPopupWindow() {
        dismiss();
    }

    /**
     * Recycles the background bitmap after closing. Because the field is then null, a later show
     * would not blur again, and any other reference to the same bitmap becomes unusable.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Blurs the bitmap into the view's background. It draws the bitmap at 1/8 scale into an
     * overlay 1/8 the view's size, blurs that with radius 20, and sets the result. Example: a
     * 1080x1920 view gives a 135x240 overlay, so the blur runs on far fewer pixels.
     */
    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, View view) {
        if (bitmap != null) {
            long startMs = System.currentTimeMillis();
            float radius = 20;
            float scaleFactor = 8;


            //目标view的宽高按比例缩小
            int scaledWidth = (int) (view.getMeasuredWidth() / scaleFactor);
            int scaledHeight = (int) (view.getMeasuredHeight() / scaleFactor);

            int scaledWidth2 = (int) (view.getWidth() / scaleFactor);
            int scaledHeight2 = (int) (view.getHeight() / scaleFactor);

            //缩小view大小的图片
            Bitmap overlay = Bitmap.createBitmap(scaledWidth2, scaledHeight2, Bitmap.Config.ARGB_8888);//bgImg的宽高/scaleFactor(缩放因子）
            Canvas canvas = new Canvas(overlay);
            // The offset is divided by the scale factor so it matches the small canvas. It puts
            // the part of the bitmap at the view's top-left corner at the overlay's origin.
            canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);//裁剪左上角
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);//缩小为原始大小的1/8

            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale, so the scaled image shows less aliasing
            // before the blur.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bkg, 0, 0, paint);//建议一个新的图片（对大图片裁剪，绘制）
            overlay = FastBlur.doBlur(overlay, (int) radius, true);

            // The drawable stretches the small blurred overlay back to the view's full size, which
            // softens it further.
            view.setBackground(new BitmapDrawable(mContext.getResources(), overlay));

            long time = (System.currentTimeMillis() - startMs);
            LogUtils.i("dev_user", "blur time:" + time);
        }
    }
}
