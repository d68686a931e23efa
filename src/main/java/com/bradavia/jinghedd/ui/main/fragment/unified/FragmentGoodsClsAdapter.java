/*
 * Feeds an ExpandableListView with a two-level category tree. Each group row shows a first-level
 * class from firstClses, and each child row shows a second-level class from the secondClses entry
 * at the same group index. Both row kinds inflate the same layout and hide the half they do not
 * use. setIndex stores the selected group and child, and the view methods read them to highlight
 * the chosen rows. Both view methods call hasPromotion to show a hot icon when a class has a
 * promotion running at the current time.
 */
package com.bradavia.jinghedd.ui.main.fragment.unified;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.jinghedd.R;
import com.bradavia.jinghedd.bean.BGGoods;
import com.bradavia.jinghedd.bean.FirstCls;
import com.bradavia.jinghedd.bean.SecondCls;
import com.bradavia.jinghedd.constant.Promotion;
import com.bradavia.jinghedd.utils.system.DateUtils;
import com.bradavia.jinghedd.utils.text.ArrayUtil;

import java.util.List;

class FragmentGoodsClsAdapter extends BaseExpandableListAdapter {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    /**
     * Selected group and child positions. Both start at 0, so the first group and its first child
     * are highlighted until setIndex is called.
     */
    private int parentClsIndex = 0;
    private int childClsIndex = 0;
    private Context context;
    private List<FirstCls> firstClses;
    /**
     * The outer list is indexed by group position, so it needs one entry per first-level class. An
     * entry may be null, which means that group has no children.
     */
    private List<List<SecondCls>> secondClses;

    public FragmentGoodsClsAdapter(List<FirstCls> firstClses,
                                   List<List<SecondCls>> secondClses,
                                   Context context) {
        this.firstClses = firstClses;
        this.secondClses = secondClses;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the positions. Rows pick up the new highlight the next time the list binds them,
     * so the caller has to trigger a redraw for it to appear.
     */
    public void setIndex(int parentClsIndex, int childClsIndex) {
        this.parentClsIndex = parentClsIndex;
        this.childClsIndex = childClsIndex;
    }

    @Override
    public int getGroupCount() {
        return firstClses == null ? 0 : firstClses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null inner list counts as zero children, but secondClses itself must be non-null and
        // must have an entry at groupPosition.
        return secondClses.get(groupPosition) == null ? 0 : secondClses.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return firstClses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return secondClses.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Holder holder = null;

        FirstCls firstCls = firstClses.get(groupPosition);
        // Inflates the row once and caches its views in a Holder stored as the tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.adapter_goodscls, null);

            holder.tv_firstCls = convertView.findViewById(R.id.tv_firstCls);
            holder.ll_secondCls = convertView.findViewById(R.id.ll_secondCls);
            holder.iv_hot = convertView.findViewById(R.id.iv_hot);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // The selected group gets a white background with theme-colored text. Every other group
        // gets a gray background with dark text.
        if (parentClsIndex == groupPosition) {
            holder.tv_firstCls.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.tv_firstCls.setTextColor(ContextCompat.getColor(context, R.color.themeCorlor));
        } else {
            holder.tv_firstCls.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_e8e8e8));
            holder.tv_firstCls.setTextColor(ContextCompat.getColor(context, R.color.gray_333));
        }
        holder.tv_firstCls.setText(firstCls.getClsName());
        // The shared layout also holds the second-level block, which group rows always hide.
        holder.ll_secondCls.setVisibility(View.GONE);

        if (hasPromotion(firstCls.getClsNo())) {
            holder.iv_hot.setVisibility(View.VISIBLE);
        } else {
            holder.iv_hot.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder = null;
        SecondCls secondCls = secondClses.get(groupPosition).get(childPosition);
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.adapter_goodscls, null);
            holder.tv_firstCls = convertView.findViewById(R.id.tv_firstCls);
            holder.ll_secondCls = convertView.findViewById(R.id.ll_secondCls);
            holder.tv_secondCls = convertView.findViewById(R.id.tv_secondCls);
            // Unlike the group path, the child path also caches tv_secondCls and v_blueLine,
            // because only child rows use them.
            holder.v_blueLine = convertView.findViewById(R.id.v_blueLine);
            holder.iv_hot = convertView.findViewById(R.id.iv_hot);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Child rows show only the second-level block, the reverse of getGroupView.
        holder.tv_firstCls.setVisibility(View.GONE);
        holder.ll_secondCls.setVisibility(View.VISIBLE);
        holder.tv_secondCls.setText(secondCls.getClsName());
        // Group and child are both compared, so only the chosen class is highlighted.
        if (groupPosition == parentClsIndex && childPosition == childClsIndex) {
            holder.v_blueLine.setVisibility(View.VISIBLE);
            holder.tv_secondCls.setTextColor(ContextCompat.getColor(context, R.color.themeCorlor));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows
            // lay out the same way.
            holder.v_blueLine.setVisibility(View.INVISIBLE);
            holder.tv_secondCls.setTextColor(ContextCompat.getColor(context, R.color.gray_333));
        }
        if (hasPromotion(secondCls.getClsNo())) {
            holder.iv_hot.setVisibility(View.VISIBLE);
        } else {
            holder.iv_hot.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Looks up the promotion goods registered under clsno in Promotion's class map. Returns true
     * as soon as one entry's start and end timestamps enclose the current time. The bounds are
     * inclusive: with start 1000 and end 2000, a current time of 2000 matches and 2001 does not.
     * An entry that ArrayUtil.isEmpty reports as empty, or a list with no active entry, gives
     * false.
     */
    public boolean hasPromotion(String clsno) {
        List<BGGoods> bgGoodses = Promotion.getClsMap().get(clsno);
        if (!ArrayUtil.isEmpty(bgGoodses)) {

            // Read once, so every entry is checked against the same instant.
            long currentTime = System.currentTimeMillis();
            for (BGGoods bgGoods : bgGoodses) {
                long startDateTimestamp = DateUtils.getDateTimestamp(bgGoods.getStartDate());
                long endDateTimestamp = DateUtils.getDateTimestamp(bgGoods.getEndDate());
                //区间内
                if (currentTime >= startDateTimestamp && currentTime <= endDateTimestamp) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Caches a row's views in its tag. Group rows fill only three of these fields.
     */
    class Holder {

        private TextView tv_firstCls;
        private TextView tv_secondCls;
        private ImageView iv_hot;
        private LinearLayout ll_secondCls;
        private View v_blueLine;
    }

}
