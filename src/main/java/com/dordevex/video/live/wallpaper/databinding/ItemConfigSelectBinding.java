/*
 * Holds the ConstraintLayout root and the single ShaderTextView of item_config_select. inflate
 * builds the layout and calls bind, which finds shader_text and returns an instance, or throws
 * naming shader_text when the view is absent.
 */
package com.dordevex.video.live.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordevex.video.live.wallpaper.R;
import com.dordevex.video.live.wallpaper.a.d.b.ShaderTextView;

public final class ItemConfigSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ShaderTextView shaderText;

  public ItemConfigSelectBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShaderTextView shaderText) {
    this.rootLayout = rootLayout;
    this.shaderText = shaderText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemConfigSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemConfigSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent and
    // returns the root itself for bind.
    View root = inflater.inflate(R.layout.item_config_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shader_text;
      // The lookup is typed as ShaderTextView, so the view with this id must be of that class;
      // another view class fails the assignment with ClassCastException rather than returning
      // null.
      ShaderTextView shaderText = rootView.findViewById(id);
      if (shaderText == null) {
        break missingId;
      }

      // The root view is cast, not looked up, so it must be a ConstraintLayout.
      return new ItemConfigSelectBinding((ConstraintLayout) rootView, shaderText);
    }
    // id still holds shader_text here, the only id this method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
