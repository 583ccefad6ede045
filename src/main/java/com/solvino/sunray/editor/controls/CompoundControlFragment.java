/*
 * Hosts up to two ControlFragments in one layout, each given either as a ready instance or as a
 * class to instantiate by reflection. The factories store the choice through setFragments.
 * onCreateView later turns classes into instances and adds any child not yet attached to
 * fragment_container_1 and fragment_container_2 in one child transaction. Each child gets a binder
 * that routes its presenter to this fragment's presenter, so both children edit the same creation
 * and widget as the compound. Each child also gets this fragment's arguments.
 */
package com.solvino.sunray.editor.controls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.solvino.sunray.R;

public class CompoundControlFragment extends ControlFragment<CompoundControlView, CompoundControlPresenter>
        implements CompoundControlView {

    /**
     * Used only for a slot whose instance field is still null when the view is created; each class
     * needs a no-argument constructor that reflection can call.
     */
    private Class clzFragment1, clzFragment2;

    /**
     * The fragment for each slot. Once set, directly or from its class, it is reused on later view
     * creations instead of being instantiated again.
     */
    private ControlFragment fragmentInstance1, fragmentInstance2;

    /**
     * Either argument may be null, which leaves that container empty.
     */
    public static CompoundControlFragment newInstance(Class clzFragment1, Class clzFragment2) {
        CompoundControlFragment fragment = new CompoundControlFragment();
        fragment.setFragments(clzFragment1, clzFragment2);
        return fragment;
    }

    public static CompoundControlFragment newInstance(ControlFragment fragmentInstance1, ControlFragment fragmentInstance2) {
        CompoundControlFragment fragment = new CompoundControlFragment();
        fragment.setFragments(fragmentInstance1, fragmentInstance2);
        return fragment;
    }

    public static CompoundControlFragment newInstance(Class clzFragment1, ControlFragment fragmentInstance2) {
        CompoundControlFragment fragment = new CompoundControlFragment();
        fragment.setFragments(clzFragment1, fragmentInstance2);
        return fragment;
    }

    public static CompoundControlFragment newInstance(ControlFragment fragmentInstance1, Class clzFragment2) {
        CompoundControlFragment fragment = new CompoundControlFragment();
        fragment.setFragments(fragmentInstance1, clzFragment2);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // One transaction covers both slots. Commit only schedules it, so it runs after this
        // method has returned the view that holds the two containers.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (fragmentInstance1 == null && clzFragment1 != null) {
            fragmentInstance1 = inflateFragment(clzFragment1);
        }
        // The isAdded check stops a child that is still attached from being added a second time
        // when the view is recreated.
        if (fragmentInstance1 != null && !fragmentInstance1.isAdded()) {
            bindFragment(fragmentInstance1);
            transaction.add(R.id.fragment_container_1, fragmentInstance1);
        }

        if (fragmentInstance2 == null && clzFragment2 != null) {
            fragmentInstance2 = inflateFragment(clzFragment2);
        }
        if (fragmentInstance2 != null && !fragmentInstance2.isAdded()) {
            bindFragment(fragmentInstance2);
            transaction.add(R.id.fragment_container_2, fragmentInstance2);
        }

        transaction.commit();

        return view;
    }

    @Override
    public CompoundControlPresenter createPresenter() {
        CompoundControlPresenter presenter = new CompoundControlPresenter(requireContext());
        // Binding here, through any binder a parent has set, gives this presenter its creation and
        // widget before the children ask for them.
        bindPresenter(presenter);
        return presenter;
    }

    /**
     * Returns null when the class is null or instantiation fails, which leaves that slot empty.
     */
    private ControlFragment inflateFragment(Class clzFragment) {
        ControlFragment controlFragment = null;
        try {
            if (clzFragment != null) {
                controlFragment = (ControlFragment) clzFragment.newInstance();
            }
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return controlFragment;
    }

    private void bindFragment(ControlFragment fragment) {
        // This fragment's presenter binds the child's presenter to the same creation and widget
        // id. This presenter must therefore already have its target when the child creates its
        // presenter. The child's control argument is dropped.
        fragment.setBinder((presenter, control) -> getPresenter().bind(presenter, null));
        // Arguments have to be set before the fragment is added, and the caller adds it next in
        // the same transaction.
        fragment.setArguments(getArguments() != null ? getArguments() : new Bundle());
    }

    /**
     * Each overload sets only the two fields it names and leaves the other form of each slot
     * untouched. An instance set for a slot takes precedence over a class for the same slot.
     */
    protected void setFragments(Class clzFragment1, Class clzFragment2) {
        this.clzFragment1 = clzFragment1;
        this.clzFragment2 = clzFragment2;
    }

    protected void setFragments(ControlFragment fragmentInstance1, ControlFragment fragmentInstance2) {
        this.fragmentInstance1 = fragmentInstance1;
        this.fragmentInstance2 = fragmentInstance2;
    }

    protected void setFragments(Class clzFragment1, ControlFragment fragmentInstance2) {
        this.clzFragment1 = clzFragment1;
        this.fragmentInstance2 = fragmentInstance2;
    }

    protected void setFragments(ControlFragment fragmentInstance1, Class clzFragment2) {
        this.fragmentInstance1 = fragmentInstance1;
        this.clzFragment2 = clzFragment2;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_compound;
    }
}
