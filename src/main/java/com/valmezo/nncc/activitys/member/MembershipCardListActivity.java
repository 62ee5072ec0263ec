/*
 * Shows the signed-in user's membership cards in a vertical list fetched by phone number, with
 * hint views for the loading, empty and network-error states. onCreate binds the views and then
 * must call initVariable before initData, because initData and its callback use the hint helper
 * and adapter created there. The adapter is built over mMemberShipCards, which the request
 * callback clears, refills and announces with notifyDataSetChanged. Tapping a card opens its
 * detail screen, and the hint button either leaves this screen through a broadcast or retries the
 * load.
 */
package com.valmezo.nncc.activitys.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.adapters.MembershipCardsAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.MembershipCardInfo;
import com.valmezo.nncc.helper.viewhinthelper.CommonViewHelper;
import com.valmezo.nncc.listener.CommonItemClickListener;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的会员卡列表
 */
public class MembershipCardListActivity extends BaseActivity implements CommonItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.card_list)
    RecyclerView cardList;
    @BindView(R.id.linearlayout_helper)
    LinearLayout helperLay;

    /**
     * Passed to the adapter at construction; the load callback clears and refills this same list
     * before notifying the adapter, so the list object is never replaced.
     */
    private List<MembershipCardInfo> mMemberShipCards = new ArrayList<>();

    private Context mCtx;

    //adapter
    private MembershipCardsAdapter mCardsAdapter;

    /**
     * Draws the loading, empty and network-error hints inside helperLay; its button reports
     * through a flag which hint was showing.
     */
    private CommonViewHelper mHintViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card_list);
        // Fills the @BindView fields; it must follow setContentView and come before initVariable,
        // which reads cardList and helperLay.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.my_menbers);

        // initVariable creates mHintViewHelper and mCardsAdapter, which initData and its callback
        // use, so these two calls cannot be swapped.
        initVariable();
        initData();
    }

    /**
     * 初始化变量
     */
    private void initVariable() {
        mCtx = this;

        mCardsAdapter = new MembershipCardsAdapter(mCtx,mMemberShipCards,this);
        cardList.setLayoutManager(new LinearLayoutManager(mCtx));
        cardList.setAdapter(mCardsAdapter);
        // Adds 6dp below every card and 6dp above every card but the first, which gets 30dp; so
        // two neighbouring cards are 6 + 6 = 12dp apart. dip2px converts each dp value to pixels
        // for this screen.
        cardList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ScreenUtils.dip2px(mCtx ,6);
                if(parent.getChildPosition(view) == 0){
                    outRect.top = ScreenUtils.dip2px(mCtx ,30);
                }else {
                    outRect.top = ScreenUtils.dip2px(mCtx, 6);
                }
            }
        });

        mHintViewHelper = new CommonViewHelper.Builder(mCtx)
                .setNoDataHintTxt("您暂时还没有会员卡")
                .setNoDataBtnTxt("去逛逛吧")
                .setContainer(helperLay)
                .setOnClickListener(new CommonViewHelper.OnClickListener() {
                    @Override
                    public void onClick(int flag) {
                        // Flag 1 is the empty-state button: it broadcasts the setPosition action
                        // with POSITION 0 and closes this screen. Flag 2 is the network-error
                        // retry, which runs initData again and so shows the loading view first.
                        switch(flag){
                            case 1: // 无数据
                                Intent intent = new Intent();
                                intent.setAction("com.smarket.nncc.setPosition");
                                intent.putExtra("POSITION", 0);
                                sendBroadcast(intent);
                                finish();
                                break;
                            case 2: // 网络错误，重新加载
                                initData();
                                break;
                        }
                    }
                }).build();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mHintViewHelper.setLoadingView();
        // The callback sorts the result by its type: null means no cards, a String means the
        // request failed, and anything else is treated as the card list, where an empty list also
        // shows the empty hint.
        MemberHttpRequest.getAllMemberCards(LoginInfoUtil.getUserPhone(),new CommonRequestListener(){
            @Override
            public void response(Object t) {
                mHintViewHelper.hideLoadingView();
                if(t == null){
                    mHintViewHelper.setEmptyView();
                }else if(t instanceof String){
                    mHintViewHelper.setNetErrorView();
                }else{
                    // Unchecked cast, because the listener hands over a plain Object; a result of
                    // any other type would fail here with a ClassCastException.
                    List<MembershipCardInfo> infos = (List<MembershipCardInfo>) t;
                    if(infos == null || infos.isEmpty()){
                        mHintViewHelper.setEmptyView();
                    }else{
                        // Clearing first keeps a retry from appending a second copy of cards
                        // already shown.
                        mMemberShipCards.clear();
                        mMemberShipCards.addAll(infos);
                        mCardsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(Object data, int position, View itemView) {
        //会员详情
        MembershipCardInfo info = (MembershipCardInfo) data;
        startActivity(MembershipCardDetailActivity.newIntent(1,info.getEntId(),info.getEntName(),info.getMemberId()));
    }

    /**---------------监听-------------**/
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
    /**
     * 获取实例
     */
    public static Intent newIntent(){
        return new Intent(App.getInstance(),MembershipCardListActivity.class);
    }
}
