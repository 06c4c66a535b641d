/*
 * Adds the holder pattern to BaseListAdapter. For a new row, getView makes a Holder through
 * createViewHolder and stores it as the row view's tag; for a recycled row it reuses that tag. It
 * then binds the row's item to the holder.
 */
package com.tormelin.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 数据加载基类
 * 
 */
public abstract class HolderArrayAdapter<D, VH extends HolderArrayAdapter.Holder> extends BaseListAdapter<D> {

	/**
	 * 数据加载基类构造函数
	 * 
	 * @param context
	 *            调用对象
	 */
	public HolderArrayAdapter(Context context) {
		super(context);
	}

	/**
	 * 数据加载基类构造函数
	 * 
	 * @param context
	 *            调用对象
	 * @param initDatas
	 *            初始化数据，如果为null会创建一个default的数据成员对象
	 */
	public HolderArrayAdapter(Context context, List<D> initDatas) {
		super(context, initDatas);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootView;
		Holder holder;
		if (convertView == null) {
			// The position is passed where createViewHolder expects a view type.
			holder = this.createViewHolder(parent,position);
			rootView = holder.getView();
			rootView.setTag(holder);
		} else {
			rootView = convertView;
			// A recycled row must carry the Holder tag set above; a view tagged with anything else
			// fails this cast.
			holder = (Holder) rootView.getTag();
		}
		// 加载数据对象
		holder.bindData(getItem(position));
		return rootView;
	}

	protected abstract VH createViewHolder(ViewGroup parent, int viewType);

	protected View inflate(int resId) {
		return LayoutInflater.from(context).inflate(resId, null);
	}

	public static abstract class Holder<D> implements Bindable {
		/** 根视图 */
		protected View view;

		private D data;

		public Holder(View view) {
			this.view = view;
		}

		/**
		 * Stores the item before onBind, so getData works inside onBind and refresh can bind the
		 * same item again.
		 */
		void bindData(D data){
			this.data = data;
			onBind(data);
		}

		protected abstract void onBind(D data);

		public Context getContext() {
			return view.getContext();
		}

		public D getData(){
			return data;
		}

		public View getView() {
			return view;
		}

		public void refresh(){
			onBind(data);
		}

		/**
		 * Redraws the row in the current day or night colours; by default it binds its data again.
		 */
		public void updateSkin(){
			refresh();
		}
	}
}
