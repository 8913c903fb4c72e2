/*
 * Typed access to the fragment_chat_conversation_files layout: the sort and filter controls with
 * their labels, the files list and the progress bar shown while a further page loads.
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.R;

/**
 * Unlike the data binding classes, bind checks each required view and fails at once, naming the
 * missing view's resource. The binding holds the six views and the root for its whole life.
 */
public final class FragmentChatConversationFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filesFilter;

  @NonNull
  public final ProgressBar filesInlinePaginationProgressBar;

  @NonNull
  public final RecyclerView filesRecyclerview;

  @NonNull
  public final LinearLayout filesSort;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final TextView sortTextView;

  /**
   * Only bind calls this, and only after it has checked that each view is present.
   */
  private FragmentChatConversationFilesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filesFilter, @NonNull ProgressBar filesInlinePaginationProgressBar,
      @NonNull RecyclerView filesRecyclerview, @NonNull LinearLayout filesSort,
      @NonNull TextView filterTextView, @NonNull TextView sortTextView) {
    this.rootView = rootView;
    this.filesFilter = filesFilter;
    this.filesInlinePaginationProgressBar = filesInlinePaginationProgressBar;
    this.filesRecyclerview = filesRecyclerview;
    this.filesSort = filesSort;
    this.filterTextView = filterTextView;
    this.sortTextView = sortTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatConversationFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params. addView then needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_conversation_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout with a missing view throws with its root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChatConversationFilesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so after a break it names the view that was missing.
    int id;
    // The labelled block ends early at the first missing view, and only a complete pass reaches
    // the return inside it.
    missingId: {
      // Lookups run in this order. If both files_sort and sort_text_view are absent, the error
      // names files_sort, the first one reached.
      id = R.id.files_filter;
      // findChildViewById searches the views under rootView, not rootView itself.
      LinearLayout filesFilter = ViewBindings.findChildViewById(rootView, id);
      if (filesFilter == null) {
        break missingId;
      }

      id = R.id.files_inline_pagination_progress_bar;
      ProgressBar filesInlinePaginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (filesInlinePaginationProgressBar == null) {
        break missingId;
      }

      id = R.id.files_recyclerview;
      RecyclerView filesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerview == null) {
        break missingId;
      }

      id = R.id.files_sort;
      LinearLayout filesSort = ViewBindings.findChildViewById(rootView, id);
      if (filesSort == null) {
        break missingId;
      }

      id = R.id.filter_text_view;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.sort_text_view;
      TextView sortTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout, and any other root type throws
      // ClassCastException.
      return new FragmentChatConversationFilesBinding((LinearLayout) rootView, filesFilter,
          filesInlinePaginationProgressBar, filesRecyclerview, filesSort, filterTextView,
          sortTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout that lacks one of these views, callers get a NullPointerException here rather
    // than a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
