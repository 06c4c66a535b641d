/*
 * A ViewPager whose swipe paging can be switched off, and whose single-argument setCurrentItem
 * uses a stored smooth-scroll flag. With paging off, both touch hooks return false, so the pager
 * neither intercepts touches from its children nor consumes the ones it receives.
 */
package com.tormelin.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.tormelin.commonlib.utils.LogUtils;

public class PagingViewPager extends ViewPager {

	private boolean pagingEnabled = true;
    
    private boolean smoothScroll = false;
    
    public PagingViewPager(Context context) {
        super(context);
    }

    public PagingViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    public void setSmoothScroll(boolean flag){
    	smoothScroll = flag;
    }
    
    public boolean isSmoothScroll(){
    	return smoothScroll;
    }
    
    @Override
	public void setCurrentItem(int item) {
    	try {
			// Callers of setCurrentItem(int) get the configured animation instead of the default,
			// and any exception is logged rather than thrown.
			super.setCurrentItem(item, smoothScroll);
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
	}



	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so while paging is off the superclass never sees the event and
        // builds no drag state from it.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
