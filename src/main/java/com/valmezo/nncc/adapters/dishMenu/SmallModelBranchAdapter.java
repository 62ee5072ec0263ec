/*
 * Shows the category list beside the menu, one entry per category, with the selected entry
 * highlighted and a badge giving how many items the cart holds for that category. Clicks pass the
 * tapped position to an OnItemClickListener; selection state itself is read from each category's
 * isSeleted() and is not changed here. Each ViewHolder keeps its own BadgeView and the text view's
 * original padding, which onBindViewHolder reattaches and restores because holders are recycled.
 */
package com.valmezo.nncc.adapters.dishMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.utils.ScreenUtils;
import com.jauker.widget.BadgeView;

import java.util.List;

public class SmallModelBranchAdapter extends RecyclerView.Adapter<SmallModelBranchAdapter.ViewHolder> {

    /**
     * Used for inflation, colours, drawables and the per-holder BadgeView.
     */
    private Context context;
    private List<MenuInfo> dishListInfoList;
    private OnItemClickListener onItemClickListener;
    /**
     * Cart manager used only to read badge counts.
     */
    private ShoppingCarManager manager = null;

    public SmallModelBranchAdapter(Context context, List<MenuInfo> categoryList) {
        this.context = context;
        this.dishListInfoList = categoryList;
        manager = ShoppingCarManager.getShoppingCarManager();

    }

    public void setCategoryList(List<MenuInfo> categoryList) {
        this.dishListInfoList = categoryList;
        notifyDataSetChanged();
    }

    @Override
    public SmallModelBranchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters set on the root of the item layout are
        // not applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dishgroup_name, null));
    }

    @Override
    public void onBindViewHolder(SmallModelBranchAdapter.ViewHolder holder, final int position) {
        final MenuInfo info = (MenuInfo) getItem(position);


        holder.textView.setText(info.getDishGroupName());
        holder.textView.setSelected(info.isSeleted());
        // The selected entry shows its marker line and hides the right divider; unselected entries
        // do the opposite.
        if (info.isSeleted()) {
            holder.line.setVisibility(View.VISIBLE);
            holder.rightLine.setVisibility(View.GONE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.checked));
        } else {
            holder.line.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(Color.BLACK);
        }

        // Passes the adapter position at bind time; the listener is expected to update selection
        // and call setCategoryList or notify.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        String dishGroupName = info.getDishGroupName();
        holder.textView.setText(dishGroupName);


        // The badge is attached to the text view and restyled on each bind, since the holder may
        // be rebound to another category.
        holder.badgeView.setTargetView(holder.textView);
        holder.badgeView.setGravity(Gravity.RIGHT | Gravity.TOP);
        holder.badgeView.setBadgeMargin(3);
        holder.badgeView.setBackground(10, context.getResources().getColor(R.color.bg_badge_view));
        holder.badgeView.setTextColor(context.getResources().getColor(R.color.white));


        // Whether the badge shows depends on the cart count for this category's dishes; only when
        // it is positive does the category with the literal name checked below swap in the
        // manager's special-group count as the text.
        int num = manager.getGroupNum(info.getDishes());
        if (num > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            if (info.getDishGroupName().equals("特价菜")) {

                num = manager.getSpecialGroupNum();
            }

            holder.badgeView.setText("" + num);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }


        // Two category names get a leading icon and a 10dp left padding; any other name drops the
        // icon and restores the padding captured when the holder was created.
        if (dishGroupName.equals("店长推荐")) {

            Drawable drawable = context.getResources().getDrawable(R.mipmap.dianzhangtujian);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.textView.setCompoundDrawables(drawable, null, null, null);
            holder.textView.setPadding(ScreenUtils.dip2px(context, 10), 0, 0, 0);
        } else if (dishGroupName.equals("热销榜")) {


            Drawable drawable = context.getResources().getDrawable(R.mipmap.remen);

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            holder.textView.setCompoundDrawables(drawable, null, null, null);

            holder.textView.setPadding(ScreenUtils.dip2px(context, 10), 0, 0, 0);


        } else {

            holder.textView.setCompoundDrawables(null, null, null, null);
            holder.textView.setPadding(holder.paddingLeft, holder.paddingTop, holder.paddingRight, holder.paddingBottom);


        }


    }

    /**
     * Returns Object, so callers cast it to MenuInfo.
     */
    public Object getItem(int position) {
        return dishListInfoList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before categories arrive.
        return dishListInfoList == null ? 0 : dishListInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private TextView line;
        private TextView rightLine;
        private BadgeView badgeView;
        /**
         * The text view's padding as inflated, restored for categories that carry no icon.
         */
        private int paddingLeft, paddingTop, paddingRight, paddingBottom;


        public ViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.textview_dishgroup_name);
            this.line = (TextView) itemView.findViewById(R.id.tv_line);
            this.rightLine = (TextView) itemView.findViewById(R.id.tv_right_line);
            this.paddingLeft = textView.getPaddingLeft();
            this.paddingTop = textView.getPaddingTop();
            this.paddingRight = textView.getPaddingRight();
            this.paddingBottom = textView.getPaddingBottom();
            // One badge per holder, created with the adapter's context and attached to the text
            // view during bind.
            badgeView = new BadgeView(context);

        }

    }

    /**
     * Receives the adapter position of the tapped category entry.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
