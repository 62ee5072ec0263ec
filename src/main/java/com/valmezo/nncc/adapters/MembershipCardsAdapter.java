/*
 * Lists the user's membership cards on top of BaseRecycleViewAdapter. Each row shows the store
 * name, the member grade, the points when they are nonzero and a logo loaded with Glide. Its
 * background cycles through four card images by position, and row clicks go to the listener handed
 * to the base class.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.MembershipCardInfo;
import com.valmezo.nncc.listener.CommonItemClickListener;
import com.valmezo.nncc.view.CircleImageView;

import java.util.List;

/**
 * 我的会员卡列表
 */
public class MembershipCardsAdapter extends BaseRecycleViewAdapter<MembershipCardInfo> {
    /**
     * Indexed by position modulo 4: rows 0, 4 and 8 share the first image, and row 5 uses the
     * second.
     */
    private int[] mCardBackImgs = {R.mipmap.membership_card1,
            R.mipmap.membership_card2, R.mipmap.membership_card3, R.mipmap.membership_card4,};

    /**
     * The raw List is passed on unchecked; its items must be MembershipCardInfo for bindItem to
     * work.
     */
    public MembershipCardsAdapter(Context context, List data, CommonItemClickListener listener) {
        super(context, data, listener);
    }

    @Override
    public int provideItemLayoutId() {
        return R.layout.item_membershipcards;
    }

    @Override
    public BaseViewHolder onCreateItem(ViewGroup parent, int viewType) {
        // Inflated without a parent; the holder's constructor binds its fields through
        // BaseViewHolder.
        return new ViewHolder(LayoutInflater.from(mCtx).inflate(provideItemLayoutId(), null));
    }

    @Override
    public void bindItem(BaseViewHolder holder, MembershipCardInfo data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.entNameTxt.setText(data.getEntName());
        // 会员等级
        viewHolder.memberGradeTxt.setText(data.getMemberName());
        // 商家积分
        if (data.getPoint() == 0) {
            viewHolder.entPointTxt.setVisibility(View.GONE);
        } else {
            int point = data.getPoint();
            viewHolder.entPointTxt.setText("积分:" + point);
            viewHolder.entPointTxt.setVisibility(View.VISIBLE);
        }
        // 商家logo
        String imageUrl = null;
        if (!TextUtils.isEmpty(data.getEntLogo())) {
            // Backslashes in the stored path become forward slashes, so a\b.png becomes a/b.png,
            // appended after the host prefix.
            imageUrl = "http://m.imghost.example//" + data.getEntLogo().replaceAll("\\\\", "/");
        } else {
            // With no logo path only the host prefix is loaded; the same default logo serves as
            // the placeholder and as the image shown if loading fails.
            imageUrl = "http://m.imghost.example/";
        }
        Glide.with(mCtx)
                .load(imageUrl)
                .error(R.mipmap.icon_ent_logo)      //设置错误图片
                .placeholder(R.mipmap.icon_ent_logo)//设置占位图片
                .into(viewHolder.entLogoImg);
        viewHolder.itemRootLay.setBackgroundResource(mCardBackImgs[position % 4]);
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ent_logo_img)
        CircleImageView entLogoImg;
        @BindView(R.id.ent_name_txt)
        TextView entNameTxt;
        @BindView(R.id.member_grade_txt)
        TextView memberGradeTxt;
        @BindView(R.id.ent_point_txt)
        TextView entPointTxt;
        @BindView(R.id.item_root_lay)
        RelativeLayout itemRootLay;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
