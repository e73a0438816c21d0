/*
 * Wraps the alarma_item layout, whose root is a CardView, in a typed holder for the fifteen child
 * views it needs: icons, text views, two inner layouts, a SwitchCompat and seven AlertDayButton
 * views. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated view to bind. Both paths end in bind, which finds every child by ID and fails
 * at once if any is absent. The fields are final, so a binding keeps pointing at the same views
 * for its whole life.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.views.AlertDayButton;

/**
 * Instances come only from bind, and bind builds one only after all fifteen ID lookups have
 * succeeded, so no public field of a live binding is null.
 */
public final class AlarmaItemBinding implements ViewBinding {
  /**
   * Holds the same object as alarmItemCard, because bind passes the root view in both constructor
   * positions.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView alarmItemArrow;

  /**
   * Not looked up by ID: bind casts the root view itself, so this field and getRoot() return the
   * same CardView.
   */
  @NonNull
  public final CardView alarmItemCard;

  @NonNull
  public final LinearLayout alarmItemContainer;

  @NonNull
  public final LinearLayout alarmItemDaysBlock;

  @NonNull
  public final TextView alarmItemDaysText;

  @NonNull
  public final ImageView alarmItemDelete;

  @NonNull
  public final AlertDayButton alarmItemDo;

  @NonNull
  public final SwitchCompat alarmItemEnable;

  @NonNull
  public final TextView alarmItemHora;

  @NonNull
  public final AlertDayButton alarmItemJu;

  @NonNull
  public final AlertDayButton alarmItemLu;

  @NonNull
  public final AlertDayButton alarmItemMa;

  @NonNull
  public final AlertDayButton alarmItemMi;

  @NonNull
  public final AlertDayButton alarmItemSa;

  @NonNull
  public final TextView alarmItemTitle;

  @NonNull
  public final AlertDayButton alarmItemVi;

  /**
   * Private, so bind is the only caller; it stores each argument as given, with no checks of its
   * own.
   */
  private AlarmaItemBinding(@NonNull CardView rootView, @NonNull ImageView alarmItemArrow,
      @NonNull CardView alarmItemCard, @NonNull LinearLayout alarmItemContainer,
      @NonNull LinearLayout alarmItemDaysBlock, @NonNull TextView alarmItemDaysText,
      @NonNull ImageView alarmItemDelete, @NonNull AlertDayButton alarmItemDo,
      @NonNull SwitchCompat alarmItemEnable, @NonNull TextView alarmItemHora,
      @NonNull AlertDayButton alarmItemJu, @NonNull AlertDayButton alarmItemLu,
      @NonNull AlertDayButton alarmItemMa, @NonNull AlertDayButton alarmItemMi,
      @NonNull AlertDayButton alarmItemSa, @NonNull TextView alarmItemTitle,
      @NonNull AlertDayButton alarmItemVi) {
    this.rootView = rootView;
    this.alarmItemArrow = alarmItemArrow;
    this.alarmItemCard = alarmItemCard;
    this.alarmItemContainer = alarmItemContainer;
    this.alarmItemDaysBlock = alarmItemDaysBlock;
    this.alarmItemDaysText = alarmItemDaysText;
    this.alarmItemDelete = alarmItemDelete;
    this.alarmItemDo = alarmItemDo;
    this.alarmItemEnable = alarmItemEnable;
    this.alarmItemHora = alarmItemHora;
    this.alarmItemJu = alarmItemJu;
    this.alarmItemLu = alarmItemLu;
    this.alarmItemMa = alarmItemMa;
    this.alarmItemMi = alarmItemMi;
    this.alarmItemSa = alarmItemSa;
    this.alarmItemTitle = alarmItemTitle;
    this.alarmItemVi = alarmItemVi;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's XML layout parameters are
   * not resolved against any container, and the view comes back detached.
   */
  @NonNull
  public static AlarmaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent with attachToParent false lets the inflater build layout parameters from that parent
   * while leaving the view unattached. With true, the view is appended to parent, so parent must
   * then be non-null because addView is called on it.
   */
  @NonNull
  public static AlarmaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches separately below, so root is the layout's own
    // CardView rather than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.alarma_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order inside the labeled block missingId. Each null result
   * breaks out while id still holds the ID that failed, and the code after the block turns that ID
   * into an exception. Reaching the return means every lookup succeeded.
   */
  @NonNull
  public static AlarmaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alarm_item_arrow;
      ImageView alarmItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemArrow == null) {
        break missingId;
      }

      // The root itself is the card. If bind is given a view that is not a CardView, this cast
      // throws ClassCastException, but only after the arrow lookup above has passed.
      CardView alarmItemCard = (CardView) rootView;

      id = R.id.alarm_item_container;
      LinearLayout alarmItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemContainer == null) {
        break missingId;
      }

      id = R.id.alarm_item_days_block;
      LinearLayout alarmItemDaysBlock = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemDaysBlock == null) {
        break missingId;
      }

      id = R.id.alarm_item_days_text;
      TextView alarmItemDaysText = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemDaysText == null) {
        break missingId;
      }

      id = R.id.alarm_item_delete;
      ImageView alarmItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemDelete == null) {
        break missingId;
      }

      id = R.id.alarm_item_do;
      AlertDayButton alarmItemDo = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemDo == null) {
        break missingId;
      }

      id = R.id.alarm_item_enable;
      SwitchCompat alarmItemEnable = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemEnable == null) {
        break missingId;
      }

      id = R.id.alarm_item_hora;
      TextView alarmItemHora = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemHora == null) {
        break missingId;
      }

      id = R.id.alarm_item_ju;
      AlertDayButton alarmItemJu = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemJu == null) {
        break missingId;
      }

      id = R.id.alarm_item_lu;
      AlertDayButton alarmItemLu = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemLu == null) {
        break missingId;
      }

      id = R.id.alarm_item_ma;
      AlertDayButton alarmItemMa = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemMa == null) {
        break missingId;
      }

      id = R.id.alarm_item_mi;
      AlertDayButton alarmItemMi = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemMi == null) {
        break missingId;
      }

      id = R.id.alarm_item_sa;
      AlertDayButton alarmItemSa = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemSa == null) {
        break missingId;
      }

      id = R.id.alarm_item_title;
      TextView alarmItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemTitle == null) {
        break missingId;
      }

      id = R.id.alarm_item_vi;
      AlertDayButton alarmItemVi = ViewBindings.findChildViewById(rootView, id);
      if (alarmItemVi == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so one CardView object fills both rootView
      // and alarmItemCard.
      return new AlarmaItemBinding((CardView) rootView, alarmItemArrow, alarmItemCard,
          alarmItemContainer, alarmItemDaysBlock, alarmItemDaysText, alarmItemDelete, alarmItemDo,
          alarmItemEnable, alarmItemHora, alarmItemJu, alarmItemLu, alarmItemMa, alarmItemMi,
          alarmItemSa, alarmItemTitle, alarmItemVi);
    }
    // Reached only through a break, with id holding the last ID tried. For example, if every
    // lookup through alarm_item_enable succeeds but alarm_item_hora returns null, that ID is the
    // one named. getResourceName turns the number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block. The layout must therefore
    // define every ID looked up above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
