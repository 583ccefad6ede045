/*
 * Builds one ViewPager page per CreationType, each showing that type's icon and name taken from
 * ResourceUtil, and reports taps by page position to an optional listener. instantiateItem
 * inflates the page, adds it to the container and returns the view itself as the page key. That is
 * why isViewFromObject compares by identity and destroyItem casts the key back to View to remove
 * it.
 */
package com.solvino.sunray.creations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solvino.sunray.R;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.ResourceUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewCreationCategoryPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private CreationManager.CreationType[] listCreationType;
    private ResourceUtil resourceUtil;
    private OnCreationItemClickedListener mOnCreationItemClickedListener;

    public ViewCreationCategoryPagerAdapter(Context ctx, CreationManager.CreationType[] listCreationType) {
        mContext = ctx;
        this.listCreationType = listCreationType;
        // Built once from the context's resources and reused for every page's icon and name
        // lookup.
        resourceUtil = new ResourceUtil(mContext.getResources());
    }

    public void setOnCreationItemClickedListener(OnCreationItemClickedListener listener) {
        this.mOnCreationItemClickedListener = listener;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing when the pager asks for the count.
        return listCreationType == null ? 0 : listCreationType.length;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // The inflater is looked up again on every page creation and kept in the field.
        mInflater =
                (LayoutInflater) mContext.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mInflater.inflate(R.layout.layout_viewpager_items, container, false);

        CircleImageView creationImage = itemView.findViewById(R.id.creationImage);
        creationImage.setImageResource(resourceUtil.getTypeIcon(listCreationType[position]));

        TextView title = itemView.findViewById(R.id.title);
        title.setText(resourceUtil.getTypedCreationName(listCreationType[position]));

        // The listener is read at tap time, so it can be set or replaced after pages exist;
        // position is captured when the page is built.
        itemView.setOnClickListener(v -> {
            if (mOnCreationItemClickedListener != null) {
                mOnCreationItemClickedListener.ItemClicked(position);
            }
        });
        container.addView(itemView);

        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem, so the cast always matches for pages
        // this adapter created.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnCreationItemClickedListener {
        void ItemClicked(int position);
    }

}
