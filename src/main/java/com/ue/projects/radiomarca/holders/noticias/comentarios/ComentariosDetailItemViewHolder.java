/*
 * Fills one comment row of a RecyclerView with a CommentsItem and routes the row's taps to an
 * OnComentariosReferenceListener. The bind method sets divider and padding, then order, HTML body,
 * user name, date and avatar, then wires the answer, vote and report buttons, and finally calls
 * setVotes. That order matters: setVotes runs after the vote buttons get their listeners and
 * removes them again when the item carries both vote counts. setVotes also writes adjusted counts
 * back into the item. Every view is null-checked because the holder looks each one up once and may
 * not find all of them in the layout.
 */
package com.ue.projects.radiomarca.holders.noticias.comentarios;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsItem;
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsReferencesItem;
import com.ue.projects.radiomarca.views.CircleTransform;

import java.util.Locale;

public class ComentariosDetailItemViewHolder extends UEViewHolder {

    // UI components
    private TextView mComentariosOrder;
    private TextView mComentariosBody;
    private TextView mComentariosUserName;
    private TextView mComentariosDate;
    private TextView mLetraAvatar;
    private ImageView mAvatarImage;
    private View mAnswerButton;
    private View mReportButton;
    private TextView mComentariosNegativos;
    private TextView mComentariosPositivos;
    private ImageView imgPositive, imgNegative;
    /**
     * Root row view, kept so bind can change its divider and bottom padding and attach the
     * keyboard-hiding click.
     */
    private final View mItemView;

    /**
     * Private: instances come only from onCreateViewHolderComentariosDetailItem, which supplies
     * the inflated cell layout.
     */
    private ComentariosDetailItemViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        mComentariosOrder = (TextView) itemView.findViewById(R.id.comentarios_detail_cell_order);
        mComentariosBody = (TextView) itemView.findViewById(R.id.comentarios_detail_cell_body);
        mComentariosUserName = (TextView) itemView.findViewById(R.id.comentarios_detail_cell_username);
        mComentariosDate = (TextView) itemView.findViewById(R.id.comentarios_detail_cell_date);
        mComentariosPositivos = (TextView) itemView.findViewById(R.id.comentarios_detail_positivos);
        mComentariosNegativos = (TextView) itemView.findViewById(R.id.comentarios_detail_negativos);
        mLetraAvatar = (TextView) itemView.findViewById(R.id.comentarios_detail_letra_text);
        mAvatarImage = (ImageView) itemView.findViewById(R.id.comentarios_detail_cell_avatar);
        mAnswerButton = itemView.findViewById(R.id.comentarios_detail_cell_answer);
        imgPositive = (ImageView) itemView.findViewById(R.id.imgPositive);
        imgNegative = (ImageView) itemView.findViewById(R.id.imgNegative);
        mReportButton = itemView.findViewById(R.id.imgReport);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderComentariosDetailItem(ViewGroup parent) {
        return new ComentariosDetailItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comentarios_detail_comentarios_cell, parent, false));
    }

    /**
     * Called again for each position a recycled holder shows, so every visual state it changes is
     * set on both branches or reset first.
     */
    public void onBindViewHolderComentariosDetailCMSItems(CommentsItem item, OnComentariosReferenceListener listener, boolean isLastItem){

        // El ultimo elemento no lleva divisor y tiene margen inferior; al pulsar se oculta el teclado
        if (mItemView != null) {
            // Both branches set padding and divider so a recycled row that was last does not keep
            // 40dp of padding and a hidden divider.
            if (isLastItem) {
                mItemView.findViewById(R.id.divider_view).setVisibility(View.GONE);
                mItemView.setPadding(mItemView.getPaddingLeft(), mItemView.getPaddingTop(), mItemView.getPaddingRight(), Utils.dpToPx(getContext(), 40));
            } else {
                mItemView.setPadding(mItemView.getPaddingLeft(), mItemView.getPaddingTop(), mItemView.getPaddingRight(), 0);
                mItemView.findViewById(R.id.divider_view).setVisibility(View.VISIBLE);
            }

            // Taps on the row or the body text close the soft keyboard, but only when the context
            // is an Activity.
            final View.OnClickListener hideKeyboardListener = view -> {
                if (getContext() instanceof Activity) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View mShowingEditText = ((Activity) getContext()).getCurrentFocus();
                    // With nothing focused, a new unattached View supplies the window token passed
                    // to hideSoftInputFromWindow.
                    if (mShowingEditText == null) {
                        mShowingEditText = new View(getContext());
                    }
                    mInputMethodManager.hideSoftInputFromWindow(mShowingEditText.getWindowToken(), 0);
                }
            };

            mItemView.setOnClickListener(hideKeyboardListener);

            mComentariosBody.setOnClickListener(hideKeyboardListener);
        }

        // Order
        if (mComentariosOrder != null) {
            // Produces text such as "#7" for order 7, the same "#n" form setBodyText searches for
            // and the answer button copies.
            mComentariosOrder.setText(String.format(Locale.getDefault(), "#%d", item.getOrder()));
        }

        // Body
        setBodyText(item, listener);

        // Username
        if (mComentariosUserName != null) {
            mComentariosUserName.setText(item.getUser());
        }

        // Date
        if (mComentariosDate != null) {
            // Renders as "<date> | <time> horas" from the item's two strings.
            mComentariosDate.setText(String.format(Locale.getDefault(), "%s | %s horas", item.getDate(), item.getTime()));
        }

        // Avatar
        if (mAvatarImage != null) {
            // Clears the image and hides both avatar views so a recycled row never shows the
            // previous author's avatar.
            mAvatarImage.setImageDrawable(null);
            mAvatarImage.setVisibility(View.INVISIBLE);
            mLetraAvatar.setVisibility(View.INVISIBLE);
            // SVG avatar URLs are not loaded; instead the first letter of the user name,
            // upper-cased, is drawn on a circle, and this path needs a name of at least two
            // characters.
            if (item.getAvatar() != null && item.getAvatar().endsWith(".svg") && item.getUser() != null && item.getUser().length() > 1) {
                mLetraAvatar.setVisibility(View.VISIBLE);
                mAvatarImage.setVisibility(View.VISIBLE);
                String letras = item.getUser().substring(0, 1).toUpperCase();
                mLetraAvatar.setText(letras);
                mAvatarImage.setBackgroundResource(R.drawable.ue_avatar_letter_circle);
            } else if (!TextUtils.isEmpty(item.getAvatar())) {
                // Width is resized to 500 with height 0, so Picasso keeps the aspect ratio; the
                // image view stays invisible until a callback runs.
                Picasso.get().load(item.getAvatar()).transform(new CircleTransform()).resize(500, 0).into(mAvatarImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        mAvatarImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Error cargando el avatarImage, ponemos el de por defecto
                        mAvatarImage.setVisibility(View.VISIBLE);
                        // On a failed load the circle background is shown as a fallback.
                        mAvatarImage.setBackgroundResource(R.drawable.ue_avatar_letter_circle);
                    }
                });
            }
        }

        // Responder al comentario
        if (mAnswerButton != null && mComentariosUserName != null && mComentariosOrder != null) {
            // Reads the displayed name and order when tapped, so the listener gets text such as
            // "@name #7".
            mAnswerButton.setOnClickListener(view -> {
                String itemText = "@" + mComentariosUserName.getText().toString() + " " + mComentariosOrder.getText().toString();
                listener.onResponseClick(itemText);
            });
        }

        // Votar positivo
        if (imgPositive != null) {
            // This listener, and the negative one below, can be removed again by setVotes at the
            // end of bind.
            imgPositive.setOnClickListener(view -> listener.onVote(item.getId(), true));
        }

        // Votar negativo
        if (imgNegative != null) {
            imgNegative.setOnClickListener(view -> listener.onVote(item.getId(), false));
        }

        if (mReportButton != null) {
            mReportButton.setOnClickListener(view -> listener.onReport(item.getId()));
        }

        //Votos
        setVotes(item, mComentariosPositivos, mComentariosNegativos);

    }

    /**
     * Parses the HTML body and turns each referenced "#order" tag into a link that opens that
     * reference's body through the listener.
     */
    private void setBodyText(CommentsItem item, final OnComentariosReferenceListener listener) {
        if (mComentariosBody != null) {
            Spanned bodyContent = Html.fromHtml(item.getBody(), Html.FROM_HTML_MODE_COMPACT);

            SpannableString bodyTextSpanneable = new SpannableString(bodyContent);

            if (item.getReferences() != null) {

                for (int i = 0; i < item.getReferences().size(); i++) {

                    final CommentsReferencesItem referencesItem = item.getReferences().get(i);

                    // Uses the first plain substring match: for a body "see #12 above" and a
                    // reference with order 12, the index is 4 and the span covers 4 to 7.
                    int startIndexOfLink = bodyTextSpanneable.toString().indexOf("#" + referencesItem.getOrder());
                    String referenceTag = "#" + referencesItem.getOrder();

                    // References whose tag does not occur in the text get no link.
                    if (startIndexOfLink < 0) {
                        continue;
                    }

                    // The listener is checked at tap time, so a null listener makes the link do
                    // nothing.
                    bodyTextSpanneable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                listener.onShowReferenceDialog(referencesItem.getBody());
                            }
                        }
                    }, startIndexOfLink, startIndexOfLink + referenceTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the tags
            // render but do not respond.
            mComentariosBody.setMovementMethod(LinkMovementMethod.getInstance());
            mComentariosBody.setText(bodyTextSpanneable);
        }
    }

    /**
     * Resets both icons to their inactive drawables first, then shows counts only when both vote
     * strings are present.
     */
    private void setVotes(CommentsItem item, TextView mComentariosPositivos, TextView mComentariosNegativos) {
        if (imgPositive != null) {
            imgPositive.setImageResource(R.drawable.like);
        }
        if (imgNegative != null) {
            imgNegative.setImageResource(R.drawable.unlike);
        }
        // With both counts present, voting is shown as done: one icon turns active and both vote
        // buttons lose their click listeners.
        if (item.getPositiveVotes() != null && item.getNegativeVotes() != null) {
            // If isPositiveVoted is true, the positive count is raised to at least 1 and the like
            // icon is active; otherwise the same is done to the negative count and the unlike
            // icon.
            if (item.isPositiveVoted()) {
                item.setPositiveVotes(getVotoAvoidingZero(item.getPositiveVotes()));
                if (imgPositive != null) {
                    imgPositive.setImageResource(R.drawable.like_active);
                }
            } else {
                item.setNegativeVotes(getVotoAvoidingZero(item.getNegativeVotes()));
                if (imgNegative != null) {
                    imgNegative.setImageResource(R.drawable.unlike_active);
                }
            }
            // The adjusted strings were stored back into the item, so they are what gets
            // displayed.
            mComentariosPositivos.setText(item.getPositiveVotes());
            mComentariosNegativos.setText(item.getNegativeVotes());
            mComentariosPositivos.setVisibility(View.VISIBLE);
            mComentariosNegativos.setVisibility(View.VISIBLE);
            if (imgPositive != null) {
                imgPositive.setOnClickListener(null);
            }
            if (imgNegative != null) {
                imgNegative.setOnClickListener(null);
            }
        } else {
            // Without both counts the number views are hidden, and the vote listeners set in bind
            // stay active.
            mComentariosPositivos.setVisibility(View.INVISIBLE);
            mComentariosNegativos.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps "0" and "-3" to "1", keeps "5" as "5", and returns any string that is not an integer,
     * such as "abc", unchanged.
     */
    private String getVotoAvoidingZero(String voto) {
        // Si el voto es cero o negativo se muestra un 1
        try {
            int result = Integer.parseInt(voto);
            if (result <= 0) {
                return String.valueOf(1);
            }
        } catch (NumberFormatException e) {
        }
        return voto;
    }

    /**
     * Holds no resources to release on recycle.
     */
    @Override
    public void recycleHolder() {
        // NADA
    }

    /**
     * Callbacks the row uses for answering, opening a reference, voting and reporting.
     */
    public interface OnComentariosReferenceListener {

        void onResponseClick(String message);

        /**
         * Receives the body of the referenced comment.
         */
        void onShowReferenceDialog(String originalMessage);

        /**
         * The flag is true for a positive vote, false for a negative one.
         */
        void onVote(String id, boolean isPositive);

        void onReport(String id);

        void onScrollTop();

    }

}
