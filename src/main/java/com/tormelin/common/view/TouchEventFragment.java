package com.tormelin.common.view;

public class TouchEventFragment extends androidx.fragment.app.Fragment {
}
