/*
 * Typed access to the listitem_provider_messaging layout, a provider message thread's row: the
 * person picture, name, message type, last message and its date, the unread count, and the
 * archive action's icon and label.
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.R;
import com.fenbevik.flagship.coreui.view.person.PersonImageView;

/**
 * Unlike the bindings here that use findViewById, bind checks that every child view exists before
 * it builds the binding, so a finished binding never holds a null view.
 */
public final class ListitemProviderMessagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionArchiveImage;

  @NonNull
  public final TextView actionArchiveText;

  @NonNull
  public final TextView listMessagingMessageType;

  @NonNull
  public final PersonImageView listMessagingProviderImage;

  @NonNull
  public final TextView listMessagingProviderName;

  @NonNull
  public final TextView threadLastMessage;

  @NonNull
  public final TextView threadLastMessageDate;

  @NonNull
  public final TextView threadUnreadMessageNotification;

  @NonNull
  public final FrameLayout unreadContainer;

  /**
   * Receives views that bind has already found and checked; the constructor only stores them.
   */
  private ListitemProviderMessagingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionArchiveImage, @NonNull TextView actionArchiveText,
      @NonNull TextView listMessagingMessageType, @NonNull PersonImageView listMessagingProviderImage,
      @NonNull TextView listMessagingProviderName, @NonNull TextView threadLastMessage,
      @NonNull TextView threadLastMessageDate, @NonNull TextView threadUnreadMessageNotification,
      @NonNull FrameLayout unreadContainer) {
    this.rootView = rootView;
    this.actionArchiveImage = actionArchiveImage;
    this.actionArchiveText = actionArchiveText;
    this.listMessagingMessageType = listMessagingMessageType;
    this.listMessagingProviderImage = listMessagingProviderImage;
    this.listMessagingProviderName = listMessagingProviderName;
    this.threadLastMessage = threadLastMessage;
    this.threadLastMessageDate = threadLastMessageDate;
    this.threadUnreadMessageNotification = threadUnreadMessageNotification;
    this.unreadContainer = unreadContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemProviderMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the row's own LinearLayout, which bind
    // needs as its root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_provider_messaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemProviderMessagingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each lookup below breaks out of this labelled block on null. The return inside it runs only
    // when all nine lookups succeed.
    missingId: {
      id = R.id.action_archive_image;
      // ViewBindings.findChildViewById searches the views under rootView. The lookups run in a
      // fixed order, so the first missing id in that order is the one reported.
      ImageView actionArchiveImage = ViewBindings.findChildViewById(rootView, id);
      if (actionArchiveImage == null) {
        break missingId;
      }

      id = R.id.action_archive_text;
      TextView actionArchiveText = ViewBindings.findChildViewById(rootView, id);
      if (actionArchiveText == null) {
        break missingId;
      }

      id = R.id.list_messaging_message_type;
      TextView listMessagingMessageType = ViewBindings.findChildViewById(rootView, id);
      if (listMessagingMessageType == null) {
        break missingId;
      }

      id = R.id.list_messaging_provider_image;
      PersonImageView listMessagingProviderImage = ViewBindings.findChildViewById(rootView, id);
      if (listMessagingProviderImage == null) {
        break missingId;
      }

      id = R.id.list_messaging_provider_name;
      TextView listMessagingProviderName = ViewBindings.findChildViewById(rootView, id);
      if (listMessagingProviderName == null) {
        break missingId;
      }

      id = R.id.thread_last_message;
      TextView threadLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (threadLastMessage == null) {
        break missingId;
      }

      id = R.id.thread_last_message_date;
      TextView threadLastMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (threadLastMessageDate == null) {
        break missingId;
      }

      id = R.id.thread_unread_message_notification;
      TextView threadUnreadMessageNotification = ViewBindings.findChildViewById(rootView, id);
      if (threadUnreadMessageNotification == null) {
        break missingId;
      }

      id = R.id.unread_container;
      FrameLayout unreadContainer = ViewBindings.findChildViewById(rootView, id);
      if (unreadContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found. A missing child is
      // therefore reported before a wrong root type could throw ClassCastException.
      return new ListitemProviderMessagingBinding((LinearLayout) rootView, actionArchiveImage,
          actionArchiveText, listMessagingMessageType, listMessagingProviderImage,
          listMessagingProviderName, threadLastMessage, threadLastMessageDate,
          threadUnreadMessageNotification, unreadContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name. For example, if only unread_container is missing, the eight earlier
    // lookups pass and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers of bind and inflate never
    // get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
