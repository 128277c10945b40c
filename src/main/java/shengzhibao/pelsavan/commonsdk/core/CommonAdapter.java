package shengzhibao.pelsavan.commonsdk.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 通用适配器, 子类只需实现 fillData
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mListDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> list, int itemLayoutId) {
        mContext = context;
        mListDatas = list;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mListDatas == null ? 0 : mListDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillData(holder, position);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> getListDatas() {
        return (List<E>) mListDatas;
    }

    protected abstract void fillData(ViewHolder holder, int position);
}
