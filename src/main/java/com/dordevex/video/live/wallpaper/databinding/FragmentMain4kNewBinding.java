/*
 * Wraps the fragment_main_4k_new layout, whose seven views include a RecyclerView in place of a
 * tab layout and pager. inflate builds the tree and bind resolves the six children by id. The
 * constructor runs only once all six are found. A missing child ends in an exception that names
 * it, so no field can ever be null.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;

/**
 * Binding for fragment_main_4k_new.xml.
 */
public final class FragmentMain4kNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View dividerView;

    /**
     * The Group refers to other views by id, and setting its visibility applies to all of them.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * The arguments follow bind's lookup order; titleText and subtitleText share a type, so keep
     * their positions straight.
     */
    public FragmentMain4kNewBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
                                     @NonNull ImageView iconImage, @NonNull Group contentGroup,
                                     @NonNull TextView subtitleText, @NonNull View dividerView,
                                     @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentGroup = contentGroup;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentMain4kNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root keeps only its own layout attributes and is not added
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMain4kNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // The false argument keeps the inflater from attaching. parent is used only for layout
        // params, and the explicit addView below needs it to be non-null whenever attach is true.
        View root = inflater.inflate(R.layout.fragment_main_4k_new, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMain4kNewBinding bind(@NonNull View view) {
        // id tracks the current lookup so the throw reports the first absent view. For example,
        // when R.id.recyclerView is missing, the five earlier checks pass and the message names
        // recyclerView.
        int id = R.id.title;
        TextView titleText = view.findViewById(R.id.title);
        if (titleText != null) {
            id = R.id.icon;
            ImageView iconImage = view.findViewById(R.id.icon);
            if (iconImage != null) {
                id = R.id.content;
                Group contentGroup = view.findViewById(R.id.content);
                if (contentGroup != null) {
                    id = R.id.subtitle;
                    TextView subtitleText = view.findViewById(R.id.subtitle);
                    if (subtitleText != null) {
                        id = R.id.divider;
                        View dividerView = view.findViewById(R.id.divider);
                        if (dividerView != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                            if (recyclerView != null) {
                                // The root must be a ConstraintLayout or the cast throws
                                // ClassCastException.
                                return new FragmentMain4kNewBinding((ConstraintLayout) view, titleText,
                                        iconImage, contentGroup, subtitleText, dividerView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
