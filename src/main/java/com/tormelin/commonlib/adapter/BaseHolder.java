/*
 * A RecyclerView row holder that caches child views by id and offers setters that return this, so
 * calls can be chained. Each setter finds its view through findView and casts it to the widget
 * type it needs. createHolder inflates a layout into a plain BaseHolder, and needDivider is only a
 * flag kept for callers.
 */
package com.tormelin.commonlib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.reader.glideimageload.GlideLoader;

/**
 * 列表加载对象Holder
 * 
 */
public class BaseHolder extends RecyclerView.ViewHolder {

	/** 根视图 */
	private View rootView;

	/**
	 * A null result for an id is stored too, but because get then returns null, the next findView
	 * searches the tree again.
	 */
	private SparseArray<View> viewCache;

	private boolean needDivider = true;


	public BaseHolder(View itemView) {
		super(itemView);
		this.rootView = itemView;
		this.viewCache = new SparseArray<>();
	}


	/**
	 * Always builds a BaseHolder, so T must be BaseHolder itself; assigning the result to a
	 * subclass type fails with ClassCastException.
	 */
	public static <T extends BaseHolder> T createHolder(int layoutId, ViewGroup parent){
		View rootView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		// If inflation gives null, an empty View is used instead, so the holder always has a root.
		if(rootView == null){
			rootView = new View(parent.getContext());
		}
		return (T)new BaseHolder(rootView);
	}

	/**根据控件ID查找控件*/
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int resId) {
		View view = viewCache.get(resId);
		if (view == null) {
			view = rootView.findViewById(resId);
			viewCache.put(resId, view);
		}
		return (T) view;
	}

	/**
	 * 获得名称对应的控件的ID
	 */
	public int getIdByName(String name) {
		Context context = rootView.getContext();
		// getIdentifier returns 0 when no id has this name, and findViewByName then looks up id 0.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/**获得上下文*/
	public Context getContext() {
		return rootView.getContext();
	}

	/**获得ItemView*/
	public View getItemView() {
		return rootView;
	}

	public BaseHolder loadImage(int imageViewResId, int resId, String url) {
		GlideLoader.getInstance().pullForImageView(url, resId, (ImageView) findView(imageViewResId));
		return this;
	}

	public BaseHolder setImageResource(int imagViewId, int resId) {
		((ImageView) findView(imagViewId)).setImageResource(resId);
		return this;
	}

	public BaseHolder setImageBitmap(int imagViewId, Bitmap bitmap) {
		((ImageView) findView(imagViewId)).setImageBitmap(bitmap);
		return this;
	}

	public BaseHolder setImageUrl(int imageViewResId, String url) {
		// Passes 0 as the resource argument to loadImage.
		loadImage(imageViewResId, 0, url);
		return this;
	}

	public BaseHolder setOnClickListener(int viewId,
			View.OnClickListener onClickListener) {
		findView(viewId).setOnClickListener(onClickListener);
		return this;
	}

	public BaseHolder setTag(int viewId, int key, Object tag) {
		findView(viewId).setTag(key, tag);
		return this;
	}

	public BaseHolder setTextResource(int viewId, int strId) {
		((TextView) this.findView(viewId)).setText(strId);
		return this;
	}

	public BaseHolder setText(int viewId, CharSequence msg) {
		((TextView) this.findView(viewId)).setText(msg);
		return this;
	}

	public BaseHolder setVisibility(int viewId, int visibility) {
		findView(viewId).setVisibility(visibility);
		return this;
	}

	/**获得textView*/
	public TextView getTextView(int resId) {
		return this.findView(resId);
	}

	/**以名称查找View*/
	public View findViewByName(String name) {
		return findView(getIdByName(name));
	}

	public boolean isNeedDivider() {
		return needDivider;
	}

	public void setNeedDivider(boolean needDivider) {
		this.needDivider = needDivider;
	}

	public void setViewSize(int viewId, int width, int height){
		View view = findView(viewId);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Does nothing when the view has no layout params yet.
		if(params != null){
			params.width = width;
			params.height = height;
			view.requestLayout();
		}
	}

	public void setViewLayoutParams(int id, ViewGroup.LayoutParams layoutParams){
		View view = findView(id);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Copies only width and height into the existing params and keeps their other fields; a
		// view without params gets the given object itself.
		if(params != null){
			params.width = layoutParams.width;
			params.height = layoutParams.height;
			view.requestLayout();
		}else{
			view.setLayoutParams(layoutParams);
		}
	}
}
