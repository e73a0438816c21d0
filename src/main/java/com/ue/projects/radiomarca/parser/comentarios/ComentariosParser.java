/*
 * Parses a comments feed into a CommentsList holding the thread id, whether it accepts comments,
 * the total count and its items. Each item carries its nested quoted references. Missing fields
 * fall back to defaults, and non-object array entries are skipped. Only empty text or invalid JSON
 * produces null.
 */
package com.ue.projects.radiomarca.parser.comentarios;

import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.utils.Utils;
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsItem;
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsList;
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsReferencesItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComentariosParser {

    public static CommentsList getCommentsList(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            CommentsList data = new CommentsList();
            final JSONObject root = new JSONObject(json);

            // "total" is copied from the feed, not counted from the parsed items, so it can differ
            // from the list size.
            final String commentId = Utils.optString(root, "commentId", "");
            final boolean commentable = root.optBoolean("commentable", false);
            final int total = root.optInt("total", 0);

            final JSONArray items = root.optJSONArray("items");
            final List<CommentsItem> commentsItems = new ArrayList<>();

            // The null check in the loop condition turns a missing or non-array "items" into an
            // empty list rather than an error.
            for (int i = 0; items != null && i < items.length(); i++) {
                final JSONObject object = items.optJSONObject(i);
                if (object == null) {
                    continue;
                }

                final String id = Utils.optString(object, "id");
                // A comment's order is read as an int defaulting to 0. A reference's order below
                // is kept as a string defaulting to "".
                final int order = object.optInt("order", 0);
                final String user = Utils.optString(object, "user", "");
                final String avatar = Utils.optString(object, "avatar", "");
                final String body = Utils.optString(object, "body", "");
                final String date = Utils.optString(object, "date", "");
                final String time = Utils.optString(object, "time", "");

                final JSONArray references = object.optJSONArray("references");
                final List<CommentsReferencesItem> commentsReferencesItems = new ArrayList<>();

                // References are collected before the comment object is built, and a comment
                // without any gets an empty list, never null.
                for (int j = 0; references != null && j < references.length(); j++) {
                    JSONObject subObject = references.optJSONObject(j);
                    if (subObject == null) {
                        continue;
                    }

                    final String subOrder = Utils.optString(subObject, "order", "");
                    final String subBody = Utils.optString(subObject, "body", "");

                    CommentsReferencesItem commentsReferencesItem = new CommentsReferencesItem();
                    commentsReferencesItem.setOrder(subOrder);
                    commentsReferencesItem.setBody(subBody);

                    commentsReferencesItems.add(commentsReferencesItem);
                }

                CommentsItem commentsItem = new CommentsItem();
                commentsItem.setId(id);
                commentsItem.setOrder(order);
                commentsItem.setUser(user);
                commentsItem.setAvatar(avatar);
                commentsItem.setBody(body);
                commentsItem.setDate(date);
                commentsItem.setTime(time);

                commentsItem.setReferences(commentsReferencesItems);

                commentsItems.add(commentsItem);
            }

            data.setCommentId(commentId);
            data.setCommmentable(commentable);
            data.setTotal(total);
            data.setItems(commentsItems);
            return data;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
