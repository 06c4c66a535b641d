package com.tormelin.shop;

import java.util.List;

import android.content.DialogInterface.OnClickListener;
import com.tormelin.beandata.response.StoreSvipDto;

public class ShopVipHolder {
    public void bindData(List<StoreSvipDto> p0) { }
    public String getViewPager() { return null; }
    public void onVisible() { }
    public void setItemClickListener(OnClickListener p0) { }
}
