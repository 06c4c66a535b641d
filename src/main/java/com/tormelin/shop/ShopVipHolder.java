package com.tormelin.shop;

public class ShopVipHolder {
}
