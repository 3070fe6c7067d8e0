/*
 * A generic BaseAdapter that leaves row content to subclasses. getView picks a layout id, gets a
 * new or recycled holder from ViewHolder.get, and passes it with the item to makeItemView. The
 * layout is either one fixed id or chosen per item by a LayoutIdProvider, and a fixed id of -1
 * selects the provider. Two helpers change a visible row in place without a full refresh:
 * updateSpecialItem calls a named method on a widget by reflection, and changeTextToTextView sets
 * text on a TextView. Both read the row view's tag as a ViewHolder.
 */
package com.sydatro.yiwu.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydatro.yiwu.service.widget.ViewHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能适配器
 */
public abstract class SmartAdapter<T> extends BaseAdapter {
    private Context mContext;
    /**
     * -1 means there is no fixed layout. getView then asks mLayoutIdProvider, which must be set by
     * the constructor or the setter before the first getView.
     */
    private int mLayoutId = -1;
    private List<T> mDatas;
    private LayoutIdProvider<T> mLayoutIdProvider;

    public SmartAdapter(Context context, ArrayList<T> list, LayoutIdProvider<T> provider) {
        mContext = context;
        mDatas = list;
        mLayoutIdProvider = provider;
    }

    public SmartAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public void setmLayoutIdProvider(LayoutIdProvider<T> mLayoutIdProvider) {
        this.mLayoutIdProvider = mLayoutIdProvider;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For example, with mLayoutId 7 every row uses 7. With -1, the provider is asked for each
        // position and item.
        int layoutID = mLayoutId == -1 ? mLayoutIdProvider.getLayoutId(position, mDatas.get(position)) : mLayoutId;
        final ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutID, position);
        makeItemView(layoutID, position, holder, mDatas.get(position));
        return holder.getConvertView();
    }

    public abstract void makeItemView(int layoutId, int position, ViewHolder holder, T item);


    public void updateSpecialItem(AbsListView listView, int position, int widgetViewId, String methodName, Object[] args, Class<?> paramType) throws Throwable {
        if (listView == null) {
            throw new Throwable("absListView==null,are you kidding me?");
        }
        // Items outside the visible range have no child view to update
        if ((position < listView.getFirstVisiblePosition()) || (position > listView.getLastVisiblePosition())) {
            return;
        }

        // The child index is the adapter position minus the first visible position. For example,
        // position 12 with first visible 10 gives child 2.
        int j = position - listView.getFirstVisiblePosition();
        // An index with no matching child throws instead of returning quietly.
        if ((j >= listView.getChildCount()) || (j < 0)) {
            throw new Throwable("posotion is out of bounds,are you kidding me?");
        }
        View localView = listView.getChildAt(j);
        ViewHolder viewHolder = (ViewHolder) localView.getTag();
        if (viewHolder == null) {
            throw new Throwable("holder==null,make sure you was set SmartAdapter for this absListView");
        }

        View widgetView = viewHolder.getView(widgetViewId);
        if (widgetView == null) {
            throw new Throwable("widgetView==null,make sure is the right widgetViewId");
        }

        // paramType is passed as one varargs element, so only methods with exactly one parameter
        // of that type can match. The search also covers superclasses of the widget.
        Method method = getDeclaredMethod(widgetView, methodName, paramType);
        if (method == null) {
            throw new Throwable("Not method found,make sure is the right methodName and paramType");
        }
        // args is the argument array for invoke, so it must hold one value that fits paramType. An
        // exception thrown by the method itself arrives wrapped in InvocationTargetException.
        method.invoke(widgetView, args);

    }

    public Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        // Each class is checked for a declared match, from the widget's own class upward. The loop
        // stops before Object, and null means no class in the chain declares the method.
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                //这里甚么都不要做！并且这里的异常必须这样写，不能抛出去。
                //如果往外抛，则就不会执行clazz = clazz.getSuperclass(),最后就不会进入到父类中了
            }
        }

        return null;
    }

    public void changeTextToTextView(AbsListView listView, int position, int textViewId, String text) {
        // This has no range or null checks, unlike updateSpecialItem. The position must be
        // visible, because getChildAt returns null outside the children and the next call would
        // then throw NullPointerException.
        ViewHolder v = (ViewHolder) listView.getChildAt(position - listView.getFirstVisiblePosition()).getTag();
        TextView tv = (TextView) v.getView(textViewId);
        tv.setText(text);
    }

    /**
     * Chooses the layout for each row when the adapter was built without a fixed layout id.
     */
    public interface LayoutIdProvider<T> {
        int getLayoutId(int position, T item);
    }
}
