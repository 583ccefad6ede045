/*
 * The same two-slot compound control as its parent, shown in a layout with a divider between the
 * slots; only the layout differs.
 */
package com.solvino.sunray.editor.controls;

import com.solvino.sunray.R;

public class DividerCompoundControlFragment extends CompoundControlFragment {

    /**
     * These factories hide the parent's static ones so that the object created is this subclass,
     * which is what makes getLayout pick the divider layout. Calling
     * CompoundControlFragment.newInstance gives the plain layout instead.
     */
    public static CompoundControlFragment newInstance(Class clzFragment1, Class clzFragment2) {
        DividerCompoundControlFragment fragment = new DividerCompoundControlFragment();
        fragment.setFragments(clzFragment1, clzFragment2);
        return fragment;
    }

    public static CompoundControlFragment newInstance(ControlFragment fragmentInstance1, ControlFragment fragmentInstance2) {
        DividerCompoundControlFragment fragment = new DividerCompoundControlFragment();
        fragment.setFragments(fragmentInstance1, fragmentInstance2);
        return fragment;
    }

    public static CompoundControlFragment newInstance(Class clzFragment1, ControlFragment fragmentInstance2) {
        DividerCompoundControlFragment fragment = new DividerCompoundControlFragment();
        fragment.setFragments(clzFragment1, fragmentInstance2);
        return fragment;
    }

    public static CompoundControlFragment newInstance(ControlFragment fragmentInstance1, Class clzFragment2) {
        DividerCompoundControlFragment fragment = new DividerCompoundControlFragment();
        fragment.setFragments(fragmentInstance1, clzFragment2);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_compound_with_divider;
    }
}
