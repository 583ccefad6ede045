/*
 * Binds the group-creation form: a SimpleDraweeView avatar with an image picker, name and
 * description fields, a public-groups switch, a create button, a title and a toolbar. None of its
 * fields is the root itself; each of the eight views is found by id beneath the root LinearLayout.
 * inflate builds the tree, and bind checks each id in order and either returns a complete binding
 * or throws naming the first id that was missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

/** A view binding class for the `activity_create_group` layout. */
public final class ActivityCreateGroupBinding implements ViewBinding {
    /**
     * Returned by getRoot; kept private and exposed only through it, with the concrete
     * LinearLayout type.
     */
    @NonNull private final LinearLayout rootView;

    /**
     * The lookup casts to SimpleDraweeView, so a different view class under R.id.avatar would
     * throw ClassCastException in bind.
     */
    @NonNull public final SimpleDraweeView avatar;

    @NonNull public final AppCompatButton create;

    @NonNull public final EditText description;

    @NonNull public final ImageView groupImagePicker;

    @NonNull public final EditText name;

    @NonNull public final SwitchCompat publicGroupsSwitch;

    @NonNull public final TextView title;

    @NonNull public final Toolbar toolbar;

    private ActivityCreateGroupBinding(@NonNull LinearLayout rootView,
                                       @NonNull SimpleDraweeView avatar, @NonNull AppCompatButton create,
                                       @NonNull EditText description, @NonNull ImageView groupImagePicker,
                                       @NonNull EditText name, @NonNull SwitchCompat publicGroupsSwitch, @NonNull TextView title,
                                       @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.create = create;
        this.description = description;
        this.groupImagePicker = groupImagePicker;
        this.name = name;
        this.publicGroupsSwitch = publicGroupsSwitch;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand; passing attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_create_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.create;
            AppCompatButton create = ViewBindings.findChildViewById(rootView, id);
            if (create == null) {
                break missingId;
            }

            id = R.id.description;
            EditText description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // Resource ids here are snake_case (group_image_picker, public_groups_switch) while
            // the fields are camelCase; the failure message shows the resource form.
            id = R.id.group_image_picker;
            ImageView groupImagePicker = ViewBindings.findChildViewById(rootView, id);
            if (groupImagePicker == null) {
                break missingId;
            }

            id = R.id.name;
            EditText name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.public_groups_switch;
            SwitchCompat publicGroupsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (publicGroupsSwitch == null) {
                break missingId;
            }

            // Lookups run in field order, so when several views are missing only the first in this
            // sequence is reported, here title before toolbar.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned non-null; the root is cast to
            // LinearLayout here, throwing ClassCastException if the layout's root is another type.
            return new ActivityCreateGroupBinding((LinearLayout) rootView, avatar, create,
                    description, groupImagePicker, name, publicGroupsSwitch, title, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
