/*
 * Binds the one required RecyclerView of the category layout. inflate inflates detached and adds
 * the root to parent only when asked. bind throws a NullPointerException naming the full resource
 * name of the id when the list is not found.
 */
package com.tortemex.pandastory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortemex.pandastory.R;

/**
 * View binding for fragment_category: one category's program grid under a FrameLayout root.
 */
public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView programList;

  private FragmentCategoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView programList) {
    this.rootView = rootView;
    this.programList = programList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    // The root is added by hand, so passing true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id = R.id.program_list;
    RecyclerView programList = ViewBindings.findChildViewById(rootView, id);
    // A missing program_list means the view passed in is not this layout. The message carries the
    // full resource name returned by getResourceName.
    if (programList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout for this cast; any other root type throws ClassCastException.
    return new FragmentCategoryBinding((FrameLayout) rootView, programList);
  }
}
