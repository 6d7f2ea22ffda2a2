/*
 * Holds the sixteen views of the fragment_main_gift layout: the header views the other
 * main-fragment bindings also use, plus gift-related views and a RecyclerView. inflate builds the
 * tree and bind then checks fifteen child ids in a fixed order, one nested null check per id. The
 * constructor runs only when every lookup succeeds, so all fields are non-null and final. Several
 * fields take names that differ from their ids, so the id-to-field pairing is defined only by
 * bind.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for fragment_main_gift.xml.
 */
public final class FragmentMainGiftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView countText;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final View dividerView;

    /**
     * Filled from R.id.giftsBuyButton. As a Group it refers to other views by id and passes its
     * visibility on to them.
     */
    @NonNull
    public final Group footerGroup;

    /**
     * Filled from R.id.content, and like footerGroup it controls only the visibility of the views
     * it refers to.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The sixteen parameters follow bind's lookup order, not the field order above. priceText,
     * countText and labelText are consecutive TextViews, as are titleText and subtitleText, so a
     * positional swap compiles silently and puts text in the wrong view.
     */
    public FragmentMainGiftBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
                                    @NonNull ImageView iconImage, @NonNull Group contentGroup,
                                    @NonNull TextView subtitleText, @NonNull View dividerView,
                                    @NonNull ImageView badgeImage, @NonNull LinearLayout infoLayout,
                                    @NonNull TextView priceText, @NonNull TextView countText,
                                    @NonNull TextView labelText, @NonNull ImageView thumbImage,
                                    @NonNull MaterialCardView cardView, @NonNull TextView descriptionText,
                                    @NonNull Group footerGroup, @NonNull RecyclerView listView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentGroup = contentGroup;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.badgeImage = badgeImage;
        this.infoLayout = infoLayout;
        this.priceText = priceText;
        this.countText = countText;
        this.labelText = labelText;
        this.thumbImage = thumbImage;
        this.cardView = cardView;
        this.descriptionText = descriptionText;
        this.footerGroup = footerGroup;
        this.listView = listView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root that bind cast from its argument.
        return rootLayout;
    }

    @NonNull
    public static FragmentMainGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is false, so parent contributes only layout params; attaching happens below
        // and needs a non-null parent when attach is true.
        View root = inflater.inflate(R.layout.fragment_main_gift, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainGiftBinding bind(@NonNull View view) {
        // Lookups run from title through recyclerView, and id is reassigned before each one, so
        // the throw names the first id not found. Later ids are never checked. For example, if
        // both R.id.giftPrice and R.id.giftWatch are absent, the first seven checks pass, id is
        // R.id.giftPrice, and only giftPrice appears in the message.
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
                            id = R.id.giftBadge;
                            // Failures past this point report the gift ids, which differ from the
                            // field names. A missing giftName, for instance, is reported under
                            // that name even though the field is labelText.
                            ImageView badgeImage = view.findViewById(R.id.giftBadge);
                            if (badgeImage != null) {
                                id = R.id.giftInfo;
                                LinearLayout infoLayout = view.findViewById(R.id.giftInfo);
                                if (infoLayout != null) {
                                    id = R.id.giftPrice;
                                    TextView priceText = view.findViewById(R.id.giftPrice);
                                    if (priceText != null) {
                                        id = R.id.giftCount;
                                        TextView countText = view.findViewById(R.id.giftCount);
                                        if (countText != null) {
                                            id = R.id.giftName;
                                            TextView labelText = view.findViewById(R.id.giftName);
                                            if (labelText != null) {
                                                id = R.id.giftThumb;
                                                ImageView thumbImage = view.findViewById(R.id.giftThumb);
                                                if (thumbImage != null) {
                                                    id = R.id.giftTrack;
                                                    // The R.id.giftTrack view must be a
                                                    // MaterialCardView; a view of another type under
                                                    // this id throws ClassCastException on assignment.
                                                    MaterialCardView cardView = view.findViewById(R.id.giftTrack);
                                                    if (cardView != null) {
                                                        id = R.id.giftWatch;
                                                        TextView descriptionText = view.findViewById(R.id.giftWatch);
                                                        if (descriptionText != null) {
                                                            id = R.id.giftsBuyButton;
                                                            // This id must belong to a ConstraintLayout Group;
                                                            // any other view type under it fails the typed
                                                            // assignment.
                                                            Group footerGroup = view.findViewById(R.id.giftsBuyButton);
                                                            if (footerGroup != null) {
                                                                id = R.id.recyclerView;
                                                                RecyclerView listView = view.findViewById(R.id.recyclerView);
                                                                if (listView != null) {
                                                                    // Reached only after all fifteen lookups succeed.
                                                                    // The root must be a ConstraintLayout or this cast
                                                                    // throws.
                                                                    return new FragmentMainGiftBinding((ConstraintLayout) view, titleText,
                                                                            iconImage, contentGroup, subtitleText, dividerView, badgeImage,
                                                                            infoLayout, priceText, countText, labelText, thumbImage,
                                                                            cardView, descriptionText, footerGroup, listView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
